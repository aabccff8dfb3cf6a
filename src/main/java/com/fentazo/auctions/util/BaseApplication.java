package com.fentazo.auctions.util;

import android.app.Application;
import android.content.Context;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.LotController;

/**
 * The manifest's Application: creates and holds the app's controllers.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    private BrandingController mBrandingController;
    private LotController mLotController;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        // The stored branding when there is one, else the built-in defaults.
        mBrandingController = new BrandingController(this);
        if (!mBrandingController.loadDataFile()) {
            mBrandingController.init();
        }
        mLotController = new LotController();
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

    public LotController getLotController() {
        return mLotController;
    }
}
