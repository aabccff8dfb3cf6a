/*
 * Tests BrandingController under Robolectric's application, first as the app-wide instance with no
 * branding, then as fresh controllers fed a Gson-parsed BrandingResponse through init. The tests
 * expect init to build the colour, configuration and icon managers from that response. They also
 * expect it to store the response in Prefs, so that a later controller's loadDataFile can restore
 * it. The product setting is expected to reach the TenantBuildRules and DefaultBuildRules
 * singletons. isBrandingOld is checked against both a plain Date and a BrandingEntry's update
 * time.
 */
package com.fentazo.auctions.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.fentazo.auctions.R;
import com.fentazo.auctions.svc.node.BrandingEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Prefs;
import com.fentazo.auctions.util.ServerDateFormat;
import com.fentazo.auctions.util.TenantBuildRules;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The branding that the app holds: defaults, init with a response, the stored copy, its age. */
@RunWith(RobolectricTestRunner.class)
public class BrandingControllerTest {
    /**
     * The colour is six hex digits with no leading hash, the no-overlay flag is the number 1
     * rather than a boolean, and the sender id is a JSON string.
     */
    static final String HYBRID = "{\"updatedAt\": \"2024-05-01T10:00:00Z\", \"stripeId\": \"pk_1\","
            + " \"colors\": {\"brandColor\": \"336699\"}, \"configurations\": {\"product\":"
            + " \"real_estate_hybrid\", \"isUsingNoOverlayAuctionCell\": 1, \"gcmSenderId\": \"42\"}}";

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * Parses with a plain Gson, so the JSON keys must match BrandingResponse's own field mapping;
     * ColorManagerTest and IconManagerTest reuse this helper.
     */
    static BrandingResponse response(String json) {
        return new Gson().fromJson(json, BrandingResponse.class);
    }

    /**
     * No response ever reached this controller, so each manager falls back to its bundled
     * resource, the placeholder payment key and resource icons, and the current time already
     * counts as old.
     */
    @Test
    public void withoutBrandingTheAppUsesItsDefaults() {
        BrandingController controller = BaseApplication.getAppInstance().getBrandingController();
        assertFalse(controller.isBrandingAutomationEnabled());
        assertEquals(ContextCompat.getColor(mApp, R.color.theme_color), controller.getColorManager().getThemeColor());
        assertEquals(ContextCompat.getColor(mApp, R.color.btn_theme_color), controller.getColorManager().getBtnThemeColor());
        assertEquals("YOUR_STRIPE_PUBLISHABLE_KEY", controller.getConfigurationManager().getStripeToken());
        assertTrue(controller.getIconManager().isUsingResources());
        assertTrue(controller.isBrandingOld(new Date()));
    }

    @Test
    public void initBuildsTheManagersStoresTheResponseAndHandsOnTheConfiguration() {
        BrandingController controller = new BrandingController(mApp);
        controller.init(response(HYBRID));

        assertEquals(Color.parseColor("#336699"), controller.getColorManager().getThemeColor());
        ConfigurationManager configuration = controller.getConfigurationManager();
        assertEquals("pk_1", configuration.getStripeToken());
        assertEquals("42", configuration.getGcmSenderId());
        assertTrue(configuration.isUsingNoOverlayAuctionCell());
        assertFalse(configuration.isUsingAccountCreationMessage());
        // The product string real_estate_hybrid makes the tenant rules report hybrid, while the
        // default rules still report no premium layout.
        assertTrue(TenantBuildRules.getInstance().isRealEstateHybrid());
        assertFalse(DefaultBuildRules.getInstance().hasPremiumLayout());
        // Worked example: Lot, lots and LOT become Item, items and ITEM, while the mixed-case lOt
        // is left alone, so only these exact spellings are swapped.
        assertEquals("Item 5 of ITEM items, lOt", BrandingController.transformToHybridText("Lot 5 of LOT lots, lOt"));

        // A new controller has no response of its own, so everything it reports here comes from
        // the copy that init wrote to Prefs.
        BrandingController restored = new BrandingController(mApp);
        assertTrue(restored.loadDataFile());
        assertTrue(restored.isBrandingAutomationEnabled());
        assertEquals(Color.parseColor("#336699"), restored.getColorManager().getThemeColor());
        assertEquals("pk_1", restored.getConfigurationManager().getStripeToken());

        // With Prefs cleared, loadDataFile finds no stored copy and returns false, which shows
        // that the copy lives in Prefs.
        Prefs.get(mApp).edit().clear().commit();
        assertFalse(new BrandingController(mApp).loadDataFile());
    }

    @Test
    public void aPremiumTenantIsNotHybrid() {
        // A core_premium_1 product switches the tenant rules to the premium layout, and the hybrid
        // text swap then leaves Lot unchanged.
        new BrandingController(mApp).init(response("{\"configurations\": {\"product\": \"core_premium_1\"}}"));
        assertTrue(TenantBuildRules.getInstance().hasPremiumLayout());
        assertFalse(TenantBuildRules.getInstance().isRealEstateHybrid());
        assertEquals("Lot 5", BrandingController.transformToHybridText("Lot 5"));
    }

    @Test
    public void brandingIsOldOnlyAfterTheStoredUpdate() {
        BrandingController controller = new BrandingController(mApp);
        controller.init(response(HYBRID));
        // ServerDateFormat parses the same string that HYBRID carries as updatedAt, so stored is
        // exactly the stored update time.
        Date stored = new ServerDateFormat().parse("2024-05-01T10:00:00Z");
        // Equal or earlier times are not old and one second later is old, so a time is old only
        // when it is strictly after the stored update.
        assertFalse(controller.isBrandingOld(stored));
        assertFalse(controller.isBrandingOld(new Date(stored.getTime() - 1000)));
        assertTrue(controller.isBrandingOld(new Date(stored.getTime() + 1000)));

        // The first entry is the same instant written with a two-hour offset, so it compares equal
        // and is not old; the others sit one second either side.
        assertFalse(controller.isBrandingOld(entry("2024-05-01T12:00:00+02:00")));
        assertFalse(controller.isBrandingOld(entry("2024-05-01T09:59:59Z")));
        assertTrue(controller.isBrandingOld(entry("2024-05-01T10:00:01Z")));
    }

    /**
     * BrandingEntry reads its time from the snake_case key updated_at, unlike the camelCase
     * updatedAt in the response.
     */
    private static BrandingEntry entry(String updatedAt) {
        return new Gson().fromJson("{\"updated_at\": \"" + updatedAt + "\"}", BrandingEntry.class);
    }
}
