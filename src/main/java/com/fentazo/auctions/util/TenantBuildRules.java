package com.fentazo.auctions.util;

import android.content.res.Resources;

import com.fentazo.auctions.R;
import com.fentazo.auctions.svc.node.Fieldset;

/**
 * The rules of this app's tenant. Real-estate hybrid and the premium layout come from the
 * branding's configuration (see DefaultBuildRules); the others are the tenant settings in
 * res/values (bools_tenant.xml, strings_tenant.xml, arrays_lots.xml).
 */
public class TenantBuildRules extends DefaultBuildRules {
    private static final TenantBuildRules sInstance = new TenantBuildRules();

    public static TenantBuildRules getInstance() {
        return sInstance;
    }

    public boolean isRealEstateHybrid() {
        return mConfigurationManager != null && mConfigurationManager.isHybrid();
    }

    public boolean isLiveSalesEnabled() {
        return getResources().getBoolean(R.bool.tenant_live_sales_enabled);
    }

    public boolean isSavedSearchesEnabled() {
        return getResources().getBoolean(R.bool.tenant_saved_searches_enabled);
    }

    public boolean isLotItemReviewEnabled() {
        return getResources().getBoolean(R.bool.tenant_lot_item_review_enabled);
    }

    public boolean isBlankBackgroundForEmptyScreenEnabled() {
        return getResources().getBoolean(R.bool.tenant_blank_background_for_empty_screen);
    }

    /**
     * Null when the tenant has no contact e-mail address (an empty setting).
     */
    public String getContactEmailAddress() {
        return emptyToNull(getResources().getString(R.string.tenant_contact_email));
    }

    /**
     * Null when the tenant has no contact phone number (an empty setting).
     */
    public String getContactPhoneNumber() {
        return emptyToNull(getResources().getString(R.string.tenant_contact_phone));
    }

    /**
     * The fieldsets that lot queries ask for (the tenant_lot_query_fieldsets setting); null when
     * the tenant names none.
     */
    public Fieldset[] getLotQueryFieldsets() {
        String[] names = getResources().getStringArray(R.array.tenant_lot_query_fieldsets);
        if (names.length == 0) {
            return null;
        }
        Fieldset[] fieldsets = new Fieldset[names.length];
        for (int i = 0; i < names.length; i++) {
            fieldsets[i] = new Fieldset(names[i]);
        }
        return fieldsets;
    }

    private static Resources getResources() {
        return BaseApplication.getAppInstance().getResources();
    }

    private static String emptyToNull(String value) {
        return value.isEmpty() ? null : value;
    }
}
