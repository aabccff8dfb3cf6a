package com.fentazo.auctions.event;

/**
 * Posted on the default EventBus when SearchController stored a saved search.
 */
public class SaveSearchSuccessEvent {
}
