package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the API's entries: the row id and the entry's own URL, parceled in that order before a
 * subclass's fields.
 */
public abstract class ItemEntry implements Parcelable {
	protected String row_id;
	protected String self_url;

	public ItemEntry() {
	}

	protected ItemEntry(Parcel in) {
		row_id = in.readString();
		self_url = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(row_id);
		dest.writeString(self_url);
	}

	public String getId() {
		return row_id;
	}
}
