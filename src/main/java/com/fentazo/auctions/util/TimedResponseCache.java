package com.fentazo.auctions.util;

import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The realtime messages received from the timed-auction socket, kept so that a lot list that was
 * stopped when they arrived can replay them on resume. The socket thread adds while the main
 * thread reads, so the lists are copy-on-write.
 */
public class TimedResponseCache {
    private static final TimedResponseCache sInstance = new TimedResponseCache();

    private final List<RTTimedBid> mRTTimedBidList = new CopyOnWriteArrayList<RTTimedBid>();
    private final List<RTOutbid> mRTOutbidList = new CopyOnWriteArrayList<RTOutbid>();
    private final List<RTAuctionLotGroupExtendedEndTime> mRTAuctionLotGroupExtendedEndTimeList =
            new CopyOnWriteArrayList<RTAuctionLotGroupExtendedEndTime>();
    private final List<RTAuctionLotEnd> mRTAuctionLotEndList =
            new CopyOnWriteArrayList<RTAuctionLotEnd>();
    private final List<RTAuctionEnd> mRTAuctionEndList = new CopyOnWriteArrayList<RTAuctionEnd>();

    public static TimedResponseCache getInstance() {
        return sInstance;
    }

    public List<RTTimedBid> getRTTimedBidList() {
        return mRTTimedBidList;
    }

    public List<RTOutbid> getRTOutbidList() {
        return mRTOutbidList;
    }

    public List<RTAuctionLotGroupExtendedEndTime> getRTAuctionLotGroupExtendedEndTimeList() {
        return mRTAuctionLotGroupExtendedEndTimeList;
    }

    public List<RTAuctionLotEnd> getRTAuctionLotEndList() {
        return mRTAuctionLotEndList;
    }

    public List<RTAuctionEnd> getRTAuctionEndList() {
        return mRTAuctionEndList;
    }
}
