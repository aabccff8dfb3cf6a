/*
 * Holds branding configuration: a product string, service keys and feature flags that screens read
 * through boolean getters. Each flag is an int with three states: -1 for not set, 1 for on and 0
 * for off. Every getter treats only 1 as true, so an unset flag acts like off. Setters, where
 * present, store a boolean as 1 or 0. The product string is kept raw and mapped to ProductType
 * only when getProduct is called.
 */
package com.fentazo.auctions.automation;

public class Configurations {
    /**
     * Marks a flag that has not been assigned; the getters read it as false, the same as 0.
     */
    private final int VAL_NOT_SET = -1;

    private String gcmSenderId;
    private String googleAnalyticsKey;
    private String hockeyAppKey;
    private String product;

    private int isFavoriteArtistsEnabled = VAL_NOT_SET;
    private int isCategoriesEnabled = VAL_NOT_SET;
    private int isConsignmentEnabled = VAL_NOT_SET;
    private int bypassUserRegistration = VAL_NOT_SET;
    private int isAllowingToLowerAbsenteeBid = VAL_NOT_SET;
    private int isAllowingToDeleteNormalAbsenteeBid = VAL_NOT_SET;
    private int isAllowingToDeleteProxyAbsenteeBid = VAL_NOT_SET;

    private int isUsingCreditCards = VAL_NOT_SET;
    private int isUsingAccountCreationMessage = VAL_NOT_SET;

    private int isUsingNoOverlayAuctionCell = VAL_NOT_SET;

    private int isUsingAnonymousUserDescriptionInBiddingRoom = VAL_NOT_SET;
    private int showsReserveMetStatus = VAL_NOT_SET;
    private int showMakeAnOfferButton = VAL_NOT_SET;
    private int shouldDisplayStartingPrice = VAL_NOT_SET;

    /**
     * Unlike the int flags, this is a plain boolean, so it has no unset state and starts as false.
     */
    private boolean useUnifiedLogin;

    public boolean isUsingNoOverlayAuctionCell() {
            return isUsingNoOverlayAuctionCell == 1;
        }

    public boolean isUsingAnonymousUserDescriptionInBiddingRoom() {
        return isUsingAnonymousUserDescriptionInBiddingRoom == 1;
    }

    public boolean showsReserveMetStatus() {
        return showsReserveMetStatus == 1;
    }

    public boolean showMakeAnOfferButton() {
        return showMakeAnOfferButton == 1;
    }

    public boolean shouldDisplayStartingPrice() {
        return shouldDisplayStartingPrice == 1;
    }

    public String getGoogleAnalyticsKey() {
        return googleAnalyticsKey;
    }

    public void setGoogleAnalyticsKey(String googleAnalyticsKey) {
        this.googleAnalyticsKey = googleAnalyticsKey;
    }

    public String getHockeyAppKey() {
        return hockeyAppKey;
    }

    public void setHockeyAppKey(String hockeyAppKey) {
        this.hockeyAppKey = hockeyAppKey;
    }

    /**
     * The mapping runs on every call, so a later setProduct changes the result; for example
     * "Real_Estate" yields REAL_ESTATE because the match ignores case.
     */
    public ProductType getProduct() {
        return ProductType.fromString(product);
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public boolean isFavoriteArtistsEnabled() {
        return isFavoriteArtistsEnabled == 1;
    }

    public void setFavoriteArtistsEnabled(boolean favoriteArtistsEnabled) {
        // Any call moves the flag out of the unset state, and no setter here stores -1 again.
        isFavoriteArtistsEnabled = favoriteArtistsEnabled ? 1 : 0;
    }

    public boolean isCategoriesEnabled() {
        return isCategoriesEnabled == 1;
    }

    public void setCategoriesEnabled(boolean categoriesEnabled) {
        isCategoriesEnabled = categoriesEnabled ? 1 : 0;
    }

    public boolean isConsignmentEnabled() {
        return isConsignmentEnabled == 1;
    }

    public void setConsignmentEnabled(boolean consignmentEnabled) {
        isConsignmentEnabled = consignmentEnabled ? 1 : 0;
    }

    public boolean isBypassUserRegistration() {
        return bypassUserRegistration == 1;
    }

    public void setBypassUserRegistration(boolean bypassUserRegistration) {
        this.bypassUserRegistration = bypassUserRegistration ? 1 : 0;
    }

    public boolean isAllowingToLowerAbsenteeBid() {
        return isAllowingToLowerAbsenteeBid == 1;
    }

    public void setAllowingToLowerAbsenteeBid(boolean allowingToLowerAbsenteeBid) {
        isAllowingToLowerAbsenteeBid = allowingToLowerAbsenteeBid ? 1 : 0;
    }

    public boolean isAllowingToDeleteNormalAbsenteeBid() {
        return isAllowingToDeleteNormalAbsenteeBid == 1;
    }

    public void setAllowingToDeleteNormalAbsenteeBid(boolean allowingToDeleteNormalAbsenteeBid) {
        isAllowingToDeleteNormalAbsenteeBid = allowingToDeleteNormalAbsenteeBid ? 1 : 0;
    }

    public boolean isAllowingToDeleteProxyAbsenteeBid() {
        return isAllowingToDeleteProxyAbsenteeBid == 1;
    }

    public void setAllowingToDeleteProxyAbsenteeBid(boolean allowingToDeleteProxyAbsenteeBid) {
        isAllowingToDeleteProxyAbsenteeBid = allowingToDeleteProxyAbsenteeBid ? 1 : 0;
    }

    public boolean isUsingAccountCreationMessage() {
        return isUsingAccountCreationMessage == 1;
    }

    /**
     * Compares the raw string, not ProductType, and needs an exact match. "core_premium_1" matches
     * no enum value, so getProduct reports CORE while this method returns true.
     */
    public boolean isPremiumEnabled() {
        return "core_premium_1".equals(product);
    }

    public boolean isUsingCreditCards() {
        return isUsingCreditCards == 1;
    }

    public boolean useUnifiedLogin() {
        return useUnifiedLogin;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }

    public enum ProductType {
        CORE("core"),
        REAL_ESTATE_HYBRID("real_estate_hybrid"),
        REAL_ESTATE("real_estate");

        private String mValue;

        ProductType(String value) {
            mValue = value;
        }

        /**
         * Returns the first constant, in declaration order, whose value equals text ignoring case.
         * Null and unknown text fall back to CORE, because equalsIgnoreCase returns false for
         * them.
         */
        public static ProductType fromString(String text) {
            for (ProductType value : ProductType.values()) {
                if (value.mValue.equalsIgnoreCase(text)) {
                    return value;
                }
            }
            return CORE;
        }

        @Override
        public String toString() {
            // Returns the lowercase value, not the constant name, so REAL_ESTATE prints as
            // real_estate, which fromString maps back to the same constant.
            return mValue;
        }
    }
}
