/*
 * Data binding adapters that apply a ColorManager's theme colors and an IconManager's logos to
 * views declared in layouts. The tint helpers build ColorStateLists in which the first matching
 * state sets the color. The logo adapters choose between packaged drawables and downloaded logo
 * files. The android:text adapter passes every bound text through
 * BrandingController.transformToHybridText.
 */
package com.fentazo.auctions.automation.adapter;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.fentazo.auctions.util.ImageLoaderWrapper;

public class ColorBindingAdapter {

    /**
     * ColorStateList uses the first row whose states all match, so the order matters. A checked,
     * focused or pressed view gets activeControlColor, any other enabled view gets
     * defaultControlColor, and a disabled, unfocused view falls to the last row. For example, an
     * enabled, unchecked, idle switch matches only the enabled row and shows the default color.
     */
    private static ColorStateList advancedValueOf(int activeControlColor, int defaultControlColor) {
        int[][] states = new int[][]{
                {android.R.attr.state_checked}, // checked
                {android.R.attr.state_focused}, // focused
                {android.R.attr.state_pressed}, // pressed
                {android.R.attr.state_enabled}, // enabled
                {-android.R.attr.state_focused} // unfocused
        };

        int[] colors = new int[]{
                activeControlColor,
                activeControlColor,
                activeControlColor,
                defaultControlColor,
                defaultControlColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Data binding uses this overload for a Switch rather than the CompoundButton one, because its
     * parameter type is more specific.
     */
    @BindingAdapter("app:compoundButtonColor")
    public static void setSwitchTint(@NonNull final Switch switchView, @NonNull final ColorManager colorManager) {
        // wrap allows tinting on older platform versions and may return a new drawable, so the
        // result is set back on the switch.
        Drawable thumbDrawable = DrawableCompat.wrap(switchView.getThumbDrawable());
        DrawableCompat.setTintList(thumbDrawable,
                advancedValueOf(colorManager.getThemeColor(),
                        ContextCompat.getColor(switchView.getContext(), R.color.grey_ee)));
        switchView.setThumbDrawable(thumbDrawable);

        Drawable trackDrawable = DrawableCompat.wrap(switchView.getTrackDrawable());
        // The track pairs getThemeColor90 with dark gray, while the thumb pairs the full theme
        // color with grey_ee.
        DrawableCompat.setTintList(trackDrawable,
                advancedValueOf(colorManager.getThemeColor90(), Color.DKGRAY));
        switchView.setTrackDrawable(trackDrawable);
    }

    @BindingAdapter("app:compoundButtonColor")
    public static void setCheckboxTint(@NonNull final CompoundButton checkBox, @NonNull final ColorManager colorManager) {
        // A single color for every state, so checked and unchecked boxes share the theme color.
        CompoundButtonCompat.setButtonTintList(checkBox, ColorStateList.valueOf(colorManager.getThemeColor()));
    }

    @BindingAdapter("app:themedBackground")
    public static void setThemedBackground(final Button button,
                                           @NonNull final ColorManager colorManager) {
        // Used when only themedBackground is set; it behaves as selectable false.
        setThemedBackground(button, colorManager, false);
    }

    @BindingAdapter({"app:themedBackground", "app:selectable"})
    public static void setThemedBackground(final Button button,
                                           @NonNull final ColorManager colorManager,
                                           final boolean selectable) {
        if (selectable) {
            button.setBackground(colorManager.getThemedSelectableBackground(R.drawable.shape_filter_viewmode));
        } else {
            button.setBackground(colorManager.getThemedButtonBackground(R.drawable.shape_button));
        }
    }

    @BindingAdapter("app:viewBackgroundTint")
    public static void setViewTint(final View view,
                                   @NonNull final ColorManager colorManager) {
        // Uses the same state order as the switch, with light gray for the default rows.
        ViewCompat.setBackgroundTintList(view,
                advancedValueOf(colorManager.getThemeColor(), Color.LTGRAY));

        // Text views also get a fixed grey_99 hint color that does not depend on the theme.
        if (view instanceof TextView) {
            ((TextView) view).setHintTextColor(ContextCompat.getColor(view.getContext(), R.color.grey_99));
        }
    }

    @BindingAdapter("app:logo")
    public static void setLogo(final ImageView imageView, @NonNull final IconManager iconManager) {
        // Resource mode means there are no graphics, which is the only case in which getLogoFile
        // would have no target.
        if (iconManager.isUsingResources()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.logo));
        } else {
            // Loads from the fixed path even if the prefetch has not yet written the file.
            ImageLoaderWrapper.getImageLoader()
                    .load(iconManager.getLogoFile())
                    .into(imageView);
        }
    }

    @BindingAdapter("app:logoBig")
    public static void setBigLogo(final ImageView imageView, @NonNull final IconManager iconManager) {
        if (iconManager.isUsingResources()) {
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.logo_big));
        } else {
            ImageLoaderWrapper.getImageLoader()
                    .load(iconManager.getLogoBigFile())
                    .into(imageView);
        }
    }

    @BindingAdapter("app:amLogo")
    public static void setAmLogo(final ImageView imageView, @NonNull final IconManager iconManager) {
        int resource = R.drawable.powered_by_dark;
        // Uses powered_by_dark unless isUsingThemedSplash, inherited from Manager, returns true.
        if (iconManager.isUsingThemedSplash()) {
            resource = R.drawable.powered_by;
        }

        imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resource));
    }

    @BindingAdapter("android:text")
    public static void modifyTextIfNeeded(final TextView textView, final String text) {
        textView.setText(BrandingController.transformToHybridText(text));
    }
}
