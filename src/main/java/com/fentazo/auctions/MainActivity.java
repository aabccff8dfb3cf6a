package com.fentazo.auctions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.util.BaseApplication;

import java.util.Map;

/**
 * The launcher: shows the upcoming lots, opens the saved-search screen from its Search action and
 * the auction screen from a lot, and answers the callbacks of the fragments it hosts. Each screen
 * after the first goes on the back stack, so back returns.
 */
public class MainActivity extends FragmentActivity implements LotQueryFragment.Callbacks,
        LotQueryFragment.SavedSearchesCallback, AddSavedSearchFragment.Callbacks,
        ClassicAuctionInfoFragmentDefaultImpl.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, LotQueryFragment.createInstance(
                            AuctionsApiURLs.getUpcomingLotsURL()))
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            show(new AddSavedSearchFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Covers the shown screen, whose view is kept as it is for back. */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .hide(getSupportFragmentManager().findFragmentById(R.id.content))
                .add(R.id.content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /** The auction's lots with its info on top, jumping to a lot when one is given. */
    private void showAuction(AuctionSummaryEntry auction, String lotId) {
        LotQueryFragment fragment = LotQueryFragment.createInstance(auction.getLotUrl(),
                LotQueryFragment.MODE_AUCTION_LOTS_WITH_HEADER);
        fragment.setAuction(auction);
        if (lotId != null) {
            fragment.jumpToLot(lotId, auction);
        }
        show(fragment);
    }

    @Override
    public void onShowDraftSearchEntryResults(SavedSearchEntry draftSearchEntry) {
        Uri.Builder url = Uri.parse(AuctionsApiURLs.getUpcomingLotsURL()).buildUpon();
        for (Map.Entry<String, String> param : draftSearchEntry.getQueryParams().entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        LotQueryFragment fragment = LotQueryFragment.createInstance(url.build().toString(),
                LotQueryFragment.MODE_AUCTION_SEARCH_LOTS, draftSearchEntry.getSearchTerm());
        fragment.setSavedSearchEntry(draftSearchEntry, false);
        show(fragment);
    }

    /** The covered saved-search screen hears a save made on the results above it too. */
    @Override
    public void onSearchEntrySaved() {
        if (getSupportFragmentManager().findFragmentById(R.id.content) instanceof AddSavedSearchFragment) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onShowSavedSearchesClicked() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSearchTermSaved() {
    }

    @Override
    public void onAuctionItemClick(int position, AuctionSummaryEntry auction) {
        showAuction(auction, null);
    }

    @Override
    public void onLotItemClick(int position, AuctionLotSummaryEntry lot) {
        showAuction(lot.getAuction(), lot.getId());
    }

    @Override
    public void onTermsAndServiceButtonClicked() {
        BrandingController brandingController = BaseApplication.get(this).getBrandingController();
        if (brandingController.isBrandingAutomationEnabled()) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(brandingController.getWebmoduleBaseUrl() + "terms")));
        }
    }
}
