/*
 * Describes a named lot search as a map of query parameters, where the "q" entry holds the search
 * term, and carries it through Android Parcels. Default parameters come from the lots URL builder,
 * sorted ascending by lot number and auction date. The constructors place the term into that map.
 */
package com.fentazo.auctions.svc.node;

import android.os.Parcel;
import android.os.Parcelable;

import com.fentazo.auctions.svc.OrderByField;
import com.fentazo.auctions.svc.OrderValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;

import java.util.HashMap;

public class SavedSearchEntry extends ItemEntry {

	private String period = "P7D";
	private String base_url = "/auction-lot/upcoming/";
	private String name = null;
	private HashMap<String, String> query_params;

	/**
	 * Reads the superclass fields first, then period, name and query_params, matching
	 * writeToParcel. base_url is not in the stream, so it keeps its field default.
	 */
	protected SavedSearchEntry(Parcel in) {
		super(in);
		period = in.readString();
		name = in.readString();
		query_params = (HashMap<String, String>) in.readSerializable();
	}

	/**
	 * Starts from the default sorted parameters and stores the search term under "q".
	 */
	public SavedSearchEntry(String name, String searchTerm, String base_url) {
		this.name = name;
		query_params = prepareDefaultQueryParams();
		if (query_params != null) {
			query_params.put("q", searchTerm);
		}
		this.base_url = "/auction-lot/upcoming/";
	}

	/**
	 * The given map is stored as is, so putting "q" also changes the caller's map.
	 */
	public SavedSearchEntry(String name, String searchTerm, HashMap<String, String> queryParams) {
		this.name = name;
		this.query_params = queryParams;
		if (query_params != null) {
			query_params.put("q", searchTerm);
		}
		this.base_url = "/auction-lot/upcoming/";
	}

	public void setSearchTerm(String searchTerm){
		if (query_params != null) {
			query_params.put("q", searchTerm);
		}
	}

	public HashMap<String, String> getQueryParams() {
		return query_params;
	}

	public String getSearchTerm(){
		// Returns null when there is no parameter map.
		return query_params != null ? query_params.get("q") : null ;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(period);
		dest.writeString(name);
		dest.writeSerializable(query_params);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public static final Parcelable.Creator<SavedSearchEntry> CREATOR = new Parcelable.Creator<SavedSearchEntry>() {
		public SavedSearchEntry createFromParcel(Parcel in) {
			return new SavedSearchEntry(in);
		}

		public SavedSearchEntry[] newArray(int size) {
			return new SavedSearchEntry[size];
		}
	};

	/**
	 * Builds parameters for the lots URL with ascending lot-number and auction-date ordering, and
	 * returns them as a map.
	 */
	public static HashMap<String, String> prepareDefaultQueryParams() {
		AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(
				AuctionsApiURLs.getLotsURL());
		builder.orderBy(OrderByField.LOT_NUMBER, OrderValue.ASC);
		builder.orderBy(OrderByField.AUCTION_DATE, OrderValue.ASC);
		return builder.getParamsAsMap();
	}
}
