package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Part of the stand-in for the auctions API and its realtime socket (README, "Stand-ins"): the
 * realtime WebSocket. An app registers with {"type": "register", "message": {"session_token": ...}}
 * and from then on gets {"type": T, "message": {...}} for the auction state's events; a message
 * for one customer goes to the apps registered with that customer's session.
 */
final class RealtimeSocket extends WebSocketServer implements AuctionState.Broadcaster {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final AuctionState mState;
    /** Registered connections and their customer's row_id ("" for an app without a session). */
    private final Map<WebSocket, String> mRegistered = new ConcurrentHashMap<>();
    private final Object mRegisteredLock = new Object();
    private final CountDownLatch mStarted = new CountDownLatch(1);
    private volatile Exception mStartError;

    RealtimeSocket(InetSocketAddress address, AuctionState state) {
        super(address);
        mState = state;
        setReuseAddr(true);
    }

    /** Starts listening; throws what kept it from binding. */
    void startAndWait() throws Exception {
        start();
        mStarted.await();
        if (mStartError != null) {
            throw mStartError;
        }
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String text) {
        JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
        if ("register".equals(envelope.get("type").getAsString())) {
            JsonElement token = envelope.getAsJsonObject("message").get("session_token");
            String customerId = token == null || token.isJsonNull() ? null
                    : mState.customerIdForToken(token.getAsString());
            mRegistered.put(conn, customerId != null ? customerId : "");
            synchronized (mRegisteredLock) {
                mRegisteredLock.notifyAll();
            }
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        mRegistered.remove(conn);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            mStartError = ex;
            mStarted.countDown();
        } else {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendToAll(String type, JsonObject message) {
        send(null, type, message);
    }

    @Override
    public void sendToCustomer(String customerId, String type, JsonObject message) {
        send(customerId, type, message);
    }

    private void send(String customerId, String type, JsonObject message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", type);
        envelope.add("message", message);
        String text = GSON.toJson(envelope);
        for (Map.Entry<WebSocket, String> registered : mRegistered.entrySet()) {
            if ((customerId == null || customerId.equals(registered.getValue()))
                    && registered.getKey().isOpen()) {
                registered.getKey().send(text);
            }
        }
    }

    /** Waits until at least count apps have registered; false when the time ran out first. */
    boolean awaitRegistered(int count, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (mRegisteredLock) {
            while (mRegistered.size() < count) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                mRegisteredLock.wait(left);
            }
        }
        return true;
    }
}
