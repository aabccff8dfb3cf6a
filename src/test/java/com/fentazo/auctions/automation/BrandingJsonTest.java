/*
 * Parses Configurations and Colors straight from JSON with Gson, without the Robolectric runner,
 * and checks how their getters read numeric flags, boolean flags and the product string.
 */
package com.fentazo.auctions.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

/** The tenant configuration and colour set, as the branding JSON carries them, read with Gson. */
public class BrandingJsonTest {

    @Test
    public void configurationFlagsAndProduct() {
        // Flags arrive as the numbers 1 and 0, except useUnifiedLogin, which is a JSON boolean.
        Configurations premium = new Gson().fromJson("{\"product\": \"core_premium_1\","
                + " \"isCategoriesEnabled\": 1, \"isConsignmentEnabled\": 0,"
                + " \"isUsingNoOverlayAuctionCell\": 1, \"useUnifiedLogin\": true}", Configurations.class);
        // The product core_premium_1 reports CORE as its product type, yet still enables premium.
        assertTrue(premium.isPremiumEnabled());
        assertEquals(Configurations.ProductType.CORE, premium.getProduct());
        assertTrue(premium.isCategoriesEnabled());
        assertFalse(premium.isConsignmentEnabled());
        assertTrue(premium.isUsingNoOverlayAuctionCell());
        assertFalse("a flag left out reads false", premium.isFavoriteArtistsEnabled());
        assertTrue(premium.useUnifiedLogin());

        // An upper-case REAL_ESTATE string maps to the REAL_ESTATE type without premium, and a
        // Configurations built with no JSON reports CORE.
        Configurations realEstate = new Gson().fromJson("{\"product\": \"REAL_ESTATE\"}", Configurations.class);
        assertEquals(Configurations.ProductType.REAL_ESTATE, realEstate.getProduct());
        assertFalse(realEstate.isPremiumEnabled());
        assertEquals(Configurations.ProductType.CORE, new Configurations().getProduct());
    }

    @Test
    public void colorsAndThemeFlags() {
        // usesWhiteTheme is 2 and reads false; liveNowColor is absent, so its getter returns null
        // rather than a default.
        Colors colors = new Gson().fromJson("{\"brandColor\": \"FF0000\", \"usesWhiteTheme\": 2,"
                + " \"usesWhiteMenu\": 1}", Colors.class);
        assertEquals("FF0000", colors.getBrandColor());
        assertNull(colors.getLiveNowColor());
        assertFalse("only 1 reads true", colors.isUsesWhiteTheme());
        assertTrue(colors.isUsesWhiteMenu());
    }
}
