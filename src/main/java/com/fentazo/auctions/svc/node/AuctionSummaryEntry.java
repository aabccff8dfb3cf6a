package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

/**
 * An auction as the API lists it. type is "timed" or "live"; a live auction may have no end
 * time. Dates travel in a parcel as epoch milliseconds, -1 for null.
 */
public class AuctionSummaryEntry extends ItemEntry {
	private String title;
	private String type;
	private Date start_time;
	private Date end_time;
	private String location_name;
	private String truncated_description;
	private String viewing_information;
	private String lot_url;

	public AuctionSummaryEntry() {
	}

	protected AuctionSummaryEntry(Parcel in) {
		super(in);
		title = in.readString();
		type = in.readString();
		start_time = readDate(in);
		end_time = readDate(in);
		location_name = in.readString();
		truncated_description = in.readString();
		viewing_information = in.readString();
		lot_url = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(title);
		dest.writeString(type);
		dest.writeLong(start_time != null ? start_time.getTime() : -1L);
		dest.writeLong(end_time != null ? end_time.getTime() : -1L);
		dest.writeString(location_name);
		dest.writeString(truncated_description);
		dest.writeString(viewing_information);
		dest.writeString(lot_url);
	}

	private static Date readDate(Parcel in) {
		long stamp = in.readLong();
		return stamp == -1L ? null : new Date(stamp);
	}

	public String getTitle() {
		return title;
	}

	public Date getStartTime() {
		return start_time;
	}

	public String getLocationName() {
		return location_name;
	}

	public String getTruncatedDescription() {
		return truncated_description;
	}

	public String getViewingInformation() {
		return viewing_information;
	}

	public String getLotUrl() {
		return lot_url;
	}

	public boolean isTimedAuction() {
		return "timed".equals(type);
	}

	/**
	 * From start to end; 0 when the auction has no end time.
	 */
	public long getDurationInMillis() {
		if (start_time == null || end_time == null) {
			return 0L;
		}
		return end_time.getTime() - start_time.getTime();
	}

	/**
	 * True when the auction ends on the calendar day it starts (or has no end time).
	 */
	public boolean isTheSameDay() {
		if (start_time == null || end_time == null) {
			return true;
		}
		Calendar start = Calendar.getInstance();
		start.setTime(start_time);
		Calendar end = Calendar.getInstance();
		end.setTime(end_time);
		return start.get(Calendar.YEAR) == end.get(Calendar.YEAR)
				&& start.get(Calendar.DAY_OF_YEAR) == end.get(Calendar.DAY_OF_YEAR);
	}

	public static final Parcelable.Creator<AuctionSummaryEntry> CREATOR = new Parcelable.Creator<AuctionSummaryEntry>() {
		public AuctionSummaryEntry createFromParcel(Parcel in) {
			return new AuctionSummaryEntry(in);
		}

		public AuctionSummaryEntry[] newArray(int size) {
			return new AuctionSummaryEntry[size];
		}
	};
}
