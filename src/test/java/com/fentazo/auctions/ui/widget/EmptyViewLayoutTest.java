/*
 * Robolectric tests of EmptyViewLayout and its Helper presets. Each test builds the layout on the
 * application context, applies a preset or setInfo, and reads back the indicator icon, the label
 * texts and whether the background and button are visible. Icons are compared by the colour of
 * their GradientDrawable, so two drawables count as the same when their colours match.
 * BlankBackgroundApp switches on one tenant boolean for the test that runs under it. After every
 * test, the shared DefaultBuildRules instance is re-initialised with nulls.
 */
package com.fentazo.auctions.ui.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ProcessedAppImageCache;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewLayoutTest {

    /** A tenant whose empty screens have a blank background. */
    public static class BlankBackgroundApp extends BaseApplication {
        /**
         * Created on the first getResources call and then reused, so every caller gets the same
         * overriding instance.
         */
        private Resources mResources;

        @Override
        public Resources getResources() {
            if (mResources == null) {
                Resources base = super.getResources();
                // Uses the same assets, display metrics and configuration as the base resources,
                // so only getBoolean differs.
                mResources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public boolean getBoolean(int id) {
                        // Answers true for the blank-background flag whatever the resources hold;
                        // any other id falls through to its real value.
                        return id == R.bool.tenant_blank_background_for_empty_screen || super.getBoolean(id);
                    }
                };
            }
            return mResources;
        }
    }

    private final Context mContext = RuntimeEnvironment.getApplication();

    @After
    public void resetRules() {
        DefaultBuildRules.getInstance().init(null, null);
    }

    private int color(int drawableRes) {
        // Casts to GradientDrawable, so it throws ClassCastException if the resource is another
        // drawable type; the default colour of its ColorStateList stands for the drawable.
        return ((GradientDrawable) mContext.getDrawable(drawableRes)).getColor().getDefaultColor();
    }

    private static int shownColor(EmptyViewLayout view) {
        ImageView icon = view.findViewById(R.id.imgIndicator);
        // Reads the colour of whatever the icon now shows, so that it can be matched against
        // color() of the expected resource.
        return ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor();
    }

    private void assertShows(int stringRes, EmptyViewLayout view, int id) {
        // Resolves the expected string from the same context, so the comparison follows the test's
        // locale and resources.
        assertEquals(mContext.getString(stringRes), ((TextView) view.findViewById(id)).getText().toString());
    }

    @Test
    public void normalIconStateWithItsTexts() {
        EmptyViewLayout view = new EmptyViewLayout(mContext);
        EmptyViewLayout.Helper.displayConnectivityError(view);

        assertEquals(color(R.drawable.ico_nodata_connection), shownColor(view));
        assertShows(R.string.empty_error_connection, view, R.id.lblAction);
        assertShows(R.string.empty_error_connection_issue, view, R.id.lblExplanation);
        assertShows(R.string.empty_error_connection_button, view, R.id.btnAction);
        // Without the tenant flag, the background image stays visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgBackground).getVisibility());
    }

    @Test
    @Config(application = BlankBackgroundApp.class)
    public void greyIconStateOnBlankBackground() {
        EmptyViewLayout view = new EmptyViewLayout(mContext);
        EmptyViewLayout.Helper.displayNoPastBids(view);

        // With the flag on, the test expects the grey variant of the past-bids icon, a hidden
        // background and a grey label.
        assertEquals(color(R.drawable.ico_nodata_pastbids_grey), shownColor(view));
        assertEquals(View.GONE, view.findViewById(R.id.imgBackground).getVisibility());
        // The literal 0xFF888888 has its top bit set, so as an int it is negative, just like the
        // ARGB int that getCurrentTextColor returns.
        assertEquals(0xFF888888, ((TextView) view.findViewById(R.id.lblAction)).getCurrentTextColor());
    }

    @Test
    public void zeroAuctionsShowsTheBundledLogoThenThePrefetchedBigLogo() throws Exception {
        EmptyViewLayout view = new EmptyViewLayout(mContext);
        EmptyViewLayout.Helper.displayZeroAuctions(view);
        // Before any logo file exists, the bundled logo_empty drawable is shown.
        assertEquals(color(R.drawable.logo_empty), shownColor(view));

        BaseApplication.getAppInstance().getBrandingController().init(new Gson().fromJson(
                "{\"graphics\": {\"logo3x\": \"http://localhost/logo3x.png\"}}", BrandingResponse.class));
        // The file that IconManager's prefetch writes (a 48 x 80 PNG here).
        File logo = BaseApplication.getAppInstance().getBrandingController().getIconManager().getLogoBigFile();
        // Files.copy without REPLACE_EXISTING throws if the target already exists, so the logo
        // file must not be there yet.
        Files.copy(mContext.getResources().openRawResource(R.drawable.background), logo.toPath());
        ImageView icon = view.findViewById(R.id.imgIndicator);
        // Clearing the drawable lets the loop below tell when the newly loaded image arrives.
        icon.setImageDrawable(null);
        EmptyViewLayout.Helper.displayZeroAuctions(view);

        // Picasso decodes on its own threads and batches the result on Robolectric's clock.
        for (int i = 0; i < 250 && icon.getDrawable() == null; i++) {
            // At most 250 rounds of 20 ms real sleep, about 5 s of wall time, before the assertion
            // gives up.
            Thread.sleep(20);
            // idleFor advances the paused main looper's clock, so results that were posted or
            // delayed onto the main thread get to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull("the logo file is loaded", icon.getDrawable());
        // The test expects the intrinsic width to equal the copied file's 48 px, not the bundled
        // logo's.
        assertEquals(48, icon.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void buttonClickReachesTheListenerAsTheLayoutAndNoCategoriesHidesIt() {
        EmptyViewLayout view = new EmptyViewLayout(mContext);
        // A one-element array lets the lambda store the clicked view, since a lambda can capture
        // only effectively final locals.
        View[] source = new View[1];
        view.setOnClickListener(v -> source[0] = v);
        View button = view.findViewById(R.id.btnAction);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The listener is expected to get the layout itself, not the button that was tapped.
        assertSame(view, source[0]);

        EmptyViewLayout.Helper.displayNoCategories(view);
        // After displayNoCategories, the action button is expected to be gone.
        assertEquals(View.GONE, button.getVisibility());
        assertShows(R.string.empty_no_categories_more, view, R.id.lblExplanation);

        source[0] = null;
        view.setOnClickListener(null);
        button.performClick();
        assertNull("with no listener the click is dropped", source[0]);
    }

    @Test
    public void setInfoShowsTheEmptyResultsInfo() {
        EmptyViewLayout view = new EmptyViewLayout(mContext);
        view.setInfo(new EmptyResultsInfo(R.drawable.ico_nodata_search,
                R.string.empty_zero_search_results, R.string.empty_zero_search_results_more));

        assertEquals(color(R.drawable.ico_nodata_search), shownColor(view));
        assertShows(R.string.empty_zero_search_results, view, R.id.lblAction);
        assertShows(R.string.empty_zero_search_results_more, view, R.id.lblExplanation);
    }

    @Test
    public void blurredBackgroundImageIsMadeOnceAndReused() throws Exception {
        // The layout asks for the blurred image, which makes it.
        new EmptyViewLayout(mContext);
        // Constructing the layout is expected to have written this file as a side effect.
        File file = ProcessedAppImageCache.getProcessedImageFile(mContext, 2);
        assertNotNull(file);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds fills in outWidth and outHeight without decoding the pixels, so only
        // the size is read.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // 12 x 20 is a quarter of 48 x 80 in each direction.
        assertEquals("scaled down from 48 x 80", 12, bounds.outWidth);
        assertEquals(20, bounds.outHeight);

        byte[] marker = {1, 2, 3};
        // Overwrites the file with three bytes that are not an image; if the cache made the file
        // again, these bytes would be lost.
        Files.write(file.toPath(), marker);
        File again = ProcessedAppImageCache.getProcessedImageFile(mContext, 2);
        assertEquals(file, again);
        assertArrayEquals("kept, not made again", marker, Files.readAllBytes(again.toPath()));
    }
}
