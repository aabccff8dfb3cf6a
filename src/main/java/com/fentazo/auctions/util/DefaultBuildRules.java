package com.fentazo.auctions.util;

import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.automation.VariableManager;

/**
 * The build rules every tenant shares, answered from the branding managers that BrandingController
 * hands to init. The app's rules are its tenant's: getInstance() is the one TenantBuildRules.
 */
public class DefaultBuildRules {

    protected ConfigurationManager mConfigurationManager;
    protected VariableManager mVariableManager;

    protected DefaultBuildRules() {
    }

    public static DefaultBuildRules getInstance() {
        return TenantBuildRules.getInstance();
    }

    public void init(ConfigurationManager configurationManager, VariableManager variableManager) {
        mConfigurationManager = configurationManager;
        mVariableManager = variableManager;
    }

    /**
     * False until a branding with the premium product has been handed to init.
     */
    public boolean hasPremiumLayout() {
        return mConfigurationManager != null && mConfigurationManager.hasPremiumLayout();
    }
}
