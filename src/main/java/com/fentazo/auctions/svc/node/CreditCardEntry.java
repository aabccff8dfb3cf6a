package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer's stored card: row_id is the API's record, card_id the card at the payment service.
 * Two entries are equal when their row ids are.
 */
public class CreditCardEntry extends ItemEntry {
	private String card_id;

	public CreditCardEntry() {
	}

	protected CreditCardEntry(Parcel in) {
		super(in);
		card_id = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(card_id);
	}

	public String getCardId() {
		return card_id;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CreditCardEntry)) {
			return false;
		}
		String id = ((CreditCardEntry) o).row_id;
		return row_id == null ? id == null : row_id.equals(id);
	}

	@Override
	public int hashCode() {
		return row_id == null ? 0 : row_id.hashCode();
	}

	public static final Parcelable.Creator<CreditCardEntry> CREATOR = new Parcelable.Creator<CreditCardEntry>() {
		public CreditCardEntry createFromParcel(Parcel in) {
			return new CreditCardEntry(in);
		}

		public CreditCardEntry[] newArray(int size) {
			return new CreditCardEntry[size];
		}
	};
}
