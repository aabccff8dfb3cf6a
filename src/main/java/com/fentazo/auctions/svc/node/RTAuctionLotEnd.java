package com.fentazo.auctions.svc.node;

/**
 * Lot End message from Node.
 */
public class RTAuctionLotEnd extends RTMessage {

	// ***"row_id": "bf1c2cb4-6d76-4b26-8d06-097e1e169f28",
	private String row_id;
	
	// ***"lot_number": "200",
	private String lot_number;
	
	// "lot_number_extension": null,
	private String lot_number_extension;
	
	// ***"winning_bid_id": "b775c33d-8101-4790-ab21-84372defeec4"
	private String winning_bid_id;
	
	// ***"winning_bid": {
	private TimedAuctionBidEntry winning_bid;
	
	// ***"sold_price": 17,
	private String sold_price;
	
	/**
	 * Nothing here assigns status, so it is null unless the message carried one.
	 */
	private String status;
	
	/**
	 * @return the row_id
	 */
	public String getRowId() {
		return row_id;
	}
	
	/**
	 * @return the lot_number
	 */
	public String getLotNumber() {
		return lot_number;
	}
	
	/**
	 * @return the lot_number_extension
	 */
	public String getLotNumberExtension() {
		// May be null, as the sample value above shows.
		return lot_number_extension;
	}
	
	/**
	 * @return the winning_bid_id
	 */
	public String getWinningBidId() {
		return winning_bid_id;
	}
	
	/**
	 * @return the winning_bid : <TimedAuctionBidEntry>
	 */
	public TimedAuctionBidEntry getWinningBid() {
		return winning_bid;
	}
	
	/**
	 * @return the sold_price
	 */
	public String getSoldPrice() {
		// Held as a String, so callers must parse it before doing arithmetic.
		return sold_price;
	}
	
	public String getStatus() {
		return status;
	}

}
