/*
 * Robolectric tests of saving searches against a StandInServer, through AddSavedSearchFragment and
 * the saved-search button of a LotQueryFragment results screen. HostActivity adds each fragment to
 * android.R.id.content and implements both fragments' callbacks, counting or recording each call.
 * The tests type into the term field, click buttons and then check button states, the callbacks
 * received and the searches the server has stored, waiting with await for the asynchronous saves.
 */
package com.fentazo.auctions;

import static com.fentazo.auctions.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Saving searches against the stand-in: AddSavedSearchFragment and the results screen's button. */
@RunWith(RobolectricTestRunner.class)
public class SavedSearchesTest {

    /**
     * Implements both fragments' callbacks so either screen can be shown on the same host.
     */
    public static class HostActivity extends FragmentActivity
            implements AddSavedSearchFragment.Callbacks, LotQueryFragment.SavedSearchesCallback {
        /**
         * Counts rather than flags, so a test can prove a callback fired once.
         */
        int savedCount, termSavedCount;
        boolean showSavedSearches;
        /**
         * The entry handed on by Show Results, without saving it.
         */
        SavedSearchEntry draft;

        View show(Fragment fragment) {
            // commitNow creates the view at once, so getView is not null on return.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            return fragment.getView();
        }

        @Override public void onSearchEntrySaved() { savedCount++; }
        @Override public void onShowDraftSearchEntryResults(SavedSearchEntry entry) { draft = entry; }
        @Override public void onSearchTermSaved() { termSavedCount++; }
        @Override public void onShowSavedSearchesClicked() { showSavedSearches = true; }
    }

    @Rule
    public final StandInRule mStandIn = new StandInRule();
    private ActivityController<HostActivity> mController;
    private HostActivity mActivity;
    private EditText mTerm;
    private Button mSave, mShow;

    @Before
    public void setUp() throws Exception {
        mController = Robolectric.buildActivity(HostActivity.class).setup();
        mActivity = mController.get();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    private void showAddScreen() {
        View v = mActivity.show(AddSavedSearchFragment.createInstance());
        mTerm = v.findViewById(R.id.txtSearchTerm);
        mSave = v.findViewById(R.id.btnSaveSearch);
        mShow = v.findViewById(R.id.btnShowResults);
    }

    @Test
    public void buttonsFollowTheTermAndShowResultsHandsOnADraft() {
        showAddScreen();
        // An empty term disables both buttons.
        assertFalse(mSave.isEnabled() || mShow.isEnabled());
        mTerm.setText("brass");
        assertTrue(mSave.isEnabled() && mShow.isEnabled());
        // Show Results hands on a draft holding the term typed.
        mShow.performClick();
        assertEquals("brass", mActivity.draft.getSearchTerm());
        // Clearing the term disables both buttons again.
        mTerm.setText("");
        assertFalse(mSave.isEnabled() || mShow.isEnabled());
    }

    @Test
    public void saveIsStoredAtTheServerAndEndsInOnSearchEntrySaved() throws Exception {
        showAddScreen();
        mTerm.setText("brass");
        mSave.performClick();
        // Save stays disabled while its request is pending.
        assertFalse(mSave.isEnabled());
        await(() -> mActivity.savedCount == 1);
        JsonObject stored = mStandIn.server().getSavedSearches().get(0);
        assertEquals("brass", stored.getAsJsonObject("query_params").get("q").getAsString());
        // The server stores the term as query parameter q under a name made only of digits.
        assertTrue(stored.get("name").getAsString().matches("\\d+"));
    }

    @Test
    public void termOfSpacesIsRefusedAndSaveIsEnabledAgain() throws Exception {
        showAddScreen();
        mTerm.setText("   ");
        mSave.performClick();
        // Save is disabled while the term of spaces is handled, then enabled again once it is
        // refused.
        assertFalse(mSave.isEnabled());
        await(() -> mSave.isEnabled());
        assertEquals(0, mActivity.savedCount);
        // Neither the callback nor the server received a search.
        assertEquals(0, mStandIn.server().getSavedSearches().size());
    }

    @Test
    public void resultsScreenSavesItsEntryThenOffersViewSearches() throws Exception {
        String url = AuctionsApiURLs.getUpcomingLotsURL();
        LotQueryFragment results = LotQueryFragment.createInstance(url + "?q=brass", LotQueryFragment.MODE_AUCTION_SEARCH_LOTS, "brass");
        // The entry is named "n", the name checked at the server below.
        results.setSavedSearchEntry(new SavedSearchEntry("n", "brass", url), false);
        View v = mActivity.show(results);
        RecyclerView list = v.findViewById(R.id.list);
        // The search for brass returns three lots.
        await(() -> ((LotListRecyclerAdapter) list.getAdapter()).getCount() == 3);
        Button action = v.findViewById(R.id.btnSavedSearchesAction);
        assertEquals(View.VISIBLE, action.getVisibility());
        // The first click saves the entry and ends in onSearchTermSaved.
        action.performClick();
        await(() -> mActivity.termSavedCount == 1);
        // After saving, the same button offers View Searches and the saved status label appears.
        assertEquals("View Searches", action.getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.lblSavedSearchSavedStatus).getVisibility());
        // The second click only opens the saved searches; the server still holds one entry.
        action.performClick();
        assertTrue(mActivity.showSavedSearches);
        assertEquals(1, mStandIn.server().getSavedSearches().size());
        assertEquals("n", mStandIn.server().getSavedSearches().get(0).get("name").getAsString());
    }
}
