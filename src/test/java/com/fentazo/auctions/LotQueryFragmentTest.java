/*
 * Robolectric tests of LotQueryFragment against a StandInServer: paging of the lot list, the
 * empty, error and connectivity states, jumping to a lot, reloading one row and the grid shape of
 * each mode. HostActivity hosts each fragment in a FrameLayout and records lot taps; show adds a
 * fragment there and keeps its view and list for the helpers. awaitLots waits for a count and then
 * checks that no further page arrives, and each test chains fragment calls with such waits because
 * the fragment loads asynchronously. CopiedUrlFragment swaps in a controller that asks with an
 * equal but distinct URL string.
 */
package com.fentazo.auctions;

import static com.fentazo.auctions.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapter;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.util.BaseApplication;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;

/** LotQueryFragment against the stand-in: paging, empty and error states, jump to lot, grid modes. */
@RunWith(RobolectricTestRunner.class)
public class LotQueryFragmentTest {

    /** Hosts the fragment and records the lot taps it hands on. */
    public static class HostActivity extends FragmentActivity implements LotQueryFragment.Callbacks {
        /**
         * Null until a row is tapped; the browse test reads it after performClick.
         */
        AuctionLotSummaryEntry clickedLot;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            // show adds every fragment into this container, id android.R.id.content + 1.
            root.setId(android.R.id.content + 1);
            setContentView(root);
        }

        @Override
        public void onAuctionItemClick(int position, AuctionSummaryEntry auction) {
        }

        @Override
        public void onLotItemClick(int position, AuctionLotSummaryEntry lot) {
            clickedLot = lot;
        }
    }

    /** Its controller reports each page back under an equal copy of the URL it was asked with. */
    public static class CopiedUrlFragment extends LotQueryFragment {
        @Override
        protected LotController getLotController() {
            return new LotController() {
                @Override
                public void getLots(String url, boolean useSession) {
                    // new String gives an equal but not identical URL, so the fragment must match
                    // the reply to its request by value for the test with this fragment to pass.
                    super.getLots(new String(url), useSession);
                }
            };
        }
    }

    @Rule
    public final StandInRule mStandIn = new StandInRule();
    private ActivityController<HostActivity> mController;
    private LotQueryFragment mFragment;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        // Each test builds and resumes the host, then shows its own fragment.
        mController = Robolectric.buildActivity(HostActivity.class).setup();
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    private void show(LotQueryFragment fragment) {
        mFragment = fragment;
        // commitNow creates the fragment's view at once, so getView on the next line is not null;
        // repeated calls stack fragments, and the fields point at the newest.
        mController.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, fragment).commitNow();
        mList = mFragment.getView().findViewById(R.id.list);
    }

    private LotListRecyclerAdapter adapter() {
        return (LotListRecyclerAdapter) mList.getAdapter();
    }

    private EmptyViewLayout emptyView() {
        return mFragment.getView().findViewById(R.id.emptyViewLayout);
    }

    /** Waits until count lots are loaded and no request is pending. */
    private void awaitLots(int count) throws Exception {
        await(() -> adapter().getCount() == count);
        // The pause and main-looper idle let any further page request finish, so the second
        // assertion catches a list that went past count, such as 40 growing to 80.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, adapter().getCount());
    }

    private String auctionLotsUrl(String auctionId) {
        // For "a1" this yields the base URL followed by auction/a1/lot/.
        return mStandIn.server().getBaseUrl() + "auction/" + auctionId + "/lot/";
    }

    @Test
    public void browseShowsTheFirstPageLoadsTheSecondOnScrollAndHandsOnATap() throws Exception {
        show(LotQueryFragment.createInstance(AuctionsApiURLs.getUpcomingLotsURL()));
        awaitLots(40);
        // A loaded list hides the progress bar, and this mode shows no header.
        assertEquals(View.GONE, mFragment.getView().findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, mFragment.getView().findViewById(R.id.headerContainer).getVisibility());
        View firstRow = mList.getChildAt(0);
        assertEquals("Lot 1", ((TextView) firstRow.findViewById(R.id.lblLotNumber)).getText().toString());
        assertEquals("Current bid: 120",
                ((TextView) mList.getChildAt(1).findViewById(R.id.lblLotPrice)).getText().toString());

        // The tap goes through LotQueryFragment.Callbacks to HostActivity.
        firstRow.performClick();
        assertEquals("a1-1", mController.get().clickedLot.getId());

        // Reaching row 39, the last of the first page, loads the second page of 40.
        mList.scrollToPosition(39);
        awaitLots(80);
        // a1's 30 lots fill 0 to 29 and a3's 8 fill 30 to 37, so a2-1 and a2-2 end the first page
        // and the second starts with a2-3 at 40; a2-14 is 11 further, at 51.
        assertEquals("a2-3", adapter().getItemAtPosition(40).getId());
        assertEquals("a2-14", adapter().getItemAtPosition(51).getId());
    }

    @Test
    public void emptySearchShowsTheEmptySearchStateAndTheCount() throws Exception {
        show(LotQueryFragment.createInstance(AuctionsApiURLs.getUpcomingLotsURL() + "?q=zzzz",
                LotQueryFragment.MODE_AUCTION_SEARCH_LOTS, "zzzz"));
        // The query matches nothing, and in a search mode the empty view takes the EmptySearch
        // type.
        await(() -> emptyView().getVisibility() == View.VISIBLE);
        assertEquals(EmptyViewLayout.EmptyViewType.EmptySearch, emptyView().getEmptyViewType());
        assertEquals("Try again", ((TextView) emptyView().findViewById(R.id.btnAction)).getText().toString());
        // The header reports the count and the quoted term.
        assertEquals("0 lots found for \"zzzz\"",
                ((TextView) mFragment.getView().findViewById(R.id.lots_header)).getText().toString());

        // Outside the search modes, an empty answer is the zero-lots state.
        mFragment.setMode(LotQueryFragment.MODE_AUCTION_LOTS);
        // Changing the mode reloads, and the same empty answer now yields ZeroLot.
        await(() -> emptyView().getEmptyViewType() == EmptyViewLayout.EmptyViewType.ZeroLot);

        // The info set on the fragment wins; for the zero-watched-lots info the button closes.
        mFragment.setEmptyResultsInfo(new EmptyResultsInfo(R.drawable.lot_image_placeholder,
                R.string.empty_zero_watched_lots, R.string.empty_zero_lots_more));
        // Refresh asks again, so the empty view is built from the info just set.
        mFragment.refresh();
        TextView message = emptyView().findViewById(R.id.lblAction);
        await(() -> message.getText().toString().equals("You are not watching any lots"));
        // With this info the action button finishes the host activity.
        emptyView().findViewById(R.id.btnAction).performClick();
        assertTrue(mController.get().isFinishing());
    }

    @Test
    public void failedRequestOtherThanTheNetworkShowsTheUnknownState() throws Exception {
        // The server rejects an unknown auction; a failure that is not a lost connection yields
        // the Unknown type.
        show(LotQueryFragment.createInstance(auctionLotsUrl("no-such-auction")));
        await(() -> emptyView().getVisibility() == View.VISIBLE);
        assertEquals(EmptyViewLayout.EmptyViewType.Unknown, emptyView().getEmptyViewType());
    }

    @Test
    public void stoppedServerShowsConnectivityAndRetryRecoversOnceItIsBack() throws Exception {
        // Loaded while the server runs only to obtain a1's auction for the header screen.
        show(LotQueryFragment.createInstance(auctionLotsUrl("a1")));
        awaitLots(30);
        LotQueryFragment auctionScreen = LotQueryFragment.createInstance(auctionLotsUrl("a1"),
                LotQueryFragment.MODE_AUCTION_LOTS_WITH_HEADER);
        auctionScreen.setAuction(adapter().getItemAtPosition(0).getAuction());
        LotQueryFragment copiedUrl = new CopiedUrlFragment();
        // Copies a plain instance's arguments so the copied-URL fragment asks for a1's lots.
        copiedUrl.setArguments(LotQueryFragment.createInstance(auctionLotsUrl("a1")).getArguments());
        // From here every request fails to reach the server.
        mStandIn.server().stop();
        // The lots alone, under the auction's header, and with an equal copy of the URL.
        for (LotQueryFragment fragment : new LotQueryFragment[] {
                LotQueryFragment.createInstance(AuctionsApiURLs.getUpcomingLotsURL()), auctionScreen, copiedUrl}) {
            show(fragment);
            await(() -> emptyView().getVisibility() == View.VISIBLE);
            // Each of the three fragments shows the Connectivity type and hides its list.
            assertEquals(EmptyViewLayout.EmptyViewType.Connectivity, emptyView().getEmptyViewType());
            assertEquals(View.GONE, mList.getVisibility());
        }

        mStandIn.startAgain();
        // Retry on the last fragment shown, the copied-URL one, once the server runs again.
        emptyView().findViewById(R.id.btnAction).performClick();
        awaitLots(30);
        assertEquals(View.GONE, emptyView().getVisibility());
        assertEquals(View.VISIBLE, mList.getVisibility());
    }

    /** Lot n is on screen at its row, below the auction header. */
    private void awaitLotOnScreen(int n) throws Exception {
        GridLayoutManager layout = (GridLayoutManager) mList.getLayoutManager();
        // The range check runs first, so the view holder is read only when the row is on screen
        // and cannot be null.
        await(() -> layout.findFirstVisibleItemPosition() <= n && layout.findLastVisibleItemPosition() >= n
                && ((TextView) mList.findViewHolderForAdapterPosition(n).itemView
                        .findViewById(R.id.lblLotNumber)).getText().toString().equals("Lot " + n));
    }

    @Test
    public void jumpToLotShowsTheLotBelowTheHeaderWhicheverPageItIsOn() throws Exception {
        show(LotQueryFragment.createInstance(auctionLotsUrl("a2")));
        awaitLots(40);
        AuctionSummaryEntry auction = adapter().getItemAtPosition(0).getAuction();
        // The auction is set before the header mode, which needs it; the mode change reloads,
        // hence the second wait.
        mFragment.setAuction(auction);
        mFragment.setMode(LotQueryFragment.MODE_AUCTION_LOTS_WITH_HEADER);
        awaitLots(40);
        // Both 38 and 44 start off screen, so each jump must scroll.
        assertTrue(((GridLayoutManager) mList.getLayoutManager()).findLastVisibleItemPosition() < 37);

        // Lot 44 is on the second page, not loaded yet.
        mFragment.jumpToLot("a2-44", auction);
        // With the header at position 0, lot 44 sits at adapter position 44.
        awaitLotOnScreen(44);

        // Lot 38 asked for while its page loads: either answer may come first.
        mFragment.setMode(LotQueryFragment.MODE_AUCTION_LOTS_WITH_HEADER);
        mFragment.jumpToLot("a2-38", auction);
        awaitLotOnScreen(38);
    }

    @Test
    public void reloadItemIfVisibleShowsTheLotAsTheServerHasItNow() throws Exception {
        show(LotQueryFragment.createInstance(auctionLotsUrl("a1")));
        awaitLots(30);
        // No realtime socket is open here, so the row changes only through the reload of that one
        // lot.
        mStandIn.server().placeBid("a1-1", "500");
        mFragment.reloadItemIfVisible("a1-1");
        await(() -> ((TextView) mList.getChildAt(0).findViewById(R.id.lblLotPrice)).getText().toString()
                .equals("Current bid: 500"));
    }

    @Test
    public void initGridViewMapsEachModeToItsAdapterAndColumns() throws Exception {
        show(LotQueryFragment.createInstance(auctionLotsUrl("a3")));
        // a3 has 8 lots; the default mode is a one-column list of text rows.
        awaitLots(8);
        AuctionSummaryEntry auction = adapter().getItemAtPosition(0).getAuction();
        assertGrid(1, false, false);

        // Image grids use four columns and cells with an imgLot image.
        mFragment.setMode(LotQueryFragment.MODE_AUCTION_LOT_IMAGE_GRID);
        awaitLots(8);
        assertGrid(4, true, false);

        mFragment.setAuction(auction);
        mFragment.setMode(LotQueryFragment.MODE_AUCTION_LOTS_WITH_HEADER);
        awaitLots(8);
        assertGrid(1, false, true);
        assertTrue(adapter().getAuctionInfoFragment() instanceof ClassicAuctionInfoFragmentPremiumImpl);
        // The auction info fragment's view is placed in the header row at position 0.
        await(() -> adapter().getAuctionInfoFragment().getView().getParent() == mList.getChildAt(0));

        // The premium layout has two columns, but the image grids keep four.
        try (InputStreamReader branding = new InputStreamReader(
                new URL(mStandIn.server().getBaseUrl() + "branding/").openStream(), "UTF-8")) {
            BaseApplication.getAppInstance().getBrandingController()
                    .init(new Gson().fromJson(branding, BrandingResponse.class));
        }
        mFragment.setMode(LotQueryFragment.MODE_BIDDING_ROOM);
        awaitLots(8);
        assertGrid(2, false, false);

        mFragment.setMode(LotQueryFragment.MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID);
        awaitLots(8);
        assertGrid(4, true, false);
    }

    private void assertGrid(int columns, boolean imageCells, boolean header) throws Exception {
        assertEquals(columns, ((GridLayoutManager) mList.getLayoutManager()).getSpanCount());
        // A header takes position 0, so the first lot row is at 1.
        int first = header ? 1 : 0;
        mList.scrollToPosition(first);
        // Idling lays out the scrolled rows, so the view holder below exists.
        shadowOf(Looper.getMainLooper()).idle();
        View lotView = mList.findViewHolderForAdapterPosition(first).itemView;
        // Image cells are told apart from text rows by whether they have an imgLot view.
        assertEquals(imageCells, lotView.findViewById(R.id.imgLot) != null);
        assertNotNull(lotView.findViewById(R.id.lblLotNumber));
        if (!header) {
            // Without a header no auction info fragment should be attached.
            assertNull(adapter().getAuctionInfoFragment());
        }
    }
}
