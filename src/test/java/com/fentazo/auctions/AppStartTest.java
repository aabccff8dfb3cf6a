/*
 * Runs the whole app under Robolectric against a StandInServer. StartedApplication starts that
 * server once per class and writes its API and realtime URLs into Prefs before
 * BaseApplication.onCreate reads them. Each test waits for the served branding to be applied,
 * launches MainActivity and waits for a first page of 40 rows. It then checks what the lot list,
 * the navigation and the search show. Build rules are reset after each test and the server is
 * stopped after the class.
 */
package com.fentazo.auctions;

import static com.fentazo.auctions.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.timed.TimedAuctionSocketClient;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Prefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StandInServer;

/**
 * The app started as on a device, its settings pointed at the stand-in before the Application
 * starts. Also the README's start command: it prints what the launcher's screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.StartedApplication.class)
public class AppStartTest {
    /**
     * Static, so it outlives the Application instance Robolectric creates for each test. It is
     * started by the first onCreate and stopped in stopServer.
     */
    private static StandInServer sServer;

    /** The manifest's Application with the settings pointed at the stand-in first. */
    public static class StartedApplication extends BaseApplication {
        @Override
        public void onCreate() {
            try {
                // Only the first onCreate of the class starts a server; later instances reuse it
                // and its URLs.
                if (sServer == null) {
                    sServer = StandInServer.start();
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // commit writes synchronously, so the URLs are stored before super.onCreate connects
            // the socket to realtime_url.
            Prefs.get(this).edit()
                    .putString(AuctionsApiURLs.KEY_API_BASE_URL, sServer.getBaseUrl())
                    .putString(TimedAuctionSocketClient.KEY_REALTIME_URL, sServer.getRealtimeUrl())
                    .commit();
            super.onCreate();
        }
    }

    /** The rules are the app's singletons: the next test class starts unbranded. */
    @After
    public void resetRules() {
        // With nulls, hasPremiumLayout and isRealEstateHybrid return false again.
        DefaultBuildRules.getInstance().init(null, null);
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
        // Cleared so that the next class's first StartedApplication starts a new server instead of
        // calling a stopped one.
        sServer = null;
    }

    private static RecyclerView list(MainActivity activity) {
        return shown(activity).getView().findViewById(R.id.list);
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Starts the launcher once the served branding is applied, and waits for the first page. */
    private static MainActivity startLauncher() throws Exception {
        StandInRule.freshDefaultEventBus();
        // Waiting for the branding first means the activity is built with the served branding,
        // which the two-column assertion depends on.
        await(() -> BaseApplication.getAppInstance().getBrandingController()
                .isBrandingAutomationEnabled());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls until the adapter reports 40 rows, the first page the test expects.
        await(() -> list(activity).getAdapter().getItemCount() == 40);
        return activity;
    }

    private static void collectTexts(View view, StringBuilder screen) {
        // Invisible and gone views are skipped together with everything under them, so only what a
        // user could see is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // EditText contents get no newline, so a field's text runs straight into the text that
            // follows it.
            screen.append(((TextView) view).getText()).append(view instanceof EditText ? "" : "\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    @Test
    public void launcherListsTheUpcomingLotsWithTheServedBranding() throws Exception {
        MainActivity activity = startLauncher();
        StringBuilder screen = new StringBuilder();
        collectTexts(activity.getWindow().getDecorView(), screen);
        // Printed so that running this test shows the launcher's texts.
        System.out.println("=== What the launcher shows ===\n" + screen);

        assertTrue(shown(activity) instanceof LotQueryFragment);
        assertTrue(screen.toString().contains("Lot 1"));
        // The served tenant is premium: two columns.
        assertEquals(2, ((GridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
    }

    @Test
    public void aLotOpensItsAuctionAndTheSearchActionShowsResults() throws Exception {
        MainActivity activity = startLauncher();
        // Clicks the second attached row, which the test expects to open that lot's auction in
        // MODE_AUCTION_LOTS_WITH_HEADER.
        list(activity).getChildAt(1).performClick();
        // Runs the pending fragment transaction now, so shown() returns the newly added fragment.
        activity.getSupportFragmentManager().executePendingTransactions();
        LotQueryFragment auction = (LotQueryFragment) shown(activity);
        assertEquals(LotQueryFragment.MODE_AUCTION_LOTS_WITH_HEADER, auction.getMode());
        await(() -> ((LotListRecyclerAdapter) list(activity).getAdapter()).getAuctionInfoFragment() != null);

        // Back shows the launcher as it was left.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Idling the main looper runs the work posted by the back navigation before the restored
        // list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The lot at position 0 must again be a1-1, so the launcher came back with its loaded lots
        // rather than an empty list.
        assertEquals("a1-1", ((LotListRecyclerAdapter) list(activity).getAdapter()).getItemAtPosition(0).getId());
        assertEquals("Lot 1", ((TextView) list(activity).getChildAt(0).findViewById(R.id.lblLotNumber)).getText().toString());
        shadowOf(activity).clickMenuItem(R.id.action_search);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(activity) instanceof AddSavedSearchFragment);
        ((EditText) activity.findViewById(R.id.txtSearchTerm)).setText("brass");
        activity.findViewById(R.id.btnShowResults).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        LotQueryFragment results = (LotQueryFragment) shown(activity);
        assertEquals(LotQueryFragment.MODE_AUCTION_SEARCH_LOTS, results.getMode());
        // The search for brass is expected to give three rows.
        await(() -> list(activity).getAdapter().getItemCount() == 3);
        // Saving the search from the results keeps them on screen.
        Button save = results.getView().findViewById(R.id.btnSavedSearchesAction);
        save.performClick();
        // The button's text changing is taken as the sign that the save finished. The results
        // fragment must still be the one shown afterwards.
        await(() -> save.getText().toString().equals("View Searches"));
        assertSame(results, shown(activity));
    }
}
