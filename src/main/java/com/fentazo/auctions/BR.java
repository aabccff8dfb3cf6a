/*
 * Assigns a fixed integer identifier to each data-binding variable name, for example colorManager
 * as 3.
 */
package com.fentazo.auctions;

public class BR {
    public static final int _all = 0;
    public static final int brandingViewModel = 1;
    public static final int buttonVisible = 2;
    public static final int colorManager = 3;
    public static final int iconManager = 4;
    public static final int info = 5;
    public static final int progressVisible = 6;
}
