package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the auctions API and its realtime socket (README, "Stand-ins"): the
 * auctions, lots, customers and saved searches that it serves, loaded from stubs/data.json, and the
 * rules that change them: bids, end-time extensions, lot and auction ends, registrations. Auction
 * times in the data are days from today (UTC) plus a UTC time of day.
 */
final class AuctionState {

    /** Where the realtime messages go: to every registered app, or to one customer's apps. */
    interface Broadcaster {
        void sendToAll(String type, JsonObject message);

        void sendToCustomer(String customerId, String type, JsonObject message);
    }

    static final int DEFAULT_PAGE_SIZE = 40;
    private static final int TRUNCATED_DESCRIPTION_LENGTH = 80;

    private static final class Auction {
        String id, type, title, locationName, description, viewingInformation;
        long start;
        Long end;
        long extensionMillis;
        final List<String> images = new ArrayList<>();
        final List<Lot> lots = new ArrayList<>();
        boolean ended;

        boolean isTimed() {
            return "timed".equals(type);
        }
    }

    private static final class Lot {
        String id, title, description, group;
        Auction auction;
        int number;
        long scheduledEnd;
        Long extendedEnd;
        String status = "open";
        String bidId, bidder, winningBidId;
        BigDecimal bidAmount, soldPrice;

        long effectiveEnd() {
            return extendedEnd != null ? extendedEnd : scheduledEnd;
        }

        boolean isOpen() {
            return "open".equals(status);
        }
    }

    private final String mRootUrl;
    private final String mBaseUrl;
    private final JsonObject mBranding;
    private final Map<String, JsonObject> mCustomersByToken = new LinkedHashMap<>();
    private final List<Auction> mAuctions = new ArrayList<>();
    private final Map<String, Lot> mLots = new LinkedHashMap<>();
    private final List<JsonObject> mSavedSearches = new ArrayList<>();
    private int mNextId = 1;
    private Broadcaster mBroadcaster;

    /** rootUrl is the server's address ending in "/"; the API lives under rootUrl + "api/". */
    AuctionState(String rootUrl, InputStream data) {
        mRootUrl = rootUrl;
        mBaseUrl = rootUrl + "api/";
        JsonObject root = JsonParser.parseReader(new InputStreamReader(data, StandardCharsets.UTF_8))
                .getAsJsonObject();
        mBranding = root.getAsJsonObject("branding");
        for (JsonElement customer : root.getAsJsonArray("customers")) {
            JsonObject entry = customer.getAsJsonObject();
            mCustomersByToken.put(entry.get("session_token").getAsString(), entry.getAsJsonObject("record"));
        }
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        for (JsonElement element : root.getAsJsonArray("auctions")) {
            JsonObject a = element.getAsJsonObject();
            Auction auction = new Auction();
            auction.id = a.get("row_id").getAsString();
            auction.type = a.get("type").getAsString();
            auction.title = a.get("title").getAsString();
            auction.locationName = string(a, "location_name");
            auction.description = string(a, "description");
            auction.viewingInformation = string(a, "viewing_information");
            auction.start = time(today, a, "start_day", "start_time");
            auction.end = a.has("end_day") ? time(today, a, "end_day", "end_time") : null;
            auction.extensionMillis = a.has("extension_seconds") ? a.get("extension_seconds").getAsLong() * 1000 : 0;
            long interval = a.has("lot_interval_seconds") ? a.get("lot_interval_seconds").getAsLong() * 1000 : 0;
            for (JsonElement image : a.getAsJsonArray("images")) {
                auction.images.add(image.getAsString());
            }
            JsonArray lots = a.getAsJsonArray("lots");
            for (int i = 0; i < lots.size(); i++) {
                JsonObject l = lots.get(i).getAsJsonObject();
                Lot lot = new Lot();
                lot.auction = auction;
                lot.number = i + 1;
                lot.id = auction.id + "-" + lot.number;
                lot.title = l.get("title").getAsString();
                lot.description = string(l, "description");
                lot.group = string(l, "group");
                if (auction.isTimed()) {
                    lot.scheduledEnd = auction.end + i * interval;
                }
                if (l.has("bid")) {
                    lot.bidId = nextId("bid");
                    lot.bidAmount = l.get("bid").getAsBigDecimal();
                    lot.bidder = l.get("bidder").getAsString();
                }
                auction.lots.add(lot);
                mLots.put(lot.id, lot);
            }
            mAuctions.add(auction);
        }
    }

    static InputStream resource(String name) {
        InputStream in = AuctionState.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            throw new UncheckedIOException(new IOException("No stand-in resource " + name));
        }
        return in;
    }

    synchronized void setBroadcaster(Broadcaster broadcaster) {
        mBroadcaster = broadcaster;
    }

    // ---- lot queries

    /**
     * One page of lots: those of the given auction, else of the auctions that have not ended
     * (upcoming), else all. They are filtered by q (every word in the title or description),
     * ordered by order_by ("field:asc|desc,..."; lot_number, auction_date) then by auction date and
     * lot number, and paged by offset and page_size; go_to_lot answers the page that holds that lot.
     * Null when there is no such auction or the lot is not among them. requestUrl is the URL asked,
     * without its query.
     */
    synchronized JsonObject queryLots(String auctionId, boolean upcoming, String requestUrl,
            Map<String, String> params) {
        if (auctionId != null && auction(auctionId) == null) {
            return null;
        }
        List<Lot> scope = new ArrayList<>();
        for (Auction auction : mAuctions) {
            if (auctionId != null ? auction.id.equals(auctionId) : !upcoming || !auction.ended) {
                scope.addAll(auction.lots);
            }
        }
        List<Lot> lots = new ArrayList<>();
        String[] words = params.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
        for (Lot lot : scope) {
            String text = (lot.title + " " + (lot.description != null ? lot.description : ""))
                    .toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (matches) {
                lots.add(lot);
            }
        }
        lots.sort(order(params.get("order_by")));

        int pageSize = params.containsKey("page_size") ? Integer.parseInt(params.get("page_size")) : DEFAULT_PAGE_SIZE;
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        String goToLot = params.get("go_to_lot");
        if (goToLot != null) {
            int index = lots.indexOf(mLots.get(goToLot));
            if (index < 0) {
                return null;
            }
            offset = index / pageSize * pageSize;
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(offset + pageSize, lots.size()); i++) {
            page.add(lotJson(lots.get(i)));
        }
        String next = null;
        if (offset + pageSize < lots.size()) {
            Map<String, String> nextParams = new LinkedHashMap<>(params);
            nextParams.remove("go_to_lot");
            nextParams.put("offset", String.valueOf(offset + pageSize));
            nextParams.put("page_size", String.valueOf(pageSize));
            next = withQuery(requestUrl, nextParams);
        }
        JsonObject info = new JsonObject();
        info.addProperty("total_num_results", lots.size());
        info.addProperty("page_start_offset", offset);
        info.addProperty("next_page_url", next);
        JsonObject answer = new JsonObject();
        answer.add("lots", page);
        answer.add("query_info", info);
        return answer;
    }

    private static Comparator<Lot> order(String orderBy) {
        Comparator<Lot> byDate = Comparator.comparingLong(lot -> lot.auction.start);
        Comparator<Lot> byNumber = Comparator.comparingInt(lot -> lot.number);
        Comparator<Lot> order = (a, b) -> 0;
        if (orderBy != null && !orderBy.isEmpty()) {
            for (String key : orderBy.split(",")) {
                String[] fieldAndDirection = key.split(":");
                Comparator<Lot> field = "lot_number".equals(fieldAndDirection[0]) ? byNumber
                        : "auction_date".equals(fieldAndDirection[0]) ? byDate : null;
                if (field != null) {
                    boolean descending = fieldAndDirection.length > 1 && "desc".equals(fieldAndDirection[1]);
                    order = order.thenComparing(descending ? field.reversed() : field);
                }
            }
        }
        return order.thenComparing(byDate).thenComparing(lot -> lot.auction.id).thenComparing(byNumber);
    }

    private static String withQuery(String url, Map<String, String> params) {
        StringBuilder result = new StringBuilder(url);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            result.append(separator).append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
            separator = '&';
        }
        return result.toString();
    }

    /** Null when there is no such lot. */
    synchronized JsonObject lot(String lotId) {
        Lot lot = mLots.get(lotId);
        return lot == null ? null : lotJson(lot);
    }

    // ---- tenant, branding, customers, registrations, saved searches

    synchronized JsonObject tenant() {
        JsonObject branding = new JsonObject();
        branding.add("updated_at", mBranding.get("updatedAt"));
        JsonObject tenant = new JsonObject();
        tenant.add("branding", branding);
        return tenant;
    }

    /** The branding with the URLs that it names made absolute on this server. */
    synchronized JsonObject branding() {
        JsonObject branding = mBranding.deepCopy();
        JsonObject graphics = branding.getAsJsonObject("graphics");
        for (String key : graphics.keySet()) {
            graphics.addProperty(key, mRootUrl + graphics.get(key).getAsString());
        }
        branding.addProperty("webmoduleUrl", mRootUrl + branding.get("webmoduleUrl").getAsString());
        return branding;
    }

    synchronized String customerIdForToken(String token) {
        JsonObject record = token == null ? null : mCustomersByToken.get(token);
        return record == null ? null : record.get("row_id").getAsString();
    }

    synchronized String tokenOfCustomer(String customerId) {
        for (Map.Entry<String, JsonObject> entry : mCustomersByToken.entrySet()) {
            if (entry.getValue().get("row_id").getAsString().equals(customerId)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The customer's record as the API sends it; null for an unknown session. */
    synchronized JsonObject customer(String token) {
        JsonObject record = token == null ? null : mCustomersByToken.get(token);
        if (record == null) {
            return null;
        }
        JsonObject copy = record.deepCopy();
        copy.addProperty("self_url", mBaseUrl + "customer/" + record.get("row_id").getAsString() + "/");
        return copy;
    }

    /**
     * Records a pending registration of the customer for the auction and answers it; an existing
     * registration for that auction is answered instead, as the second element (true when new).
     */
    synchronized Object[] register(String token, String auctionId) {
        JsonObject record = mCustomersByToken.get(token);
        if (!record.has("auction_registrations")) {
            record.add("auction_registrations", new JsonArray());
        }
        JsonArray registrations = record.getAsJsonArray("auction_registrations");
        for (JsonElement registration : registrations) {
            if (auctionId.equals(registration.getAsJsonObject().get("auction_id").getAsString())) {
                return new Object[] {registration.getAsJsonObject().deepCopy(), false};
            }
        }
        JsonObject registration = new JsonObject();
        String id = nextId("reg");
        registration.addProperty("row_id", id);
        registration.addProperty("self_url", mBaseUrl + "auction/" + auctionId + "/registration/" + id + "/");
        registration.addProperty("auction_id", auctionId);
        registration.addProperty("status", "pending");
        registrations.add(registration);
        return new Object[] {registration.deepCopy(), true};
    }

    synchronized boolean hasAuction(String auctionId) {
        return auction(auctionId) != null;
    }

    /** Stores the entry and answers it with its id; null when its search term is missing or blank. */
    synchronized JsonObject saveSearch(JsonObject entry) {
        JsonElement params = entry.get("query_params");
        JsonElement term = params != null && params.isJsonObject() ? params.getAsJsonObject().get("q") : null;
        if (term == null || term.isJsonNull() || term.getAsString().trim().isEmpty()) {
            return null;
        }
        JsonObject stored = entry.deepCopy();
        String id = nextId("ss");
        stored.addProperty("row_id", id);
        stored.addProperty("self_url", mBaseUrl + "saved-search/" + id + "/");
        mSavedSearches.add(stored);
        return stored.deepCopy();
    }

    synchronized List<JsonObject> savedSearches() {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject search : mSavedSearches) {
            copies.add(search.deepCopy());
        }
        return copies;
    }

    // ---- the realtime rules

    /**
     * A bid on an open lot of a timed auction that beats its current bid. A bid closer to the
     * lot's end than the auction's extension time moves the end of the lot and of the open lots of
     * its group to now plus that time. Sends bid to all, outbid to the bidder it beats, then
     * lot_group_extended_end_time when ends moved.
     */
    synchronized String placeBid(String lotId, BigDecimal amount, String bidder) {
        Lot lot = mLots.get(lotId);
        if (lot == null) {
            throw new IllegalArgumentException("No lot " + lotId);
        }
        if (!lot.auction.isTimed() || !lot.isOpen()) {
            throw new IllegalStateException("Lot " + lotId + " takes no timed bids now");
        }
        if (lot.bidAmount != null && amount.compareTo(lot.bidAmount) <= 0) {
            throw new IllegalArgumentException("A bid must beat the current bid of " + lot.bidAmount);
        }
        String beaten = lot.bidder;
        lot.bidId = nextId("bid");
        lot.bidAmount = amount;
        lot.bidder = bidder;

        long now = System.currentTimeMillis();
        List<Lot> extended = new ArrayList<>();
        if (lot.effectiveEnd() - now < lot.auction.extensionMillis) {
            long newEnd = now + lot.auction.extensionMillis;
            for (Lot other : lot.auction.lots) {
                boolean inGroup = other == lot || (lot.group != null && lot.group.equals(other.group));
                if (inGroup && other.isOpen() && other.effectiveEnd() < newEnd) {
                    other.extendedEnd = newEnd;
                    extended.add(other);
                }
            }
        }

        JsonObject message = new JsonObject();
        message.add("auction_lot", lotJson(lot));
        message.add("bid", bidJson(lot.bidId, lot.bidAmount));
        mBroadcaster.sendToAll("bid", message);
        if (beaten != null && !beaten.equals(bidder)) {
            mBroadcaster.sendToCustomer(beaten, "outbid", message);
        }
        if (!extended.isEmpty()) {
            JsonArray lots = new JsonArray();
            for (Lot other : extended) {
                lots.add(lotJson(other));
            }
            JsonObject extension = new JsonObject();
            extension.add("lots", lots);
            mBroadcaster.sendToAll("lot_group_extended_end_time", extension);
        }
        return lot.bidId;
    }

    /** Moves the end of one open lot of a timed auction; its extension is dropped. */
    synchronized void setLotEnd(String lotId, long endMillis) {
        Lot lot = mLots.get(lotId);
        if (lot == null || !lot.auction.isTimed()) {
            throw new IllegalArgumentException("No timed-auction lot " + lotId);
        }
        lot.scheduledEnd = endMillis;
        lot.extendedEnd = null;
    }

    synchronized void setAuctionEnd(String auctionId, long endMillis) {
        Auction auction = auction(auctionId);
        if (auction == null || !auction.isTimed()) {
            throw new IllegalArgumentException("No timed auction " + auctionId);
        }
        for (Lot lot : auction.lots) {
            if (lot.isOpen()) {
                setLotEnd(lot.id, endMillis);
            }
        }
    }

    /**
     * Ends the open lots of timed auctions whose end has come (sold to the current bid, else
     * passed), sending lot_end for each; an auction whose lots have all ended ends with auction_end.
     */
    synchronized void endDueLots(long now) {
        for (Auction auction : mAuctions) {
            if (!auction.isTimed() || auction.ended) {
                continue;
            }
            boolean anyOpen = false;
            for (Lot lot : auction.lots) {
                if (lot.isOpen() && lot.effectiveEnd() <= now) {
                    endLot(lot);
                }
                anyOpen |= lot.isOpen();
            }
            if (!anyOpen) {
                auction.ended = true;
                int sold = 0;
                BigDecimal total = BigDecimal.ZERO;
                for (Lot lot : auction.lots) {
                    if (lot.soldPrice != null) {
                        sold++;
                        total = total.add(lot.soldPrice);
                    }
                }
                JsonObject message = new JsonObject();
                message.addProperty("row_id", auction.id);
                message.addProperty("active_lot_count", 0);
                message.addProperty("sold_lot_count", sold);
                message.addProperty("total_sold_value", total.intValue());
                mBroadcaster.sendToAll("auction_end", message);
            }
        }
    }

    private void endLot(Lot lot) {
        if (lot.bidId != null) {
            lot.status = "sold";
            lot.winningBidId = lot.bidId;
            lot.soldPrice = lot.bidAmount;
        } else {
            lot.status = "passed";
        }
        JsonObject message = new JsonObject();
        message.addProperty("row_id", lot.id);
        message.addProperty("lot_number", String.valueOf(lot.number));
        message.add("lot_number_extension", null);
        message.addProperty("winning_bid_id", lot.winningBidId);
        message.add("winning_bid", lot.bidId != null ? bidJson(lot.bidId, lot.bidAmount) : null);
        message.addProperty("sold_price", lot.soldPrice);
        message.addProperty("status", lot.status);
        mBroadcaster.sendToAll("lot_end", message);
    }

    // ---- JSON of the nodes

    private JsonObject lotJson(Lot lot) {
        JsonObject json = new JsonObject();
        String detailUrl = mBaseUrl + "auction-lot/" + lot.id + "/";
        json.addProperty("row_id", lot.id);
        json.addProperty("self_url", detailUrl);
        json.addProperty("detail_url", detailUrl);
        json.addProperty("lot_number", String.valueOf(lot.number));
        json.addProperty("title", lot.title);
        json.addProperty("description", lot.description);
        json.addProperty("status", lot.status);
        json.addProperty("end_time", lot.auction.isTimed() ? date(lot.scheduledEnd) : null);
        json.addProperty("extended_end_time", lot.extendedEnd != null ? date(lot.extendedEnd) : null);
        json.add("timed_auction_bid", lot.bidId != null ? bidJson(lot.bidId, lot.bidAmount) : null);
        json.addProperty("winning_bid_id", lot.winningBidId);
        json.addProperty("sold_price", lot.soldPrice);
        json.add("auction", auctionJson(lot.auction));
        return json;
    }

    private JsonObject auctionJson(Auction auction) {
        JsonObject json = new JsonObject();
        json.addProperty("row_id", auction.id);
        json.addProperty("self_url", mBaseUrl + "auction/" + auction.id + "/");
        json.addProperty("title", auction.title);
        json.addProperty("type", auction.type);
        json.addProperty("start_time", date(auction.start));
        json.addProperty("end_time", auction.end != null ? date(auction.end) : null);
        json.addProperty("location_name", auction.locationName);
        json.addProperty("truncated_description", truncate(auction.description));
        json.addProperty("description", auction.description);
        json.addProperty("viewing_information", auction.viewingInformation);
        JsonArray images = new JsonArray();
        for (String image : auction.images) {
            JsonObject record = new JsonObject();
            record.addProperty("row_id", auction.id + "-" + image);
            record.addProperty("detail_url", mRootUrl + "images/" + image);
            images.add(record);
        }
        json.add("images", images);
        json.addProperty("lot_url", mBaseUrl + "auction/" + auction.id + "/lot/");
        return json;
    }

    private static JsonObject bidJson(String id, BigDecimal amount) {
        JsonObject json = new JsonObject();
        json.addProperty("row_id", id);
        json.addProperty("amount", amount);
        return json;
    }

    /** The description's text without markup, cut at a word before the length, with "...". */
    private static String truncate(String html) {
        if (html == null) {
            return null;
        }
        String text = html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        if (text.length() <= TRUNCATED_DESCRIPTION_LENGTH) {
            return text;
        }
        int cut = text.lastIndexOf(' ', TRUNCATED_DESCRIPTION_LENGTH);
        return text.substring(0, cut > 0 ? cut : TRUNCATED_DESCRIPTION_LENGTH) + "...";
    }

    private Auction auction(String auctionId) {
        for (Auction auction : mAuctions) {
            if (auction.id.equals(auctionId)) {
                return auction;
            }
        }
        return null;
    }

    private String nextId(String prefix) {
        return prefix + "-" + mNextId++;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long time(LocalDate today, JsonObject auction, String dayKey, String timeKey) {
        return today.plusDays(auction.get(dayKey).getAsLong())
                .atTime(LocalTime.parse(auction.get(timeKey).getAsString()))
                .toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    /** The server's date format, e.g. 2024-05-01T10:00:00Z. */
    private static String date(long millis) {
        return Instant.ofEpochMilli(millis / 1000 * 1000).toString();
    }
}
