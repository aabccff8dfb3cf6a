package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;

/**
 * The auction info's state and behaviour: the auction from ARG_AUCTION_SUMMARY (kept in the
 * saved state), the registration state, the badge and the buttons. A subclass supplies the
 * layout and draws it in updateUI and updateViewAccordingToState.
 */
public abstract class ClassicAuctionInfoFragmentDefaultImpl extends ClassicAuctionInfoFragment
        implements View.OnClickListener {

    public static final String ARG_AUCTION_SUMMARY = "auction_summary";

    /**
     * Implemented by the activity that shows the auction info.
     */
    public interface Callbacks {
        void onTermsAndServiceButtonClicked();
    }

    protected AuctionSummaryEntry mAuctionSummaryEntry;
    protected Callbacks mCallbacks;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI(getView(), mAuctionSummaryEntry);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ARG_AUCTION_SUMMARY, mAuctionSummaryEntry);
    }

    @Override
    public void refresh() {
        updateUI(getView(), mAuctionSummaryEntry);
    }

    @Override
    protected String getAnalyticsScreenName() {
        return "Auction Info";
    }

    protected abstract void updateUI(View root, AuctionSummaryEntry auctionSummary);

    protected abstract void updateViewAccordingToState(View view,
            RegistrationEntry.PendingRegistrationState state, RegistrationEntry registrationEntry);
}
