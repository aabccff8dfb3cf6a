package com.fentazo.auctions.automation;

import android.content.Context;

/**
 * Holds the tenant's branding variables, that is the response it was built from (none without
 * branding), for the rule singletons it is handed to.
 */
public class VariableManager {

    private Context mContext;
    private BrandingResponse mBrandingResponse;

    public VariableManager(Context context) {
        this(context, null);
    }

    public VariableManager(Context context, BrandingResponse brandingResponse) {
        mContext = context;
        mBrandingResponse = brandingResponse;
    }
}
