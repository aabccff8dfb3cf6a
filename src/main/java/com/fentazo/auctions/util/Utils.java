package com.fentazo.auctions.util;

import android.os.Build;

public class Utils {

    /**
     * True on Ice Cream Sandwich (API 14) or later, where view property animations exist.
     */
    public static boolean isICS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
