/*
 * Message payload that holds a list of lot summaries, exposed through one getter.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

public class RTAuctionLotGroupExtendedEndTime extends RTMessage {

    private List<AuctionLotSummaryEntry> lots;

    public List<AuctionLotSummaryEntry> getLots() {
        return lots;
    }

}
