package com.fentazo.auctions.util;

import android.app.Application;
import android.content.Context;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.UserController;

import de.greenrobot.event.EventBus;

/**
 * The manifest's Application: creates and holds the app's controllers.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    private BrandingController mBrandingController;
    private UserController mUserController;
    private EventBus mTimedAuctionSocketEventBus;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        // The stored branding when there is one, else the built-in defaults.
        mBrandingController = new BrandingController(this);
        if (!mBrandingController.loadDataFile()) {
            mBrandingController.init();
        }
        mUserController = new UserController();
        mTimedAuctionSocketEventBus = new EventBus();
    }

    public static BaseApplication getAppInstance() {
        return sInstance;
    }

    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    public BrandingController getBrandingController() {
        return mBrandingController;
    }

    public UserController getUserController() {
        return mUserController;
    }

    public EventBus getTimedAuctionSocketEventBus() {
        return mTimedAuctionSocketEventBus;
    }
}
