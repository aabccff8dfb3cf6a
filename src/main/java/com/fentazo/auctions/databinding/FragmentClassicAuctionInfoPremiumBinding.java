/*
 * Binds the premium auction info layout. mapBindings fills 26 slots from the inflated tree, and
 * the constructor casts each slot into a view field and calls invalidateAll to schedule the first
 * bind. Dirty bits in mDirtyFlags record what changed: setColorManager sets bit 2, the live-now
 * binding's change callback sets bit 1, and invalidateAll sets bit 4. executeBindings clears the
 * bits under the lock, reapplies the colours when bit 2 or 4 is set, and then runs the nested
 * binding's own pass. invalidateAll and hasPendingBindings also reach into the nested binding, so
 * the two layouts rebind as one unit.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.adapter.ColorBindingAdapter;

/**
 * Binds the premium auction info. The color manager sets the four buttons' text color and themed
 * background and the date badge's background, and is handed to the nested live-now view.
 */
public class FragmentClassicAuctionInfoPremiumBinding extends ViewDataBinding {
    /**
     * Sized to the 26 binding slots; the static block registers the one included layout in it.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(26);
    /**
     * Maps view ids to slots 6 to 24; it is filled in the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    public final View badgeDateFrom;
    public final View badgeDateTo;
    public final View badgeDivider;
    public final Button btnAddToCalendar;
    public final Button btnContactUs;
    public final Button btnContactUsEmail;
    public final Button btnRegisterToBid;
    public final ImageView imgAuctionType;
    public final ImageView imgFeature;
    public final ImageView imgStatusMessage;
    public final LinearLayout layoutTermsApprovedState;
    public final TextView lblAuctionType;
    public final TextView lblDescription;
    public final TextView lblDescriptionHeader;
    public final TextView lblDetailsMessage;
    public final TextView lblEventDate;
    public final TextView lblLocation;
    public final TextView lblStatusMessage;
    public final TextView lblTermsApprovedState;
    public final TextView lblTitle;
    public final TextView lblViewingInfo;
    public final TextView lblViewingInfoHeader;
    /**
     * Nested binding for the included view_live_now layout. It is observed as local field 0 and is
     * given this binding's color manager.
     */
    public final ViewLiveNowBinding liveNowBadge;
    private ColorManager mColorManager;
    /**
     * Dirty bits: 1 means the live-now binding reported a change, 2 means the color manager
     * changed, 4 means invalidate all.
     */
    private long mDirtyFlags = -1;
    /**
     * Root view, slot 0.
     */
    private final LinearLayout mboundView0;
    public final LinearLayout pendingRegistrationView;
    /**
     * Slot 5, found by its binding tag; executeBindings paints its background with the theme
     * colour.
     */
    public final LinearLayout timedAuctionBadge;

    static {
        // Slots 0 to 5 are found by their binding tags (the root, the four buttons, the badge);
        // the id-only views take slots 6 to 24, and the view_live_now include in the root slot 25.
        sIncludes.setIncludes(0, new String[]{"view_live_now"}, new int[]{25}, new int[]{R.layout.view_live_now});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgFeature, 6);
        sViewsWithIds.put(R.id.badgeDateFrom, 7);
        sViewsWithIds.put(R.id.badgeDivider, 8);
        sViewsWithIds.put(R.id.badgeDateTo, 9);
        sViewsWithIds.put(R.id.lblTitle, 10);
        sViewsWithIds.put(R.id.lblEventDate, 11);
        sViewsWithIds.put(R.id.lblLocation, 12);
        sViewsWithIds.put(R.id.imgAuctionType, 13);
        sViewsWithIds.put(R.id.lblAuctionType, 14);
        sViewsWithIds.put(R.id.pendingRegistrationView, 15);
        sViewsWithIds.put(R.id.imgStatusMessage, 16);
        sViewsWithIds.put(R.id.lblStatusMessage, 17);
        sViewsWithIds.put(R.id.lblDetailsMessage, 18);
        sViewsWithIds.put(R.id.layoutTermsApprovedState, 19);
        sViewsWithIds.put(R.id.lblTermsApprovedState, 20);
        sViewsWithIds.put(R.id.lblDescriptionHeader, 21);
        sViewsWithIds.put(R.id.lblDescription, 22);
        sViewsWithIds.put(R.id.lblViewingInfoHeader, 23);
        sViewsWithIds.put(R.id.lblViewingInfo, 24);
    }

    public FragmentClassicAuctionInfoPremiumBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // One observed field: the live-now binding at local field id 0.
        super(bindingComponent, root, 1);
        // Slots 0 to 25 match the tag and id table above; slot 25 comes back as the already built
        // included binding.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.badgeDateFrom = (View) bindings[7];
        this.badgeDateTo = (View) bindings[9];
        this.badgeDivider = (View) bindings[8];
        this.btnAddToCalendar = (Button) bindings[1];
        // Views found by binding tag have their tag reset to null once mapped; the id-only views
        // keep theirs.
        this.btnAddToCalendar.setTag(null);
        this.btnContactUs = (Button) bindings[3];
        this.btnContactUs.setTag(null);
        this.btnContactUsEmail = (Button) bindings[4];
        this.btnContactUsEmail.setTag(null);
        this.btnRegisterToBid = (Button) bindings[2];
        this.btnRegisterToBid.setTag(null);
        this.imgAuctionType = (ImageView) bindings[13];
        this.imgFeature = (ImageView) bindings[6];
        this.imgStatusMessage = (ImageView) bindings[16];
        this.layoutTermsApprovedState = (LinearLayout) bindings[19];
        this.lblAuctionType = (TextView) bindings[14];
        this.lblDescription = (TextView) bindings[22];
        this.lblDescriptionHeader = (TextView) bindings[21];
        this.lblDetailsMessage = (TextView) bindings[18];
        this.lblEventDate = (TextView) bindings[11];
        this.lblLocation = (TextView) bindings[12];
        this.lblStatusMessage = (TextView) bindings[17];
        this.lblTermsApprovedState = (TextView) bindings[20];
        this.lblTitle = (TextView) bindings[10];
        this.lblViewingInfo = (TextView) bindings[24];
        this.lblViewingInfoHeader = (TextView) bindings[23];
        this.liveNowBadge = (ViewLiveNowBinding) bindings[25];
        // Makes this binding the container of the nested one, so the nested binding's rebind
        // requests go through this binding.
        setContainedBinding(this.liveNowBadge);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pendingRegistrationView = (LinearLayout) bindings[15];
        this.timedAuctionBadge = (LinearLayout) bindings[5];
        this.timedAuctionBadge.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil can find it from the view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: bit 4 alone is enough, because executeBindings tests mask
            // 6, which covers it.
            this.mDirtyFlags = 4;
        }
        // The nested binding is invalidated as well, so it also rebinds in full on the next pass.
        this.liveNowBadge.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a bind is pending; only when none is set does the nested binding
            // decide.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.liveNowBadge.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // colorManager is the only known variable; any other id returns false and changes
            // nothing.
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
            // Bit 2 makes the next pass reapply every colour, even when the same manager is set
            // again.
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
        switch (localFieldId) {
            // Local field 0 is the live-now binding, the single observed field declared in the
            // constructor.
            case 0:
                return onChangeLiveNowBadge((ViewLiveNowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLiveNowBadge(ViewLiveNowBinding badge, int fieldId) {
        switch (fieldId) {
            // Field id 0 is BR._all, the whole object changing; only that sets bit 1, and other
            // field ids return false.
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
            // The flags are copied and cleared under the lock, so a change arriving during this
            // pass sets fresh bits and gets a later pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ColorManager colorManager = this.mColorManager;
        int colorManagerBtnTextColor = 0;
        int colorManagerThemeColor = 0;
        // Mask 6 is bits 2 and 4, a new manager or invalidate-all. Bit 1 alone, a live-now change,
        // skips the colours and only reaches the nested pass. With a null manager both colours
        // stay 0, fully transparent.
        if ((dirtyFlags & 6) != 0 && colorManager != null) {
            colorManagerBtnTextColor = colorManager.getBtnTextColor();
            colorManagerThemeColor = colorManager.getThemeColor();
        }
        if ((dirtyFlags & 6) != 0) {
            // Runs even when the manager is null: the nested binding and the themed-background
            // adapter then receive null.
            this.liveNowBadge.setColorManager(colorManager);
            this.btnAddToCalendar.setTextColor(colorManagerBtnTextColor);
            ColorBindingAdapter.setThemedBackground(this.btnAddToCalendar, colorManager);
            this.btnContactUs.setTextColor(colorManagerBtnTextColor);
            ColorBindingAdapter.setThemedBackground(this.btnContactUs, colorManager);
            this.btnContactUsEmail.setTextColor(colorManagerBtnTextColor);
            ColorBindingAdapter.setThemedBackground(this.btnContactUsEmail, colorManager);
            this.btnRegisterToBid.setTextColor(colorManagerBtnTextColor);
            ColorBindingAdapter.setThemedBackground(this.btnRegisterToBid, colorManager);
            this.timedAuctionBadge.setBackgroundColor(colorManagerThemeColor);
        }
        // Runs the nested binding's pending bindings on every pass, whichever bits were set.
        executeBindingsOn(this.liveNowBadge);
    }

    @NonNull
    public static FragmentClassicAuctionInfoPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentClassicAuctionInfoPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding registered for its id.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_classic_auction_info_premium, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentClassicAuctionInfoPremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentClassicAuctionInfoPremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then bound from the new root.
        return bind(inflater.inflate(R.layout.fragment_classic_auction_info_premium, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentClassicAuctionInfoPremiumBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentClassicAuctionInfoPremiumBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, null included, makes bind
        // throw.
        if ("layout/fragment_classic_auction_info_premium_0".equals(view.getTag())) {
            return new FragmentClassicAuctionInfoPremiumBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
