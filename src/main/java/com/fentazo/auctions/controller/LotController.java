package com.fentazo.auctions.controller;

import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.svc.api.ApiClient;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.ServerDateFormat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Loads lots from the auctions API. Each request runs on its own thread; its answer is posted on
 * the default EventBus with the very URL string it was asked with: a LotQueryResponseEvent or a
 * LotDetailsResponseEvent, else a LotQueryErrorEvent.
 */
public class LotController {
    private static final String TAG = LotController.class.getSimpleName();

    private final Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type typeOfT,
                        JsonDeserializationContext context) {
                    return new ServerDateFormat().parse(json.getAsString());
                }
            }).create();

    /** A lot query answer as the API sends it. */
    private static class LotQueryAnswer {
        private List<AuctionLotSummaryEntry> lots;
        private QueryInfo query_info;
    }

    /**
     * One page of lots. With useSession, a signed-in user's session goes with the request.
     */
    public void getLots(final String url, final boolean useSession) {
        final String token = useSession ? AuthController.getInstance().getSessionToken() : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LotQueryAnswer answer = mGson.fromJson(ApiClient.get(url, token), LotQueryAnswer.class);
                    EventBus.getDefault().post(
                            new LotQueryResponseEvent(url, answer.query_info, answer.lots));
                } catch (Exception e) {
                    LogUtil.LOGE(TAG, e, "getLots failed: " + url);
                    EventBus.getDefault().post(new LotQueryErrorEvent(url, e));
                }
            }
        }).start();
    }

    /**
     * One lot, from its detail URL, with the session when the user is signed in.
     */
    public void loadLotDetails(final String url) {
        final String token = AuthController.getInstance().getSessionToken();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AuctionLotSummaryEntry lot = mGson.fromJson(ApiClient.get(url, token),
                            AuctionLotSummaryEntry.class);
                    EventBus.getDefault().post(new LotDetailsResponseEvent(url, lot));
                } catch (Exception e) {
                    LogUtil.LOGE(TAG, e, "loadLotDetails failed: " + url);
                    EventBus.getDefault().post(new LotQueryErrorEvent(url, e));
                }
            }
        }).start();
    }
}
