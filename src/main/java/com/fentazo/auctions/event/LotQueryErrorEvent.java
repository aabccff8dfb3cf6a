package com.fentazo.auctions.event;

/**
 * A failed lot request (a lot query or a lot's details), carrying the very URL it was made with.
 * An IOException is a network failure; any other error is the server's answer or its content.
 */
public class LotQueryErrorEvent {
    private final String mUrl;
    private final Exception mError;

    public LotQueryErrorEvent(String url, Exception error) {
        mUrl = url;
        mError = error;
    }

    public String getUrl() {
        return mUrl;
    }

    public Exception getError() {
        return mError;
    }
}
