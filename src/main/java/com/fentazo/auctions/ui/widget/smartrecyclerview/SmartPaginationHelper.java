package com.fentazo.auctions.ui.widget.smartrecyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import java.util.List;

/**
 * Lays a SmartPaginationRecyclerAdapter out in a grid of the given columns (a header row spans
 * them all) and asks its listener for the next page as the list scrolls near the last loaded lot,
 * until the total number of lots is loaded. Its SmartLayoutManager scrolls to a lot by its index,
 * once the pages up to it are loaded.
 */
public class SmartPaginationHelper {

    /**
     * The API's default page size: the first page, asked without page_size, comes in this size,
     * so the following pages use it too.
     */
    private static final int ITEMS_PER_PAGE = 40;

    /** The next page is asked for once the last visible lot is this close to the end. */
    private static final int PRELOAD_ITEMS = 3;

    private final SmartPaginationRecyclerAdapter mAdapter;

    private final GridLayoutManager mLayoutManager;

    private final SmartLayoutManager mSmartLayoutManager = new SmartLayoutManager();

    private final RecyclerView mRecyclerView;

    /** The index of the lot to scroll to once it is loaded; -1 for none. */
    private int mPendingScrollLot = -1;

    private SmartPaginationRecyclerAdapter.SmartAdapterPaginationListener mPaginationListener;

    private int mTotalItems;

    public SmartPaginationHelper(Context context, RecyclerView recyclerView, final int columns,
            SmartPaginationRecyclerAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mLayoutManager = new GridLayoutManager(context, columns);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < mAdapter.getHeaderCount() ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        // The single scroll listener slot, so a helper made for the same list replaces this one.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                loadNextPageIfNeeded();
            }
        });
    }

    private void loadNextPageIfNeeded() {
        int last = mLayoutManager.findLastVisibleItemPosition();
        if (mPaginationListener != null && last != RecyclerView.NO_POSITION
                && last + PRELOAD_ITEMS >= mAdapter.getItemCount()
                && mAdapter.getCount() < mTotalItems) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        mPaginationListener.onPageLoad(mAdapter.getCount() / ITEMS_PER_PAGE, ITEMS_PER_PAGE);
    }

    /**
     * Scrolls to the pending lot's row, below the header, once it is loaded; until then asks for
     * the next page toward it, after the answer being handled has released the list's request.
     */
    private void scrollToPendingLot() {
        if (mPendingScrollLot < 0) {
            return;
        }
        if (mPendingScrollLot < mAdapter.getCount()) {
            mLayoutManager.scrollToPosition(mAdapter.getHeaderCount() + mPendingScrollLot);
            mPendingScrollLot = -1;
        } else if (mPaginationListener != null && mAdapter.getCount() < mTotalItems) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mPendingScrollLot >= mAdapter.getCount()) {
                        loadNextPage();
                    }
                }
            });
        }
    }

    public SmartPaginationRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    public SmartLayoutManager getSmartLayoutManager() {
        return mSmartLayoutManager;
    }

    public void setTotalItems(int totalItems) {
        mTotalItems = totalItems;
    }

    public void addItems(List<AuctionLotSummaryEntry> items, int offset) {
        mAdapter.addItems(items, offset);
        scrollToPendingLot();
    }

    public void setSmartPaginationListener(
            SmartPaginationRecyclerAdapter.SmartAdapterPaginationListener listener) {
        mPaginationListener = listener;
    }

    public void setOnItemClickListener(SmartPaginationRecyclerAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    /**
     * The list's layout as its fragment moves it: visible rows are adapter positions (the header
     * counts), while scrollToPosition takes a lot's index.
     */
    public class SmartLayoutManager {
        public int findFirstVisibleItemPosition() {
            return mLayoutManager.findFirstVisibleItemPosition();
        }

        public int findLastVisibleItemPosition() {
            return mLayoutManager.findLastVisibleItemPosition();
        }

        /** Scrolls to the lot's row once it is loaded, loading the pages up to it first. */
        public void scrollToPosition(int lotIndex) {
            mPendingScrollLot = lotIndex;
            scrollToPendingLot();
        }
    }
}
