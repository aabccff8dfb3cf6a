/*
 * Builds the four branding managers, either unbranded through init() or from a BrandingResponse,
 * and stores that response as JSON in shared preferences so loadDataFile can rebuild the same
 * state later. init(BrandingResponse) also passes the configuration and variable managers to the
 * DefaultBuildRules and BrandedAuctionConsts singletons, so those singletons show branded values
 * only after it runs. The manager getters return null until one of the init methods has run.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentazo.auctions.svc.node.BrandingEntry;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Prefs;
import com.fentazo.auctions.util.ServerDateFormat;
import com.fentazo.auctions.util.TenantBuildRules;
import com.google.gson.Gson;

import java.util.Date;

public class BrandingController {
    /**
     * Preference key shared by loadDataFile and saveDataFile; both must use the same key.
     */
    private static final String KEY_BRANDING_DATA = "branding.json";
    private Context mContext;
    /**
     * Null until init(BrandingResponse) or a successful loadDataFile; isBrandingAutomationEnabled
     * and both isBrandingOld methods test it.
     */
    private BrandingResponse mBrandingResponse;
    private ColorManager mColorManager;
    private VariableManager mVariableManager;
    private ConfigurationManager mConfigurationManager;
    private IconManager mIconManager;

    public BrandingController(Context context) {
        mContext = context;
    }

    /**
     * Leaves mBrandingResponse as it is, and saves nothing and injects nothing into the rule
     * singletons.
     */
    public void init() {
        mColorManager = new ColorManager(mContext);
        mVariableManager = new VariableManager(mContext);
        mConfigurationManager = new ConfigurationManager(mContext);
        mIconManager = new IconManager(mContext);
        // automation is off, no branding
    }

    public void init(BrandingResponse brandingResponse) {

        // Must be assigned before saveDataFile, which serializes this field rather than the
        // argument.
        mBrandingResponse = brandingResponse;
        mColorManager = new ColorManager(mContext, brandingResponse);
        mVariableManager = new VariableManager(mContext, brandingResponse);
        mConfigurationManager = new ConfigurationManager(mContext, brandingResponse);
        mConfigurationManager.setStripeToken(brandingResponse.getStripeId());
        mIconManager = new IconManager(mContext, brandingResponse);

        saveDataFile();

        // Inject to Rules Instances
        DefaultBuildRules.getInstance().init(mConfigurationManager, mVariableManager);
        // Gets the same manager instances as DefaultBuildRules, so both singletons read identical
        // values.
        BrandedAuctionConsts.getInstance().init(mConfigurationManager, mVariableManager);
    }

    /**
     * Returns false and changes nothing when no JSON is stored; otherwise it runs
     * init(BrandingResponse), which writes the same JSON back and injects the singletons again.
     */
    public boolean loadDataFile() {
        boolean result = false;
        SharedPreferences settings = Prefs.get(mContext);
        String jsonBrandingRest = settings.getString(KEY_BRANDING_DATA, null);
        if (jsonBrandingRest != null) {

            mBrandingResponse = new Gson().fromJson(jsonBrandingRest, BrandingResponse.class);
            init(mBrandingResponse);

            result = true;
        }
        return result;
    }

    public boolean saveDataFile() {
        SharedPreferences settings = Prefs.get(mContext);
        SharedPreferences.Editor editor = settings.edit();
        String jsonResult = new Gson().toJson(mBrandingResponse);
        editor.putString(KEY_BRANDING_DATA, jsonResult);
        // apply() writes asynchronously, so the true result does not confirm that the write
        // finished.
        editor.apply();
        return true;
    }


    public boolean isBrandingOld(Date lastCheckBrandingAt) {

        if (mBrandingResponse == null)
            return true;

        ServerDateFormat dateFormat = new ServerDateFormat();

        // Strictly after: a check at 10:05 against updatedAt 10:00 gives true, while equal times
        // give false.
        return lastCheckBrandingAt.after(dateFormat.parse(mBrandingResponse.getUpdatedAt()));
    }

    public boolean isBrandingOld(BrandingEntry brandingEntry) {

        if (mBrandingResponse == null)
            return true;

        ServerDateFormat dateFormat = new ServerDateFormat();
        Date brandingTenantDate = dateFormat.parse(brandingEntry.getUpdated_at());

        // True only when the entry's updated_at is strictly later than the stored updatedAt.
        return brandingTenantDate.after(dateFormat.parse(mBrandingResponse.getUpdatedAt()));
    }


    public ColorManager getColorManager() {
        return mColorManager;
    }

    public VariableManager getVariableManager() {
        return mVariableManager;
    }


    public ConfigurationManager getConfigurationManager() {
        return mConfigurationManager;
    }

    public IconManager getIconManager() {
        return mIconManager;
    }

    public BrandingResponse getBrandingResponse() {
        return mBrandingResponse;
    }


    public boolean isBrandingAutomationEnabled() {
        return mBrandingResponse != null;
    }


    /**
     * Dereferences mBrandingResponse, so isBrandingAutomationEnabled() must be true first.
     */
    public String getWebmoduleBaseUrl() {
        return mBrandingResponse.getWebmoduleUrl();
    }

    public static String transformToHybridText(String text) {
        String result = text;

        // Case-sensitive replacements of every occurrence, including inside longer words: "Lot 3,
        // LOTS" becomes "Item 3, ITEMS", while "lOt" is left alone.
        if (TenantBuildRules.getInstance().isRealEstateHybrid()) {
            result = text.replace("lot", "item").replace("Lot", "Item").replace("LOT", "ITEM");
        }

        return result;
    }
}
