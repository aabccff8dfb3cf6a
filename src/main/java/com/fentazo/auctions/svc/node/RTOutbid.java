package com.fentazo.auctions.svc.node;

/**
 * Sent to the bidder whose bid a new bid has beaten; it carries the lot and the new bid.
 */
public class RTOutbid extends RTTimedBid {
}
