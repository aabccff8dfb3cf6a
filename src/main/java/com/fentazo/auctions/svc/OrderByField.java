package com.fentazo.auctions.svc;

/**
 * Fields that a lot query can be ordered by, with their API names.
 */
public enum OrderByField {
	LOT_NUMBER("lot_number"), AUCTION_DATE("auction_date");

	private final String mValue;

	OrderByField(String value) {
		mValue = value;
	}

	@Override
	public String toString() {
		return mValue;
	}
}
