/*
 * Exposes branded feature flags and service keys from a BrandingResponse's Configurations, and
 * falls back to fixed defaults when there is none. Each boolean flag is false when mConfigurations
 * is null, which happens with the unbranded constructor or a response without configurations. Two
 * tokens do not come from the configuration: BrandingController.init sets one from getStripeId,
 * and the other is set only through setNmiToken.
 */
package com.fentazo.auctions.automation;

import android.content.Context;

import com.fentazo.auctions.BuildConfig;

public class ConfigurationManager extends Manager {

    /**
     * Stays null with the unbranded constructor; every flag and key getter below checks it first.
     */
    private Configurations mConfigurations;
    private String mStripeToken;
    private String mNmiToken;

    public ConfigurationManager(Context context, BrandingResponse brandingResponse) {
        super(context, brandingResponse);
        mConfigurations = brandingResponse.getConfigurations();
    }

    public ConfigurationManager(Context context) {
        super(context, null);
    }

    public Configurations getConfigurations() {
        return mConfigurations;
    }

    public boolean isHybrid() {
        // Both real-estate product types count as hybrid. Any other product, or no configuration,
        // gives false.
        return mConfigurations != null &&
                (mConfigurations.getProduct() == Configurations.ProductType.REAL_ESTATE_HYBRID || mConfigurations.getProduct() == Configurations.ProductType.REAL_ESTATE);
    }

    public boolean hasPremiumLayout() {
        return mConfigurations != null && mConfigurations.isPremiumEnabled();
    }

    public boolean isAllowingDeletingBids() {
        return mConfigurations != null && mConfigurations.isAllowingToDeleteNormalAbsenteeBid();
    }

    public boolean isAllowingLowerBids() {
        return mConfigurations != null && mConfigurations.isAllowingToLowerAbsenteeBid();
    }

    public boolean isFavoriteArtistsEnabled() {
        return mConfigurations != null && mConfigurations.isFavoriteArtistsEnabled();
    }

    public boolean isCategoriesEnabled() {
        return mConfigurations != null && mConfigurations.isCategoriesEnabled();
    }

    public boolean bypassUserRegistration() {
        return mConfigurations != null && mConfigurations.isBypassUserRegistration();
    }

    public boolean isUsingAccountCreationMessage() {
        return mConfigurations != null && mConfigurations.isUsingAccountCreationMessage();
    }

    public String getHockeyAppKey() {
        // Branded: returns the configured value, which may be null. Unbranded: returns the
        // built-in constant only when BuildConfig.ENV is exactly "PROD", and null otherwise.
        return mConfigurations != null ? mConfigurations.getHockeyAppKey() : BuildConfig.ENV.equals("PROD") ? "YOUR_HOCKEYAPP_APP_ID" : null;
    }

    public boolean isCreditCardEnabled() {
        return mConfigurations != null && mConfigurations.isUsingCreditCards();
    }

    public boolean useUnifiedLogin() {
        return mConfigurations != null && mConfigurations.useUnifiedLogin();
    }

    public String getGoogleAnalyticsKey() {
        // Returns an empty string rather than null when unbranded, unlike getHockeyAppKey.
        return mConfigurations != null ? mConfigurations.getGoogleAnalyticsKey() : "";
    }

    public void setStripeToken(String stripeToken) {
        mStripeToken = stripeToken;
    }

    public String getStripeToken() {
        // Only null brings in the built-in default; an empty token set here is returned as empty.
        return mStripeToken == null ? "YOUR_STRIPE_PUBLISHABLE_KEY" : mStripeToken;
    }

    public String getGcmSenderId() {
        // Branded mode returns the configured value unchanged, even if it is null.
        return mConfigurations == null ? "YOUR_GCM_SENDER_ID" : mConfigurations.getGcmSenderId();
    }

    public void setNmiToken(String nmiToken) {
        mNmiToken = nmiToken;
    }

    public String getNMIToken() {
        // Never returns null; an unset token reads as the empty string.
        return mNmiToken == null ? "" : mNmiToken;
    }

    public boolean isUsingNoOverlayAuctionCell() {
        return mConfigurations != null && mConfigurations.isUsingNoOverlayAuctionCell();
    }

    public boolean isUsingAnonymousUserDescriptionInBiddingRoom() {
        return mConfigurations != null && mConfigurations.isUsingAnonymousUserDescriptionInBiddingRoom();
    }

    public boolean showsReserveMetStatus() {
        return mConfigurations != null && mConfigurations.showsReserveMetStatus();
    }

    public boolean showMakeAnOfferButton() {
        return mConfigurations != null && mConfigurations.showMakeAnOfferButton();
    }

    public boolean shouldDisplayStartingPrice() {
        return mConfigurations != null && mConfigurations.shouldDisplayStartingPrice();
    }
}
