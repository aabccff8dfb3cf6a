/*
 * Binds the premium variant of the auction row. It finds thirteen view slots, embeds the live-now
 * badge from view_live_now as a child binding and colors the time-left label's text with the
 * ColorManager's theme color. The dirty bits work as in the standard row: 1 for a badge change, 2
 * for a new manager and 4 for a full invalidate. executeBindings reads and clears them under the
 * lock. Each pass first recolors that one label when the manager bit or the invalidate bit is set,
 * then runs the badge's pending bindings.
 */
package com.fentazo.auctions.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.ui.widget.NetworkImageView;

public class RowClassicauctionItemPremiumBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout content;
    public final View divider;
    public final NetworkImageView imgThumbnail;
    public final LinearLayout layoutEventDate;
    public final TextView lblAuctionType;
    public final TextView lblBidCount;
    public final TextView lblEventDate;
    public final TextView lblLocation;
    public final TextView lblLotCount;
    public final TextView lblTimeLeft;
    public final TextView lblTitle;
    public final ViewLiveNowBinding liveNowBadge;
    private ColorManager mColorManager;
    /**
     * Bit values: 1 means the badge changed, 2 means the manager changed and 4 means a full
     * invalidate. At -1 every bit is set.
     */
    private long mDirtyFlags = -1;
    private final RelativeLayout mboundView0;

    static {
        sIncludes.setIncludes(0, new String[]{"view_live_now"}, new int[]{2}, new int[]{R.layout.view_live_now});
        sViewsWithIds.put(R.id.imgThumbnail, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.content, 5);
        sViewsWithIds.put(R.id.lblTitle, 6);
        sViewsWithIds.put(R.id.lblLocation, 7);
        sViewsWithIds.put(R.id.lblLotCount, 8);
        sViewsWithIds.put(R.id.lblBidCount, 9);
        sViewsWithIds.put(R.id.layoutEventDate, 10);
        sViewsWithIds.put(R.id.lblAuctionType, 11);
        sViewsWithIds.put(R.id.lblEventDate, 12);
    }

    public RowClassicauctionItemPremiumBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange treats as the badge.
        super(bindingComponent, root, 1);
        // Slots 3 to 12 are found by id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.content = (RelativeLayout) bindings[5];
        this.divider = (View) bindings[4];
        this.imgThumbnail = (NetworkImageView) bindings[3];
        this.layoutEventDate = (LinearLayout) bindings[10];
        this.lblAuctionType = (TextView) bindings[11];
        this.lblBidCount = (TextView) bindings[9];
        this.lblEventDate = (TextView) bindings[12];
        this.lblLocation = (TextView) bindings[7];
        this.lblLotCount = (TextView) bindings[8];
        this.lblTimeLeft = (TextView) bindings[1];
        this.lblTimeLeft.setTag(null);
        this.lblTitle = (TextView) bindings[6];
        // Slot 2 holds the badge's binding object, not a plain view, because it was declared as an
        // include.
        this.liveNowBadge = (ViewLiveNowBinding) bindings[2];
        // Links the badge to this row as its containing binding. executeBindings then runs the
        // badge's bindings through executeBindingsOn.
        setContainedBinding(this.liveNowBadge);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside the mask of 6, so the next pass recolors the label.
            this.mDirtyFlags = 4;
        }
        // The badge keeps its own dirty bits, so it must be invalidated separately.
        this.liveNowBadge.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // If this row's bits are clear, pending work in the badge still counts as pending.
        return this.liveNowBadge.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.colorManager:
                setColorManager((ColorManager) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setColorManager(@Nullable ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized (this) {
            // Bit 2 selects the label update in executeBindings.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.colorManager);
        super.requestRebind();
    }

    @Nullable
    public ColorManager getColorManager() {
        return this.mColorManager;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the badge. Any other id returns false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0:
                return onChangeLiveNowBadge((ViewLiveNowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLiveNowBadge(ViewLiveNowBinding badge, int fieldId) {
        // Only field id 0 sets bit 1 and returns true. Any other field id of the badge returns
        // false and leaves the flags unchanged.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorManager colorManager = this.mColorManager;
        // Stays 0, a fully transparent color int, when the manager is null, so the label's text is
        // then invisible.
        int colorManagerThemeColor = 0;
        // Example: a badge change leaves the flags at 1, and 1&6=0, so the label keeps its color.
        // After invalidateAll the flags are 4, and 4&6=4, so the label gets the theme color.
        if ((dirtyFlags & 6) != 0 && colorManager != null) {
            colorManagerThemeColor = colorManager.getThemeColor();
        }
        if ((dirtyFlags & 6) != 0) {
            this.lblTimeLeft.setTextColor(colorManagerThemeColor);
        }
        // Runs on every pass, whether or not this row's bits were set, so the badge's own pending
        // work is bound here.
        executeBindingsOn(this.liveNowBadge);
    }

    @NonNull
    public static RowClassicauctionItemPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowClassicauctionItemPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_classicauction_item_premium, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowClassicauctionItemPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowClassicauctionItemPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.row_classicauction_item_premium, null, false), bindingComponent);
    }

    @NonNull
    public static RowClassicauctionItemPremiumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowClassicauctionItemPremiumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag fails with a RuntimeException that shows the tag it
        // found.
        if ("layout/row_classicauction_item_premium_0".equals(view.getTag())) {
            return new RowClassicauctionItemPremiumBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
