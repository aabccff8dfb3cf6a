package com.fentazo.auctions.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The server's date format: ISO 8601 with seconds and a zone, e.g. 2024-05-01T10:00:00Z or
 * 2024-05-01T12:00:00+02:00. Formatting writes UTC.
 */
public class ServerDateFormat extends SimpleDateFormat {

    public ServerDateFormat() {
        super("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Throws IllegalArgumentException when the text is not in the server's format.
     */
    @Override
    public Date parse(String source) {
        try {
            return super.parse(source);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a server date: " + source, e);
        }
    }
}
