package com.fentazo.auctions.adapter.lots;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.LotQueryFragment;
import com.fentazo.auctions.R;
import com.fentazo.auctions.svc.err.ClientEmptyResultsException;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartPaginationRecyclerAdapter;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.ServerDateFormat;

import java.io.IOException;
import java.text.DateFormat;
import java.util.List;

/**
 * The lots of LotListAdapterFactory's modes, each in the given item layout (the standard row or
 * the image cell), with the auction info fragment's view as a header row when there is one.
 * showError shows the list's empty view in the state that the error calls for.
 */
public class LotListRecyclerAdapter extends SmartPaginationRecyclerAdapter {

    private static final String TAG = LotListRecyclerAdapter.class.getSimpleName();

    private static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_LOT = 1;

    public interface PlaceBidItemListener {
        void onPlaceBidItemClick(int position, AuctionLotSummaryEntry lot);
    }

    public interface WatchLotItemListener {
        void onWatchLotItemClick(int position, AuctionLotSummaryEntry lot);
    }

    private final Activity mActivity;

    private final int mItemLayout;

    private final ClassicAuctionInfoFragment mAuctionInfoFragment;

    private PlaceBidItemListener mPlaceBidItemListener;

    private WatchLotItemListener mWatchLotItemListener;

    private EmptyViewLayout mEmptyView;

    LotListRecyclerAdapter(Activity activity, int itemLayout,
            ClassicAuctionInfoFragment auctionInfoFragment) {
        mActivity = activity;
        mItemLayout = itemLayout;
        mAuctionInfoFragment = auctionInfoFragment;
    }

    public void setPlaceBidItemListener(PlaceBidItemListener listener) {
        mPlaceBidItemListener = listener;
    }

    public void setWatchLotItemListener(WatchLotItemListener listener) {
        mWatchLotItemListener = listener;
    }

    /** The auction info shown as the header; null in the modes without one. */
    public ClassicAuctionInfoFragment getAuctionInfoFragment() {
        return mAuctionInfoFragment;
    }

    @Override
    protected int getHeaderCount() {
        return mAuctionInfoFragment != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderCount() ? VIEW_TYPE_HEADER : VIEW_TYPE_LOT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == VIEW_TYPE_HEADER) {
            return new RecyclerView.ViewHolder(
                    inflater.inflate(R.layout.row_lot_auction_info, parent, false)) {
            };
        }
        return new LotViewHolder(inflater.inflate(mItemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LotViewHolder) {
            ((LotViewHolder) holder).bind(getItemAtPosition(position));
            return;
        }
        // The fragment's view is made once its fragment manager has created it; it moves into
        // whichever header row is bound.
        View info = mAuctionInfoFragment.getView();
        ViewGroup container = (ViewGroup) holder.itemView;
        if (info != null && info.getParent() != container) {
            if (info.getParent() != null) {
                ((ViewGroup) info.getParent()).removeView(info);
            }
            container.addView(info);
        }
    }

    /**
     * Adding lots hides an empty view shown before, as when a retry succeeds.
     */
    @Override
    public void addItems(List<AuctionLotSummaryEntry> items, int offset) {
        super.addItems(items, offset);
        if (mEmptyView != null && getCount() > 0) {
            EmptyViewLayout.Helper.hide(mEmptyView);
        }
    }

    /**
     * Shows the fragment's empty view (beside headerContainer in its layout): for no results, the
     * given info when there is one, else empty search results in the search modes and zero lots in
     * the others; connectivity for a network failure; unknown for any other error. Its button
     * goes to listener.
     */
    public void showError(ViewGroup headerContainer, int mode, EmptyResultsInfo emptyResultsInfo,
            String baseUrl, View.OnClickListener listener, Exception error) {
        LogUtil.LOGD(TAG, "showError %s for %s", error, baseUrl);
        mEmptyView = (EmptyViewLayout) ((View) headerContainer.getParent())
                .findViewById(R.id.emptyViewLayout);
        if (error instanceof ClientEmptyResultsException) {
            if (emptyResultsInfo != null) {
                mEmptyView.setInfo(emptyResultsInfo);
                mEmptyView.setVisibility(View.VISIBLE);
            } else if (mode == LotQueryFragment.MODE_AUCTION_SEARCH_LOTS
                    || mode == LotQueryFragment.MODE_AUCTION_SEARCH_PAST_LOTS
                    || mode == LotQueryFragment.MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID) {
                EmptyViewLayout.Helper.displayEmptySearchResults(mEmptyView);
            } else {
                EmptyViewLayout.Helper.displayZeroLotItems(mEmptyView);
            }
        } else if (error instanceof IOException) {
            EmptyViewLayout.Helper.displayConnectivityError(mEmptyView);
        } else {
            EmptyViewLayout.Helper.displayUnknownError(mEmptyView);
        }
        mEmptyView.setOnClickListener(listener);
    }

    private class LotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mLotNumber;
        private final TextView mTitle;
        private final TextView mPrice;
        private final TextView mStatus;
        private final TextView mEndTime;

        LotViewHolder(View itemView) {
            super(itemView);
            mLotNumber = (TextView) itemView.findViewById(R.id.lblLotNumber);
            mTitle = (TextView) itemView.findViewById(R.id.lblLotTitle);
            mPrice = (TextView) itemView.findViewById(R.id.lblLotPrice);
            mStatus = (TextView) itemView.findViewById(R.id.lblLotStatus);
            mEndTime = (TextView) itemView.findViewById(R.id.lblLotEndTime);
            itemView.setOnClickListener(this);
        }

        /** The image cell has the lot number only; the row has every label. */
        void bind(AuctionLotSummaryEntry lot) {
            mLotNumber.setText(mActivity.getString(R.string.lot_number, lot.getLotNumber()));
            if (mTitle == null) {
                return;
            }
            mTitle.setText(lot.getTitle());
            TimedAuctionBidEntry bid = lot.getTimedAuctionBid();
            if (lot.getSoldPriceValue() != null) {
                mPrice.setText(mActivity.getString(R.string.lot_sold_price, lot.getSoldPriceValue()));
            } else if (bid != null) {
                mPrice.setText(mActivity.getString(R.string.lot_current_bid, bid.getAmount()));
            } else {
                mPrice.setText(R.string.lot_no_bids);
            }
            mStatus.setText(lot.getStatus());
            String end = lot.getExtendedEndTimeString() != null ? lot.getExtendedEndTimeString()
                    : lot.getEndTimeString();
            mEndTime.setText(end == null ? "" : mActivity.getString(R.string.lot_ends,
                    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                            .format(new ServerDateFormat().parse(end))));
        }

        @Override
        public void onClick(View view) {
            onItemClick(getAdapterPosition());
        }
    }
}
