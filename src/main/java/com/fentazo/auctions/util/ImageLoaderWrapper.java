package com.fentazo.auctions.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * The app's one image loader: a Picasso for the application context.
 */
public class ImageLoaderWrapper {
    private static ImageLoaderWrapper sInstance;

    private final Picasso mPicasso;

    private ImageLoaderWrapper(Picasso picasso) {
        mPicasso = picasso;
    }

    public static synchronized ImageLoaderWrapper getImageLoader() {
        if (sInstance == null) {
            sInstance = new ImageLoaderWrapper(Picasso.with(BaseApplication.getAppInstance()));
        }
        return sInstance;
    }

    public Picasso getPicassoInstance() {
        return mPicasso;
    }

    public RequestCreator load(File file) {
        return mPicasso.load(file);
    }

    /**
     * With fitAndCrop the image is scaled to the view's size and centre-cropped to fill it.
     */
    public void displayImage(File file, ImageView imageView, boolean fitAndCrop) {
        RequestCreator request = mPicasso.load(file);
        if (fitAndCrop) {
            request.fit().centerCrop();
        }
        request.into(imageView);
    }
}
