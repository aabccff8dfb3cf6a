package com.fentazo.auctions.svc;

/**
 * Direction of an ordering, with its API name.
 */
public enum OrderValue {
	ASC("asc");

	private final String mValue;

	OrderValue(String value) {
		mValue = value;
	}

	@Override
	public String toString() {
		return mValue;
	}
}
