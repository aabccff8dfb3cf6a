package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.List;

/**
 * A page of a lot query, answering the request made with the very URL it carries.
 */
public class LotQueryResponseEvent {
    private final String mRequestUrl;
    private final QueryInfo mQueryInfo;
    private final List<AuctionLotSummaryEntry> mLots;

    public LotQueryResponseEvent(String requestUrl, QueryInfo queryInfo,
            List<AuctionLotSummaryEntry> lots) {
        mRequestUrl = requestUrl;
        mQueryInfo = queryInfo;
        mLots = lots;
    }

    public String getRequestUrl() {
        return mRequestUrl;
    }

    public QueryInfo getQueryInfo() {
        return mQueryInfo;
    }

    public List<AuctionLotSummaryEntry> getLots() {
        return mLots;
    }
}
