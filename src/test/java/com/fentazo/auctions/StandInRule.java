package com.fentazo.auctions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.util.Prefs;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import stubserver.StandInServer;

/**
 * A test's stand-in server, started on free ports with the app's api_base_url pointed at it and
 * stopped after the test; the test starts on a fresh default EventBus.
 */
public class StandInRule extends ExternalResource {
    private StandInServer mServer;

    /**
     * A main-thread delivery that an earlier test's looper dropped leaves the old default bus
     * delivering nothing to the main thread.
     */
    public static void freshDefaultEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper (EventBus deliveries, layout) until the condition holds, or fails. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Override
    protected void before() throws Throwable {
        freshDefaultEventBus();
        mServer = StandInServer.start();
        Prefs.get(RuntimeEnvironment.getApplication()).edit()
                .putString(AuctionsApiURLs.KEY_API_BASE_URL, mServer.getBaseUrl()).commit();
    }

    @Override
    protected void after() {
        mServer.stop();
    }

    public StandInServer server() {
        return mServer;
    }

    /** A fresh server on the ports of the stopped one. */
    public StandInServer startAgain() throws Exception {
        mServer = StandInServer.start(mServer.getHttpPort(), mServer.getRealtimePort());
        return mServer;
    }
}
