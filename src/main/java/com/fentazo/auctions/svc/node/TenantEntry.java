package com.fentazo.auctions.svc.node;

/**
 * The tenant that a customer belongs to, as the customer JSON embeds it. It is not parceled.
 */
public class TenantEntry {
}
