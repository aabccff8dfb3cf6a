package com.fentazo.auctions.svc.node;

/**
 * The branding part of the server's tenant/ answer: {"branding": {"updated_at": ...}}, the date in
 * the server's date format (util.ServerDateFormat).
 */
public class BrandingEntry {
    private String updated_at;

    public String getUpdated_at() {
        return updated_at;
    }
}
