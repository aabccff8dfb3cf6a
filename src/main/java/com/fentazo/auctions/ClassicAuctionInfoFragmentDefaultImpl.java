package com.fentazo.auctions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.TenantBuildRules;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddToCalendar:
                long startMillis = mAuctionSummaryEntry.getStartTime().getTime();
                Intent calendarIntent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, mAuctionSummaryEntry.getTitle())
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,
                                startMillis + mAuctionSummaryEntry.getDurationInMillis())
                        .putExtra(CalendarContract.Events.EVENT_LOCATION,
                                mAuctionSummaryEntry.getLocationName());
                startActivity(calendarIntent);
                break;
            case R.id.btnContactUs:
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + TenantBuildRules.getInstance().getContactPhoneNumber())));
                break;
            case R.id.btnContactUsEmail:
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"
                        + TenantBuildRules.getInstance().getContactEmailAddress())));
                break;
        }
    }

    /**
     * The register button answers clicks whenever it shows.
     */
    protected void showRegisterToBidButton(View root) {
        View registerToBidButton = root.findViewById(R.id.btnRegisterToBid);
        if (registerToBidButton.getVisibility() == View.VISIBLE) {
            registerToBidButton.setOnClickListener(this);
        }
    }

    /**
     * Shows in the badge view the day and month that lie offsetMillis after the auction's start.
     */
    protected void fillBadgeView(AuctionSummaryEntry auctionSummary, View badgeView, long offsetMillis) {
        Date date = new Date(auctionSummary.getStartTime().getTime() + offsetMillis);
        ((TextView) badgeView.findViewById(R.id.badgeDay)).setText(
                new SimpleDateFormat("d", Locale.getDefault()).format(date));
        ((TextView) badgeView.findViewById(R.id.badgeMonth)).setText(
                new SimpleDateFormat("MMM", Locale.getDefault()).format(date).toUpperCase(Locale.getDefault()));
    }

    protected abstract void updateUI(View root, AuctionSummaryEntry auctionSummary);

    protected abstract void updateViewAccordingToState(View view,
            RegistrationEntry.PendingRegistrationState state, RegistrationEntry registrationEntry);
}
