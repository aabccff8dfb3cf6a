/*
 * Prefetches the branding's two logo URLs through an IconManager against a JDK HttpServer on a
 * free loopback port, then reports the outcome through the callback. /logo answers with the PNG
 * bytes, /slow asks the manager for the big logo file and requests a GC before answering, and any
 * other path gets the server's 404. prefetch polls for the callback while advancing the
 * Robolectric main looper, and the tests then check the written file or the reported result.
 */
package com.fentazo.auctions.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Base64;

/** Prefetching the branding's logos from a local server into the app's files. */
@RunWith(RobolectricTestRunner.class)
public class IconManagerTest {
    /** A 1x1 red PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1Pe"
            + "AAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

    private final Application mApp = RuntimeEnvironment.getApplication();
    private HttpServer mServer;
    private String mBase;
    /**
     * Written by the callback and read by the polling loop; volatile makes the write visible to
     * the loop whichever thread the callback runs on.
     */
    private volatile String mResult;
    /**
     * Held in a field so that the /slow handler, which runs on the server's thread, can reach the
     * manager under test.
     */
    private IconManager mIconManager;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port, and a backlog of 0 uses the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so /logo also serves /logo2x.png and
        // /logo3x.png.
        mServer.createContext("/logo", exchange -> {
            // The content length is the exact byte count, so the body is sent with a fixed length.
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(PNG);
            }
        });
        // Matches /slow.png and calls back into the manager before any response bytes are sent.
        mServer.createContext("/slow", exchange -> {
            // A screen asks for the logo's file while the prefetch downloads it.
            mIconManager.getLogoBigFile();
            System.gc();
            exchange.sendResponseHeaders(200, PNG.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(PNG);
            }
        });
        mServer.start();
        // The trailing slash lets tests append a file name directly to build a logo URL.
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        mServer.stop(0);
    }

    private IconManager prefetch(String logo2x, String logo3x) {
        // The field is assigned before the prefetch starts, so a /slow request never sees a null
        // manager.
        IconManager iconManager = mIconManager = new IconManager(mApp, BrandingControllerTest.response(
                "{\"graphics\": {\"logo2x\": \"" + logo2x + "\", \"logo3x\": \"" + logo3x + "\"}}"));
        iconManager.prefetchLogoImages(new IconManager.IconManagerCallback() {
            @Override
            public void onSuccess() {
                mResult = "success";
            }

            @Override
            public void onError() {
                mResult = "error";
            }
        });
        // Bounded by 30 seconds of wall-clock time; on a timeout mResult stays null and the
        // caller's assertEquals fails.
        long end = System.currentTimeMillis() + 30000;
        while (mResult == null && System.currentTimeMillis() < end) {
            // Picasso's dispatcher batches with a delay on the (fake) clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return iconManager;
    }

    @Test
    public void thePrefetchWritesTheBigLogoFile() {
        IconManager iconManager = prefetch(mBase + "logo2x.png", mBase + "logo3x.png");
        assertEquals("success", mResult);
        File file = iconManager.getLogoBigFile();
        // The big logo is written as logo_big.png in the app's files directory.
        assertEquals(new File(mApp.getFilesDir(), "logo_big.png"), file);
        assertTrue(file.length() > 0);
    }

    @Test
    public void aFileAskedForDuringThePrefetchKeepsItsDownload() {
        // The 3x logo comes from /slow, so getLogoBigFile and a GC happen in the middle of the
        // download.
        prefetch(mBase + "logo2x.png", mBase + "slow.png");
        assertEquals("success", mResult);
    }

    @Test
    public void aFailedDownloadReportsOnError() {
        // No context matches /missing.png, so the server answers 404 and the prefetch must report
        // onError.
        prefetch(mBase + "logo2x.png", mBase + "missing.png");
        assertEquals("error", mResult);
    }
}
