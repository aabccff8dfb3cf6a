/*
 * Shows a paged list or grid of auction lots loaded from a lot query URL, and keeps the rows
 * current with live timed-auction events. The factory methods put the base URL, mode and flags
 * into the arguments. onCreate reads them, onActivityCreated builds the adapter and pagination
 * helper, and onResume starts the first page load. loadPage sends one request at a time through
 * the lot controller and records its URL in mRequestUrl; the matching response or error bus event
 * appends lots, sets the header and advances mNextUrl. Socket bus events and cached real-time
 * events find the matching listed lot and replace its row.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentazo.auctions.adapter.lots.LotListAdapterFactory;
import com.fentazo.auctions.adapter.lots.LotListRecyclerAdapter;
import com.fentazo.auctions.controller.LotController;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.LotQueryErrorEvent;
import com.fentazo.auctions.event.LotQueryResponseEvent;
import com.fentazo.auctions.event.SaveSearchErrorEvent;
import com.fentazo.auctions.event.SaveSearchSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent;
import com.fentazo.auctions.svc.err.ClientEmptyResultsException;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.Fieldset;
import com.fentazo.auctions.svc.node.QueryInfo;
import com.fentazo.auctions.svc.node.RTAuctionEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotEnd;
import com.fentazo.auctions.svc.node.RTAuctionLotGroupExtendedEndTime;
import com.fentazo.auctions.svc.node.RTOutbid;
import com.fentazo.auctions.svc.node.RTTimedBid;
import com.fentazo.auctions.svc.node.SavedSearchEntry;
import com.fentazo.auctions.ui.widget.EmptyResultsInfo;
import com.fentazo.auctions.ui.widget.EmptyViewLayout;
import com.fentazo.auctions.ui.widget.fastscroller.VerticalFastScroller;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartPaginationHelper;
import com.fentazo.auctions.ui.widget.smartrecyclerview.SmartPaginationRecyclerAdapter;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.TenantBuildRules;
import com.fentazo.auctions.util.TimedResponseCache;
import com.fentazo.auctions.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Registered on the default bus and the timed-auction socket bus only between onStart and onStop,
 * so its onEventMainThread handlers receive nothing while stopped. Row positions passed to
 * updateItem are indexes into the pagination adapter's item list.
 */
public class LotQueryFragment extends BaseFragment implements
        View.OnClickListener, AbsListView.OnScrollListener,
        LotListRecyclerAdapter.PlaceBidItemListener, LotListRecyclerAdapter.WatchLotItemListener {

    private final int MAX_ITEMS_FOR_ENDLESS_ADAPTER = 10;

    private final int ITEMS_PER_PAGE = 40;

    private static final int FADE_DURATION = 400;

    public static final int MODE_AUCTION_LOTS = 0;

    public static final int MODE_AUCTION_RESULTS = 1;

    public static final int MODE_AUCTION_SEARCH_LOTS = 2;

    public static final int MODE_AUCTION_SEARCH_PAST_LOTS = 3;

    public static final int MODE_AUCTION_LOT_IMAGE_GRID = 4;

    public static final int MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID = 5;

    public static final int MODE_AUCTION_RESULTS_PAST = 8;

    public static final int MODE_AUCTION_PAST_LOTS = 11;

    /**
     * Both header modes map to the same adapter mode, 4, in initGridView.
     */
    public static final int MODE_AUCTION_LOTS_WITH_HEADER = 100;
    public static final int MODE_AUCTION_RESULTS_WITH_HEADER = 200;

    public static final int MODE_BIDDING_ROOM = 10;

    private AuctionSummaryEntry mAuction;

    public static final String TAG = LotQueryFragment.class.getSimpleName();

    public static final String ARG_MODE = TAG + ".mode";

    public static final String ARG_CATEGORY = TAG + ".category";

    public static final String ARG_ALL_LOST = TAG + ".allLost";

    public static final String ARG_BASE_URL = TAG + ".baseUrl";

    public static final String ARG_USE_SESSION = TAG + ".useSession";

    public static final String ARG_SEARCH_TERM = TAG + ".searchTerm";

    private int mItemsPerPage;

    private RecyclerView mGridView;

    private ProgressBar mProgressBar;

    private SmartPaginationHelper mSmartPaginationHelper;

    /**
     * URL of the page request in flight, or null when idle. loadPage sends nothing while it is
     * set, and response and error events are applied only when their URL equals it.
     */
    private String mRequestUrl;

    /**
     * Starts equal to mBaseUrl and is then replaced by the next-page URL of each applied response;
     * hasMoreData compares it against mBaseUrl.
     */
    private String mNextUrl;

    private String mBaseUrl;

    /**
     * Every lot appended from applied responses, in arrival order; emptied by refresh and setMode.
     */
    private List<AuctionLotSummaryEntry> mLotItems;

    private int mTotalItemsCount;

    /**
     * Last load failure, or ClientEmptyResultsException when a response left the list empty. While
     * it is set, hasMoreData only returns true if mNextUrl has moved past the base URL.
     */
    private Exception mLastError;

    /** Current display mode */
    private int mMode = -1;

    private boolean mUseSession;

    private WatchLotItemCallback mWatchLotItemCallback;

    private PlaceBidCallbacks mPlacebidCallbacks;

    private LotListRecyclerAdapter mLotListRecyclerAdapter;

    private Callbacks mCallbacks;

    private EmptyViewCallback mEmptyViewCallback;

    private SavedSearchesCallback mSavedSearchesCallback;

    /**
     * URL of the single-lot query built by jumpToLot; a response for it only scrolls the list and
     * does not add items.
     */
    private String mJumpToLotRequestUrl;

    private EmptyViewLayout mEmptyView;

    private TextView mHeader;

    private ViewGroup mHeaderContainer;

    private boolean mIsResumed;

    private String mCategory;

    private boolean mIsFiltered = false;

    private boolean mIsSavedSearch = false;

    private EmptyResultsInfo mEmptyResultsInfo;

    private String mSearchTerms;

    private boolean mIsAllLost = false;

    private View mSavedSearchStatusView;

    private Button mSavedSearchActionButton;

    private SavedSearchEntry mSavedSearchEntry;

    private String mActiveLot = null;

    /**
     * Cached auction-end event already replayed by handleTimedResponseCache; once it is set, no
     * further cached auction end is replayed.
     */
    private RTAuctionEnd mRtAuctionEnd;

    /**
     * Set when jumpToLot is called while not resumed, so that onResume sends the jump request
     * instead.
     */
    private boolean mIsNeededToScrollToActiveOnResume = false;

    public interface Callbacks {
        void onAuctionItemClick(int position, AuctionSummaryEntry auction);

        void onLotItemClick(int position, AuctionLotSummaryEntry lot);
    }

    public interface EmptyViewCallback {
        void onBrowseLotsClicked();
    }

    public interface WatchLotItemCallback {
        void onWatchLotItemClick(int position, AuctionLotSummaryEntry lot);
    }

    public interface PlaceBidCallbacks {
        void onPlaceBidItemClick(int position, AuctionLotSummaryEntry lot);
    }

    public interface SavedSearchesCallback {
        void onSearchTermSaved();

        void onShowSavedSearchesClicked();
    }

    public LotQueryFragment() {
    }

    /**
     * Fetch lots for an auction.
     * 
     * @param baseUrl
     */
    public static LotQueryFragment createInstance(final String baseUrl) {
        // Uses MODE_AUCTION_LOTS without setting a session flag; onCreate then derives the session
        // flag from registration.
        return createInstance(baseUrl, LotQueryFragment.MODE_AUCTION_LOTS);
    }

    /**
     * Fetch lots for a category.
     * 
     * @param baseUrl
     */
    public static LotQueryFragment createInstance(final String baseUrl,
            final String category) {
        LotQueryFragment oFragment = new LotQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        args.putString(ARG_CATEGORY, category);
        args.putInt(ARG_MODE, LotQueryFragment.MODE_AUCTION_LOTS);
        oFragment.setArguments(args);
        return oFragment;
    }

    /**
     * Create an instance of the list fragment in a specific {@link #mMode}.
     * 
     * @param baseUrl
     * 
     * @see #MODE_AUCTION_LOTS
     * @see #MODE_AUCTION_RESULTS
     */
    public static LotQueryFragment createInstance(final String baseUrl,
            final int mode) {

        LotQueryFragment oFragment = new LotQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        args.putInt(ARG_MODE, mode);
        oFragment.setArguments(args);
        return oFragment;
    }

    /**
     * This variant is the only one that stores a search term, and it also stores the session flag
     * as true.
     */
    public static LotQueryFragment createInstance(final String baseUrl,
            final int mode, final String searchTerm) {

        LotQueryFragment oFragment = new LotQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        args.putInt(ARG_MODE, mode);
        args.putString(ARG_SEARCH_TERM, searchTerm);
        args.putBoolean(ARG_USE_SESSION, true);
        oFragment.setArguments(args);
        return oFragment;
    }

    public static LotQueryFragment createInstance(final String baseUrl,
            final int mode, final boolean useSession) {
        LotQueryFragment oFragment = new LotQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        args.putInt(ARG_MODE, mode);
        args.putBoolean(ARG_USE_SESSION, useSession);
        oFragment.setArguments(args);
        return oFragment;
    }

    public static LotQueryFragment createInstance(final String baseUrl,
            final int mode, final boolean useSession, final boolean isAllLost) {
        LotQueryFragment oFragment = new LotQueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BASE_URL, baseUrl);
        args.putInt(ARG_MODE, mode);
        args.putBoolean(ARG_USE_SESSION, useSession);
        args.putBoolean(ARG_ALL_LOST, isAllLost);
        oFragment.setArguments(args);
        return oFragment;
    }

    @Override
    protected String getAnalyticsScreenName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mBaseUrl = mNextUrl = args.getString(ARG_BASE_URL);
            // The argument mode is read only while mMode still holds its -1 default.
            if (mMode == -1) {
                mMode = args.getInt(ARG_MODE, MODE_AUCTION_LOTS);
            }
            mUseSession = args.getBoolean(ARG_USE_SESSION, false);
            mCategory = args.getString(ARG_CATEGORY);
            mIsAllLost = args.getBoolean(ARG_ALL_LOST, false);
            mSearchTerms = args.getString(ARG_SEARCH_TERM, null);
        }
        mItemsPerPage = ITEMS_PER_PAGE;

        // Replaces the ARG_USE_SESSION value read above, so the flag loadPage passes to getLots is
        // whether the user is registered.
        mUseSession = AuthController.getInstance().isRegistered();
        mLotItems = new ArrayList<AuctionLotSummaryEntry>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View oResultsView = inflater.inflate(R.layout.fragment_lot_list,
                container, false);

        assert oResultsView != null;
        mGridView = (RecyclerView) oResultsView.findViewById(R.id.list);
        mEmptyView = (EmptyViewLayout) oResultsView
                .findViewById(R.id.emptyViewLayout);
        mProgressBar = (ProgressBar) oResultsView
                .findViewById(R.id.progressBar);
        mHeader = (TextView) oResultsView.findViewById(R.id.lots_header);
        mHeaderContainer = (ViewGroup) oResultsView
                .findViewById(R.id.headerContainer);
        mSavedSearchStatusView = oResultsView
                .findViewById(R.id.lblSavedSearchSavedStatus);
        mSavedSearchActionButton = (Button) oResultsView
                .findViewById(R.id.btnSavedSearchesAction);
        mSavedSearchActionButton.setOnClickListener(this);
        // The save/view searches button is shown only for MODE_AUCTION_SEARCH_LOTS, and only when
        // the tenant enables saved searches.
        if (TenantBuildRules.getInstance().isSavedSearchesEnabled()
                && mMode == MODE_AUCTION_SEARCH_LOTS) {
            mSavedSearchActionButton.setVisibility(View.VISIBLE);
        }

        return oResultsView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each callback interface is picked up only if the activity implements it; any it does not
        // implement stays null, and the matching click is ignored.
        if (activity instanceof Callbacks) {
            mCallbacks = (Callbacks) activity;
        }

        if (activity instanceof PlaceBidCallbacks) {
            mPlacebidCallbacks = (PlaceBidCallbacks) activity;
        }

        if (activity instanceof WatchLotItemCallback) {
            mWatchLotItemCallback = (WatchLotItemCallback) activity;
        }

        if (activity instanceof EmptyViewCallback) {
            mEmptyViewCallback = (EmptyViewCallback) activity;
        }
        if (activity instanceof SavedSearchesCallback) {
            mSavedSearchesCallback = (SavedSearchesCallback) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run after onCreateView, because initGridView looks up the fast scroller in
        // getView(). If an error was recorded before the view was rebuilt, it is shown again on
        // the new adapter.
        initGridView();

        if (mLastError != null) {
            mLotListRecyclerAdapter.showError(mHeaderContainer, mMode,
                    mEmptyResultsInfo, mBaseUrl, this, mLastError);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        EventBus socketEventBus = BaseApplication.get(getActivity())
                .getTimedAuctionSocketEventBus();
        socketEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        EventBus socketEventBus = BaseApplication.get(getActivity())
                .getTimedAuctionSocketEventBus();
        socketEventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // mBaseUrl and mNextUrl start out equal and mLastError starts out null, so on first resume
        // this loads the first page; later resumes load mNextUrl unless an error stopped paging.
        if (hasMoreData()) {
            loadPage(mNextUrl);
        }
        mIsResumed = true;

        // Sends the jump request that jumpToLot deferred while the fragment was not resumed.
        if (mIsNeededToScrollToActiveOnResume) {
            callJumpToLotRequest();
        }

        // Replays real-time events cached while the fragment was not listening, then redraws every
        // row.
        handleTimedResponseCache();
        mSmartPaginationHelper.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    @Override
    public void onPlaceBidItemClick(int position,
            AuctionLotSummaryEntry auctionLot) {
        if (null != mPlacebidCallbacks) {
            mPlacebidCallbacks.onPlaceBidItemClick(position, auctionLot);
        }
    }

    @Override
    public void onWatchLotItemClick(int position,
            AuctionLotSummaryEntry auctionLot) {
        if (null != mWatchLotItemCallback) {
            mWatchLotItemCallback.onWatchLotItemClick(position, auctionLot);
        }
    }

    @Override
    public void onClick(View view) {
        // For the empty view, a browse callback wins. Without one, the zero-watched-lots message
        // closes the activity, and any other empty or error state reloads from the base URL.
        switch (view.getId()) {
        case R.id.emptyViewLayout:
            if (mEmptyViewCallback != null) {
                mEmptyViewCallback.onBrowseLotsClicked();
            } else if (mEmptyResultsInfo != null
                    && mEmptyResultsInfo.getMessageTextResId() == R.string.empty_zero_watched_lots) {
                getActivity().finish();
            } else {
                refresh();
            }
            break;
        case R.id.btnSavedSearchesAction:
            if (mSavedSearchesCallback != null) {
                // If the search is already saved, the button opens the saved-searches list.
                // Otherwise it saves mSavedSearchEntry, and the outcome comes back as
                // SaveSearchSuccessEvent or SaveSearchErrorEvent. Nothing happens without a
                // SavedSearchesCallback.
                if (mIsSavedSearch) {
                    mSavedSearchesCallback.onShowSavedSearchesClicked();
                } else {
                    if (mSavedSearchEntry != null) {
                        BaseApplication.getAppInstance().getSearchController()
                                .saveSearch(mSavedSearchEntry);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Loads the next page when fewer than three items are left past the visible ones. For
        // example, first 30 plus 8 visible gives 38, and 38 + 3 = 41 > 40 total, so it loads; with
        // first 28, 39 is not above 40.
        final int lastVisibleItem = firstVisibleItem + visibleItemCount;
        final boolean reachedEndOfList = lastVisibleItem + 3 > totalItemCount;
        if (visibleItemCount > 0 && reachedEndOfList) {
            if (hasMoreData()) {
                loadPage(mNextUrl);
            }
        }
    }

    public void onEventMainThread(LotQueryResponseEvent event) {
        final String reqUrl = event.getRequestUrl();

        LogUtil.LOGD(TAG, "onResponse reqUrl=%s", reqUrl);

        // Responses for URLs other than the pending one are dropped, apart from the jump-to-lot
        // query below.
        if (reqUrl.equals(mRequestUrl)) { // if it's our auction query response
            mLastError = null;
            QueryInfo qi = event.getQueryInfo();

            final Collection<AuctionLotSummaryEntry> lots = event.getLots();
            // Taken before the new lots are added, so only a list that was empty fades in.
            final int oldSize = mSmartPaginationHelper.getAdapter()
                    .getItemCount();

            mTotalItemsCount = qi.total_num_results;

            mLotItems.addAll(lots);
            mSmartPaginationHelper.setTotalItems(mTotalItemsCount);
            // The helper places the page at its server offset and sizes itself from the server
            // total, not from the number of lots received so far.
            mSmartPaginationHelper.addItems((List<AuctionLotSummaryEntry>) lots,
                    qi.page_start_offset);

            mProgressBar.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);

            // Only fade in the first result set.
            if (oldSize == 0 && Utils.isICS()) {
                mGridView.setAlpha(0f);
                mGridView.animate().setDuration(FADE_DURATION).alpha(1.0f)
                        .start();
            }

            // An empty result is recorded as an error so that hasMoreData stops onResume and
            // onScroll from requesting the same empty page again. Otherwise the auction is taken
            // from the first lot, which handleTimedResponseCache needs.
            if (mLotItems.isEmpty()) {
                // Do not infinitely load empty pages.
                mLastError = new ClientEmptyResultsException();
                mLotListRecyclerAdapter.showError(mHeaderContainer, mMode,
                        mEmptyResultsInfo, mBaseUrl, this, mLastError);
            } else {
                mAuction = mLotItems.get(0).getAuction();
            }
            // getResources needs an attached fragment. Search modes and category views always show
            // a header: the filtered text takes precedence, then the category text, then plain
            // search terms. Other modes show a header only when filtered.
            if (isAdded()) {
                if (mMode == MODE_AUCTION_SEARCH_LOTS
                        || mMode == MODE_AUCTION_SEARCH_PAST_LOTS
                        || mMode == MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID
                        || (mCategory != null && !mCategory.isEmpty())) {
                    if (mIsFiltered) {
                        mHeader.setText(String.format(getResources().getString(
                                R.string.header_lots_search_filter),
                                qi.total_num_results, mSearchTerms));
                    } else if (mCategory != null && !mCategory.isEmpty()) {
                        mHeader.setText(String.format(getResources().getString(
                                R.string.header_lots_search_category),
                                qi.total_num_results, mCategory));
                    } else {
                        mHeader.setText(String.format(getResources().getString(
                                R.string.header_lots_search),
                                qi.total_num_results, mSearchTerms));
                    }

                    mHeaderContainer.setVisibility(View.VISIBLE);
                } else {
                    if (mIsFiltered) {
                        mHeader.setText(String.format(
                                getResources().getString(
                                        R.string.header_lots_filter),
                                qi.total_num_results));
                        mHeaderContainer.setVisibility(View.VISIBLE);
                    } else {
                        mHeaderContainer.setVisibility(View.GONE);
                    }
                }
                if (mSavedSearchEntry != null) {
                    mSavedSearchActionButton
                            .setText(mIsSavedSearch ? "View Searches"
                                    : "Save Search");
                    mSavedSearchStatusView
                            .setVisibility(mIsSavedSearch ? View.VISIBLE
                                    : View.GONE);
                }
            }

            // Advancing the next URL and clearing mRequestUrl together release loadPage for the
            // following page.
            mNextUrl = qi.getNextPageURL();
            mRequestUrl = null;
        } else if (reqUrl.equals(mJumpToLotRequestUrl)) {
            // The jump query has a page size of 1, so its page start offset is the target lot's
            // index in the full list; an empty result leaves the scroll position unchanged.
            if (event.getQueryInfo().total_num_results > 0) {
                smoothScrollToActiveLot(event.getQueryInfo().page_start_offset);
            }

        }
    }

    public void onEventMainThread(LotQueryErrorEvent event) {
        final String reqUrl = event.getUrl();

        LogUtil.LOGD(TAG, "onError reqUrl=%s", reqUrl);

        // Only the pending request's error is handled. mLastError stays set, which stops further
        // paging unless mNextUrl has already advanced.
        if (reqUrl.equals(mRequestUrl)) {
            // if it's our auction query response
            mLastError = event.getError();
            LogUtil.LOGE(TAG, mLastError, "Error loading page");
            mProgressBar.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            // With no rows at all, the real error is shown and the list is hidden. With rows
            // already loaded, the empty-results state is shown instead and the list stays visible.
            if (mSmartPaginationHelper.getAdapter().getItemCount() == 0) {
                mLotListRecyclerAdapter.showError(mHeaderContainer, mMode,
                        mEmptyResultsInfo, mBaseUrl, this, mLastError);
                mGridView.setVisibility(View.GONE);
            } else {
                mLotListRecyclerAdapter.showError(mHeaderContainer, mMode,
                        mEmptyResultsInfo, mBaseUrl, this,
                        new ClientEmptyResultsException());
            }

            mRequestUrl = null;
        }
    }

    public void onEventMainThread(TimedAuctionEvent.Bid timedBidResponse) {

        timedBidEventHandler(timedBidResponse.getRtTimedBid());

        // The user profile is refreshed after a bid only when lot item review is disabled.
        if (!TenantBuildRules.getInstance().isLotItemReviewEnabled()) {
            getUserController().refreshUserProfile();
        }
    }

    public void onEventMainThread(TimedAuctionEvent.Outbid outbidResponse) {
        timedBidEventHandler(outbidResponse.getRtOutbid());
    }

    public void onEventMainThread(
            TimedAuctionEvent.AuctionLotEnd auctionLotEndEvent) {
        AuctionLotSummaryEntry matchedLotItem = null;
        final RTAuctionLotEnd auctionLotEnd = auctionLotEndEvent
                .getRtAuctionLotEnd();

        // rowIndex is incremented only after a non-matching item, so after the break it equals the
        // matched lot's position in the adapter list. Matching compares the item's id with the
        // event's row id, and items without an id are skipped.
        int rowIndex = 0;

        Iterator<AuctionLotSummaryEntry> iterator = mSmartPaginationHelper
                .getAdapter().getItems()
                .iterator();

        while (iterator.hasNext()) {
            AuctionLotSummaryEntry listItem = iterator.next();
            if (null != listItem.getId()
                    && listItem.getId().equals(auctionLotEnd.getRowId())) {
                matchedLotItem = listItem;
                matchedLotItem.setSoldPrice(auctionLotEnd.getSoldPrice());
                matchedLotItem.setWinning_bid_id(auctionLotEnd
                        .getWinningBidId());
                matchedLotItem.setTimedAuctionBid(auctionLotEnd
                        .getWinningBid());
                matchedLotItem.setStatus(auctionLotEnd.getStatus());
                break;
            }
            ++rowIndex;
        }
        if (null != matchedLotItem) {
            updateItem(rowIndex, matchedLotItem);
        }
    }

    public void onEventMainThread(TimedAuctionEvent.AuctionEnd auctionEndEvent) {
        // Reloads the whole list from the base URL. The cached auction-end list is cleared so that
        // handleTimedResponseCache does not replay those events again.
        refresh();
        TimedResponseCache.getInstance().getRTAuctionEndList().clear();
    }

    public void onEventMainThread(
            TimedAuctionEvent.AuctionLotGroupExtendedEndTime auctionExtendedEvent) {

        AuctionLotSummaryEntry matchedLot = null;
        int rowIndex = 0;
        Iterator<AuctionLotSummaryEntry> iterator = mSmartPaginationHelper
                .getAdapter().getItems()
                .iterator();
        // Each listed lot is checked against every lot in the event, and there is no early exit,
        // so every matching row is updated in place at its own index.
        while (iterator.hasNext()) {
            AuctionLotSummaryEntry listItem = iterator.next();

            for (AuctionLotSummaryEntry timedLot : auctionExtendedEvent
                    .getRtAuctionLotGroupExtendedEndTime().getLots()) {
                if (timedLot.getId().equals(listItem.getId())) {
                    matchedLot = listItem;
                    matchedLot.setStatus(timedLot.getStatus());
                    matchedLot.setExtendedEndTime(timedLot
                            .getExtendedEndTimeString());
                    matchedLot.setSoldPrice(timedLot.getSoldPriceValue());
                    matchedLot.setWinning_bid_id(timedLot.getWinningBidId());
                    matchedLot.setTimedAuctionBid(timedLot.getTimedAuctionBid());
                    matchedLot.setStatus(timedLot.getStatus());
                    updateItem(rowIndex, matchedLot);
                }

            }
            ++rowIndex;
        }

    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SaveSearchSuccessEvent event) {
        // Switches the button to its view-searches role and shows the saved status, the same state
        // a response applies when mIsSavedSearch is true.
        mIsSavedSearch = true;
        mSavedSearchActionButton.setText("View Searches");
        mSavedSearchStatusView.setVisibility(View.VISIBLE);
        if (mSavedSearchesCallback != null) {
            mSavedSearchesCallback.onSearchTermSaved();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SaveSearchErrorEvent event) {
        // Enables the button again so that the user can retry saving.
        mSavedSearchActionButton.setEnabled(true);
    }

    /**
     * Shared by live bid and outbid events and by cache replays. It matches on lot identity rather
     * than id and stops at the first match. Only the bid and the extended end time come from the
     * event; status, sold price and winning bid id are set from the listed lot's own values, so
     * they stay as they were.
     */
    public void timedBidEventHandler(RTTimedBid timedBidResponse) {

        AuctionLotSummaryEntry matchedLot = null;
        int rowIndex = 0;
        Iterator<AuctionLotSummaryEntry> iterator = mSmartPaginationHelper
                .getAdapter().getItems()
                .iterator();
        while (iterator.hasNext()) {
            AuctionLotSummaryEntry listItem = iterator.next();
            if (!listItem.getLotIdentity().equals(
                    timedBidResponse.getAuctionLot().getLotIdentity())) {
                ++rowIndex;
                continue;
            }

            matchedLot = listItem;
            matchedLot.setTimedAuctionBid(timedBidResponse.getBid());
            matchedLot.setExtendedEndTime(timedBidResponse.getAuctionLot()
                    .getExtendedEndTimeString());
            matchedLot.setStatus(listItem.getStatus());
            matchedLot.setSoldPrice(listItem.getSoldPriceValue());
            matchedLot.setWinning_bid_id(listItem.getWinningBidId());
            matchedLot.setStatus(listItem.getStatus());
            break;
        }
        if (null != matchedLot) {
            updateItem(rowIndex, matchedLot);
        }
    }

    /** A lot reloaded by reloadItemIfVisible replaces the listed lot of the same id. */
    public void onEventMainThread(LotDetailsResponseEvent event) {
        List<AuctionLotSummaryEntry> items = mSmartPaginationHelper.getAdapter().getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId().equals(event.getLot().getId())) {
                updateItem(i, event.getLot());
            }
        }
    }

    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // The auction info fragment, if the adapter holds one, is reloaded, and every row is
        // redrawn so that rows depending on profile data show fresh values.
        ClassicAuctionInfoFragment auctionInfoFragment = mLotListRecyclerAdapter
                .getAuctionInfoFragment();
        if (auctionInfoFragment != null) {
            auctionInfoFragment.refresh();
        }
        mSmartPaginationHelper.getAdapter().notifyDataSetChanged();
    }

    protected void initGridView() {

        getResources().getBoolean(R.bool.lot_multi_column);

        // Adapter mode passed to LotListAdapterFactory
        int mode;

        // Maps the fragment mode to an adapter mode. Past lots and both search-lot modes share 6,
        // the two image-grid modes use 3 and 7, and any other mode uses 2.
        if (mMode == MODE_AUCTION_LOT_IMAGE_GRID) {
            mode = 3;
        } else if (mMode == MODE_AUCTION_LOTS_WITH_HEADER
                || mMode == MODE_AUCTION_RESULTS_WITH_HEADER) {
            mode = 4;
        } else if (mMode == MODE_AUCTION_PAST_LOTS) {
            mode = 6;
        } else if (mMode == MODE_AUCTION_SEARCH_LOTS
                || mMode == MODE_AUCTION_SEARCH_PAST_LOTS) {
            mode = 6;
        } else if (mMode == MODE_AUCTION_SEARCH_LOTS_IMAGE_GRID) {
            mode = 7;
        } else {
            mode = 2;
        }

        // The all-lost flag overrides the mode. Bidding room is checked after it, so
        // MODE_BIDDING_ROOM still yields 5 even when all-lost is set.
        if (mIsAllLost) {
            mode = 1;
        }

        if (mMode == MODE_BIDDING_ROOM) {
            mode = 5;
        }

        int numberColumns;

        // The two image-grid adapter modes always use 4 columns; otherwise a premium layout forces
        // 2, and any other layout takes the count from resources.
        if (mode == 3 || mode == 7) {
            numberColumns = 4;
        } else if (TenantBuildRules.getInstance().hasPremiumLayout()) {
            numberColumns = 2;
        } else {
            numberColumns = getResources().getInteger(
                    R.integer.lot_list_number_of_columns);
        }
        // The adapter receives mAuction as it is at this moment, which is null until a response,
        // setAuction or jumpToLot has set it. Rebuilding here replaces the helper, so setMode
        // calls refresh afterwards to refill it.
        mLotListRecyclerAdapter = LotListAdapterFactory.createAdapterInstance(
                getActivity(), getChildFragmentManager(), mAuction, mode);
        mLotListRecyclerAdapter.setWatchLotItemListener(this);
        mLotListRecyclerAdapter.setPlaceBidItemListener(this);
        mSmartPaginationHelper = new SmartPaginationHelper(getActivity(),
                mGridView, numberColumns, mLotListRecyclerAdapter);
        mSmartPaginationHelper
                .setSmartPaginationListener(new SmartPaginationRecyclerAdapter.SmartAdapterPaginationListener() {
                    @Override
                    public void onPageLoad(final int page,
                            final int itemsPerPage) {
                        // Issue the http request to fetch the data for the list
                        // adapter.
                        final String reqUrl = new AuctionsApiUrlParamBuilder(
                                mBaseUrl).setOffset(page * itemsPerPage)
                                .setPageSize(itemsPerPage).build();
                        loadPage(reqUrl);
                    }
                });
        mSmartPaginationHelper
                .setOnItemClickListener(new SmartPaginationRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(final int position,
                            final AuctionLotSummaryEntry item) {
                        if (mCallbacks != null) {
                            mCallbacks.onLotItemClick(position, item);
                        }
                    }
                });

        // Needs the fragment view to exist already, which is why initGridView runs only from
        // onActivityCreated or setMode.
        VerticalFastScroller fastScroller = (VerticalFastScroller) getView()
                .findViewById(R.id.fastscroll);

        fastScroller.setRecyclerView(mGridView);

    }

    protected boolean hasMoreData() {
        // True until an error is recorded. After an error, true only when a response has already
        // set mNextUrl to a URL other than mBaseUrl.
        return mLastError == null
                || (mNextUrl != null && !mNextUrl.equals(mBaseUrl));
    }

    protected void loadPage(String reqUrl) {
        // if not yet loading
        if (mRequestUrl == null) {
            // The full-screen progress bar is shown only for the first page; later pages load
            // behind the existing rows.
            if (mSmartPaginationHelper.getAdapter().getCount() == 0) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mGridView.setVisibility(View.VISIBLE);
            mRequestUrl = reqUrl;

            // A null URL, for example when the last response had no next page, records an
            // empty-results error. mRequestUrl then stays null, so later calls are not blocked.
            if (null == mRequestUrl) {
                mLastError = new ClientEmptyResultsException();
            } else {
                AuctionsApiUrlParamBuilder builder = new AuctionsApiUrlParamBuilder(
                        mRequestUrl);
                Fieldset[] fieldsets = TenantBuildRules.getInstance()
                        .getLotQueryFieldsets();
                // Tenant fieldsets are added only when the URL does not already name one. The
                // rebuilt URL becomes mRequestUrl, and that is the URL the response event must
                // match.
                if (fieldsets != null && !mRequestUrl.contains("fieldset")) {
                    builder.setFieldset(Arrays.asList(fieldsets));
                }
                mRequestUrl = builder.build();

                LogUtil.LOGD(TAG, "loadPage reqUrl=%s", mRequestUrl);
                LotController oController = getLotController();
                if (oController != null) {
                    oController.getLots(mRequestUrl, mUseSession);
                }
            }
        }
    }

    public void refresh() {
        // Clearing the pending URL makes loadPage below run even if an older request is still in
        // flight; that older response will then no longer match unless its URL is the same.
        if (mRequestUrl != null) {
            mRequestUrl = null;
        }

        // Does nothing before initGridView has created the helper. mLotItems is cleared together
        // with the adapter so that updateItem positions stay aligned.
        if (mSmartPaginationHelper != null) {
            final SmartPaginationRecyclerAdapter listAdapter = mSmartPaginationHelper
                    .getAdapter();
            if (listAdapter != null) {
                listAdapter.removeAll();
            }
            mLotItems.clear();
            loadPage(mBaseUrl);
        }
    }

    public void setBaseUrl(String baseUrl, String searchTerms, boolean filtered) {
        // Resets paging to the new URL and drops the saved-search entry, so the save button text
        // is not updated again until setSavedSearchEntry is called.
        mNextUrl = mBaseUrl = baseUrl;
        mSavedSearchEntry = null;
        mSearchTerms = searchTerms;
        mIsFiltered = filtered;
        refresh();
    }

    public void setSearchTerms(String searchTerms, boolean filtered) {
        // Only stores values for the header text; the header changes on the next applied response,
        // because no reload is started here.
        mSearchTerms = searchTerms;
        mIsFiltered = filtered;
    }

    public void setSavedSearchEntry(SavedSearchEntry savedSearchEntry,
            boolean isSavedSearch) {
        mIsSavedSearch = isSavedSearch;
        mSavedSearchEntry = savedSearchEntry;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // Must be called after the view exists, because the adapter is rebuilt before the list is
        // reloaded in the new mode.
        mMode = mode;
        mLotItems.clear();
        initGridView();
        refresh();
    }

    public void setEmptyResultsInfo(EmptyResultsInfo emptyResultsInfo) {
        mEmptyResultsInfo = emptyResultsInfo;
    }

    public void updateItem(int arrayPosition, AuctionLotSummaryEntry lot) {
        // Nothing is changed while mLotItems is empty, which also keeps cached event replays from
        // touching an empty list. The adapter is updated even when the position lies beyond
        // mLotItems.
        if (mLotItems.size() > 0) {
            if (arrayPosition < mLotItems.size()) {
                mLotItems.set(arrayPosition, lot);
            }
            mSmartPaginationHelper.getAdapter().setItem(arrayPosition, lot);
        }
    }

    public void removeItem(int arrayPosition, AuctionLotSummaryEntry item) {

        // Removes the row from the adapter only; mLotItems keeps the lot, so later positions in
        // the two lists differ by one.
        mSmartPaginationHelper.getAdapter().removeItem(arrayPosition);
        mSmartPaginationHelper.getAdapter().notifyDataSetChanged();

    }

    public void smoothScrollToPosition(int position) {
        // Negative positions are clamped to 0. The layout manager's scrollToPosition moves the
        // list directly to the row.
        position = Math.max(0, position);
        mSmartPaginationHelper.getSmartLayoutManager().scrollToPosition(
                position);
    }

    public void smoothScrollToActiveLot(int activeLot) {
        smoothScrollToPosition(activeLot);
    }

    public void reloadItemIfVisible(String lotId) {
        int first = mSmartPaginationHelper.getSmartLayoutManager()
                .findFirstVisibleItemPosition();
        int last = mSmartPaginationHelper.getSmartLayoutManager()
                .findLastVisibleItemPosition();
        // Only rows currently on screen are checked, and null entries are skipped. A match
        // requests the lot's details, and the reply returns as a LotDetailsResponseEvent, which
        // replaces the row.
        for (int i = first; i <= last; ++i) {
            AuctionLotSummaryEntry listItem = mSmartPaginationHelper
                    .getAdapter().getItemAtPosition(i);
            if (listItem != null) {
                if (listItem.getId().equals(lotId)) {
                    LotController oController = getLotController();
                    oController.loadLotDetails(listItem.getDetailUrl());
                }
            }
        }
    }

    public void jumpToLot(String internalLotId,
            AuctionSummaryEntry auctionSummary) {
        mAuction = auctionSummary;
        mActiveLot = internalLotId;

        // Asks for one item positioned at the given lot. The response handler uses its page start
        // offset as the scroll target.
        mJumpToLotRequestUrl = new AuctionsApiUrlParamBuilder(
                auctionSummary.getLotUrl()).goToLot(internalLotId)
                .setPageSize(1).build();

        // Sends the request now if resumed; otherwise onResume sends it later.
        if (mIsResumed) {
            callJumpToLotRequest();
        } else {
            mIsNeededToScrollToActiveOnResume = true;
        }
    }

    public void setAuction(AuctionSummaryEntry auction) {

        mAuction = auction;
    }

    private void callJumpToLotRequest() {
        // The jump query always uses a session, whatever mUseSession holds.
        BaseApplication.getAppInstance().getLotController()
                .getLots(mJumpToLotRequestUrl, true);
        mIsNeededToScrollToActiveOnResume = false;
    }

    private synchronized void handleTimedResponseCache() {
        // Runs only for a timed auction whose lots are loaded. Cached bids, outbids, extended end
        // times and lot ends are fed through the same handlers as live events, in that order.
        if (mAuction != null && !mLotItems.isEmpty() && mAuction.isTimedAuction()) {
            List<RTTimedBid> rtTimedBidList = TimedResponseCache.getInstance()
                    .getRTTimedBidList();
            for (RTTimedBid rtTimedBid : rtTimedBidList) {
                onEventMainThread(new TimedAuctionEvent.Bid(rtTimedBid));
            }
            List<RTOutbid> rtOutbidList = TimedResponseCache.getInstance()
                    .getRTOutbidList();
            for (RTOutbid rtOutbid : rtOutbidList) {
                onEventMainThread(new TimedAuctionEvent.Outbid(rtOutbid));
            }

            List<RTAuctionLotGroupExtendedEndTime> rtAuctionLotGroupExtendedEndTimeList = TimedResponseCache
                    .getInstance().getRTAuctionLotGroupExtendedEndTimeList();
            for (RTAuctionLotGroupExtendedEndTime auctionLotGroupExtendedEndTime : rtAuctionLotGroupExtendedEndTimeList) {
                onEventMainThread(new TimedAuctionEvent.AuctionLotGroupExtendedEndTime(
                        auctionLotGroupExtendedEndTime));
            }
            List<RTAuctionLotEnd> rtAuctionLotEndList = TimedResponseCache
                    .getInstance().getRTAuctionLotEndList();
            for (RTAuctionLotEnd auctionLotEnd : rtAuctionLotEndList) {
                onEventMainThread(new TimedAuctionEvent.AuctionLotEnd(
                        auctionLotEnd));
            }
            List<RTAuctionEnd> rtAuctionEndEventList = TimedResponseCache
                    .getInstance().getRTAuctionEndList();
            for (RTAuctionEnd rtAuctionEndEvent : rtAuctionEndEventList) {
                // Replays an auction end only for this auction's id and only once; that handler
                // reloads the list and clears the cached auction-end list.
                if (rtAuctionEndEvent != null && mRtAuctionEnd == null && rtAuctionEndEvent.getRowId().equals(mAuction.getId())) {
                    onEventMainThread(new TimedAuctionEvent.AuctionEnd(
                            rtAuctionEndEvent));
                    mRtAuctionEnd = rtAuctionEndEvent;
                }
            }
        }
    }
}
