package com.fentazo.auctions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.AuthController;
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

    /**
     * Draws the auction and, for a signed-in user, asks for the latest profile; its
     * UserProfileRefreshedEvent leads to refresh() (the lot list's header, or the activity).
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUI(getView(), mAuctionSummaryEntry);
        if (AuthController.getInstance().isRegistered()) {
            getUserController().refreshUserProfile();
        }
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
            case R.id.btnRegisterToBid:
                getUserController().registerForAuction(mAuctionSummaryEntry.getId());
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
     * Shows the registration view in the state of the user's registration for this auction, from
     * the profile that UserController keeps (NONE while there is none).
     */
    protected void updatePendingRegistrationView(View root) {
        RegistrationEntry registration = null;
        CustomerDetailRecord profile = getUserController().getCustomerDetailRecord();
        if (profile != null && profile.getRegistrations() != null) {
            RegistrationEntry[] registrations = profile.getRegistrations(mAuctionSummaryEntry.getId());
            if (registrations.length > 0) {
                registration = registrations[0];
            }
        }
        updateViewAccordingToState(root, registration != null
                ? registration.getPendingRegistrationState()
                : RegistrationEntry.PendingRegistrationState.NONE, registration);
    }

    /**
     * While a live auction is running (started, and not past its end time when it has one), shows
     * the live-now view in place of the date badge and answers true; else hides it.
     */
    protected boolean showLiveNowIfNecessary(View root) {
        long now = System.currentTimeMillis();
        long start = mAuctionSummaryEntry.getStartTime().getTime();
        long duration = mAuctionSummaryEntry.getDurationInMillis();
        boolean liveNow = !mAuctionSummaryEntry.isTimedAuction() && start <= now
                && (duration == 0L || now < start + duration);
        root.findViewById(R.id.liveNowBadge).setVisibility(liveNow ? View.VISIBLE : View.GONE);
        if (liveNow) {
            root.findViewById(R.id.timed_auction_badge).setVisibility(View.GONE);
        }
        return liveNow;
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
