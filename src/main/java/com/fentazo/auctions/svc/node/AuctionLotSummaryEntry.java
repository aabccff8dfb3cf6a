package com.fentazo.auctions.svc.node;

/**
 * A lot as the API lists it, with its auction embedded in full. The realtime messages carry the
 * same shape. Prices are strings as sent; end times are the server's date strings.
 */
public class AuctionLotSummaryEntry {
	private String row_id;
	private String lot_number;
	private String lot_number_extension;
	/** Shown in the lot's row, as is end_time. */
	private String title;
	private String end_time;
	private String extended_end_time;
	private String detail_url;
	private String status;
	private String sold_price;
	private String winning_bid_id;
	private TimedAuctionBidEntry timed_auction_bid;
	private AuctionDetailEntry auction;

	public String getId() {
		return row_id;
	}

	public String getTitle() {
		return title;
	}

	/** The lot's number with its extension, e.g. "12A". */
	public String getLotNumber() {
		return lot_number + (lot_number_extension != null ? lot_number_extension : "");
	}

	public String getEndTimeString() {
		return end_time;
	}

	public AuctionDetailEntry getAuction() {
		return auction;
	}

	/**
	 * The lot's number with its extension within its auction, e.g. "a1:12A"; the same lot in a
	 * list and in a realtime message has the same identity.
	 */
	public String getLotIdentity() {
		return (auction != null ? auction.getId() : "") + ":" + lot_number
				+ (lot_number_extension != null ? lot_number_extension : "");
	}

	public String getDetailUrl() {
		return detail_url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSoldPriceValue() {
		return sold_price;
	}

	public void setSoldPrice(String sold_price) {
		this.sold_price = sold_price;
	}

	public String getWinningBidId() {
		return winning_bid_id;
	}

	public void setWinning_bid_id(String winning_bid_id) {
		this.winning_bid_id = winning_bid_id;
	}

	public TimedAuctionBidEntry getTimedAuctionBid() {
		return timed_auction_bid;
	}

	public void setTimedAuctionBid(TimedAuctionBidEntry timed_auction_bid) {
		this.timed_auction_bid = timed_auction_bid;
	}

	public String getExtendedEndTimeString() {
		return extended_end_time;
	}

	public void setExtendedEndTime(String extended_end_time) {
		this.extended_end_time = extended_end_time;
	}
}
