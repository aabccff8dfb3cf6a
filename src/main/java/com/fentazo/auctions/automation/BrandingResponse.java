package com.fentazo.auctions.automation;

/**
 * The tenant's branding as the server's branding/ answer carries it. Gson binds the JSON keys to
 * these field names, both when parsing and for the copy stored by BrandingController. updatedAt
 * is in the server's date format (ServerDateFormat).
 */
public class BrandingResponse {
    private Colors colors;
    private Configurations configurations;
    private Graphics graphics;
    private String stripeId;
    private String updatedAt;
    private String webmoduleUrl;

    public Colors getColors() {
        return colors;
    }

    public Configurations getConfigurations() {
        return configurations;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public String getStripeId() {
        return stripeId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getWebmoduleUrl() {
        return webmoduleUrl;
    }
}
