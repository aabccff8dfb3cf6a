package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.Prefs;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import stubserver.StandInServer;

/** Saving searches against the stand-in: AddSavedSearchFragment and the results screen's button. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchesTest {

    public static class HostActivity extends FragmentActivity
            implements AddSavedSearchFragment.Callbacks, LotQueryFragment.SavedSearchesCallback {
        int savedCount, termSavedCount;
        boolean showSavedSearches;
        SavedSearchEntry draft;

        View show(Fragment fragment) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            return fragment.getView();
        }

        @Override public void onSearchEntrySaved() { savedCount++; }
        @Override public void onShowDraftSearchEntryResults(SavedSearchEntry entry) { draft = entry; }
        @Override public void onSearchTermSaved() { termSavedCount++; }
        @Override public void onShowSavedSearchesClicked() { showSavedSearches = true; }
    }

    private StandInServer mServer;
    private ActivityController<HostActivity> mController;
    private HostActivity mActivity;
    private EditText mTerm;
    private Button mSave, mShow;

    @Before
    public void setUp() throws Exception {
        // An earlier test's main-thread post dropped with its looper leaves the old bus stuck.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        mServer = StandInServer.start();
        Prefs.get(RuntimeEnvironment.getApplication()).edit()
                .putString(AuctionsApiURLs.KEY_API_BASE_URL, mServer.getBaseUrl()).commit();
        mController = Robolectric.buildActivity(HostActivity.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
        mServer.stop();
    }

    private void showAddScreen() {
        View v = mActivity.show(AddSavedSearchFragment.createInstance());
        mTerm = v.findViewById(R.id.txtSearchTerm);
        mSave = v.findViewById(R.id.btnSaveSearch);
        mShow = v.findViewById(R.id.btnShowResults);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void buttonsFollowTheTermAndShowResultsHandsOnADraft() {
        showAddScreen();
        assertFalse(mSave.isEnabled() || mShow.isEnabled());
        mTerm.setText("brass");
        assertTrue(mSave.isEnabled() && mShow.isEnabled());
        mShow.performClick();
        assertEquals("brass", mActivity.draft.getSearchTerm());
        mTerm.setText("");
        assertFalse(mSave.isEnabled() || mShow.isEnabled());
    }

    @Test
    public void saveIsStoredAtTheServerAndEndsInOnSearchEntrySaved() throws Exception {
        showAddScreen();
        mTerm.setText("brass");
        mSave.performClick();
        assertFalse(mSave.isEnabled());
        await(() -> mActivity.savedCount == 1);
        JsonObject stored = mServer.getSavedSearches().get(0);
        assertEquals("brass", stored.getAsJsonObject("query_params").get("q").getAsString());
        assertTrue(stored.get("name").getAsString().matches("\\d+"));
    }

    @Test
    public void termOfSpacesIsRefusedAndSaveIsEnabledAgain() throws Exception {
        showAddScreen();
        mTerm.setText("   ");
        mSave.performClick();
        assertFalse(mSave.isEnabled());
        await(() -> mSave.isEnabled());
        assertEquals(0, mActivity.savedCount);
        assertEquals(0, mServer.getSavedSearches().size());
    }

    @Test
    public void resultsScreenSavesItsEntryThenOffersViewSearches() throws Exception {
        String url = AuctionsApiURLs.getUpcomingLotsURL();
        LotQueryFragment results = LotQueryFragment.createInstance(url + "?q=brass", LotQueryFragment.MODE_AUCTION_SEARCH_LOTS, "brass");
        results.setSavedSearchEntry(new SavedSearchEntry("n", "brass", url), false);
        View v = mActivity.show(results);
        RecyclerView list = v.findViewById(R.id.list);
        await(() -> ((LotListRecyclerAdapter) list.getAdapter()).getCount() == 3);
        Button action = v.findViewById(R.id.btnSavedSearchesAction);
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        await(() -> mActivity.termSavedCount == 1);
        assertEquals("View Searches", action.getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.lblSavedSearchSavedStatus).getVisibility());
        action.performClick();
        assertTrue(mActivity.showSavedSearches);
        assertEquals(1, mServer.getSavedSearches().size());
    }
}
