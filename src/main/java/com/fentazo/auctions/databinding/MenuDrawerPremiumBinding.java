/*
 * Binds the view tree of menu_drawer_premium to an IconManager; its one bound view is the
 * ImageView at slot 1, whose logo is set through ColorBindingAdapter.setLogo. setIconManager sets
 * bit 0x1 and invalidateAll sets 0x4, each followed by a rebind request. executeBindings takes and
 * clears the bits under the lock and calls setLogo when either bit is set. A ColorManager can also
 * be stored and read back, but storing it touches no flag and starts no rebind. The static inflate
 * and bind methods build instances after checking the root tag.
 */
package com.fentazo.auctions.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;

public class MenuDrawerPremiumBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings resolves only this tree.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Here containerMenuDrawer is looked up by id at slot 2, and no binding touches it. Slots
        // 0 and 1 are the scroll view and the logo ImageView, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.containerMenuDrawer, 2);
        sViewsWithIds.put(R.id.lblUpcomingAuctions, 3);
        sViewsWithIds.put(R.id.lblCalendar, 4);
        sViewsWithIds.put(R.id.lblBrowse, 5);
        sViewsWithIds.put(R.id.lblAuctionResults, 6);
        sViewsWithIds.put(R.id.lblFlashAuctions, 7);
        sViewsWithIds.put(R.id.lblDepartments, 8);
        sViewsWithIds.put(R.id.lblLogin, 9);
        sViewsWithIds.put(R.id.lblSell, 10);
        sViewsWithIds.put(R.id.lblSchedulePickup, 11);
        sViewsWithIds.put(R.id.lblWatchedLots, 12);
        sViewsWithIds.put(R.id.lblWatchedArtists, 13);
        sViewsWithIds.put(R.id.lblMyBids, 14);
        sViewsWithIds.put(R.id.lblMyPastBids, 15);
        sViewsWithIds.put(R.id.lblTerms, 16);
        sViewsWithIds.put(R.id.lblAboutUs, 17);
        sViewsWithIds.put(R.id.lblHelp, 18);
        sViewsWithIds.put(R.id.lblDebugVersion, 19);
    }
    // views
    public final android.widget.LinearLayout containerMenuDrawer;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblAboutUs;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblAuctionResults;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblBrowse;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblCalendar;
    public final android.widget.TextView lblDebugVersion;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblDepartments;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblFlashAuctions;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblHelp;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblLogin;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblMyBids;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblMyPastBids;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblSchedulePickup;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblSell;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblTerms;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblUpcomingAuctions;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblWatchedArtists;
    public final com.fentazo.auctions.ui.widget.MenuItemView lblWatchedLots;
    /**
     * Logo ImageView at slot 1, the only view executeBindings updates.
     */
    private final android.widget.ImageView mboundView1;
    public final com.fentazo.auctions.ui.widget.ObservableScrollView scrollView;
    // variables
    private IconManager mIconManager;
    /**
     * Only read back by getColorManager; executeBindings never uses it.
     */
    private ColorManager mColorManager;

    public MenuDrawerPremiumBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Twenty slots, indices 0 to 19: the 18 ids above plus the two tagged views.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Its tag is left as is, unlike the views at slots 0 and 1.
        this.containerMenuDrawer = (android.widget.LinearLayout) bindings[2];
        this.lblAboutUs = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[17];
        this.lblAuctionResults = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[6];
        this.lblBrowse = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[5];
        this.lblCalendar = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[4];
        this.lblDebugVersion = (android.widget.TextView) bindings[19];
        this.lblDepartments = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[8];
        this.lblFlashAuctions = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[7];
        this.lblHelp = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[18];
        this.lblLogin = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[9];
        this.lblMyBids = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[14];
        this.lblMyPastBids = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[15];
        this.lblSchedulePickup = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[11];
        this.lblSell = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[10];
        this.lblTerms = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[16];
        this.lblUpcomingAuctions = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[3];
        this.lblWatchedArtists = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[13];
        this.lblWatchedLots = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[12];
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView = (com.fentazo.auctions.ui.widget.ObservableScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks bit 0x4 and requests a rebind, so the first pass calls setLogo even with no
        // IconManager set, passing null.
        invalidateAll();
    }

    /**
     * Assigns 0x4, dropping a pending 0x1; the 0x5 mask covers both bits, so setLogo still runs.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts iconManager, and colorManager too, returning true even though no binding here reads
     * it. Other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
                case BR.iconManager :
                    setIconManager((IconManager) variable);
                    break;
                case BR.colorManager :
                    setColorManager((ColorManager) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, notifies listeners of BR.iconManager and requests a rebind. Null is accepted
     * and passed to setLogo on that pass.
     */
    public void setIconManager(IconManager iconManager) {
        this.mIconManager = iconManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.iconManager);
        super.requestRebind();
    }
    public IconManager getIconManager() {
        return mIconManager;
    }
    /**
     * Only stores the value: no dirty bit, no notification and no rebind request, so
     * hasPendingBindings and the views stay as they were.
     */
    public void setColorManager(ColorManager colorManager) {
        this.mColorManager = colorManager;
    }
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * No observed fields, so false: nothing changed that needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setIconManager call during this pass
        // leaves a fresh bit and another rebind request.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.IconManager iconManager = mIconManager;
        // Mask 0x5 joins bit 0x1 (setIconManager) and 0x4 (invalidateAll). For example, flags 0x4
        // give 0x4 & 0x5 = 0x4, so setLogo runs. Bit 0x2 is never set in this class.
        if ((dirtyFlags & 0x5L) != 0) {
            com.fentazo.auctions.automation.adapter.ColorBindingAdapter.setLogo(this.mboundView1, iconManager);
        }
    }

    public static MenuDrawerPremiumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MenuDrawerPremiumBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.menu_drawer_premium, root,
                attachToRoot, bindingComponent);
    }

    public static MenuDrawerPremiumBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MenuDrawerPremiumBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.menu_drawer_premium, null, false), bindingComponent);
    }

    public static MenuDrawerPremiumBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MenuDrawerPremiumBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than layout/menu_drawer_premium_0, including null, fails equals and
        // throws. The premium and plain drawers therefore cannot be bound to each other's views.
        if (!"layout/menu_drawer_premium_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MenuDrawerPremiumBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconManager
        flag 2 (0x4L): null
    flag mapping end*/
}
