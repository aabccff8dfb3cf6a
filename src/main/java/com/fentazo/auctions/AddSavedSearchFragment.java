/*
 * Lets the user type a search term and either preview its results or store it as a saved search.
 * Each text change copies the field into a private draft, and both buttons stay enabled only while
 * that term is non-empty. Saving disables the save button, names the entry after the current time
 * and hands it to the application's search controller. The outcome comes back as EventBus events,
 * received only between onStart and onStop: success tells the host activity, and an error
 * re-enables the button.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fentazo.auctions.event.SaveSearchErrorEvent;
import com.fentazo.auctions.event.SaveSearchSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.SimpleTextWatcher;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class AddSavedSearchFragment extends BaseFragment
        implements View.OnClickListener, SimpleTextWatcher.Listener {

    public static final String SCREEN_NAME = "AddSavedSearchFragment";

    /**
     * Implemented by the host activity; this fragment calls it only if the activity implements it.
     */
    public interface Callbacks {
        void onSearchEntrySaved();

        void onShowDraftSearchEntryResults(SavedSearchEntry draftSearchEntry);
    }

    /**
     * Holds the latest search term; both button states and both click actions go by its validity.
     */
    private final DraftSearchEntry mDraftSearchEntry = new DraftSearchEntry();
    private Callbacks mCallbacks;

    private EditText mSearchTermEditText;
    private EditText mSearchNameEditText;
    private Button mSaveSearchButton;
    private Button mShowResultsButton;

    public static AddSavedSearchFragment createInstance() {
        return new AddSavedSearchFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add_saved_search, container, false);
        mSearchTermEditText = (EditText) v.findViewById(R.id.txtSearchTerm);
        mSearchTermEditText.addTextChangedListener(new SimpleTextWatcher(this));
        mSearchNameEditText = (EditText) v.findViewById(R.id.txtSearchName);
        // The name field is never shown, because saveSearchEntry generates the name itself.
        mSearchNameEditText.setVisibility(View.GONE);
        mSaveSearchButton = (Button) v.findViewById(R.id.btnSaveSearch);
        mShowResultsButton = (Button) v.findViewById(R.id.btnShowResults);

        mSaveSearchButton.setOnClickListener(this);
        mShowResultsButton.setOnClickListener(this);

        // Syncs the draft before the buttons are enabled, so with an empty field both buttons
        // start disabled.
        updateDraftSearchEntry();

        mShowResultsButton.setEnabled(mDraftSearchEntry.isValid());
        mSaveSearchButton.setEnabled(mDraftSearchEntry.isValid());

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and unregistration in onStop keep the event handlers active only while
        // the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Activity activity) {
        // A host that does not implement Callbacks leaves mCallbacks null, which is why every use
        // of it checks for null first.
        if (activity instanceof Callbacks) {
            mCallbacks = (Callbacks) activity;
        }
        super.onAttach(activity);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return SCREEN_NAME;
    }

    public void onEventMainThread(SaveSearchSuccessEvent event) {

        if (mCallbacks != null) {
            mCallbacks.onSearchEntrySaved();
        }
    }

    public void onEventMainThread(SaveSearchErrorEvent event) {
        // The button was disabled when the save began; it comes back only if the current term is
        // still valid.
        mSaveSearchButton.setEnabled(mDraftSearchEntry.isValid());
    }

    @Override
    public void onWatchedTextChanged() {
        updateDraftSearchEntry();
        mShowResultsButton.setEnabled(mDraftSearchEntry.isValid());
        mSaveSearchButton.setEnabled(mDraftSearchEntry.isValid());
    }

    @Override
    public void onClick(View v) {

        hideKeyboard();
        // The draft is refreshed from the field before the switch, so the click always acts on the
        // text shown.
        updateDraftSearchEntry();

        switch (v.getId()) {
            case R.id.btnShowResults:
                if (mDraftSearchEntry.isValid() && mCallbacks != null) {
                    mCallbacks.onShowDraftSearchEntryResults(mDraftSearchEntry.getEntry());
                }
                break;
            case R.id.btnSaveSearch:
                if (mDraftSearchEntry.isValid()) {
                    // The button stays disabled until a success or error event arrives, so
                    // repeated taps cannot start a second save.
                    mSaveSearchButton.setEnabled(false);
                    saveSearchEntry(mDraftSearchEntry.getEntry());
                }
                break;

            default:
                //do nothing
        }

    }

    private void updateDraftSearchEntry() {
        mDraftSearchEntry.setSearchTerm(mSearchTermEditText.getText().toString());
    }

    private void saveSearchEntry(SavedSearchEntry searchEntry) {
        // The name is the current epoch time in milliseconds as a decimal string, for example
        // "1500000000000".
        searchEntry.setName(String.valueOf(new Date().getTime()));

        BaseApplication.getAppInstance().getSearchController()
                .saveSearch(searchEntry);
    }


    private static class DraftSearchEntry {

        private String mSearchTerm;

        void setSearchTerm(String searchTerm) {
            mSearchTerm = searchTerm;
        }

        boolean isValid() {
            // Only null and "" are invalid; a term of spaces such as "  " counts as valid because
            // nothing is trimmed.
            return mSearchTerm != null && !mSearchTerm.isEmpty();
        }

        SavedSearchEntry getEntry() {
            // Builds a new entry on each call, passing the current millisecond time as a string,
            // the term and the upcoming-lots URL.
            return new SavedSearchEntry(String.valueOf(new Date().getTime()), mSearchTerm, AuctionsApiURLs
                    .getUpcomingLotsURL());
        }
    }
}
