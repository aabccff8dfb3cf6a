/*
 * A vertical, centered empty-state panel showing an indicator icon, a headline, an explanation, an
 * optional action button and a background image, inflated through data binding with the app's
 * branding colour and icon managers. The static Helper fills the panel for each known case. It
 * picks grey icon variants when the tenant's blank-background rule is on, resolves strings through
 * the hybrid-text transform, makes the panel visible and records an EmptyViewType so callers can
 * later ask which state is on screen. Button clicks go to a single caller listener, which receives
 * this layout as the clicked view, and the button is shown only while such a listener is set.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.databinding.ViewEmptyLayoutBinding;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.ProcessedAppImageCache;
import com.fentazo.auctions.util.TenantBuildRules;

import java.io.File;

/**
 * Implements OnClickListener itself so clicks on the inner button can be re-dispatched with this
 * layout as their source.
 */
public class EmptyViewLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Headline label; its id is lblAction, but it holds the message text, not the button label.
     */
    private TextView mMessageText;
    private TextView mExplanationText;
    /**
     * Caller's listener, or null when none is set; it is never handed to super, so taps on the
     * panel outside the button do not reach it.
     */
    private View.OnClickListener mClickListener;
    private ImageView mIndicatorImage;
    private Button mActionBtn;
    private ImageView mBackgroundImage;

    /**
     * Tags which empty state is currently shown; every Helper display method except hide sets it
     * as its last step.
     */
    public enum EmptyViewType {
        Connectivity,
        Unknown,
        EmptySearch,
        ZeroLot,
        ZeroWonLots,
        ZeroLostLots,
        ZeroAuctions,
        NoPlacedBids,
        ZeroFavArtists,
        NoPastAuctions,
        NoPastBids,
        NoCalendarEvents,
        NoCategories
    }

    /**
     * Stays Unknown until a Helper display method or setEmptyViewType changes it; hide and
     * resetView leave it as it is.
     */
    private EmptyViewType mEmptyViewType = EmptyViewType.Unknown;

    public EmptyViewLayout(Context context) {
        this(context, null);
    }

    public EmptyViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Orientation and gravity are set in code so the inflated children stack centered
        // regardless of the XML.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        IconManager iconManager = BaseApplication.getAppInstance().getBrandingController().getIconManager();
        // With attachToRoot true, the inflated views become children of this layout, and the
        // lookups below search from the binding root.
        ViewEmptyLayoutBinding binding = DataBindingUtil
                .inflate(
                        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)),
                        R.layout.view_empty_layout,
                        this,
                        true
                );

        // Exposes the branding managers to the layout's binding expressions, which use them for
        // colours and icons.
        binding.setColorManager(colorManager);
        binding.setIconManager(iconManager);
        View root = binding.getRoot();

        mMessageText = (TextView) root.findViewById(R.id.lblAction);
        mExplanationText = (TextView) root.findViewById(R.id.lblExplanation);
        mIndicatorImage = (ImageView) root.findViewById(R.id.imgIndicator);
        mActionBtn = (Button) root.findViewById(R.id.btnAction);
        mBackgroundImage = (ImageView) root.findViewById(R.id.imgBackground);

        // Under the blank-background rule the image is removed and both texts turn grey_88,
        // matching the grey icon variants that Helper picks under the same rule.
        if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
            mBackgroundImage.setVisibility(View.GONE);
            mMessageText.setTextColor(getContext().getResources().getColor(R.color.grey_88));
            mExplanationText.setTextColor(getContext().getResources().getColor(R.color.grey_88));
        }

        // Always called with true, so only the solid_empty_background_color flag decides between
        // the solid drawable and the cached processed image; this runs even when the image was
        // just set to GONE.
        setBackgroundImageBlur(true);

    }

    @Override
    public void onClick(View v) {
        // Passes this layout rather than the button as the clicked view; once the listener has
        // been cleared, clicks do nothing.
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
        // Only the button gets a click handler. Passing null still leaves the handler attached,
        // but hides the button and makes onClick a no-op.
        mActionBtn.setOnClickListener(this);
        setActionable(l != null);

    }

    /**
     * Whether or not the view should present the optional actionable button.
     *
     * @param isEnabled iff true, the button will appear to the user.
     */
    public void setActionable(boolean isEnabled) {
        // GONE rather than INVISIBLE, so the button gives up its space in the vertical column.
        if (isEnabled) {
            mActionBtn.setVisibility(View.VISIBLE);
        } else {
            mActionBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the indicator image of the layout from the given resource
     */
    public void setIconResource(int indicator) {
        mIndicatorImage.setImageResource(indicator);
    }

    /**
     * Sets the indicator image of the layout from an image file
     */
    public void setIconFile(File imageFile) {
        // Used when branding supplies a logo file instead of a bundled drawable (see
        // displayZeroAuctions).
        ImageLoaderWrapper.getImageLoader().load(imageFile).into(mIndicatorImage);
    }

    public void setIconBitmap(Bitmap bitmap) {
        mIndicatorImage.setImageBitmap(bitmap);
    }

    /**
     * Sets the action text for layout (e.g. "Oops!")
     *
     * @param text string resource id of the text
     */
    public void setMessageText(int text) {
        // The resource id is resolved here so that both text paths share the hybrid-text transform
        // in setActionText.
        String actionText = getResources().getString(text);
        setActionText(actionText);
    }

    /**
     * Sets the headline, not the button label, which setButtonText handles.
     */
    public void setActionText(String actionText) {
        mMessageText.setText(BrandingController.transformToHybridText(actionText));
    }

    /**
     * Sets the explanation text for layout (e.g. "Something went wrong, please try again")
     */
    public void setExplanationText(int text) {
        String explanationText = getResources().getString(text);
        setExplanationText(explanationText);
    }

    public void setExplanationText(String explanationText) {
        mExplanationText.setText(BrandingController.transformToHybridText(explanationText));
    }

    /**
     * Clears the layout action and explanation text
     */
    public void resetView() {
        // Clears only the two texts; icon, button, visibility and type are unchanged.
        mExplanationText.setText("");
        mMessageText.setText("");
    }

    /**
     * Sets the indicator image, message and explanation of the layout from the given info
     */
    public void setInfo(EmptyResultsInfo emptyResultsInfo) {
        // Changes neither visibility nor type. Each id must exist, because getString throws
        // Resources.NotFoundException for an unknown id.
        setIconResource(emptyResultsInfo.getIndicatorImageResId());
        setMessageText(emptyResultsInfo.getMessageTextResId());
        setExplanationText(emptyResultsInfo.getExplanationTextResId());
    }

    public void setButtonText(int text) {
        String actionText = getResources().getString(text);
        // Sets only the label; visibility is still decided by setOnClickListener, setActionable or
        // setButtonVisible.
        mActionBtn.setText(BrandingController.transformToHybridText(actionText));
    }

    public void setButtonVisible(boolean visible) {
        // Has the same effect as setActionable.
        mActionBtn.setVisibility(visible ? VISIBLE : GONE);
    }


    /**
     * Sets the type of this empty view layout.
     *
     * @param type The type of empty view layout this is.
     */
    public void setEmptyViewType(EmptyViewType type) {
        // Only a tag; it does not change what is displayed.
        mEmptyViewType = type;
    }

    /**
     * Gets the type of this empty view layout.
     *
     * @return The type of empty view layout this is.
     */
    public EmptyViewType getEmptyViewType() {
        return mEmptyViewType;
    }

    private void setBackgroundImageBlur(boolean isBlur) {

        // Boolean resource, so resource qualifiers or build variants can change it.
        boolean solid = getResources().getBoolean(R.bool.solid_empty_background_color);

        // Trace: solid true gives empty_background whatever isBlur is; isBlur false with solid
        // false gives the plain background drawable; isBlur true with solid false loads the cached
        // file.
        if (!isBlur || solid) {
            if (solid) {
                mBackgroundImage.setImageResource(R.drawable.empty_background);
            } else {
                mBackgroundImage.setImageResource(R.drawable.background);
            }
        } else {
            // 2 selects the blurred variant of the processed app image
            File file = ProcessedAppImageCache.getProcessedImageFile(getContext(), 2);
            // If no processed file is available, the image keeps whatever the XML layout gave it.
            if (file != null) {
                ImageLoaderWrapper.getImageLoader().displayImage(file, mBackgroundImage, true);
            }
        }



    }

    /**
     * Helper class for displaying common EmptyView layout types in a predefined way
     */
    public static class Helper {

        /**
         * Only hides the panel; texts, icon and type stay as they were for the next time it is
         * shown.
         */
        public static void hide(EmptyViewLayout emptyView) {
            emptyView.setVisibility(GONE);
        }

        /**
         * The display methods share one order: icon chosen by the tenant rule, then headline,
         * explanation and button label, then visibility, then the type. The button itself appears
         * only if a listener was set earlier.
         */
        public static void displayConnectivityError(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_connection_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_connection);
            }
            emptyView.setMessageText(R.string.empty_error_connection);
            emptyView.setExplanationText(R.string.empty_error_connection_issue);
            emptyView.setButtonText(R.string.empty_error_connection_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.Connectivity);

        }

        public static void displayUnknownError(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_oops_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_oops);
            }
            emptyView.setMessageText(R.string.empty_error_unknown);
            emptyView.setExplanationText(R.string.empty_error_unknown_more);
            emptyView.setButtonText(R.string.empty_error_unknown_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.Unknown);
        }

        /**
         * No button label is set here, so a visible button keeps whatever label it had before.
         */
        public static void displayEmptySearchResults(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_search_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_search);
            }

            emptyView.setMessageText(R.string.empty_zero_search_results);
            emptyView.setExplanationText(R.string.empty_zero_search_results_more);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.EmptySearch);

        }

        public static void displayZeroLotItems(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_gears_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_gears);
            }


            emptyView.setMessageText(R.string.empty_zero_lots);
            emptyView.setExplanationText(R.string.empty_zero_lots_more);
            emptyView.setButtonText(R.string.empty_zero_lots_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.ZeroLot);

        }

        public static void displayZeroWonLotItems(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_gears_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_gears);
            }

            emptyView.setMessageText(R.string.empty_zero_won_lots);
            emptyView.setExplanationText(R.string.empty_zero_won_lots_more);
            emptyView.setButtonText(R.string.empty_zero_won_lots_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.ZeroWonLots);

        }

        public static void displayZeroLostLotItems(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_gears_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_gears);
            }

            emptyView.setMessageText(R.string.empty_zero_lost_lots);
            emptyView.setExplanationText(R.string.empty_zero_lost_lots_more);
            emptyView.setButtonText(R.string.empty_zero_lost_lots_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.ZeroLostLots);

        }

        public static void displayZeroAuctions(EmptyViewLayout emptyView) {

            // The icon manager may be null; the check below allows for that.
            IconManager iconManager = BaseApplication.getAppInstance().getBrandingController().getIconManager();

            // Falls back to the bundled logo when there is no icon manager, when it serves
            // resources, or when it has no big logo file. Otherwise it loads that file. This case
            // has no grey variant under the blank-background rule.
            if (iconManager == null || iconManager.isUsingResources() || iconManager.getLogoBigFile() == null) {
                emptyView.setIconResource(R.drawable.logo_empty);
            } else {
                emptyView.setIconFile(iconManager.getLogoBigFile());
            }

            emptyView.setMessageText(R.string.empty_zero_auctions);
            emptyView.setExplanationText(R.string.empty_zero_auctions_more);
            emptyView.setButtonText(R.string.empty_zero_auctions_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.ZeroAuctions);

        }

        public static void displayNoPlacedBids(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_bids_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_bids);
            }

            emptyView.setMessageText(R.string.empty_no_placed_bids);
            emptyView.setExplanationText(R.string.empty_no_placed_bids_more);
            emptyView.setButtonText(R.string.empty_no_placed_bids_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.NoPlacedBids);

        }

        public static void displayZeroFavArtists(EmptyViewLayout emptyView) {
            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_artist_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_artist);
            }

            emptyView.setMessageText(R.string.empty_zero_fav_artists);
            emptyView.setExplanationText(R.string.empty_zero_fav_artists_more);
            emptyView.setButtonText(R.string.empty_zero_fav_artists_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.ZeroFavArtists);

        }

        public static void displayNoPastAuctions(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_past_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_past);
            }

            emptyView.setMessageText(R.string.empty_no_past_auctions);
            emptyView.setExplanationText(R.string.empty_no_past_auctions_more);
            emptyView.setButtonText(R.string.empty_no_past_auctions_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.NoPastAuctions);

        }

        public static void displayNoPastBids(EmptyViewLayout emptyView) {
            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_pastbids_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_pastbids);
            }

            emptyView.setMessageText(R.string.empty_no_past_bids);
            emptyView.setExplanationText(R.string.empty_no_past_bids_more);
            emptyView.setButtonText(R.string.empty_no_past_bids_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.NoPastBids);

        }

        public static void displayNoCalendarEvents(EmptyViewLayout emptyView) {
            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_calendar_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_calendar);
            }

            emptyView.setMessageText(R.string.empty_no_calendar_events);
            emptyView.setExplanationText(R.string.empty_no_calendar_events_more);
            emptyView.setButtonText(R.string.empty_no_calendar_events_button);
            emptyView.setVisibility(VISIBLE);
            emptyView.setEmptyViewType(EmptyViewType.NoCalendarEvents);
        }

        public static void displayNoCategories(EmptyViewLayout emptyView) {

            if (TenantBuildRules.getInstance().isBlankBackgroundForEmptyScreenEnabled()) {
                emptyView.setIconResource(R.drawable.ico_nodata_gears_grey);
            } else {
                emptyView.setIconResource(R.drawable.ico_nodata_gears);
            }

            emptyView.setMessageText(R.string.empty_no_categories);
            emptyView.setExplanationText(R.string.empty_no_categories_more);
            emptyView.setVisibility(VISIBLE);
            // The only display method that hides the button explicitly, whatever listener is set;
            // a later setOnClickListener with a non-null listener shows it again.
            emptyView.setActionable(false);
            emptyView.setEmptyViewType(EmptyViewType.NoCategories);

        }

    }/* Helper */

}
