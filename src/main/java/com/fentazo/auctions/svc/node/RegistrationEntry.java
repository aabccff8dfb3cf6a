package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A customer's registration to bid in one auction. status is "pending", "approved" or
 * "declined"; the paddle is set once the registration is approved.
 */
public class RegistrationEntry extends ItemEntry {

	public enum PendingRegistrationState {
		NONE, PENDING, APPROVED, DECLINED
	}

	private String auction_id;
	private String paddle;
	private String status;

	public RegistrationEntry() {
	}

	protected RegistrationEntry(Parcel in) {
		super(in);
		auction_id = in.readString();
		paddle = in.readString();
		status = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(auction_id);
		dest.writeString(paddle);
		dest.writeString(status);
	}

	public String getAuctionId() {
		return auction_id;
	}

	public String getPaddle() {
		return paddle;
	}

	/**
	 * The state that status names; NONE for any other status.
	 */
	public PendingRegistrationState getPendingRegistrationState() {
		if ("pending".equals(status)) {
			return PendingRegistrationState.PENDING;
		} else if ("approved".equals(status)) {
			return PendingRegistrationState.APPROVED;
		} else if ("declined".equals(status)) {
			return PendingRegistrationState.DECLINED;
		}
		return PendingRegistrationState.NONE;
	}

	public static final Parcelable.Creator<RegistrationEntry> CREATOR = new Parcelable.Creator<RegistrationEntry>() {
		public RegistrationEntry createFromParcel(Parcel in) {
			return new RegistrationEntry(in);
		}

		public RegistrationEntry[] newArray(int size) {
			return new RegistrationEntry[size];
		}
	};
}
