/*
 * Creates the app-wide controllers once at start-up and keeps them for the life of the process.
 * They are reachable through the static instance set in onCreate, or through any Context's
 * application context. onCreate builds the branding first, then the search, lot and user
 * controllers, then a socket client bound to its own EventBus. It then connects that client and
 * finally asks TenantController to refresh the branding it has just loaded. onTerminate
 * disconnects the socket.
 */
package com.fentazo.auctions.util;

import android.app.Application;
import android.content.Context;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.controller.SearchController;
import com.fentazo.auctions.controller.TenantController;
import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.svc.api.timed.TimedAuctionSocketClient;

import de.greenrobot.event.EventBus;

/**
 * The manifest's Application: creates and holds the app's controllers.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, so static callers such as AuthController and TenantBuildRules
     * depend on onCreate having run first.
     */
    private static BaseApplication sInstance;
    private BrandingController mBrandingController;
    private SearchController mSearchController;
    private UserController mUserController;
    private EventBus mTimedAuctionSocketEventBus;
    private TimedAuctionSocketClient mTimedAuctionSocketClient;
    private LotController mLotController;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any controller is built, so anything those controllers reach through
        // getAppInstance already finds this instance.
        sInstance = this;

        // The stored branding when there is one, else the built-in defaults.
        mBrandingController = new BrandingController(this);
        if (!mBrandingController.loadDataFile()) {
            mBrandingController.init();
        }
        mSearchController = new SearchController();
        mLotController = new LotController();
        mUserController = new UserController();
        // A new bus, distinct from EventBus.getDefault(). It is handed to the socket client and
        // exposed to subscribers by getTimedAuctionSocketEventBus.
        mTimedAuctionSocketEventBus = new EventBus();
        mTimedAuctionSocketClient = new TimedAuctionSocketClient(this,
                mTimedAuctionSocketEventBus);
        // Connects only after the client exists, and before the branding refresh, which receives
        // the controller already loaded or initialised above.
        connectTimedAuctionSocket();
        new TenantController().refreshBranding(mBrandingController);
    }

    @Override
    public void onTerminate() {
        mTimedAuctionSocketClient.disconnect();
        super.onTerminate();
    }

    /** (Re)connects the realtime socket to the realtime_url setting as it is now. */
    public void connectTimedAuctionSocket() {
        mTimedAuctionSocketClient.connect();
    }

    public static BaseApplication getAppInstance() {
        return sInstance;
    }

    /**
     * Casts the application context, so it works from any Activity or Service context, but only
     * while the manifest's Application is this class or a subclass.
     */
    public static BaseApplication get(Context context) {
        return (BaseApplication) context.getApplicationContext();
    }

    public BrandingController getBrandingController() {
        return mBrandingController;
    }

    public SearchController getSearchController() {
        return mSearchController;
    }

    public UserController getUserController() {
        return mUserController;
    }

    public EventBus getTimedAuctionSocketEventBus() {
        return mTimedAuctionSocketEventBus;
    }

    public LotController getLotController() {
        return mLotController;
    }
}
