/*
 * Parcels one image as the base entry's id and URL followed by its detail URL, read back in the
 * same order by the Parcel constructor that CREATOR calls.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of an auction; detail_url is the full-size image.
 */
public class AuctionImageRecord extends ItemEntry {
	private String detail_url;

	public AuctionImageRecord() {
	}

	protected AuctionImageRecord(Parcel in) {
		super(in);
		// Must follow super(in): the base fields come first in the parcel, as writeToParcel writes
		// them.
		detail_url = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(detail_url);
	}

	public String getDetailUrl() {
		return detail_url;
	}

	public static final Parcelable.Creator<AuctionImageRecord> CREATOR = new Parcelable.Creator<AuctionImageRecord>() {
		public AuctionImageRecord createFromParcel(Parcel in) {
			return new AuctionImageRecord(in);
		}

		public AuctionImageRecord[] newArray(int size) {
			return new AuctionImageRecord[size];
		}
	};
}
