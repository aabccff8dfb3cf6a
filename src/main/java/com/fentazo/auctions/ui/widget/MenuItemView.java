/*
 * A single drawer menu row: its icon and text come from XML styleable attributes, and it inflates
 * one of three layouts depending on the premium build rule or the white theme. The icon is tinted
 * from ColorManager, and on non-premium layouts the background and text colours come from
 * ColorManager too. Clicks are detected by watching raw touch and key events rather than through
 * the standard click handling. init must run before initViews, which reads mImageId and mText.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DefaultBuildRules;

public class MenuItemView extends RelativeLayout {

    /**
     * 0 means the menuItemIcon attribute was absent, which hides the icon.
     */
    private int mImageId;
    private String mText;

    private TextView mMenuTextView;
    private ImageView mMenuImageView;

    /**
     * Kept here instead of being passed to super, so the framework's click handling is never
     * attached to this row.
     */
    private View.OnClickListener listener;

    public MenuItemView(Context context) {
        this(context, null, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
        initViews();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Fires on any touch ACTION_UP delivered to this view, without checking where the finger
        // lifted; the event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onClick(this);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Key-up only, so holding ENTER or DPAD_CENTER fires the listener once, on release.
        if (event.getAction() == KeyEvent.ACTION_UP && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && listener != null) {
            listener.onClick(this);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is used as the default style attribute; recycle below returns the TypedArray to
        // the framework pool.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MenuItemView, defStyle, 0);

        mImageId = a.getResourceId(R.styleable.MenuItemView_menuItemIcon, 0);
        mText = a.getString(R.styleable.MenuItemView_menuItemText);

        a.recycle();
    }

    private void initViews() {
        ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();

        int layout = R.layout.view_menu_item;

        // The premium rule takes precedence over the white theme, which selects the _dark layout.
        if (DefaultBuildRules.getInstance().hasPremiumLayout()) {
            layout = R.layout.view_menu_item_premium;
        } else if (colorManager.isUsingWhiteTheme()) {
            layout = R.layout.view_menu_item_dark;
        }

        inflate(getContext(), layout, this);

        //find and initialize the TextView
        mMenuTextView = (TextView) findViewById(R.id.lblMenuItem);
        mMenuTextView.setText(BrandingController.transformToHybridText(mText));
        //find and initialize the ImageView
        mMenuImageView = (ImageView) findViewById(R.id.imgMenuItem);
        if (mImageId == 0) {
            // no icon set
            mMenuImageView.setVisibility(GONE);
        } else {
            // tint the icon with the menu item color
            Drawable drawable = ContextCompat.getDrawable(getContext(), mImageId);
            DrawableCompat.setTint(drawable, colorManager.getMenuDrawerItemTintColor());
            mMenuImageView.setImageDrawable(drawable);
        }

        if (! DefaultBuildRules.getInstance().hasPremiumLayout()) {
            // Runs inside the constructor before the row is attached, so getRootView returns this
            // row and only its background is coloured.
            getRootView().setBackgroundColor(colorManager.getMenuDrawerBackgroundColor());
            mMenuTextView.setTextColor(colorManager.getMenuDrawerItemTintColor());
        }
    }

    public void setText(String text) {
        mMenuTextView.setText(BrandingController.transformToHybridText(text));
    }

    /**
     * Unlike setText(String), this overload skips the hybrid-text transform.
     */
    public void setText(int text) {
        mMenuTextView.setText(text);
    }
}
