package com.fentazo.auctions.svc.err;

/**
 * A query answered with no results (or no further page to ask for).
 */
public class ClientEmptyResultsException extends Exception {
}
