/*
 * Holds one brand's colors as hex strings, plus two on/off flags stored as ints behind boolean
 * accessors. ColorManager puts '#', and for some colors a two-digit alpha, in front of these
 * strings before it parses them. The setters store values without checks, so validation and
 * fallbacks happen only in ColorManager.
 */
package com.fentazo.auctions.automation;

public class Colors {

    /**
     * Expected as six hex digits without '#'. ColorManager adds '#' and sometimes an alpha, so
     * with an alpha an eight-digit value would fail to parse. An empty value here makes
     * ColorManager.parseColor(String) use the black resource when this is its fallback.
     */
    private String brandColor;
    private String liveNowColor;
    private String biddingColor;
    /**
     * Drives the toolbar and status bar colors unless the white theme is on.
     */
    private String navigationBarColor;
    private String navigationBarTextColor;
    private String buttonTextColor;
    /**
     * ColorManager validates this value and uses opaque black when it is missing or does not
     * parse.
     */
    private String buttonBackgroundColor;
    private String brandDarkColor;
    private String watchedStarColor;
    /**
     * ColorManager validates this value and uses the button color when it does not parse.
     */
    private String live_biddingStripSliderForegroundColor;

    private String segmentedControlBackgroundColor;
    private String segmentedControlBorderColor;
    private String segmentedControlTextColor;
    private String segmentedControlActiveTextColor;

    /**
     * Only exactly 1 reads as true, so 0, 2 or -1 all read as false. The setter writes only 1 or
     * 0.
     */
    private int usesWhiteTheme;
    /**
     * Uses the same 1-or-0 encoding as usesWhiteTheme. ColorManager reads it through an inherited
     * white-menu check to pick the drawer background and item tint.
     */
    private int usesWhiteMenu;

    public boolean isUsesWhiteTheme() {
        return usesWhiteTheme == 1;
    }

    public void setUsesWhiteTheme(boolean usesWhiteTheme) {
        this.usesWhiteTheme = usesWhiteTheme ? 1 : 0;
    }

    public boolean isUsesWhiteMenu() {
        return usesWhiteMenu == 1;
    }

    public void setUsesWhiteMenu(boolean usesWhiteMenu) {
        this.usesWhiteMenu = usesWhiteMenu ? 1 : 0;
    }

    public String getBrandColor() {
        return brandColor;
    }

    public void setBrandColor(String brandColor) {
        this.brandColor = brandColor;
    }

    public String getLiveNowColor() {
        return liveNowColor;
    }

    public void setLiveNowColor(String liveNowColor) {
        this.liveNowColor = liveNowColor;
    }

    public String getBiddingColor() {
        return biddingColor;
    }

    public void setBiddingColor(String biddingColor) {
        this.biddingColor = biddingColor;
    }

    public String getNavigationBarColor() {
        return navigationBarColor;
    }

    public void setNavigationBarColor(String navigationBarColor) {
        this.navigationBarColor = navigationBarColor;
    }

    public String getNavigationBarTextColor() {
        return navigationBarTextColor;
    }

    public void setNavigationBarTextColor(String navigationBarTextColor) {
        this.navigationBarTextColor = navigationBarTextColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public String getBrandDarkColor() {
        return brandDarkColor;
    }

    public void setBrandDarkColor(String brandDarkColor) {
        this.brandDarkColor = brandDarkColor;
    }

    public String getWatchedStarColor() {
        return watchedStarColor;
    }

    public void setWatchedStarColor(String watchedStarColor) {
        this.watchedStarColor = watchedStarColor;
    }

    public String getLiveBiddingStripSliderForegroundColor() {
        return live_biddingStripSliderForegroundColor;
    }

    public void setLiveBiddingStripSliderForegroundColor(String live_biddingStripSliderForegroundColor) {
        this.live_biddingStripSliderForegroundColor = live_biddingStripSliderForegroundColor;
    }

    public String getSegmentedControlBackgroundColor() {
        return segmentedControlBackgroundColor;
    }

    public void setSegmentedControlBackgroundColor(String segmentedControlBackgroundColor) {
        this.segmentedControlBackgroundColor = segmentedControlBackgroundColor;
    }

    public String getSegmentedControlBorderColor() {
        return segmentedControlBorderColor;
    }

    public void setSegmentedControlBorderColor(String segmentedControlBorderColor) {
        this.segmentedControlBorderColor = segmentedControlBorderColor;
    }

    public String getSegmentedControlTextColor() {
        return segmentedControlTextColor;
    }

    public void setSegmentedControlTextColor(String segmentedControlTextColor) {
        this.segmentedControlTextColor = segmentedControlTextColor;
    }

    public String getSegmentedControlActiveTextColor() {
        return segmentedControlActiveTextColor;
    }

    public void setSegmentedControlActiveTextColor(String segmentedControlActiveTextColor) {
        this.segmentedControlActiveTextColor = segmentedControlActiveTextColor;
    }
}
