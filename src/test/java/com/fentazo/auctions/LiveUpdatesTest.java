/*
 * Robolectric tests that push realtime messages from a StandInServer through the app's timed
 * auction socket into the lot list of a LotQueryFragment, and check the rows, the cached message
 * lists and the user's profile. setUp stores the server's realtime URL and a session token for
 * customer c1, empties the realtime lists of the shared TimedResponseCache, connects the socket,
 * waits for the server to see it, then shows the upcoming lots and waits for their first page of
 * 40. Each test then acts on the server and polls with await until the screen or the cache
 * reflects the message.
 */
package com.fentazo.auctions;

import static com.fentazo.auctions.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapter;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.timed.TimedAuctionSocketClient;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Prefs;
import com.fentazo.auctions.util.TimedResponseCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/** Realtime messages of the stand-in reaching the lot list through the socket client. */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdatesTest {
    @Rule
    public final StandInRule mStandIn = new StandInRule();
    /**
     * Not final: the dropped-connection test replaces it with the server returned by startAgain,
     * so later calls reach the running instance.
     */
    private StandInServer mServer;
    private BaseApplication mApp;
    /**
     * Reuses LotQueryFragmentTest's host activity, whose onCreate builds the container with id
     * android.R.id.content + 1.
     */
    private ActivityController<LotQueryFragmentTest.HostActivity> mController;
    private RecyclerView mList;

    @Before
    public void setUp() throws Exception {
        mServer = mStandIn.server();
        mApp = BaseApplication.getAppInstance();
        // Committed before connectTimedAuctionSocket at the end of setUp, so the socket is opened
        // only after both keys are stored.
        Prefs.get(mApp).edit()
                .putString(TimedAuctionSocketClient.KEY_REALTIME_URL, mServer.getRealtimeUrl())
                .putString(AuthController.KEY_SESSION_TOKEN, mServer.getSessionToken("c1"))
                .commit();
        // The cache is a single instance shared by all tests, so its lists are emptied here; the
        // size checks of 1 in the tests count only this test's messages.
        TimedResponseCache cache = TimedResponseCache.getInstance();
        cache.getRTTimedBidList().clear();
        cache.getRTOutbidList().clear();
        cache.getRTAuctionLotEndList().clear();
        cache.getRTAuctionEndList().clear();
        mApp.connectTimedAuctionSocket();
        // Fails setUp unless the server reports one realtime client within the limit of 10000.
        assertTrue(mServer.awaitRealtimeClients(1, 10000));

        // setup() takes the activity through create, start and resume.
        mController = Robolectric.buildActivity(LotQueryFragmentTest.HostActivity.class).setup();
        LotQueryFragment fragment = LotQueryFragment.createInstance(
                AuctionsApiURLs.getUpcomingLotsURL());
        mController.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content + 1, fragment).commitNow();
        mList = fragment.getView().findViewById(R.id.list);
        // Positions used below come from this first page: a1's lots fill 0 to 29, so a1-2 is at 1
        // and a3-1 at 30.
        await(() -> adapter().getCount() == 40);
    }

    @After
    public void tearDown() {
        mController.pause().stop().destroy();
    }

    private LotListRecyclerAdapter adapter() {
        return (LotListRecyclerAdapter) mList.getAdapter();
    }

    /** The text of a label of the row at position; "" while the row is not laid out. */
    private String label(int position, int id) {
        // Null while the row has not been laid out; returning "" lets an await condition keep
        // polling instead of throwing.
        RecyclerView.ViewHolder row = mList.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /** The current bid of each listed lot. */
    private List<String> bids() {
        List<String> bids = new ArrayList<>();
        for (AuctionLotSummaryEntry lot : adapter().getItems()) {
            // A lot without a bid adds null, so the list stays one entry per row and compares
            // position by position.
            bids.add(lot.getTimedAuctionBid() == null ? null : lot.getTimedAuctionBid().getAmount());
        }
        return bids;
    }

    @Test
    public void bidChangesOnlyItsRowAndRefreshesTheProfile() throws Exception {
        // Snapshot taken so the test can prove that only a1-2's entry changes.
        List<String> before = bids();
        assertEquals("Current bid: 120", label(1, R.id.lblLotPrice));
        assertNull(mApp.getUserController().getCustomerDetailRecord());

        // c1 held a1-2: the other bidder's bid sends bid, and outbid to c1.
        mServer.placeBid("a1-2", "130");
        await(() -> label(1, R.id.lblLotPrice).equals("Current bid: 130"));
        // Row 0 untouched shows the bid was applied to its own lot only.
        assertEquals("No bids yet", label(0, R.id.lblLotPrice));
        List<String> expected = new ArrayList<>(before);
        expected.set(1, "130");
        assertEquals(expected, bids());
        // Exactly one outbid is cached, since setUp emptied the list.
        assertEquals(1, TimedResponseCache.getInstance().getRTOutbidList().size());

        // The profile, null before the bid, is loaded only after the outbid arrives, so it is
        // awaited rather than asserted at once.
        await(() -> mApp.getUserController().getCustomerDetailRecord() != null);
        assertEquals("c1", mApp.getUserController().getCustomerDetailRecord().getId());
    }

    @Test
    public void lotEndSetsItsResultAndAuctionEndReloadsTheList() throws Exception {
        // A delay of 0 ends the lot at once.
        mServer.endLotIn("a1-2", 0);
        await(() -> label(1, R.id.lblLotPrice).equals("Sold for 120"));
        assertEquals("sold", label(1, R.id.lblLotStatus));
        assertEquals("No bids yet", label(0, R.id.lblLotPrice));

        // a3's end drops it out of the upcoming lots: a2's lots follow a1's after the reload.
        assertEquals("a3-1", adapter().getItemAtPosition(30).getId());
        mServer.endAuctionIn("a3", 0);
        // The count stays 40 after the reload while position 30 changes from a3-1 to a2-1, showing
        // the list was fetched again rather than trimmed.
        await(() -> adapter().getCount() == 40
                && adapter().getItemAtPosition(30).getId().equals("a2-1"));
    }

    @Test
    public void groupEndTimeExtensionSetsTheNewEndOfItsLots() throws Exception {
        // a1-3 and a1-4 form a group: a bid in a1-3's last two minutes moves both.
        mServer.endLotIn("a1-3", 60000);
        mServer.endLotIn("a1-4", 60000);
        mServer.placeBid("a1-3", "10");
        // Positions 2, 3 and 4 hold a1-3, a1-4 and a1-5; waiting on a1-4, which got no bid, proves
        // the group extension reached it.
        await(() -> adapter().getItemAtPosition(3).getExtendedEndTimeString() != null);
        assertEquals(adapter().getItemAtPosition(2).getExtendedEndTimeString(),
                adapter().getItemAtPosition(3).getExtendedEndTimeString());
        // a1-5 is outside the group and keeps no extended end.
        assertNull(adapter().getItemAtPosition(4).getExtendedEndTimeString());
    }

    @Test
    public void messagesWhileStoppedAreReplayedOnResume() throws Exception {
        // Pause and stop without destroying, so the fragment survives to be resumed.
        mController.pause().stop();
        mServer.placeBid("a1-1", "50");
        // The bid reaches the cache while the screen is stopped.
        await(() -> TimedResponseCache.getInstance().getRTTimedBidList().size() == 1);
        // Running every queued main-looper task first means a pending UI update would already have
        // shown up in the assertion below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(adapter().getItemAtPosition(0).getTimedAuctionBid());

        // Resuming applies the bid cached while stopped.
        mController.start().resume();
        await(() -> label(0, R.id.lblLotPrice).equals("Current bid: 50"));
    }

    @Test
    public void droppedConnectionIsOpenedAgain() throws Exception {
        // Stopping drops the socket; the client must reconnect by itself, since the test never
        // calls connectTimedAuctionSocket again.
        mServer.stop();
        mServer = mStandIn.startAgain();
        assertTrue(mServer.awaitRealtimeClients(1, 10000));
        mServer.placeBid("a1-2", "130");
        await(() -> label(1, R.id.lblLotPrice).equals("Current bid: 130"));
    }
}
