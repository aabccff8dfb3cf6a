/*
 * Tints drawables with a given color and, when branding graphics are present, downloads two logos
 * into the app's files directory so they can be shown from disk. prefetchLogoImages creates both
 * LogoTargets lazily and posts each download to the main thread. Each target writes its bitmap to
 * a PNG on a background thread and then reports to its callback. Without graphics, the manager
 * reports that built-in resources are used instead.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;

import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IconManager extends Manager {

    private Context mContext;
    private Graphics mGraphics;

    private LogoTarget mLogoTarget;
    private LogoTarget mBigLogoTarget;

    /**
     * No graphics are set, so isUsingResources returns true and prefetching reports onError at
     * once.
     */
    public IconManager(Context context) {
        super(context, null);
        this.mContext = context;
    }

    public IconManager(Context context, BrandingResponse brandingResponse) {
        super(context, brandingResponse);
        // brandingResponse must be non-null here; if getGraphics returns null, the manager still
        // runs in resource mode.
        this.mGraphics = brandingResponse.getGraphics();
        this.mContext = context;
    }

    public Drawable getBrandedIcon(Drawable drawable, @ColorInt int color) {
        // SRC_IN keeps the drawable's alpha shape and replaces its colors with the given color.
        // The drawable passed in is changed and returned, not a copy.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    public boolean isUsingResources() {
        return mGraphics == null;
    }

    public Graphics getGraphics() {
        return mGraphics;
    }

    /**
     * The path depends only on the file name, so it is returned whether or not the download has
     * finished.
     */
    public File getLogoFile() {
        // Needs graphics: without them initLogoTargets creates nothing. The binding adapters
        // therefore check isUsingResources before calling this.
        initLogoTargets();
        return mLogoTarget.getFile();
    }

    public File getLogoBigFile() {
        initLogoTargets();
        return mBigLogoTarget.getFile();
    }

    public void prefetchLogoImages(IconManagerCallback iconManagerCallback) {
        if (mGraphics == null) {
            if (iconManagerCallback != null) {
                iconManagerCallback.onError();
            }
        } else {
            initLogoTargets();
            // Only the big logo reports to the callback, so onSuccess or onError reflects that
            // download alone.
            mBigLogoTarget.tryToPrefetch(iconManagerCallback);
            mLogoTarget.tryToPrefetch(null);
        }
    }

    /**
     * Both targets are built once and then kept: the image loader holds a target only weakly, so a
     * replaced target that is still loading would be lost with its callback.
     */
    private void initLogoTargets() {
        if (mGraphics != null && mLogoTarget == null) {
            mLogoTarget = new LogoTarget(mContext, mGraphics.getLogo2x(), "logo");
            mBigLogoTarget = new LogoTarget(mContext, mGraphics.getLogo3x(), "logo_big");
        }
    }

    private class LogoTarget implements Target {
        private IconManagerCallback mIconManagerCallback;
        private Context mContext;

        private File mFile;
        private String mFileName;
        private String mImageUri;

        LogoTarget(Context context, String imageUri, String fileName) {
            mContext = context;
            mFileName = fileName;
            // The path depends only on the name, for example filesDir/logo.png or
            // filesDir/logo_big.png.
            mFile = new File(mContext.getFilesDir() + "/" + mFileName + ".png");
            mImageUri = imageUri;
        }

        void tryToPrefetch(IconManagerCallback callback) {
            // A null or empty source means there is nothing to fetch, so success is reported at
            // once and the file is left untouched.
            if (mImageUri != null && !mImageUri.isEmpty()) {
                mIconManagerCallback = callback;
                // Picasso requires into() to be called on the main thread, so the load is posted
                // to the main looper from whatever thread calls prefetch.
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderWrapper.getImageLoader().getPicassoInstance()
                                .load(mImageUri)
                                .into(LogoTarget.this);
                    }
                });
            } else if (callback != null) {
                callback.onSuccess();
            }
        }

        File getFile() {
            return mFile;
        }

        @Override
        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
            // Compression and the file write run on a new thread to keep disk work off the main
            // thread, where Picasso delivers the bitmap. The callbacks therefore fire on that
            // background thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An existing file is overwritten: createNewFile leaves it in place, and
                        // FileOutputStream truncates it.
                        mFile.createNewFile();
                        FileOutputStream ostream = new FileOutputStream(mFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.close();

                        if (mIconManagerCallback != null) {
                            mIconManagerCallback.onSuccess();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                        if (mIconManagerCallback != null) {
                            mIconManagerCallback.onError();
                        }
                    }
                }
            }).start();
        }

        /**
         * A failed load reports onError to mIconManagerCallback.
         */
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            if (mIconManagerCallback != null) {
                mIconManagerCallback.onError();
            }
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    }

    /**
     * Receives the outcome of a prefetch. After a write, it may be called from a background
     * thread.
     */
    public interface IconManagerCallback {
        void onSuccess();

        void onError();
    }
}
