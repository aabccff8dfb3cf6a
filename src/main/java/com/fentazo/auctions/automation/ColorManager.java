/*
 * Turns a brand's hex color strings into Android color ints and tinted button and selection
 * backgrounds. When it is built without a BrandingResponse, mColors is null and many getters fall
 * back to color resources. In branded mode the getters put '#' and sometimes a two-digit alpha in
 * front of the stored hex, then parse it. Button colors pass through ColorValidator first and
 * become opaque black when the stored value does not parse. Several getters read mColors without a
 * null check and work only in branded mode.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.fentazo.auctions.R;
import com.fentazo.auctions.util.DefaultBuildRules;

public class ColorManager extends Manager {

    private final Colors mColors;
    private final Context mContext;

    /**
     * Dereferences brandingResponse, so a null response throws here.
     */
    public ColorManager(Context context, BrandingResponse brandingResponse) {
        super(context, brandingResponse);
        mContext = context;
        mColors = brandingResponse.getColors();
    }

    public ColorManager(Context context) {
        super(context, null);
        mContext = context;
        mColors = null;
    }

    /**
     * Passes the string to Color.parseColor unchanged, so it needs its own '#', unlike
     * parseColor(String), which adds one.
     */
    public int getColor(String color) {
        return Color.parseColor(color);
    }

    public Colors getColors() {
        return mColors;
    }

    public int getToolbarColor() {
        // The white theme gives an opaque white toolbar. Otherwise the toolbar follows
        // getNavigationBarColor, which uses a resource when unbranded.
        return isUsingWhiteTheme() ? parseColor("FFFFFF") : getNavigationBarColor();
    }

    public int getToolbarTextColor() {
        return isUsingWhiteTheme() ? parseColor("000000") : parseColor("FFFFFF");
    }

    public int getMenuDrawerBackgroundColor() {
        return isUsingWhiteMenu() ? parseColor("FFFFFF") : parseColor("363636");
    }

    public int getMenuDrawerItemTintColor() {
        return isUsingWhiteMenu() ? Color.BLACK : Color.WHITE;
    }

    /**
     * Three cases: themed splash off gives white, themed splash on with an automated brand gives
     * the brand color, and themed splash on without one gives white.
     */
    public int getSplashscreenBackgroundColor() {
        if(!isUsingThemedSplash()){
            return parseColor("FFFFFF");
        }

        return isBrandAutomated() ? getThemeColor() : parseColor("FFFFFF");
    }

    public int getNavigationBarColor() {
        return mColors != null ? parseColor(mColors.getNavigationBarColor()) : getResourceColor(R.color.toolbar_color);
    }

    public int getJoinAuctionColor() {
        return mColors != null ? parseColor(mColors.getLiveNowColor()) : getResourceColor(R.color.auction_live_now);
    }

    public int getThemeColor() {
        return mColors != null ? parseColor(mColors.getBrandColor()) : getResourceColor(R.color.theme_color);
    }

    public int getThemeColor50() {
        // "7F" is alpha 127/255, about 50% opacity, placed before the six-digit brand hex, so
        // "FF0000" becomes "#7FFF0000".
        return mColors != null ? parseColor("7F", mColors.getBrandColor()) : getResourceColor(R.color.theme_color50);
    }


    public int getThemeColor90() {
        // "D9" is alpha 217/255, about 85% opacity. The D9 overlay and pressed colors below use
        // the same prefix.
        return mColors != null ? parseColor("D9", mColors.getBrandColor()) : getResourceColor(R.color.theme_color90);
    }



    public int getStatusBarColor() {
        return isUsingWhiteTheme() ? parseColor("CCCCCC") : getNavigationBarColor();
    }


    public int getOverlayNow() {
        return mColors != null ? parseColor("D9", mColors.getLiveNowColor()) : getResourceColor(R.color.overlay_now);
    }

    public int getOverlayWon() {
        // When branded, the won and bidding overlays use the same bidding color and alpha. Only
        // their unbranded resources can differ.
        return mColors != null ? parseColor("D9", mColors.getBiddingColor()) : getResourceColor(R.color.overlay_won);
    }

    public int getOverlayBidding() {
        return mColors != null ? parseColor("D9", mColors.getBiddingColor()) : getResourceColor(R.color.overlay_bidding);
    }

    public int getOverlaySold() {
        // Branded mode ignores the brand colors here and gives white at D9 alpha.
        return mColors != null ? parseColor("d9", "ffffff") : getResourceColor(R.color.overlay_sold);
    }

    public int getTextColorSold() {
            // Reads no branding, so the result is the same in both modes.
            return parseColor("d9", "000000");
    }

    public int getOverlayLost() {
        return mColors != null ?  parseColor("d9","000000") : getResourceColor(R.color.overlay_lost);
    }

    public int getOverlayBid() {
        return getThemeColor90();
    }

    public int getOverlayOutbid() {
        return mColors != null ? parseColor("d9","000000") : getResourceColor(R.color.overlay_outbid);
    }

    public int getOverlayCurrentBid() {
        return getThemeColor90();
    }

    public int getBtnTextColor() {
        // The stored text color is used only if it parses; otherwise the resource color applies,
        // even in branded mode.
        return mColors != null && ColorValidator.isValid(mColors.getButtonTextColor()) ? parseColor(mColors.getButtonTextColor()) : getResourceColor(R.color.text_inv_color);
    }

    public int getBtnThemeColor() {
        if(mColors == null)
            return getResourceColor(R.color.btn_theme_color);

        String color = mColors.getButtonBackgroundColor();
        // A missing or unparsable background becomes opaque black, so Color.parseColor does not
        // throw.
        if(!ColorValidator.isValid(color))
            color = "000000";

        return parseColor(color);
    }

    public int getBtnThemePressedColor() {
        if(mColors == null)
            return getResourceColor(R.color.btn_theme_pressed_color);

        String color = mColors.getButtonBackgroundColor();
        if(!ColorValidator.isValid(color))
            color = "000000";

        // Uses the same validated color as getBtnThemeColor with D9 alpha in front.
        return parseColor("d9", color);
    }

    public int getSliderThemeColor() {
        // Order of choice: a premium layout comes first, then a valid slider color, then the
        // button color when branded, then the slider resource.
        if(DefaultBuildRules.getInstance().hasPremiumLayout()) {
            return getResourceColor(R.color.background_slider);
        }

        return (isBrandAutomated() && ColorValidator.isValid(mColors.getLiveBiddingStripSliderForegroundColor())) ? parseColor(mColors.getLiveBiddingStripSliderForegroundColor()) : (isBrandAutomated() ? getBtnThemeColor() : getResourceColor(R.color.background_slider));
    }

    public int getBtnEmptyColor() {
        // Reads mColors directly, so this getter and the similar ones below need the branded
        // constructor.
        String color = mColors.getButtonBackgroundColor();
        if (!ColorValidator.isValid(color))
            color = "000000";

        return parseColor(color);
    }

    public int getBtnEmptyPressedColor() {

        String color = mColors.getButtonBackgroundColor();
        if (!ColorValidator.isValid(color))
            color = "000000";

        return parseColor("d9", color);
    }

    public int getThemeColorSecondary() {
        return parseColor(mColors.getBrandColor());
    }

    public int getThemeColorSecondary90() {
        return parseColor("d9", mColors.getBrandColor());
    }

    public int getUpcomingItemListColor() {
        // Branded mode uses a fixed dark grey here, not a brand color.
        return mColors != null ? parseColor("333333") : getResourceColor(R.color.upcoming_item_list_color);
    }

    public int getUpcomingItemListColor90() {
        return parseColor("d9","333333");
    }

    public int getUpcomingItemListSecondaryColor() {
        return mColors != null ? parseColor(mColors.getLiveNowColor()) : getResourceColor(R.color.upcoming_item_list_secondary_color);
    }

    public int getUpcomingItemListSecondaryColor90() {
        return parseColor("d9", mColors.getLiveNowColor());
    }


    public int getWatchStarColor() {
        return mColors != null ? parseColor(mColors.getWatchedStarColor()) : getResourceColor(R.color.watch_star_color);
    }



    /*Utils and Wrappers*/


    public int parseColor(String hex) {
        // An empty hex falls back to the brand color, and an empty brand color falls back to the
        // black resource. E.g. "" with brand "00AA00" parses "#00AA00".
        String fixedHex = hex.isEmpty() ? mColors.getBrandColor() : hex;
        return fixedHex.isEmpty() ? getResourceColor(R.color.black) : parseColor(null, fixedHex);
    }

    public int parseColor(String alpha, String hex) {
        // Builds '#' + alpha + hex: (null, "333333") gives "#333333" and ("d9", "333333") gives
        // "#d9333333". When an alpha is given, the hex must be six digits without '#', or
        // parseColor throws IllegalArgumentException.
        return Color.parseColor(String.format("#%1$s%2$s", (alpha != null ? alpha : ""), hex));
    }
    
    public Drawable getThemedSelectableBackground(@DrawableRes int resource) {

        // StateListDrawable uses the first entry that matches, so selected beats pressed. The
        // empty state set must come last because it matches every state.
        StateListDrawable stateListDrawable = new StateListDrawable();

        // Each state gets its own mutated copy, so setTint on one copy does not recolor the others
        // or other users of the resource.
        Drawable drawableSelected = newShapeDrawable(resource);
        DrawableCompat.setTint(drawableSelected, getBtnThemeColor());
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, drawableSelected);

        Drawable drawablePressed = newShapeDrawable(resource);
        DrawableCompat.setTint(drawablePressed, getBtnThemePressedColor());
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressed);

        Drawable drawableDefault = newShapeDrawable(resource);
        DrawableCompat.setTint(drawableDefault, getResourceColor(R.color.grey_cc));
        stateListDrawable.addState(new int[]{}, drawableDefault);

        return stateListDrawable;
    }

    public StateListDrawable getThemedButtonBackground(@DrawableRes int resource) {
        // InsetDrawable takes pixels, so this 10-pixel top and bottom inset does not scale with
        // density.
        final int verticalInset = 10;
        final int horizontalInset = 0;

        StateListDrawable stateListDrawable = new StateListDrawable();

        Drawable drawablePressed = newShapeDrawable(resource);
        DrawableCompat.setTint(drawablePressed, getBtnThemePressedColor());
        InsetDrawable drawablePressedInset = new InsetDrawable(drawablePressed, horizontalInset, verticalInset, horizontalInset, verticalInset);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePressedInset);

        Drawable drawableDisabled = newShapeDrawable(resource);
        DrawableCompat.setTint(drawableDisabled, getResourceColor(R.color.grey_cc));
        InsetDrawable drawableDisabledInset = new InsetDrawable(drawableDisabled, horizontalInset, verticalInset, horizontalInset, verticalInset);
        // The minus sign negates the state, so this entry matches views that are not enabled. It
        // comes after pressed, so pressed is checked first.
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableDisabledInset);

        Drawable drawableDefault = newShapeDrawable(resource);
        DrawableCompat.setTint(drawableDefault, getBtnThemeColor());
        InsetDrawable drawableDefaultInset = new InsetDrawable(drawableDefault, horizontalInset, verticalInset, horizontalInset, verticalInset);
        stateListDrawable.addState(new int[]{}, drawableDefaultInset);

        return stateListDrawable;
    }

    private Drawable newShapeDrawable(@DrawableRes int resource) {
        Drawable drawable = ContextCompat.getDrawable(mContext, resource);
        // newDrawable().mutate() gives tint state of its own. Without a constant state, the
        // drawable from ContextCompat is returned and tinted as is.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState != null) {
            return constantState.newDrawable().mutate();
        }
        return drawable;
    }

    private int getResourceColor(@ColorRes int resource) {
        return ContextCompat.getColor(mContext, resource);
    }

    private static class ColorValidator {

        /**
         * Null or empty strings are invalid. Validity means Color.parseColor accepts the string as
         * parseColor builds it, with '#' put in front, so a leading '#' of its own is invalid.
         */
        static boolean isValid(String subject) {
            boolean res = true;
            if (subject == null || subject.length() < 1)
                return false;

            subject = String.format("#%1$s", subject);

            try {
                // The result is thrown away; validity depends only on whether parseColor throws.
                Color.parseColor(subject);
            } catch (IllegalArgumentException iae) {
                res = false;
            }

            return res;
        }
    }
}
