/*
 * Tints the indeterminate spinner with the branding controller's theme colour as the bar is
 * inflated from a layout.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.fentazo.auctions.util.BaseApplication;

/**
 * ProgressBar whose spinner is drawn in the tenant's theme colour.
 */
public class BrandedProgressBar extends ProgressBar {

    public BrandedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int themeColor = BaseApplication.getAppInstance().getBrandingController().getColorManager().getThemeColor();
        // mutate() gives this bar its own drawable state, so the filter does not tint other bars
        // sharing that drawable; SRC_IN keeps the spinner's shape and replaces its colour.
        getIndeterminateDrawable().mutate().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
    }
}
