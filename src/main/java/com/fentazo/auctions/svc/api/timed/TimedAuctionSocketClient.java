/*
 * Keeps one live WebSocket to the timed-auction realtime service and feeds its messages into the
 * event bus. connect swaps in a new Connection under the lock and then closes the old one. Each
 * Connection's callbacks check isCurrent, so a replaced socket neither posts events nor causes a
 * reconnect. When the current connection closes, a single-thread executor calls connect again
 * after a delay. This continues until disconnect clears mConnection and shuts that executor down.
 */
package com.fentazo.auctions.svc.api.timed;

import android.content.Context;

import com.fentazo.auctions.R;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTRegisterMessage;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.Prefs;
import com.fentazo.auctions.util.TimedResponseCache;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

/**
 * The timed-auction realtime socket: connects to the realtime_url setting (the string resource,
 * overridden by the same key in Prefs), registers with RTRegisterMessage, and turns each
 * {"type": ..., "message": {...}} it receives into its TimedAuctionEvent, kept in
 * TimedResponseCache and posted on the given bus. A dropped connection is opened again.
 */
public class TimedAuctionSocketClient {
    public static final String KEY_REALTIME_URL = "realtime_url";
    private static final String TAG = TimedAuctionSocketClient.class.getSimpleName();
    /**
     * One second passes between a drop and the next attempt; attempts repeat for as long as each
     * new connection also closes.
     */
    private static final long RECONNECT_DELAY_MILLIS = 1000;

    private final Context mContext;
    private final EventBus mEventBus;
    private final Gson mGson = new Gson();
    private final ScheduledExecutorService mReconnectExecutor =
            Executors.newSingleThreadScheduledExecutor();
    /**
     * Guarded by this; it is null before the first connect and after disconnect.
     */
    private Connection mConnection;

    public TimedAuctionSocketClient(Context context, EventBus eventBus) {
        mContext = context;
        mEventBus = eventBus;
    }

    /**
     * Connects to the realtime_url setting as it is now, dropping any earlier connection. A
     * connection is closed outside this object's lock: its thread holds its own lock when it
     * calls back here.
     */
    public void connect() {
        // The setting is read on every call, so a changed URL takes effect on the next connect or
        // reconnect. A malformed value makes URI.create throw IllegalArgumentException.
        String url = Prefs.get(mContext).getString(KEY_REALTIME_URL,
                mContext.getString(R.string.realtime_url));
        Connection connection = new Connection(URI.create(url));
        Connection earlier;
        synchronized (this) {
            earlier = mConnection;
            // Swapping before closing means that the earlier connection's onClose finds it is no
            // longer current and schedules nothing.
            mConnection = connection;
        }
        if (earlier != null) {
            earlier.close();
        }
        // Java-WebSocket's connect starts the socket on its own thread and returns without waiting
        // for the handshake.
        connection.connect();
    }

    /** Closes the connection for good: nothing connects again after this. */
    public void disconnect() {
        Connection earlier;
        synchronized (this) {
            earlier = mConnection;
            mConnection = null;
            // Also cancels a reconnect that is still waiting; after this, scheduleReconnect
            // returns early because no connection is current.
            mReconnectExecutor.shutdownNow();
        }
        if (earlier != null) {
            earlier.close();
        }
    }

    private synchronized boolean isCurrent(Connection connection) {
        return connection == mConnection;
    }

    /**
     * The lock is re-entrant, so calling isCurrent inside this method is fine.
     */
    private synchronized void scheduleReconnect(final Connection dropped) {
        if (!isCurrent(dropped)) {
            return;
        }
        mReconnectExecutor.schedule(new Runnable() {
            @Override
            public void run() {
                // Checked again when the task runs, because a connect or disconnect during the
                // delay makes this drop stale.
                if (isCurrent(dropped)) {
                    connect();
                }
            }
        }, RECONNECT_DELAY_MILLIS, TimeUnit.MILLISECONDS);
    }

    private void handleMessage(String text) {
        // Text that is not a JSON object, or that has no type, throws a RuntimeException;
        // onMessage logs it.
        JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
        String type = envelope.get("type").getAsString();
        JsonElement message = envelope.get("message");
        // Each known message is added to its cache list before it is posted, so a subscriber that
        // reads the cache already finds it there.
        TimedResponseCache cache = TimedResponseCache.getInstance();
        if ("bid".equals(type)) {
            RTTimedBid bid = mGson.fromJson(message, RTTimedBid.class);
            cache.getRTTimedBidList().add(bid);
            mEventBus.post(new TimedAuctionEvent.Bid(bid));
        } else if ("outbid".equals(type)) {
            RTOutbid outbid = mGson.fromJson(message, RTOutbid.class);
            cache.getRTOutbidList().add(outbid);
            mEventBus.post(new TimedAuctionEvent.Outbid(outbid));
        } else if ("lot_end".equals(type)) {
            RTAuctionLotEnd lotEnd = mGson.fromJson(message, RTAuctionLotEnd.class);
            cache.getRTAuctionLotEndList().add(lotEnd);
            mEventBus.post(new TimedAuctionEvent.AuctionLotEnd(lotEnd));
        } else if ("auction_end".equals(type)) {
            RTAuctionEnd auctionEnd = mGson.fromJson(message, RTAuctionEnd.class);
            cache.getRTAuctionEndList().add(auctionEnd);
            mEventBus.post(new TimedAuctionEvent.AuctionEnd(auctionEnd));
        } else if ("lot_group_extended_end_time".equals(type)) {
            RTAuctionLotGroupExtendedEndTime extended = mGson.fromJson(message,
                    RTAuctionLotGroupExtendedEndTime.class);
            cache.getRTAuctionLotGroupExtendedEndTimeList().add(extended);
            mEventBus.post(new TimedAuctionEvent.AuctionLotGroupExtendedEndTime(extended));
        } else {
            // Unknown types are only logged and are never posted.
            LogUtil.LOGD(TAG, "Unknown realtime message type %s", type);
        }
    }

    private class Connection extends WebSocketClient {

        Connection(URI uri) {
            super(uri);
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            // Registration is sent on every open, reconnects included.
            send(mGson.toJson(new RTRegisterMessage(mContext)));
        }

        @Override
        public void onMessage(String text) {
            // Messages arriving on a connection that has been replaced or dropped are ignored.
            if (!isCurrent(this)) {
                return;
            }
            try {
                handleMessage(text);
            } catch (RuntimeException e) {
                LogUtil.LOGE(TAG, e, "Unreadable realtime message: " + text);
            }
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            LogUtil.LOGD(TAG, "Realtime socket closed (%d %s)", code, reason);
            // Every close, local or remote, goes through this call. A connection closed by connect
            // or disconnect is no longer current by then, so only unexpected drops reconnect.
            scheduleReconnect(this);
        }

        @Override
        public void onError(Exception e) {
            // Only logs the error; any reconnect happens in onClose.
            LogUtil.LOGE(TAG, e, "Realtime socket error");
        }
    }
}
