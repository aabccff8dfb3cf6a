package com.fentazo.auctions.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences. Settings such as api_base_url, realtime_url and session_token are
 * kept here.
 */
public class Prefs {
    public static final String NAME = "com.fentazo.auctions.prefs";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
