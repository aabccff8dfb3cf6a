/*
 * Shows an image from a URL by handing the load to the app's shared Picasso instance, which fills
 * this view.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fentazo.auctions.util.ImageLoaderWrapper;

/**
 * ImageView that shows an image fetched from a URL.
 */
public class NetworkImageView extends ImageView {

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        // Picasso ties the request to this view, so a later call replaces an earlier pending load.
        ImageLoaderWrapper.getImageLoader().getPicassoInstance().load(url).into(this);
    }
}
