package com.fentazo.auctions.event;

/**
 * Posted on the default EventBus when SearchController could not store a saved search.
 */
public class SaveSearchErrorEvent {
}
