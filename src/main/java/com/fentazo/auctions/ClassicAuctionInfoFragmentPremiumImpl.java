/*
 * Shows one auction in the premium layout: its title, start date, location, auction type and date
 * badge. For an AuctionDetailEntry it also shows the feature image, viewing information and
 * description. A tenant rule chooses between an add-to-calendar button and the live-sales
 * registration panel. The panel's status text, paddle message, terms link and contact buttons are
 * set for each PendingRegistrationState. onCreateView restores mAuctionSummaryEntry, and the date
 * badge in updateUI reads that field rather than the parameter.
 */
package com.fentazo.auctions;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBinding;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionImageRecord;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.TenantBuildRules;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ClassicAuctionInfoFragmentPremiumImpl extends ClassicAuctionInfoFragmentDefaultImpl {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates through data binding without attaching to the container, then gives the layout
        // the branding ColorManager as its colorManager variable.
        FragmentClassicAuctionInfoPremiumBinding rootBinding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_classic_auction_info_premium, container, false);
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        rootBinding.setColorManager(colorManager);

        // Reads savedInstanceState in place of the arguments whenever it is non-null; if neither
        // bundle exists, mAuctionSummaryEntry keeps its current value.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if (bundle != null) {
            this.mAuctionSummaryEntry = bundle.getParcelable(ClassicAuctionInfoFragmentDefaultImpl.ARG_AUCTION_SUMMARY);
        }
        return rootBinding.getRoot();
    }

    @Override
    protected void updateUI(View root, AuctionSummaryEntry auctionSummary) {
        // With a null summary or root, nothing is changed, not even the root's visibility.
        if (auctionSummary != null && root != null) {
            AuctionDetailEntry detailEntry;
            String description;
            String viewingInformation;
            root.setVisibility(View.VISIBLE);
            // Only a detail entry carries the full description and images; a plain summary falls
            // back to its truncated description.
            detailEntry = auctionSummary instanceof AuctionDetailEntry ? (AuctionDetailEntry) auctionSummary : null;
            TextView tv = (TextView) root.findViewById(R.id.lblTitle);
            tv.setText(auctionSummary.getTitle());
            TextView dateTv = (TextView) root.findViewById(R.id.lblEventDate);
            String startTimeString = DateUtils.convertDateToString(auctionSummary.getStartTime());
            // The start time is formatted by DateUtils and then placed into the string resource's
            // format.
            dateTv.setText(String.format(getString(R.string.classic_auction_info_lot_count_and_date_premium),
                    startTimeString));
            TextView locationTv = (TextView) root.findViewById(R.id.lblLocation);
            String locationString = auctionSummary.getLocationName();
            // A null location leaves the label's text as it was.
            if (locationString != null) {
                locationTv.setText(locationString);
            }
            if (detailEntry != null) {
                description = detailEntry.getDescription();
            } else {
                description = auctionSummary.getTruncatedDescription();
            }
            if (detailEntry != null) {
                viewingInformation = detailEntry.getViewingInformation();
            } else {
                viewingInformation = auctionSummary.getViewingInformation();
            }
            // The image, viewing information and description views are filled only when the
            // summary is a detail entry.
            if (detailEntry != null) {
                // if it is the Auction details screen, then we have both params
                // description and viewing information
                ImageView imageView = (ImageView) root.findViewById(R.id.imgFeature);

                ArrayList<AuctionImageRecord> imageRecords = detailEntry.getImages();

                // Only the first image's detail URL is loaded, asynchronously by Picasso; a null
                // or empty list leaves the image view unchanged.
                if (imageRecords != null && imageRecords.size() > 0) {
                    Picasso.with(getContext()).load(imageRecords.get(0).getDetailUrl()).into(imageView);
                }

                TextView tvHeader = (TextView) root.findViewById(R.id.lblViewingInfoHeader);
                TextView tvContent = (TextView) root.findViewById(R.id.lblViewingInfo);

                // Whitespace-only text counts as missing: "  " trims to length 0, so the header is
                // hidden and the content view is left as it was.
                if (viewingInformation != null && viewingInformation.trim().length() > 0) {
                    tvContent.setText(Html.fromHtml(viewingInformation));
                } else {
                    tvHeader.setVisibility(View.GONE);
                }
                TextView descriptionHeaderTextView = (TextView)root.findViewById(R.id.lblDescriptionHeader);
                TextView descriptionTextView = (TextView)root.findViewById(R.id.lblDescription);
                // Skips the update when either view is absent from the layout or the description
                // is null; Html.fromHtml renders any markup in the description.
                if (descriptionHeaderTextView != null && descriptionTextView != null && description != null) {
                    descriptionTextView.setText(Html.fromHtml(description));
                }
            }

            boolean isLiveSalesEnabled = TenantBuildRules.getInstance().isLiveSalesEnabled();

            Button addToCalendarButton = (Button) root.findViewById(R.id.btnAddToCalendar);
            Button registerToBidButton = (Button) root.findViewById(R.id.btnRegisterToBid);
            // With live sales on, the calendar button is hidden and the registration panel is
            // updated. Otherwise the register button is hidden and the calendar button is shown,
            // with its clicks sent to this fragment.
            if (isLiveSalesEnabled) {
                addToCalendarButton.setVisibility(View.GONE);
                updatePendingRegistrationView(root);
            } else {
                registerToBidButton.setVisibility(View.GONE);
                addToCalendarButton.setVisibility(View.VISIBLE);
                addToCalendarButton.setOnClickListener(this);
            }

            // Called after either branch, so it can override the visibility set just above.
            showRegisterToBidButton(root);

            String auctionType;

            TextView auctionTypeTextView = (TextView) root.findViewById(R.id.lblAuctionType);
            ImageView auctionTypeImageView = (ImageView) root.findViewById(R.id.imgAuctionType);
            // Being timed or live chooses both the label text and the white icon.
            if (auctionSummary.isTimedAuction()) {
                auctionType = getString(R.string.auction_type_timed);
            } else {
                auctionType = getString(R.string.auction_type_live);
            }
            auctionTypeTextView.setText(auctionType);
            auctionTypeImageView.setImageResource(auctionSummary.isTimedAuction() ? R.drawable.timed_white :
                    R.drawable.live_white);


            View timedAuctionBadge = root.findViewById(R.id.timed_auction_badge);
            // Because of short-circuiting, showLiveNowIfNecessary runs only when the badge view
            // exists, and the dates are filled only when it returns false.
            if ((null != timedAuctionBadge) && (!showLiveNowIfNecessary(root))) {
                View badgeDateFrom = timedAuctionBadge.findViewById(R.id.badgeDateFrom);
                View badgeDateTo = timedAuctionBadge.findViewById(R.id.badgeDateTo);
                View badgeDivider = timedAuctionBadge.findViewById(R.id.badgeDivider);

                // Resets the end date and divider to visible first, because an earlier call may
                // have hidden them; a same-day auction then hides them again.
                badgeDateTo.setVisibility(View.VISIBLE);
                badgeDivider.setVisibility(View.VISIBLE);

                if(mAuctionSummaryEntry.isTheSameDay()) {
                    badgeDateTo.setVisibility(View.GONE);
                    badgeDivider.setVisibility(View.GONE);
                }

                // Timed auctions always show both dates, passing 0 for the start and
                // getDurationInMillis() for the end. A live auction with a duration of 0 shows
                // only its start date.
                if (mAuctionSummaryEntry.isTimedAuction()) {
                    timedAuctionBadge.setVisibility(View.VISIBLE);
                    fillBadgeView(mAuctionSummaryEntry, badgeDateFrom, 0L);
                    fillBadgeView(mAuctionSummaryEntry, badgeDateTo, mAuctionSummaryEntry.getDurationInMillis());
                } else {
                    timedAuctionBadge.setVisibility(View.VISIBLE);
                    fillBadgeView(mAuctionSummaryEntry, badgeDateFrom, 0L);
                    if (mAuctionSummaryEntry.getDurationInMillis() == 0L) {
                        badgeDateTo.setVisibility(View.GONE);
                        badgeDivider.setVisibility(View.GONE);
                    } else {
                        fillBadgeView(mAuctionSummaryEntry, badgeDateTo, mAuctionSummaryEntry.getDurationInMillis());
                    }
                }
            }
        }
    }

    @Override
    protected void updateViewAccordingToState(View view, RegistrationEntry.PendingRegistrationState state,
            RegistrationEntry registrationEntry) {
        // Both strings start empty, so a state that sets no details leaves the details label
        // hidden at the end.
        String registrationStatus = "";
        String registrationDetails = "";

        // Every view is first set to a default, so no state is left over from a previous call;
        // only NONE hides the panel again.
        View pendingRegistrationView = view.findViewById(R.id.pendingRegistrationView);
        pendingRegistrationView.setVisibility(View.VISIBLE);

        Button registerToBidButton = (Button) view.findViewById(R.id.btnRegisterToBid);
        registerToBidButton.setVisibility(View.GONE);

        View declinedContactUsButton = view.findViewById(R.id.btnContactUs);
        declinedContactUsButton.setVisibility(View.GONE);

        View declinedContactUsEmailButton = view.findViewById(R.id.btnContactUsEmail);
        declinedContactUsEmailButton.setVisibility(View.GONE);

        View approvedTermsLayout = view.findViewById(R.id.layoutTermsApprovedState);
        approvedTermsLayout.setVisibility(View.GONE);

        TextView approvedTermsLbl = (TextView) view.findViewById(R.id.lblTermsApprovedState);

        String information;
        String terms;

        ImageView statusImageView = (ImageView) view.findViewById(R.id.imgStatusMessage);

        // The register button, the contact buttons and the terms layout are made visible in the
        // cases below that show them, because all of them were hidden just above.
        switch (state) {
            case NONE:
                // An unregistered user sees no panel, only the register button, whose clicks come
                // to this fragment.
                pendingRegistrationView.setVisibility(View.GONE);
                registrationStatus = getString(R.string.not_registered);

                registerToBidButton.setVisibility(View.VISIBLE);
                registerToBidButton.setOnClickListener(this);
                break;
            case PENDING:
                registrationStatus = getString(R.string.pending);
                registrationDetails = getString(R.string.registration_pending_details);

                statusImageView.setImageResource(R.drawable.pending);
                break;
            case APPROVED:
                registrationStatus = getString(R.string.registered);

                String paddle = registrationEntry.getPaddle();
                String paddleMessageTemplate = getString(R.string.registration_approved_details);
                // The paddle value is placed into the approved-details template, which becomes the
                // details text.
                String paddleMessage = String.format(paddleMessageTemplate, paddle);
                registrationStatus = String.format("%s %s", registrationStatus, "");
                registrationDetails = paddleMessage;

                approvedTermsLayout.setVisibility(View.VISIBLE);

                information = getString(R.string.registration_approved_information);
                terms = getString(R.string.terms_and_conditions);
                SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("%s %s",information, terms));

                // The offsets skip the information text and the single space added by "%s %s". For
                // example, "Read" and "Terms" give start 5 and end 10, which covers exactly
                // "Terms".
                int termsStart = information.length() + 1;
                int termsEnd = termsStart + terms.length();
                // The clickable span and the whole label's click listener both call
                // onTermsAndServiceButtonClicked, each only when mCallbacks is non-null.
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mCallbacks != null) {
                            mCallbacks.onTermsAndServiceButtonClicked();
                        }
                    }
                }, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                approvedTermsLbl.setText(ssb);
                approvedTermsLbl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallbacks != null) {
                            mCallbacks.onTermsAndServiceButtonClicked();
                        }
                    }
                });
                break;
            case DECLINED:
                registrationStatus = getString(R.string.declined);
                registrationDetails = getString(R.string.registration_declined_details);

                // Each contact button is shown only when the tenant rules supply a phone number or
                // an email address, and its clicks go to this fragment.
                String contactEmailAddress = TenantBuildRules.getInstance().getContactEmailAddress();

                if (TenantBuildRules.getInstance().getContactPhoneNumber() != null) {
                    declinedContactUsButton.setVisibility(View.VISIBLE);
                    declinedContactUsButton.setOnClickListener(this);
                }

                if (contactEmailAddress != null) {
                    declinedContactUsEmailButton.setVisibility(View.VISIBLE);
                    declinedContactUsEmailButton.setOnClickListener(this);
                }
                break;
        }
        // Runs after the switch, so it can override the register button visibility chosen in any
        // case.
        showRegisterToBidButton(view);

        // Every state uses the same black status color.
        int registrationStatusColor = R.color.black;

        TextView registrationStatusView = (TextView) view.findViewById(R.id.lblStatusMessage);
        registrationStatusView.setText(Html.fromHtml(registrationStatus));
        registrationStatusView.setTextColor(getResources().getColor(registrationStatusColor));

        TextView registrationDetailsView = (TextView) view.findViewById(R.id.lblDetailsMessage);
        registrationDetailsView.setText(Html.fromHtml(registrationDetails));
        // An empty details string hides the label; with NONE, for example, no details are set, so
        // it is hidden.
        registrationDetailsView.setVisibility(registrationDetails.isEmpty() ? View.GONE : View.VISIBLE);
    }

}
