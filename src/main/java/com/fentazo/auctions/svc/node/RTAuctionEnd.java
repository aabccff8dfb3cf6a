package com.fentazo.auctions.svc.node;

/**
 * Nothing here assigns these fields, so the int counts stay 0 unless populated.
 */
public class RTAuctionEnd extends RTMessage {
	private int active_lot_count;
	private String row_id;
	private int sold_lot_count;
	private int total_sold_value;
	
	/**
	 * @return the row_id
	 */
	public String getRowId() {
		return row_id;
	}

	/**
	 * @return the total_sold_value
	 */
	public int getTotalSoldValue() {
		return total_sold_value;
	}

	/**
	 * @return the active_lot_count
	 */
	public int getActiveLotCount() {
		return active_lot_count;
	}
	
	/**
	 * @return the sold_lot_count
	 */
	public int getSoldLotCount() {
		return sold_lot_count;
	}
}
