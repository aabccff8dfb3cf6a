package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

/**
 * A lot's details as reloaded through LotController.loadLotDetails, with the URL they came from.
 */
public class LotDetailsResponseEvent {
    private final String mRequestUrl;
    private final AuctionLotSummaryEntry mLot;

    public LotDetailsResponseEvent(String requestUrl, AuctionLotSummaryEntry lot) {
        mRequestUrl = requestUrl;
        mLot = lot;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public AuctionLotSummaryEntry getLot() {
        return mLot;
    }
}
