/*
 * Saves a search entry through the API on a background thread. saveSearch builds the URL,
 * serializes the entry and picks the token on the calling thread, then hands all three to a
 * worker; the worker calls post, and its true or false result picks which of the two events goes
 * on the default EventBus.
 */
package com.fentazo.auctions.controller;

import com.fentazo.auctions.event.SaveSearchErrorEvent;
import com.fentazo.auctions.event.SaveSearchSuccessEvent;
import com.fentazo.auctions.svc.api.ApiClient;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.LogUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

/**
 * Saved searches: stores an entry at the API's saved-search/ off the main thread and posts
 * SaveSearchSuccessEvent or SaveSearchErrorEvent on the default EventBus.
 */
public class SearchController {
    private static final String TAG = "SearchController";

    public void saveSearch(final SavedSearchEntry entry) {
        final String url = AuctionsApiURLs.getBaseURL() + "saved-search/";
        final String json = new Gson().toJson(entry);
        final AuthController auth = AuthController.getInstance();
        // Only a registered user sends the session token; anyone else posts with a null token.
        final String token = auth.isRegistered() ? auth.getSessionToken() : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Exactly one event is posted per call, and it is posted from the worker thread.
                EventBus.getDefault().post(post(url, json, token)
                        ? new SaveSearchSuccessEvent() : new SaveSearchErrorEvent());
            }
        }).start();
    }

    /**
     * Any exception from ApiClient.post is logged and turned into false, so the caller only
     * chooses an event; the response body is not read.
     */
    private static boolean post(String url, String json, String token) {
        try {
            ApiClient.post(url, token, json);
            return true;
        } catch (Exception e) {
            LogUtil.LOGE(TAG, e, "saved-search POST failed: " + url);
            return false;
        }
    }
}
