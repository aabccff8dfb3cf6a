/*
 * Splits a URL into its path and a map of query parameters, lets the setters replace or extend
 * entries, and rebuilds the URL with every name and value URL-encoded. The map is a LinkedHashMap,
 * so parameters keep the order in which they first appeared, and replacing a value does not move
 * it. If the input repeats a name, only its last value is kept.
 */
package com.fentazo.auctions.svc.api.auctions;

import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.node.Fieldset;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets query parameters on an API URL, keeping those it already has. A parameter set again
 * replaces its value; orderBy adds to the order ("order_by=lot_number:asc,auction_date:asc").
 */
public class AuctionsApiUrlParamBuilder {
	private static final String UTF_8 = "UTF-8";

	private final String mPath;
	private final LinkedHashMap<String, String> mParams = new LinkedHashMap<String, String>();

	public AuctionsApiUrlParamBuilder(String url) {
		int query = url.indexOf('?');
		mPath = query < 0 ? url : url.substring(0, query);
		if (query >= 0) {
			// Empty pairs left by "&&" or a trailing "&" are skipped, and a name without '=' gets
			// an empty value: "a&b=1" gives a="" and b="1". A malformed % escape makes URLDecoder
			// throw IllegalArgumentException.
			for (String pair : url.substring(query + 1).split("&")) {
				if (!pair.isEmpty()) {
					int eq = pair.indexOf('=');
					mParams.put(decode(eq < 0 ? pair : pair.substring(0, eq)),
							eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}
	}

	public AuctionsApiUrlParamBuilder setOffset(int offset) {
		mParams.put("offset", String.valueOf(offset));
		return this;
	}

	public AuctionsApiUrlParamBuilder setPageSize(int pageSize) {
		mParams.put("page_size", String.valueOf(pageSize));
		return this;
	}

	public AuctionsApiUrlParamBuilder setFieldset(List<Fieldset> fieldsets) {
		StringBuilder names = new StringBuilder();
		for (Fieldset fieldset : fieldsets) {
			if (names.length() > 0) {
				names.append(',');
			}
			names.append(fieldset.getName());
		}
		mParams.put("fieldset", names.toString());
		return this;
	}

	public AuctionsApiUrlParamBuilder goToLot(String lotId) {
		mParams.put("go_to_lot", lotId);
		return this;
	}

	public AuctionsApiUrlParamBuilder orderBy(OrderByField field, OrderValue value) {
		// The enums print their API names, so this gives, for example, "lot_number:asc".
		String order = field + ":" + value;
		String previous = mParams.get("order_by");
		// An existing but empty order_by is replaced rather than joined, so the value never starts
		// with a comma.
		mParams.put("order_by", previous == null || previous.isEmpty() ? order : previous + "," + order);
		return this;
	}

	public String build() {
		StringBuilder url = new StringBuilder(mPath);
		char separator = '?';
		for (Map.Entry<String, String> param : mParams.entrySet()) {
			// The first parameter gets '?' and each later one gets '&'; with no parameters, the
			// bare path is returned. URLEncoder turns the ':' and ',' of order_by into %3A and
			// %2C.
			url.append(separator).append(encode(param.getKey())).append('=')
					.append(encode(param.getValue()));
			separator = '&';
		}
		return url.toString();
	}

	public HashMap<String, String> getParamsAsMap() {
		// Returns a copy, so changing it does not affect what build produces.
		return new HashMap<String, String>(mParams);
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, UTF_8);
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this cannot happen in practice;
			// wrapping it keeps checked exceptions out of the callers.
			throw new IllegalStateException(e);
		}
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, UTF_8);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
