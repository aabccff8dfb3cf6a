package com.fentazo.auctions.automation;

/**
 * The auction constants of the branded tenant: keeps the managers that BrandingController hands
 * it on each init with a response.
 */
public class BrandedAuctionConsts {
    private static final BrandedAuctionConsts sInstance = new BrandedAuctionConsts();

    private ConfigurationManager mConfigurationManager;
    private VariableManager mVariableManager;

    public static BrandedAuctionConsts getInstance() {
        return sInstance;
    }

    public void init(ConfigurationManager configurationManager, VariableManager variableManager) {
        mConfigurationManager = configurationManager;
        mVariableManager = variableManager;
    }
}
