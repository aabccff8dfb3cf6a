/*
 * Thin wrappers over android.util.Log: debug text is built with String.format, and errors carry
 * their throwable.
 */
package com.fentazo.auctions.util;

import android.util.Log;

public class LogUtil {

    public static void LOGD(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void LOGE(String tag, Throwable throwable, String message) {
        Log.e(tag, message, throwable);
    }
}
