package com.fentazo.auctions;

import com.fentazo.auctions.util.BaseFragment;

/**
 * The auction info shown at the top of an auction's lot list. refresh() redraws it with the
 * latest user profile.
 */
public abstract class ClassicAuctionInfoFragment extends BaseFragment {

    public abstract void refresh();
}
