package com.fentazo.auctions.svc.node;

/**
 * The tenant: as the customer JSON embeds it, and as the API's tenant/ answers, with its
 * branding's update time. It is not parceled.
 */
public class TenantEntry {
    private BrandingEntry branding;

    public BrandingEntry getBranding() {
        return branding;
    }
}
