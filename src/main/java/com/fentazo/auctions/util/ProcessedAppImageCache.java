package com.fentazo.auctions.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentazo.auctions.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Processed copies of the app's background image (R.drawable.background), each made once and
 * kept as a PNG in the app's files directory. Variant 2 is the blurred copy.
 */
public class ProcessedAppImageCache {
    private static final String TAG = "ProcessedAppImageCache";

    private static final int VARIANT_BLURRED = 2;
    /** The image is scaled down by this factor before blurring, which also softens it. */
    private static final int BLUR_DOWNSCALE = 4;
    private static final int BLUR_RADIUS = 6;

    /**
     * Returns the file of the given variant, making it on the first call. Returns null for an
     * unknown variant or when the copy can't be made.
     */
    public static synchronized File getProcessedImageFile(Context context, int variant) {
        if (variant != VARIANT_BLURRED) {
            return null;
        }
        File file = new File(context.getFilesDir(), "processed_app_image_" + variant + ".png");
        if (file.exists()) {
            return file;
        }

        Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.background);
        if (source == null) {
            return null;
        }
        Bitmap blurred = blur(source);

        // Written under another name and renamed, so a half-written file is never reused.
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            if (!blurred.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("PNG encoding failed");
            }
        } catch (IOException e) {
            LogUtil.LOGE(TAG, e, "Could not write " + tmp);
            tmp.delete();
            return null;
        }
        return tmp.renameTo(file) ? file : null;
    }

    /**
     * Scales the image down and runs a box blur over it, across the rows and then down the
     * columns.
     */
    private static Bitmap blur(Bitmap source) {
        int width = Math.max(1, source.getWidth() / BLUR_DOWNSCALE);
        int height = Math.max(1, source.getHeight() / BLUR_DOWNSCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, 1, width);
        boxBlur(pass, pixels, height, width, width, 1);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its BLUR_RADIUS neighbours on either side along one direction
     * (step between neighbours), over lines lines of length length (stride between lines); edge
     * pixels repeat past the border.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int stride) {
        int window = 2 * BLUR_RADIUS + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            int a = 0, r = 0, g = 0, b = 0;
            for (int k = -BLUR_RADIUS; k <= BLUR_RADIUS; k++) {
                int p = in[base + clamp(k, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                out[base + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[base + clamp(i - BLUR_RADIUS, length) * step];
                int entering = in[base + clamp(i + BLUR_RADIUS + 1, length) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                b += (entering & 0xFF) - (leaving & 0xFF);
            }
        }
    }

    private static int clamp(int index, int length) {
        return Math.max(0, Math.min(length - 1, index));
    }
}
