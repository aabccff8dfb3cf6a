/*
 * Parcels an address as the base entry's id and URL followed by its type string; the Parcel
 * constructor must read the fields in the order writeToParcel writes them.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of a customer's addresses; type is "home" or "shipping".
 */
public class AddressEntry extends ItemEntry {
	private String type;

	public AddressEntry() {
	}

	protected AddressEntry(Parcel in) {
		super(in);
		// Read after super(in) because writeToParcel writes the type after the base fields; moving
		// either one would shift every field that follows.
		type = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(type);
	}

	public String getType() {
		return type;
	}

	public static final Parcelable.Creator<AddressEntry> CREATOR = new Parcelable.Creator<AddressEntry>() {
		public AddressEntry createFromParcel(Parcel in) {
			return new AddressEntry(in);
		}

		public AddressEntry[] newArray(int size) {
			return new AddressEntry[size];
		}
	};
}
