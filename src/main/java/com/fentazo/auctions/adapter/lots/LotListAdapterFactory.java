package com.fentazo.auctions.adapter.lots;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fentazo.auctions.ClassicAuctionInfoFragment;
import com.fentazo.auctions.ClassicAuctionInfoFragmentDefaultImpl;
import com.fentazo.auctions.ClassicAuctionInfoFragmentPremiumImpl;
import com.fentazo.auctions.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;

/**
 * The lot list adapter for an adapter mode (LotQueryFragment.initGridView picks it): 3 and 7 (the
 * image grids) show image cells; 4 shows the lots under the auction's info as a header; 1 (all
 * lost), 2 (lots), 5 (bidding room) and 6 (search and past lots) show the standard lot row.
 */
public class LotListAdapterFactory {

    private static final String TAG_AUCTION_INFO = LotListAdapterFactory.class.getSimpleName()
            + ".auctionInfo";

    public static LotListRecyclerAdapter createAdapterInstance(Activity activity,
            FragmentManager fragmentManager, AuctionSummaryEntry auction, int adapterMode) {
        switch (adapterMode) {
            case 3:
            case 7:
                return new LotListRecyclerAdapter(activity, R.layout.cell_lot_image, null);
            case 4:
                return new LotListRecyclerAdapter(activity, R.layout.row_lot,
                        addAuctionInfoFragment(fragmentManager, auction));
            default:
                return new LotListRecyclerAdapter(activity, R.layout.row_lot, null);
        }
    }

    /**
     * Adds the auction's info fragment, without a container: the adapter shows its view in the
     * header row. It replaces the one an earlier adapter added.
     */
    private static ClassicAuctionInfoFragment addAuctionInfoFragment(FragmentManager fragmentManager,
            AuctionSummaryEntry auction) {
        ClassicAuctionInfoFragmentPremiumImpl fragment = new ClassicAuctionInfoFragmentPremiumImpl();
        Bundle args = new Bundle();
        args.putParcelable(ClassicAuctionInfoFragmentDefaultImpl.ARG_AUCTION_SUMMARY, auction);
        fragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment previous = fragmentManager.findFragmentByTag(TAG_AUCTION_INFO);
        if (previous != null) {
            transaction.remove(previous);
        }
        transaction.add(fragment, TAG_AUCTION_INFO).commitNow();
        return fragment;
    }
}
