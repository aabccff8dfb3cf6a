package com.fentazo.auctions.automation;

import android.content.Context;

/**
 * Base of the branding managers: the theme answers that come from the branding response. While no
 * response is held, the brand is not automated and every answer is false.
 */
public class Manager {

    private BrandingResponse mBrandingResponse;

    public Manager(Context context, BrandingResponse brandingResponse) {
        mBrandingResponse = brandingResponse;
    }

    public boolean isBrandAutomated() {
        return mBrandingResponse != null;
    }

    public boolean isUsingWhiteTheme() {
        return isBrandAutomated() && mBrandingResponse.getColors() != null
                && mBrandingResponse.getColors().isUsesWhiteTheme();
    }

    public boolean isUsingWhiteMenu() {
        return isBrandAutomated() && mBrandingResponse.getColors() != null
                && mBrandingResponse.getColors().isUsesWhiteMenu();
    }

    /**
     * The splash takes the brand colour (and the light "powered by" logo) when the tenant's colours
     * are set and its theme is not the white one.
     */
    public boolean isUsingThemedSplash() {
        return isBrandAutomated() && mBrandingResponse.getColors() != null && !isUsingWhiteTheme();
    }
}
