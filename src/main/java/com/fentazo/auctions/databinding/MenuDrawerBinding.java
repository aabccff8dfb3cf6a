/*
 * Binds the view tree of menu_drawer to two variables, an IconManager and a ColorManager. The
 * constructor resolves 20 views into fields, and two of them are bound: containerMenuDrawer gets a
 * background made from the manager's drawer background color, and the ImageView at slot 2 gets its
 * logo through ColorBindingAdapter.setLogo. Each setter sets its own bit in mDirtyFlags (0x1 icon,
 * 0x2 color), and invalidateAll sets 0x4. executeBindings takes and clears the bits under the lock
 * and reruns each binding only when a bit it depends on is set. The static inflate and bind
 * methods create instances after checking the root tag.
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

public class MenuDrawerBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts, so mapBindings resolves only this tree.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Assigns slots 3 to 19 by view id. Slots 0 to 2 belong to the scroll view,
        // containerMenuDrawer and the logo ImageView, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lblUpcomingAuctions, 3);
        sViewsWithIds.put(R.id.lblBrowse, 4);
        sViewsWithIds.put(R.id.lblAuctionResults, 5);
        sViewsWithIds.put(R.id.lblFlashAuctions, 6);
        sViewsWithIds.put(R.id.lblCalendar, 7);
        sViewsWithIds.put(R.id.lblDepartments, 8);
        sViewsWithIds.put(R.id.lblLogin, 9);
        sViewsWithIds.put(R.id.lblSell, 10);
        sViewsWithIds.put(R.id.lblSchedulePickup, 11);
        sViewsWithIds.put(R.id.lblWatchedLots, 12);
        sViewsWithIds.put(R.id.lblMyBids, 13);
        sViewsWithIds.put(R.id.lblMyPastBids, 14);
        sViewsWithIds.put(R.id.lblWatchedArtists, 15);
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
     * Logo ImageView at slot 2, the target of setLogo.
     */
    private final android.widget.ImageView mboundView2;
    public final com.fentazo.auctions.ui.widget.ObservableScrollView scrollView;
    // variables
    private IconManager mIconManager;
    private ColorManager mColorManager;

    public MenuDrawerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // 0 observed fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        // Twenty slots, indices 0 to 19, covering the 17 ids above plus the three tagged views.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Slot 1, not listed in sViewsWithIds, since its background is bound. Its tag is cleared
        // next like the other two bound views.
        this.containerMenuDrawer = (android.widget.LinearLayout) bindings[1];
        this.containerMenuDrawer.setTag(null);
        this.lblAboutUs = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[17];
        this.lblAuctionResults = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[5];
        this.lblBrowse = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[4];
        this.lblCalendar = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[7];
        this.lblDebugVersion = (android.widget.TextView) bindings[19];
        this.lblDepartments = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[8];
        this.lblFlashAuctions = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[6];
        this.lblHelp = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[18];
        this.lblLogin = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[9];
        this.lblMyBids = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[13];
        this.lblMyPastBids = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[14];
        this.lblSchedulePickup = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[11];
        this.lblSell = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[10];
        this.lblTerms = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[16];
        this.lblUpcomingAuctions = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[3];
        this.lblWatchedArtists = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[15];
        this.lblWatchedLots = (com.fentazo.auctions.ui.widget.MenuItemView) bindings[12];
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView = (com.fentazo.auctions.ui.widget.ObservableScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks bit 0x4 and requests a rebind, so the first pass runs both bindings. If neither
        // setter runs first, that means a background from color 0 and setLogo with a null
        // IconManager.
        invalidateAll();
    }

    /**
     * Assigns 0x4, dropping any pending 0x1 or 0x2 bits. Both masks in executeBindings include
     * 0x4, so every binding still reruns.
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
     * Accepts iconManager and colorManager. Other ids return false. A value of the wrong
     * type throws ClassCastException.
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
     * Sets bit 0x1, which only the 0x5 mask in executeBindings tests, so changing the icon manager
     * reruns setLogo and leaves the background alone.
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
     * Sets bit 0x2, tested only by the 0x6 mask, so a new color manager redraws the background but
     * not the logo; null gives color 0.
     */
    public void setColorManager(ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.colorManager);
        super.requestRebind();
    }
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * No observed fields, so there is never a change to react to and false requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setter during this pass leaves a fresh
        // bit and another rebind request.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.IconManager iconManager = mIconManager;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int colorColorManagerGetMenuDrawerBackgroundColor = 0;

        // Mask 0x6 joins bit 0x2 (colorManager) and 0x4 (invalidateAll). For example, flags 0x1
        // give 0x1 & 0x6 = 0, skipping the color read, while flags 0x3 give 0x2.
        if ((dirtyFlags & 0x6L) != 0) {

                if (colorManager != null) {
                    // read colorManager.getMenuDrawerBackgroundColor()
                    colorColorManagerGetMenuDrawerBackgroundColor = colorManager.getMenuDrawerBackgroundColor();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Wraps the color int in a drawable for setBackground; with a null manager the int is
            // 0.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.containerMenuDrawer, android.databinding.adapters.Converters.convertColorToDrawable(colorColorManagerGetMenuDrawerBackgroundColor));
        }
        // Mask 0x5 joins bit 0x1 (iconManager) and 0x4. For example, flags 0x2 give 0x2 & 0x5 = 0,
        // so a color-only change skips setLogo.
        if ((dirtyFlags & 0x5L) != 0) {

            // iconManager may be null here, as after construction without setIconManager; it is
            // passed on unchanged.
            com.fentazo.auctions.automation.adapter.ColorBindingAdapter.setLogo(this.mboundView2, iconManager);
        }
    }

    public static MenuDrawerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MenuDrawerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.menu_drawer, root, attachToRoot,
                bindingComponent);
    }

    public static MenuDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MenuDrawerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.menu_drawer, null, false), bindingComponent);
    }

    public static MenuDrawerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MenuDrawerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than layout/menu_drawer_0, including null, fails equals and throws.
        if (!"layout/menu_drawer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MenuDrawerBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): iconManager
        flag 1 (0x2L): colorManager
        flag 2 (0x4L): null
    flag mapping end*/
}
