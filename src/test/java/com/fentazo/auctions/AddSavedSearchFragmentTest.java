package com.fentazo.auctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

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

import java.util.concurrent.Callable;

import stubserver.StandInServer;

/** AddSavedSearchFragment: its buttons, and saves stored at the stand-in or refused by it. */
@RunWith(RobolectricTestRunner.class)
public class AddSavedSearchFragmentTest {

    /** Hosts one fragment and records the callbacks that its jobs end in. */
    public static class HostActivity extends FragmentActivity implements AddSavedSearchFragment.Callbacks {
        int savedCount;
        SavedSearchEntry draft;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            root.setId(android.R.id.content + 1);
            setContentView(root);
        }

        void show(Fragment fragment) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content + 1, fragment).commitNow();
        }

        @Override
        public void onSearchEntrySaved() {
            savedCount++;
        }

        @Override
        public void onShowDraftSearchEntryResults(SavedSearchEntry draftSearchEntry) {
            draft = draftSearchEntry;
        }
    }

    private StandInServer mServer;
    private HostActivity mActivity;
    private EditText mTerm;
    private Button mSave;
    private Button mShow;

    @Before
    public void setUp() throws Exception {
        mServer = StandInServer.start();
        Prefs.get(RuntimeEnvironment.getApplication()).edit()
                .putString(AuctionsApiURLs.KEY_API_BASE_URL, mServer.getBaseUrl()).commit();
        mActivity = Robolectric.setupActivity(HostActivity.class);
        mActivity.show(AddSavedSearchFragment.createInstance());
        mTerm = mActivity.findViewById(R.id.txtSearchTerm);
        mSave = mActivity.findViewById(R.id.btnSaveSearch);
        mShow = mActivity.findViewById(R.id.btnShowResults);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void buttonsFollowTheTermAndShowResultsHandsOnADraft() {
        assertFalse(mSave.isEnabled());
        assertFalse(mShow.isEnabled());

        mTerm.setText("brass");
        assertTrue(mSave.isEnabled());
        assertTrue(mShow.isEnabled());

        mShow.performClick();
        assertEquals("brass", mActivity.draft.getSearchTerm());

        mTerm.setText("");
        assertFalse(mSave.isEnabled());
        assertFalse(mShow.isEnabled());
    }

    @Test
    public void saveIsStoredAtTheServerAndEndsInOnSearchEntrySaved() throws Exception {
        mTerm.setText("brass");
        mSave.performClick();
        assertFalse(mSave.isEnabled());

        await(() -> mActivity.savedCount == 1);
        assertEquals(1, mServer.getSavedSearches().size());
        JsonObject stored = mServer.getSavedSearches().get(0);
        assertEquals("brass", stored.getAsJsonObject("query_params").get("q").getAsString());
        assertTrue(stored.get("name").getAsString().matches("\\d+"));
    }

    @Test
    public void termOfSpacesIsRefusedAndSaveIsEnabledAgain() throws Exception {
        mTerm.setText("   ");
        mSave.performClick();
        assertFalse(mSave.isEnabled());

        await(() -> mSave.isEnabled());
        assertEquals(0, mActivity.savedCount);
        assertEquals(0, mServer.getSavedSearches().size());
    }
}
