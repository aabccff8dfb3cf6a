package com.fentazo.auctions.svc.api.auctions;

import android.content.Context;

import com.fentazo.auctions.R;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Prefs;

/**
 * URLs of the auctions API. The base URL is the api_base_url setting: the string resource,
 * overridden by the same key in Prefs when set.
 */
public class AuctionsApiURLs {
	public static final String KEY_API_BASE_URL = "api_base_url";

	public static String getBaseURL() {
		Context context = BaseApplication.getAppInstance();
		return Prefs.get(context).getString(KEY_API_BASE_URL,
				context.getString(R.string.api_base_url));
	}

	public static String getUpcomingLotsURL() {
		return getBaseURL() + "auction-lot/upcoming/";
	}

	public static String getLotsURL() {
		return getBaseURL() + "auction-lot/";
	}
}
