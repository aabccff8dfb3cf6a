package com.fentazo.auctions.svc.node;

/**
 * A bid on a timed-auction lot: the lot's current bid, or its winning bid once it ends.
 */
public class TimedAuctionBidEntry {
	private String row_id;
	private String amount;

	public String getAmount() {
		return amount;
	}
}
