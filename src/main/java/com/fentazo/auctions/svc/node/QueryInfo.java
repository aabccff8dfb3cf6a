package com.fentazo.auctions.svc.node;

/**
 * Paging of a lot query answer: the total, where the answered page starts, and the URL of the
 * next page (null after the last).
 */
public class QueryInfo {
	public int total_num_results;
	public int page_start_offset;
	private String next_page_url;

	public String getNextPageURL() {
		return next_page_url;
	}
}
