package com.fentazo.auctions.controller;

import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.api.ApiClient;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.LogUtil;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * The signed-in user's profile: reads customer/me/ with the session and keeps the record.
 */
public class UserController {
    private static final String TAG = UserController.class.getSimpleName();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private volatile CustomerDetailRecord mCustomerDetailRecord;

    public CustomerDetailRecord getCustomerDetailRecord() {
        return mCustomerDetailRecord;
    }

    /**
     * Reads the profile off the main thread; on success keeps it and posts
     * UserProfileRefreshedEvent on the default bus.
     */
    public void refreshUserProfile() {
        final String url = AuctionsApiURLs.getBaseURL() + "customer/me/";
        final String token = AuthController.getInstance().getSessionToken();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mCustomerDetailRecord = new Gson().fromJson(ApiClient.get(url, token),
                            CustomerDetailRecord.class);
                    EventBus.getDefault().post(new UserProfileRefreshedEvent());
                } catch (Exception e) {
                    LogUtil.LOGE(TAG, e, "refreshUserProfile failed");
                }
            }
        });
    }

    /**
     * Asks to register the user to bid in the auction, off the main thread, with the session;
     * once the server has recorded it, refreshes the profile, which then holds the registration.
     */
    public void registerForAuction(String auctionId) {
        final String url = AuctionsApiURLs.getBaseURL() + "auction/" + auctionId + "/registration/";
        final String token = AuthController.getInstance().getSessionToken();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiClient.post(url, token, null);
                    refreshUserProfile();
                } catch (Exception e) {
                    LogUtil.LOGE(TAG, e, "registerForAuction failed");
                }
            }
        });
    }
}
