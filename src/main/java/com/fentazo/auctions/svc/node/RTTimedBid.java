package com.fentazo.auctions.svc.node;

/**
 * A bid placed on a timed-auction lot: the lot as it now stands and the bid.
 */
public class RTTimedBid extends RTMessage {
	private AuctionLotSummaryEntry auction_lot;
	private TimedAuctionBidEntry bid;

	public AuctionLotSummaryEntry getAuctionLot() {
		return auction_lot;
	}

	public TimedAuctionBidEntry getBid() {
		return bid;
	}
}
