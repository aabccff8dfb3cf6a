/*
 * Holds the locations of four branding images, set through setters. IconManager reads only logo2x
 * and logo3x, as the sources it saves to logo.png and logo_big.png.
 */
package com.fentazo.auctions.automation;

public class Graphics {
    private String logo_login_iphone3x;
    private String logo_login_iphone2x;
    private String logo2x;
    private String logo3x;

    public String getLogo2x() {
        return logo2x;
    }

    public void setLogo2x(String logo2x) {
        this.logo2x = logo2x;
    }

    public String getLogo3x() {
        return logo3x;
    }

    public void setLogo3x(String logo3x) {
        this.logo3x = logo3x;
    }

    public String getLogo_login_iphone2x() {
        return logo_login_iphone2x;
    }

    public void setLogo_login_iphone2x(String logo_login_iphone2x) {
        this.logo_login_iphone2x = logo_login_iphone2x;
    }

    public String getLogo_login_iphone3x() {
        return logo_login_iphone3x;
    }

    public void setLogo_login_iphone3x(String logo_login_iphone3x) {
        this.logo_login_iphone3x = logo_login_iphone3x;
    }
}
