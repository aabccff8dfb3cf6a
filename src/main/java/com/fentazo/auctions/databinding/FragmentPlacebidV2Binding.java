/*
 * Binds the place-bid screen layout to a ColorManager so that four views take its theme color as
 * their text color. A factory method (inflate or bind) builds the instance, and the constructor
 * maps the layout's views into fields and calls invalidateAll. Each later setColorManager call
 * sets a dirty bit and asks for a rebind. executeBindings then reads and clears the dirty bits
 * under the instance lock and repaints btnPlaceBid, btnSelectGroup, lblBid and lblCurrentBid. The
 * dirty bit word mDirtyFlags is the only state that the setters, hasPendingBindings and the
 * binding pass share.
 */
package com.fentazo.auctions.databinding;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;

public class FragmentPlacebidV2Binding extends android.databinding.ViewDataBinding  {

    /**
     * No other layouts are included, so mapBindings gets a null include table.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array built by mapBindings. Slots 0 to 4 are
     * absent because those views are found by their binding tags, and they are the ones the
     * constructor clears with setTag(null).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here must match the casts in the constructor. For example, imgLotThumbnail
        // sits at slot 5 and is read back as bindings[5] cast to ImageView; a mismatch would give
        // the wrong view or a ClassCastException.
        sViewsWithIds.put(R.id.imgLotThumbnail, 5);
        sViewsWithIds.put(R.id.layoutTitle, 6);
        sViewsWithIds.put(R.id.lblLotNumber, 7);
        sViewsWithIds.put(R.id.lblArtist, 8);
        sViewsWithIds.put(R.id.lblLotTitle, 9);
        sViewsWithIds.put(R.id.lblEstimate, 10);
        sViewsWithIds.put(R.id.lblDisclaimer, 11);
        sViewsWithIds.put(R.id.viewUnderline, 12);
        sViewsWithIds.put(R.id.bidLayout, 13);
        sViewsWithIds.put(R.id.lblBidDesc, 14);
        sViewsWithIds.put(R.id.layoutGroupBidding, 15);
        sViewsWithIds.put(R.id.lblGroup, 16);
        sViewsWithIds.put(R.id.listViewPrices, 17);
        sViewsWithIds.put(R.id.listProgressBar, 18);
        sViewsWithIds.put(R.id.layoutButtons, 19);
        sViewsWithIds.put(R.id.viewButtonsUnderline, 20);
        sViewsWithIds.put(R.id.btnDeleteBid, 21);
        sViewsWithIds.put(R.id.progressBar, 22);
    }
    // views
    public final android.widget.LinearLayout bidLayout;
    public final android.widget.Button btnDeleteBid;
    public final android.widget.Button btnPlaceBid;
    public final android.widget.Button btnSelectGroup;
    public final android.widget.ImageView imgLotThumbnail;
    public final android.widget.RelativeLayout layoutButtons;
    public final android.widget.RelativeLayout layoutGroupBidding;
    public final android.widget.LinearLayout layoutTitle;
    public final android.widget.TextView lblArtist;
    public final android.widget.TextView lblBid;
    public final android.widget.TextView lblBidDesc;
    public final android.widget.TextView lblCurrentBid;
    public final android.widget.TextView lblDisclaimer;
    public final android.widget.TextView lblEstimate;
    public final android.widget.TextView lblGroup;
    public final android.widget.TextView lblLotNumber;
    public final android.widget.TextView lblLotTitle;
    public final com.fentazo.auctions.ui.widget.BrandedProgressBar listProgressBar;
    public final android.widget.ListView listViewPrices;
    /**
     * Root RelativeLayout of the layout, kept private because it is only needed to clear its
     * binding tag.
     */
    private final android.widget.RelativeLayout mboundView0;
    public final com.fentazo.auctions.ui.widget.BrandedProgressBar progressBar;
    public final android.view.View viewButtonsUnderline;
    public final android.view.View viewUnderline;
    // variables
    private com.fentazo.auctions.automation.ColorManager mColorManager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPlacebidV2Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 23 is one past the highest slot (22), so every view in sViewsWithIds and every tagged
        // view fits in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.bidLayout = (android.widget.LinearLayout) bindings[13];
        this.btnDeleteBid = (android.widget.Button) bindings[21];
        this.btnPlaceBid = (android.widget.Button) bindings[4];
        // Clearing the tag removes the binding marker that mapBindings used to find this view,
        // leaving the tag free for other use.
        this.btnPlaceBid.setTag(null);
        this.btnSelectGroup = (android.widget.Button) bindings[3];
        this.btnSelectGroup.setTag(null);
        this.imgLotThumbnail = (android.widget.ImageView) bindings[5];
        this.layoutButtons = (android.widget.RelativeLayout) bindings[19];
        this.layoutGroupBidding = (android.widget.RelativeLayout) bindings[15];
        this.layoutTitle = (android.widget.LinearLayout) bindings[6];
        this.lblArtist = (android.widget.TextView) bindings[8];
        this.lblBid = (android.widget.TextView) bindings[2];
        this.lblBid.setTag(null);
        this.lblBidDesc = (android.widget.TextView) bindings[14];
        this.lblCurrentBid = (android.widget.TextView) bindings[1];
        this.lblCurrentBid.setTag(null);
        this.lblDisclaimer = (android.widget.TextView) bindings[11];
        this.lblEstimate = (android.widget.TextView) bindings[10];
        this.lblGroup = (android.widget.TextView) bindings[16];
        this.lblLotNumber = (android.widget.TextView) bindings[7];
        this.lblLotTitle = (android.widget.TextView) bindings[9];
        this.listProgressBar = (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[18];
        this.listViewPrices = (android.widget.ListView) bindings[17];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar = (com.fentazo.auctions.ui.widget.BrandedProgressBar) bindings[22];
        this.viewButtonsUnderline = (android.view.View) bindings[20];
        this.viewUnderline = (android.view.View) bindings[12];
        // Marks the root view so this binding can be found from it later.
        setRootTag(root);
        // Forces a full first pass, so the views show the current color even if setColorManager is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 instead of OR-ing drops the separate colorManager bit. The 0x3
                // mask in executeBindings treats either bit the same, so the result does not
                // change.
                mDirtyFlags = 0x2L;
        }
        // Only schedules the pass; the views change when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including the all-ones start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only colorManager is accepted. Other ids return false so the caller
        // knows the variable does not belong to this layout.
        boolean variableSet = true;
        switch (variableId) {
            case BR.colorManager :
                setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setColorManager(com.fentazo.auctions.automation.ColorManager colorManager) {
        // The field is written outside the lock; only the dirty bit update is synchronized.
        this.mColorManager = colorManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding see the colorManager change before the rebind happens.
        notifyPropertyChanged(BR.colorManager);
        super.requestRebind();
    }
    public com.fentazo.auctions.automation.ColorManager getColorManager() {
        return mColorManager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so there is nothing to react to here
        // and every call reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter that runs during the
        // pass sets fresh bits that trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorManagerThemeColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        // 0x3 covers both the colorManager bit and the full-invalidate bit. For example, after
        // setColorManager the flags are 0x1, 0x1 & 0x3 is nonzero, and the color is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null colorManager the color stays 0, which as an ARGB int is fully
                // transparent.
                if (colorManager != null) {
                    // read colorManager.themeColor
                    colorManagerThemeColor = colorManager.getThemeColor();
                }
        }
        // Uses the same mask as the read above, so the color read and the view updates happen
        // together or not at all.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPlaceBid.setTextColor(colorManagerThemeColor);
            this.btnSelectGroup.setTextColor(colorManagerThemeColor);
            this.lblBid.setTextColor(colorManagerThemeColor);
            this.lblCurrentBid.setTextColor(colorManagerThemeColor);
        }
    }

    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentPlacebidV2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        // Uses the default binding component when the caller does not supply one.
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentPlacebidV2Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent,
        android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil both inflates the layout into the container and creates the binding for
        // it.
        return android.databinding.DataBindingUtil.<FragmentPlacebidV2Binding>inflate(inflater, R.layout.fragment_placebid_v2, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentPlacebidV2Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentPlacebidV2Binding inflate(android.view.LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToParent false yields a detached root, which then
        // goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_placebid_v2, null, false), bindingComponent);
    }
    /**
     * Binds the included layout(s).
     */
    public static FragmentPlacebidV2Binding bind(android.view.View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the included layout(s).
     */
    public static FragmentPlacebidV2Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the layout tag for fragment_placebid_v2. Any other view, including
        // one with a null tag, makes this throw instead of mapping the wrong slots.
        if (!"layout/fragment_placebid_v2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPlacebidV2Binding(bindingComponent, view);
    }
}
