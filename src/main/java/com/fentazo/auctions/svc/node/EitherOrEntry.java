/*
 * Carries only the base entry's fields; with no writeToParcel of its own, it parcels and restores
 * just the row id and URL through ItemEntry.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer's either-or entry, parceled with the customer record.
 */
public class EitherOrEntry extends ItemEntry {

	public EitherOrEntry() {
	}

	protected EitherOrEntry(Parcel in) {
		super(in);
	}

	public static final Parcelable.Creator<EitherOrEntry> CREATOR = new Parcelable.Creator<EitherOrEntry>() {
		public EitherOrEntry createFromParcel(Parcel in) {
			return new EitherOrEntry(in);
		}

		public EitherOrEntry[] newArray(int size) {
			return new EitherOrEntry[size];
		}
	};
}
