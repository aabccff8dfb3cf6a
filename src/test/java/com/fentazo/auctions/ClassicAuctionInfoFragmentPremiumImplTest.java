/*
 * Checks ClassicAuctionInfoFragmentPremiumImpl against the server StandInRule provides. Each test
 * fetches auctions as that server embeds them in its lot lists, shows one in a fresh HostActivity,
 * and asserts which views are visible and what they read. setUp sets the default time zone to UTC
 * and stores a session token for c1; tearDown ends every activity started and restores the zone.
 * The tests cover registration state, registering to bid, detail versus summary texts, the date
 * badge, and the calendar intent for a tenant without live sales.
 */
package com.fentazo.auctions;

import static com.fentazo.auctions.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Prefs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ClassicAuctionInfoFragmentPremiumImplTest {

    /** Hosts the fragment and, as the lot list does, refreshes it when the profile arrives. */
    public static class HostActivity extends FragmentActivity
            implements ClassicAuctionInfoFragmentDefaultImpl.Callbacks {
        /**
         * Counts Callbacks calls so a test can check that the terms link reached the host.
         */
        int termsClicks;
        /**
         * Set by show before the fragment is added, so onEventMainThread always has a fragment to
         * refresh.
         */
        ClassicAuctionInfoFragment fragment;

        @Override
        protected void onStart() {
            super.onStart();
            // Registered only while started. EventBus finds onEventMainThread by its name and
            // calls it on the main thread.
            EventBus.getDefault().register(this);
        }

        @Override
        protected void onStop() {
            EventBus.getDefault().unregister(this);
            super.onStop();
        }

        @Override
        public void onTermsAndServiceButtonClicked() {
            termsClicks++;
        }

        /**
         * Refreshing when the profile arrives lets the registration views change after the
         * asynchronous profile load.
         */
        public void onEventMainThread(UserProfileRefreshedEvent event) {
            fragment.refresh();
        }
    }

    /** A tenant without live sales. */
    public static class NoLiveSalesApp extends BaseApplication {
        /**
         * Built once and then reused, so every getResources call returns the same wrapper.
         */
        private Resources mResources;

        @Override
        public Resources getResources() {
            if (mResources == null) {
                Resources base = super.getResources();
                // The wrapper keeps the real assets, display metrics and configuration, and
                // overrides only getBoolean.
                mResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        // tenant_live_sales_enabled always reads false, and every other boolean
                        // passes through. TenantBuildRules reads through this Application, so
                        // isLiveSalesEnabled returns false.
                        return id != R.bool.tenant_live_sales_enabled && super.getBoolean(id);
                    }
                };
            }
            return mResources;
        }
    }

    /**
     * Captured when the test instance is created, before setUp changes the zone, so tearDown can
     * put it back.
     */
    private final TimeZone mDefaultZone = TimeZone.getDefault();
    /**
     * Every activity that show builds, so tearDown can end each one and its bus registration.
     */
    private final List<ActivityController<HostActivity>> mControllers = new ArrayList<>();
    @Rule
    public final StandInRule mStandIn = new StandInRule();

    @Before
    public void setUp() throws Exception {
        // The stand-in's times are UTC; the badge and one-day rule read the device's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // With a session token set, AuthController.isRegistered returns true for these tests.
        Prefs.get(RuntimeEnvironment.getApplication()).edit()
                .putString(AuthController.KEY_SESSION_TOKEN, mStandIn.server().getSessionToken("c1")).commit();
    }

    @After
    public void tearDown() {
        for (ActivityController<HostActivity> controller : mControllers) {
            // Lifecycle order; the stop step unregisters the host from the default EventBus.
            controller.pause().stop().destroy();
        }
        TimeZone.setDefault(mDefaultZone);
    }

    /** The auction as the stand-in embeds it in its lots. */
    private JsonObject auctionJson(String auctionId) throws Exception {
        // page_size=1 fetches a single lot; the auction object embedded in it is what the tests
        // render.
        URL url = new URL(mStandIn.server().getBaseUrl() + "auction/" + auctionId + "/lot/?page_size=1");
        try (InputStreamReader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
            // Returns that auction as a JsonObject, so tests can change fields before Gson
            // converts it.
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("lots")
                    .get(0).getAsJsonObject().getAsJsonObject("auction");
        }
    }

    private AuctionDetailEntry auction(String auctionId) throws Exception {
        // The test expects the detail entry to carry description and viewing texts that a plain
        // AuctionSummaryEntry does not show.
        return new Gson().fromJson(auctionJson(auctionId), AuctionDetailEntry.class);
    }

    private View show(AuctionSummaryEntry auction) {
        // setup creates, starts and resumes the host, so it is registered on the bus before the
        // fragment is added.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        mControllers.add(controller);
        HostActivity activity = controller.get();
        ClassicAuctionInfoFragmentPremiumImpl fragment = new ClassicAuctionInfoFragmentPremiumImpl();
        Bundle args = new Bundle();
        // The fragment reads its auction from this argument. An AuctionDetailEntry can be passed
        // because show accepts it as an AuctionSummaryEntry.
        args.putParcelable(ClassicAuctionInfoFragmentDefaultImpl.ARG_AUCTION_SUMMARY, auction);
        fragment.setArguments(args);
        activity.fragment = fragment;
        // commitNow adds the fragment synchronously, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs the work posted while the fragment started, so the returned view is already filled
        // in.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment.getView();
    }

    private static String text(View root, int id) {
        // Trimmed, so padding spaces in bound texts don't affect comparisons.
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    private Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void awaitProfile() throws Exception {
        // Polls until the user controller holds the customer record. Idling then delivers the
        // host's refresh on the main thread.
        await(() -> BaseApplication.getAppInstance().getUserController().getCustomerDetailRecord() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registrationViewFollowsTheUsersRegistrationForTheAuction() throws Exception {
        // a1 is expected to have no registration: the register button shows, while the pending
        // view and calendar button stay gone.
        View none = show(auction("a1"));
        awaitProfile();
        assertEquals(View.VISIBLE, visibility(none, R.id.btnRegisterToBid));
        assertEquals(View.GONE, visibility(none, R.id.pendingRegistrationView));
        assertEquals(View.GONE, visibility(none, R.id.btnAddToCalendar));

        View approved = show(auction("a2"));
        // Waits on the text, because the approved state appears only after the profile refresh.
        await(() -> text(approved, R.id.lblStatusMessage).equals("Registered"));
        assertEquals(View.VISIBLE, visibility(approved, R.id.pendingRegistrationView));
        assertEquals(View.GONE, visibility(approved, R.id.btnRegisterToBid));
        assertEquals("Your paddle number is 101", text(approved, R.id.lblDetailsMessage));
        assertEquals(View.VISIBLE, visibility(approved, R.id.lblDetailsMessage));
        assertEquals(View.VISIBLE, visibility(approved, R.id.layoutTermsApprovedState));
        assertTrue(text(approved, R.id.lblTermsApprovedState).endsWith("terms and conditions"));
        // A tap on the terms line must reach the host's Callbacks exactly once.
        approved.findViewById(R.id.lblTermsApprovedState).performClick();
        assertEquals(1, ((HostActivity) approved.getContext()).termsClicks);

        View declined = show(auction("a3"));
        await(() -> text(declined, R.id.lblStatusMessage).equals("Registration declined"));
        assertEquals(View.VISIBLE, visibility(declined, R.id.lblDetailsMessage));
        assertEquals(View.GONE, visibility(declined, R.id.btnRegisterToBid));
        declined.findViewById(R.id.btnContactUs).performClick();
        // The two contact buttons start intents whose data come from the tenant's phone and e-mail
        // settings.
        assertEquals("tel:+1 555 0100", nextStartedActivity().getData().toString());
        declined.findViewById(R.id.btnContactUsEmail).performClick();
        assertEquals("mailto:support@auctions.example", nextStartedActivity().getData().toString());
    }

    @Test
    public void registerToBidEndsPendingThroughTheServer() throws Exception {
        View root = show(auction("a1"));
        awaitProfile();
        // After the click, the status must become pending once the server answers, and the
        // register button must disappear.
        root.findViewById(R.id.btnRegisterToBid).performClick();

        await(() -> text(root, R.id.lblStatusMessage).equals("Registration pending"));
        assertEquals(View.GONE, visibility(root, R.id.btnRegisterToBid));
        assertNotNull(((ImageView) root.findViewById(R.id.imgStatusMessage)).getDrawable());
    }

    @Test
    public void detailEntryShowsItsTextsAndAPlainSummaryDoesNot() throws Exception {
        View detail = show(auction("a1"));
        assertEquals("Spring Furniture and Antiques", text(detail, R.id.lblTitle));
        assertEquals("Harbour Hall, Dock Street", text(detail, R.id.lblLocation));
        assertEquals("Timed auction", text(detail, R.id.lblAuctionType));
        assertTrue(text(detail, R.id.lblDescription).startsWith("Timed online sale"));
        assertTrue(text(detail, R.id.lblViewingInfo).startsWith("Viewing at Harbour Hall"));
        assertEquals(View.VISIBLE, visibility(detail, R.id.lblViewingInfoHeader));

        View summary = show(new Gson().fromJson(auctionJson("a1"), AuctionSummaryEntry.class));
        // A plain AuctionSummaryEntry made from the same JSON leaves the description and viewing
        // info empty.
        assertEquals("", text(summary, R.id.lblDescription));
        assertEquals("", text(summary, R.id.lblViewingInfo));

        JsonObject blankViewing = auctionJson("a1");
        // Whitespace-only viewing information counts as none, so the viewing header is hidden.
        blankViewing.addProperty("viewing_information", "  ");
        View noViewing = show(new Gson().fromJson(blankViewing, AuctionDetailEntry.class));
        assertEquals(View.GONE, visibility(noViewing, R.id.lblViewingInfoHeader));
    }

    @Test
    public void badgeShowsTheEndDateOnlyForAuctionsOverSeveralDays() throws Exception {
        // Day of month in the default zone, which setUp made UTC before this format was created.
        SimpleDateFormat day = new SimpleDateFormat("d");
        AuctionDetailEntry severalDays = auction("a1");
        View root = show(severalDays);
        assertEquals(View.VISIBLE, visibility(root, R.id.badgeDateTo));
        // The end day is start plus duration. For a1, which spans several days, the second badge
        // shows that day.
        assertEquals(day.format(new Date(severalDays.getStartTime().getTime()
                + severalDays.getDurationInMillis())), text(root.findViewById(R.id.badgeDateTo), R.id.badgeDay));

        AuctionDetailEntry oneDay = auction("a3");
        root = show(oneDay);
        // a3 is expected to fit within one day, so only the start date shows, without the end date
        // or divider.
        assertEquals(View.GONE, visibility(root, R.id.badgeDateTo));
        assertEquals(View.GONE, visibility(root, R.id.badgeDivider));
        assertEquals(day.format(oneDay.getStartTime()), text(root.findViewById(R.id.badgeDateFrom), R.id.badgeDay));

        // a2 is a live auction with no duration that is not yet running: there is no end date, and
        // the badge shows instead of the live-now view.
        AuctionDetailEntry zeroDuration = auction("a2");
        root = show(zeroDuration);
        assertEquals("Live auction", text(root, R.id.lblAuctionType));
        assertEquals(View.VISIBLE, visibility(root, R.id.timed_auction_badge));
        assertEquals(View.GONE, visibility(root, R.id.badgeDateTo));
        assertEquals(View.GONE, visibility(root, R.id.liveNowBadge));

        // The same live auction once running shows the live-now view instead of the badge.
        JsonObject running = auctionJson("a2");
        // A start time in the past makes the same live auction count as running.
        running.addProperty("start_time", "2020-01-01T10:00:00Z");
        root = show(new Gson().fromJson(running, AuctionDetailEntry.class));
        assertEquals(View.VISIBLE, visibility(root, R.id.liveNowBadge));
        assertEquals(View.GONE, visibility(root, R.id.timed_auction_badge));
    }

    @Test
    @Config(application = NoLiveSalesApp.class)
    public void withoutLiveSalesAddToCalendarInsertsTheAuction() throws Exception {
        AuctionDetailEntry auction = auction("a3");
        View root = show(auction);
        // Without live sales, neither the register button nor the pending view is shown.
        assertEquals(View.GONE, visibility(root, R.id.btnRegisterToBid));
        assertEquals(View.GONE, visibility(root, R.id.pendingRegistrationView));
        root.findViewById(R.id.btnAddToCalendar).performClick();

        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, intent.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        assertEquals(auction.getTitle(), intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(auction.getLocationName(), intent.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        long begin = intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0L);
        assertEquals(auction.getStartTime().getTime(), begin);
        // The event must end 8 × 3600 × 1000 = 28,800,000 ms, that is 8 hours, after the auction's
        // start.
        assertEquals(8 * 3600 * 1000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0L) - begin);
    }
}
