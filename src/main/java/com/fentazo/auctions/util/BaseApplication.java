package com.fentazo.auctions.util;

import android.app.Application;
import android.content.Context;

/**
 * The manifest's Application: creates and holds the app's controllers.
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getAppInstance() {
        return sInstance;
    }

    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }
}
