package com.fentazo.auctions.ui.widget.smartrecyclerview;

import android.support.v7.widget.RecyclerView;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over the lots loaded so far, page after page, below an optional header
 * (getHeaderCount() rows, none here). Lots are indexed from 0 without the header; adapter
 * positions count it.
 */
public abstract class SmartPaginationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface SmartAdapterPaginationListener {
        /** Asks for page page (from 0), which starts at page * itemsPerPage. */
        void onPageLoad(int page, int itemsPerPage);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, AuctionLotSummaryEntry item);
    }

    private final List<AuctionLotSummaryEntry> mItems = new ArrayList<AuctionLotSummaryEntry>();

    private OnItemClickListener mOnItemClickListener;

    protected int getHeaderCount() {
        return 0;
    }

    /** The header row counts only once there are lots. */
    @Override
    public int getItemCount() {
        return mItems.isEmpty() ? 0 : getHeaderCount() + mItems.size();
    }

    /** The number of lots loaded. */
    public int getCount() {
        return mItems.size();
    }

    public List<AuctionLotSummaryEntry> getItems() {
        return mItems;
    }

    /**
     * Puts a page of lots at its offset, replacing lots already there; lots past the end are
     * appended.
     */
    public void addItems(List<AuctionLotSummaryEntry> items, int offset) {
        for (int i = 0; i < items.size(); i++) {
            if (offset + i < mItems.size()) {
                mItems.set(offset + i, items.get(i));
            } else {
                mItems.add(items.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void removeAll() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setItem(int index, AuctionLotSummaryEntry item) {
        if (index < mItems.size()) {
            mItems.set(index, item);
            notifyItemChanged(getHeaderCount() + index);
        }
    }

    public void removeItem(int index) {
        if (index < mItems.size()) {
            mItems.remove(index);
            notifyItemRemoved(getHeaderCount() + index);
        }
    }

    /** The lot at an adapter position; null for a header row or a position past the lots. */
    public AuctionLotSummaryEntry getItemAtPosition(int position) {
        int index = position - getHeaderCount();
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Reports a tap on the row at an adapter position as a tap on that lot. */
    protected void onItemClick(int position) {
        AuctionLotSummaryEntry item = getItemAtPosition(position);
        if (mOnItemClickListener != null && item != null) {
            mOnItemClickListener.onItemClick(position - getHeaderCount(), item);
        }
    }
}
