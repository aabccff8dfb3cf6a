/*
 * Builds a ColorManager from a response holding only a colours object, then checks which fallback
 * each getter picks when a hex value is invalid, missing or empty.
 */
package com.fentazo.auctions.automation;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fallbacks of the branded colours. */
@RunWith(RobolectricTestRunner.class)
public class ColorManagerTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Wraps the given colours JSON in a colors key and reuses BrandingControllerTest's parser for
     * it.
     */
    private ColorManager colors(String colorsJson) {
        return new ColorManager(mApp, BrandingControllerTest.response("{\"colors\": " + colorsJson + "}"));
    }

    @Test
    public void anInvalidOrMissingButtonColourGivesBlack() {
        // The button colour falls back to black, not to the valid brand colour, and the pressed
        // colour is that black with alpha 0xD9.
        ColorManager invalid = colors("{\"brandColor\": \"336699\", \"buttonBackgroundColor\": \"zz\"}");
        assertEquals(Color.BLACK, invalid.getBtnThemeColor());
        assertEquals(0xD9000000, invalid.getBtnThemePressedColor());
        assertEquals(Color.BLACK, colors("{\"brandColor\": \"336699\"}").getBtnThemeColor());
        // A valid button colour is used even when no brand colour is given.
        assertEquals(Color.RED, colors("{\"buttonBackgroundColor\": \"FF0000\"}").getBtnThemeColor());
        assertEquals("a leading hash is not the hex format", Color.BLACK,
                colors("{\"buttonBackgroundColor\": \"#FF0000\"}").getBtnThemeColor());
    }

    @Test
    public void anEmptyHexGivesTheBrandColour() {
        // The empty navigation-bar hex falls back to the brand colour, and the toolbar with no
        // colour of its own also takes the brand colour.
        ColorManager manager = colors("{\"brandColor\": \"336699\", \"navigationBarColor\": \"\"}");
        assertEquals(Color.parseColor("#336699"), manager.getNavigationBarColor());
        assertEquals(Color.parseColor("#336699"), manager.getToolbarColor());
        // With usesWhiteTheme set to 1, the toolbar is white even though a navigation-bar colour
        // is present.
        assertEquals(Color.WHITE, colors("{\"navigationBarColor\": \"336699\", \"usesWhiteTheme\": 1}").getToolbarColor());
    }
}
