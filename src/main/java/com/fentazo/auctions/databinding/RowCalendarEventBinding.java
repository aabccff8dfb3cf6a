/*
 * Binds one calendar-event row: it finds the row's views once, keeps an optional ColorManager and
 * uses that manager's theme color for the time-left label's text. The constructor fills a
 * seven-slot view array, clears the binding tags it used and calls invalidateAll, so the first
 * bind pass is scheduled. setVariable and setColorManager store the manager and set a dirty bit.
 * executeBindings later reads and clears the bits under the object's lock and applies the color.
 * The static inflate and bind helpers are the entry points, and bind rejects any view whose tag
 * does not name this layout.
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
import android.widget.TextView;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ColorManager;

public class RowCalendarEventBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts, so mapBindings creates no child
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final ImageView imgAuctionType;
    public final TextView lblInfo;
    public final TextView lblTimeLeft;
    public final TextView lblTitle;
    public final TextView lblViewingInfo;
    private ColorManager mColorManager;
    /**
     * Dirty bits: 1 means the color manager changed and 2 means everything is invalid. Starting at
     * -1 sets every bit, so the binding reads as dirty until a bind pass clears it.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mboundView0;
    public final View timedAuctionBadge;

    static {
        // Maps view ids to slots 2 to 6 of the bindings array. Slots 0 and 1 are found by their
        // binding tags instead, so the 7 passed to mapBindings must cover every slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgAuctionType, 2);
        sViewsWithIds.put(R.id.lblTitle, 3);
        sViewsWithIds.put(R.id.lblInfo, 4);
        sViewsWithIds.put(R.id.lblViewingInfo, 5);
        sViewsWithIds.put(R.id.timed_auction_badge, 6);
    }

    public RowCalendarEventBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below rely on each slot holding the view type the layout declares for it.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imgAuctionType = (ImageView) bindings[2];
        this.lblInfo = (TextView) bindings[4];
        this.lblTimeLeft = (TextView) bindings[1];
        // The tag was only a marker for finding this view, so it is cleared once the view is
        // found.
        this.lblTimeLeft.setTag(null);
        this.lblTitle = (TextView) bindings[3];
        this.lblViewingInfo = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timedAuctionBadge = (View) bindings[6];
        this.timedAuctionBadge.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled pass never sees an unset
        // view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing: bit 2 alone is enough, because the mask of 3 in
            // executeBindings treats it like bit 1.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the -1 start value.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id but BR.colorManager, so callers can tell the variable was not
     * accepted by this layout.
     */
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

    /**
     * Sets bit 1 and notifies listeners of this binding that colorManager changed. requestRebind
     * only schedules the pass and does not run it here.
     */
    public void setColorManager(@Nullable ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.colorManager);
        super.requestRebind();
    }

    @Nullable
    public ColorManager getColorManager() {
        return this.mColorManager;
    }

    /**
     * The constructor registers no observed fields, so no field change can mark this binding
     * dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step, so a bit set during the pass stays
        // set for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorManager colorManager = this.mColorManager;
        // This 0 is used when the manager is null. As an Android color int, 0 is fully
        // transparent, so with no manager the label's text is invisible.
        int colorManagerThemeColor = 0;
        // Mask 3 covers both bits. Example: after setColorManager the flags are 1, and 1&3=1, so
        // getThemeColor is read. With flags 0, nothing is touched.
        if ((dirtyFlags & 3) != 0 && colorManager != null) {
            colorManagerThemeColor = colorManager.getThemeColor();
        }
        if ((dirtyFlags & 3) != 0) {
            this.lblTimeLeft.setTextColor(colorManagerThemeColor);
        }
    }

    @NonNull
    public static RowCalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component that DataBindingUtil holds when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.row_calendar_event, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RowCalendarEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCalendarEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.row_calendar_event, null, false), bindingComponent);
    }

    @NonNull
    public static RowCalendarEventBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowCalendarEventBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without this layout's tag, or with no tag at all, fails with a RuntimeException
        // that shows the tag it found.
        if ("layout/row_calendar_event_0".equals(view.getTag())) {
            return new RowCalendarEventBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
