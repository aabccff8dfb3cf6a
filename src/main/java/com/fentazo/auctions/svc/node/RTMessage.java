package com.fentazo.auctions.svc.node;

/**
 * Base of the messages the realtime socket sends, each as {"type": ..., "message": {...}}.
 */
public class RTMessage {
}
