package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in for the auctions API and its realtime socket (README, "Stand-ins"), which can't be
 * had here. It serves, on this machine only, what the app calls under {base} = http://localhost:P/api/:
 * the lot queries (auction-lot/upcoming/, auction-lot/, an auction's lot_url, a lot's detail_url),
 * saved-search/, tenant/, branding/ and the images it names, customer/me/ and
 * auction/ID/registration/ (with the session as "Authorization: Token TOKEN"), and the realtime
 * WebSocket at ws://localhost:Q/realtime. Its data is stubs/data.json. Tests start it in-process
 * on free ports; main runs it alone on the ports of src/main/res/values/settings.xml.
 */
public final class StandInServer {
    public static final int DEFAULT_HTTP_PORT = 8095;
    public static final int DEFAULT_REALTIME_PORT = 8096;
    private static final String SESSION_PREFIX = "Token ";
    private static final long END_CHECK_MILLIS = 100;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer mHttp;
    private final ExecutorService mHttpThreads = Executors.newCachedThreadPool();
    private final RealtimeSocket mRealtime;
    private final AuctionState mState;
    private final ScheduledExecutorService mClock = Executors.newSingleThreadScheduledExecutor();

    /** Starts on free ports. */
    public static StandInServer start() throws IOException {
        return start(0, 0);
    }

    /** Starts on the given ports (0 for a free one), with the data as stubs/data.json has it. */
    public static StandInServer start(int httpPort, int realtimePort) throws IOException {
        return new StandInServer(httpPort, realtimePort);
    }

    private StandInServer(int httpPort, int realtimePort) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mHttp = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        try (InputStream data = AuctionState.resource("data.json")) {
            mState = new AuctionState("http://localhost:" + mHttp.getAddress().getPort() + "/", data);
        }
        mRealtime = new RealtimeSocket(new InetSocketAddress(loopback, realtimePort), mState);
        try {
            mRealtime.startAndWait();
        } catch (Exception e) {
            mHttp.stop(0);
            throw new IOException("The realtime socket did not start", e);
        }
        mState.setBroadcaster(mRealtime);
        mHttp.createContext("/api/", this::handleApi);
        mHttp.createContext("/images/", this::handleImage);
        mHttp.setExecutor(mHttpThreads);
        mHttp.start();
        mClock.scheduleAtFixedRate(() -> {
            try {
                mState.endDueLots(System.currentTimeMillis());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }, END_CHECK_MILLIS, END_CHECK_MILLIS, TimeUnit.MILLISECONDS);
    }

    /** The API base URL, for the api_base_url setting: http://localhost:P/api/ */
    public String getBaseUrl() {
        return "http://localhost:" + getHttpPort() + "/api/";
    }

    /** The realtime socket URL, for the realtime_url setting: ws://localhost:Q/realtime */
    public String getRealtimeUrl() {
        return "ws://localhost:" + getRealtimePort() + "/realtime";
    }

    public int getHttpPort() {
        return mHttp.getAddress().getPort();
    }

    public int getRealtimePort() {
        return mRealtime.getPort();
    }

    /** Stops both servers; start(getHttpPort(), getRealtimePort()) brings a fresh one back. */
    public void stop() {
        mClock.shutdownNow();
        mHttp.stop(0);
        mHttpThreads.shutdownNow();
        try {
            mRealtime.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The session token of a customer of the data (e.g. "c1"), for the session_token setting. */
    public String getSessionToken(String customerId) {
        return mState.tokenOfCustomer(customerId);
    }

    /**
     * Places a bid as another bidder (no customer of the data) on an open lot of a timed auction,
     * e.g. placeBid("a1-3", "150"); it must beat the lot's current bid. Sends bid, outbid to the
     * customer who held the bid, and lot_group_extended_end_time when the bid came within the
     * auction's extension time of the lot's end. Answers the bid's row_id.
     */
    public String placeBid(String lotId, String amount) {
        return mState.placeBid(lotId, new BigDecimal(amount), "other-bidder");
    }

    /** Makes an open lot of a timed auction end in the given time; lot_end follows then. */
    public void endLotIn(String lotId, long millis) {
        mState.setLotEnd(lotId, System.currentTimeMillis() + millis);
    }

    /** Makes every open lot of a timed auction end in the given time: lot_end each, then auction_end. */
    public void endAuctionIn(String auctionId, long millis) {
        mState.setAuctionEnd(auctionId, System.currentTimeMillis() + millis);
    }

    /** Waits until count apps have registered on the realtime socket; false on time out. */
    public boolean awaitRealtimeClients(int count, long timeoutMillis) throws InterruptedException {
        return mRealtime.awaitRegistered(count, timeoutMillis);
    }

    /** The saved searches stored so far, as stored (with their row_id). */
    public List<JsonObject> getSavedSearches() {
        return mState.savedSearches();
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            String[] parts = path.split("/");
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            boolean get = "GET".equals(exchange.getRequestMethod());
            boolean post = "POST".equals(exchange.getRequestMethod());
            String requestUrl = getBaseUrl() + path;
            String token = sessionToken(exchange);

            if (get && path.equals("auction-lot/upcoming/")) {
                send(exchange, 200, mState.queryLots(null, true, requestUrl, params));
            } else if (get && path.equals("auction-lot/")) {
                send(exchange, 200, mState.queryLots(null, false, requestUrl, params));
            } else if (get && parts.length == 2 && parts[0].equals("auction-lot")) {
                send(exchange, 200, mState.lot(parts[1]));
            } else if (get && parts.length == 3 && parts[0].equals("auction") && parts[2].equals("lot")) {
                send(exchange, 200, mState.queryLots(parts[1], false, requestUrl, params));
            } else if (post && parts.length == 3 && parts[0].equals("auction") && parts[2].equals("registration")) {
                if (mState.customerIdForToken(token) == null) {
                    send(exchange, 401, detail("Authentication credentials were not provided."));
                } else if (!mState.hasAuction(parts[1])) {
                    send(exchange, 404, null);
                } else {
                    Object[] registration = mState.register(token, parts[1]);
                    send(exchange, (Boolean) registration[1] ? 201 : 200, (JsonObject) registration[0]);
                }
            } else if (post && path.equals("saved-search/")) {
                JsonObject saved = mState.saveSearch(readBody(exchange));
                send(exchange, saved != null ? 201 : 400,
                        saved != null ? saved : detail("The search term may not be blank."));
            } else if (get && path.equals("tenant/")) {
                send(exchange, 200, mState.tenant());
            } else if (get && path.equals("branding/")) {
                send(exchange, 200, mState.branding());
            } else if (get && path.equals("customer/me/")) {
                JsonObject customer = mState.customer(token);
                send(exchange, customer != null ? 200 : 401,
                        customer != null ? customer : detail("Authentication credentials were not provided."));
            } else {
                send(exchange, 404, null);
            }
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            send(exchange, 400, detail(String.valueOf(e.getMessage())));
        }
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        byte[] image = null;
        if (!name.contains("/")) {
            try (InputStream in = AuctionState.resource("images/" + name)) {
                image = in.readAllBytes();
            } catch (UncheckedIOException e) {
                // not one of the stand-in's images
            }
        }
        if (image == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
        }
        exchange.close();
    }

    /** A null body answers 404. */
    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        if (body == null) {
            status = 404;
            body = detail("Not found.");
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject detail(String message) {
        JsonObject detail = new JsonObject();
        detail.addProperty("detail", message);
        return detail;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String sessionToken(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        return authorization != null && authorization.startsWith(SESSION_PREFIX)
                ? authorization.substring(SESSION_PREFIX.length()).trim() : null;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    /** Runs the stand-in alone: [httpPort [realtimePort]], by default those of settings.xml. */
    public static void main(String[] args) throws Exception {
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_HTTP_PORT;
        int realtimePort = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_REALTIME_PORT;
        StandInServer server = start(httpPort, realtimePort);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in auctions API at " + server.getBaseUrl() + ", realtime at "
                + server.getRealtimeUrl() + "; session token of customer c1: " + server.getSessionToken("c1"));
        Thread.currentThread().join();
    }
}
