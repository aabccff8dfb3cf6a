/*
 * Binds an auction list row that embeds a live-now badge as a child binding. The constructor fills
 * a 19-slot view array, which includes the badge's binding from the included view_live_now layout,
 * and links the badge to this row. The dirty bits are 1 for a badge change, 2 for a new
 * ColorManager and 4 for a full invalidate. setColorManager, invalidateAll and the badge callback
 * set them, and executeBindings reads and clears them under the lock. Each pass whose flags hit
 * mask 6 applies the manager's list colors to three labels and hands the manager to the badge.
 * Every pass then runs the badge's own bindings.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.ui.widget.NetworkImageView;

public class RowClassicauctionItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout content;
    public final View divider;
    public final ImageView imgAuctionType;
    public final NetworkImageView imgThumbnail;
    public final LinearLayout layoutEventDate;
    public final TextView lblAuctionType;
    public final TextView lblBidCount;
    public final TextView lblDescription;
    public final TextView lblEventDate;
    public final TextView lblLiveAuctionDate;
    public final TextView lblLocation;
    public final TextView lblLotCount;
    public final TextView lblPreBiddingDate;
    public final TextView lblTimeLeft;
    public final TextView lblTitle;
    public final ViewLiveNowBinding liveNowBadge;
    private ColorManager mColorManager;
    /**
     * Bit values: 1 means the badge changed, 2 means the manager changed and 4 means a full
     * invalidate. At -1 every bit is set.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final LinearLayout prebiddingDateContainer;
    public final View timedAuctionBadge;

    static {
        sIncludes.setIncludes(1, new String[]{"view_live_now"}, new int[]{5}, new int[]{R.layout.view_live_now});
        sViewsWithIds.put(R.id.imgThumbnail, 6);
        sViewsWithIds.put(R.id.lblTitle, 7);
        sViewsWithIds.put(R.id.prebiddingDateContainer, 8);
        sViewsWithIds.put(R.id.lblPreBiddingDate, 9);
        sViewsWithIds.put(R.id.lblLiveAuctionDate, 10);
        sViewsWithIds.put(R.id.divider, 11);
        sViewsWithIds.put(R.id.imgAuctionType, 12);
        sViewsWithIds.put(R.id.lblAuctionType, 13);
        sViewsWithIds.put(R.id.layoutEventDate, 14);
        sViewsWithIds.put(R.id.lblEventDate, 15);
        sViewsWithIds.put(R.id.lblLocation, 16);
        sViewsWithIds.put(R.id.lblDescription, 17);
        sViewsWithIds.put(R.id.timed_auction_badge, 18);
    }

    public RowClassicauctionItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, id 0, which onFieldChange treats as the badge.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.content = (RelativeLayout) bindings[1];
        this.content.setTag(null);
        this.divider = (View) bindings[11];
        this.imgAuctionType = (ImageView) bindings[12];
        this.imgThumbnail = (NetworkImageView) bindings[6];
        this.layoutEventDate = (LinearLayout) bindings[14];
        this.lblAuctionType = (TextView) bindings[13];
        this.lblBidCount = (TextView) bindings[3];
        this.lblBidCount.setTag(null);
        this.lblDescription = (TextView) bindings[17];
        this.lblEventDate = (TextView) bindings[15];
        this.lblLiveAuctionDate = (TextView) bindings[10];
        this.lblLocation = (TextView) bindings[16];
        this.lblLotCount = (TextView) bindings[2];
        this.lblLotCount.setTag(null);
        this.lblPreBiddingDate = (TextView) bindings[9];
        this.lblTimeLeft = (TextView) bindings[4];
        this.lblTimeLeft.setTag(null);
        this.lblTitle = (TextView) bindings[7];
        // Slot 5 holds the badge's binding object, not a plain view, because it was declared as an
        // include.
        this.liveNowBadge = (ViewLiveNowBinding) bindings[5];
        // Links the badge to this row as its containing binding. executeBindings then runs the
        // badge's bindings through executeBindingsOn.
        setContainedBinding(this.liveNowBadge);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prebiddingDateContainer = (LinearLayout) bindings[8];
        this.timedAuctionBadge = (View) bindings[18];
        this.timedAuctionBadge.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside the mask of 6, so the next pass reapplies every color.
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
        // If this row's bits are clear, pending work in the badge still counts, so a caller
        // waiting for a clean state also waits for the badge.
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
            // Bit 2 selects the color updates in executeBindings.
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

    /**
     * Only field id 0 sets bit 1 and returns true. Any other field id of the badge returns false
     * and leaves the flags unchanged.
     */
    private boolean onChangeLiveNowBadge(ViewLiveNowBinding badge, int fieldId) {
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
        // Both colors stay 0 when the manager is null, and the null manager is still passed on to
        // the badge.
        int colorManagerUpcomingItemListColor = 0;
        int colorManagerUpcomingItemListSecondaryColor = 0;
        // Mask 6 covers the manager bit and the invalidate bit but not the badge bit. Example: a
        // badge change leaves the flags at 1, and 1&6=0, so no label is recolored and only the
        // badge's bindings run. After setColorManager the flags are 2, and 2&6=2, so all four
        // updates happen.
        if ((dirtyFlags & 6) != 0 && colorManager != null) {
            colorManagerUpcomingItemListColor = colorManager.getUpcomingItemListColor();
            colorManagerUpcomingItemListSecondaryColor = colorManager.getUpcomingItemListSecondaryColor();
        }
        if ((dirtyFlags & 6) != 0) {
            // The bid count and time-left labels share the secondary color, and the lot count gets
            // the primary list color.
            this.lblBidCount.setTextColor(colorManagerUpcomingItemListSecondaryColor);
            this.lblLotCount.setTextColor(colorManagerUpcomingItemListColor);
            this.lblTimeLeft.setTextColor(colorManagerUpcomingItemListSecondaryColor);
            // Passed before executeBindingsOn, so the badge sees the new manager in this same
            // pass.
            this.liveNowBadge.setColorManager(colorManager);
        }
        // Runs even when no bit of this row was set, so a badge that is dirty on its own still
        // gets bound.
        executeBindingsOn(this.liveNowBadge);
    }

    @NonNull
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Uses the default component that DataBindingUtil holds when the caller supplies none.
        return DataBindingUtil.inflate(inflater, R.layout.row_classicauction_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowClassicauctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.row_classicauction_item, null, false), bindingComponent);
    }

    @NonNull
    public static RowClassicauctionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowClassicauctionItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag fails with a RuntimeException that shows the tag it
        // found.
        if ("layout/row_classicauction_item_0".equals(view.getTag())) {
            return new RowClassicauctionItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
