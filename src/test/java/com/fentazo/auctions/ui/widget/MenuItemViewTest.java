/*
 * Robolectric tests of MenuItemView, built from an attribute set with an icon and the text Lot
 * search. The first test checks how the branding given to the BrandingController changes the
 * label's text, size and colour. The second checks which touch and key events reach the click
 * listener. After each test, the shared DefaultBuildRules instance is re-initialised with nulls.
 */
package com.fentazo.auctions.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuItemViewTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void resetRules() {
        DefaultBuildRules.getInstance().init(null, null);
    }

    /**
     * A null branding leaves the controller untouched, so the view is built with whatever branding
     * it already holds.
     */
    private MenuItemView menuItem(String brandingJson) {
        if (brandingJson != null) {
            BaseApplication.getAppInstance().getBrandingController()
                    .init(new Gson().fromJson(brandingJson, BrandingResponse.class));
        }
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.menuItemIcon, "@drawable/ico_nodata_gears")
                .addAttribute(R.attr.menuItemText, "Lot search")
                .build();
        return new MenuItemView(mContext, attrs);
    }

    private float sp(float value) {
        // Multiplies by scaledDensity, the factor TextView uses for sp units, so the result can be
        // compared with getTextSize, which is in pixels.
        return value * mContext.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void layoutChoiceByPremiumRuleThenWhiteTheme() {
        // With no branding given, the label keeps its attribute text at 16 sp in white.
        TextView plain = menuItem(null).findViewById(R.id.lblMenuItem);
        assertEquals("Lot search", plain.getText().toString());
        // The 0.01 delta absorbs float rounding in the sp-to-px conversion.
        assertEquals(sp(16), plain.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, plain.getCurrentTextColor());

        // With the real_estate_hybrid product and a white theme and menu, the expected text
        // becomes Item search although the attribute says Lot search, at 15 sp in black.
        TextView dark = menuItem("{\"colors\": {\"usesWhiteTheme\": 1, \"usesWhiteMenu\": 1},"
                + " \"configurations\": {\"product\": \"real_estate_hybrid\"}}").findViewById(R.id.lblMenuItem);
        assertEquals("Item search", dark.getText().toString());
        assertEquals(sp(15), dark.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, dark.getCurrentTextColor());

        TextView premium = menuItem("{\"colors\": {\"usesWhiteTheme\": 1},"
                + " \"configurations\": {\"product\": \"core_premium_1\"}}").findViewById(R.id.lblMenuItem);
        // With the core_premium_1 product, the expected size is 14 sp and the colour is not black,
        // even though usesWhiteTheme is 1.
        assertEquals(sp(14), premium.getTextSize(), 0.01f);
        assertEquals("keeps its own colour", 0xFF1A1A1A, premium.getCurrentTextColor());
    }

    @Test
    public void clicksOnTouchUpAndOnEnterOrCentreRelease() {
        MenuItemView item = menuItem(null);
        List<View> clicks = new ArrayList<>();
        item.setOnClickListener(clicks::add);

        long now = SystemClock.uptimeMillis();
        // A DOWN then CANCEL touch, an Enter press and a release of A are all expected to produce
        // no click.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals(0, clicks.size());

        // The expected count of 3 means this lone ACTION_UP clicks, and so do the Enter and centre
        // releases.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(3, clicks.size());
        // Every click is expected to pass the item itself to the listener.
        for (View v : clicks) {
            assertSame(item, v);
        }
    }
}
