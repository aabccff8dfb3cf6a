/*
 * Binds the view tree of layout_user_account_info to a single ColorManager variable. The
 * constructor resolves 13 views into fields, and the only bound value is the manager's theme
 * color, applied as the text color of accountInfoAddCCard. setColorManager and invalidateAll each
 * set a bit in mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the object's lock and applies the color when bit 0x1 or 0x2 was set. The static inflate
 * and bind methods create instances, reaching the constructor only after the root view's tag is
 * checked.
 */
package com.fentazo.auctions.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.ui.widget.ExpandedGridView;

public class LayoutUserAccountInfoBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array built in the constructor. Slots 0
        // and 1 are absent because they hold the root ScrollView and accountInfoAddCCard, the two
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.account_info_add_c_card_header, 2);
        sViewsWithIds.put(R.id.account_info_card_list, 3);
        sViewsWithIds.put(R.id.account_info_add_c_card_layout, 4);
        sViewsWithIds.put(R.id.account_info_edit_shipping_address_layout, 5);
        sViewsWithIds.put(R.id.account_info_edit_shipping_address, 6);
        sViewsWithIds.put(R.id.account_info_user_name_divider, 7);
        sViewsWithIds.put(R.id.account_info_user_name, 8);
        sViewsWithIds.put(R.id.account_info_city_and_street, 9);
        sViewsWithIds.put(R.id.account_info_zip, 10);
        sViewsWithIds.put(R.id.account_info_state, 11);
        sViewsWithIds.put(R.id.account_info_country, 12);
    }
    // views
    public final TextView accountInfoAddCCard;
    public final TextView accountInfoAddCCardHeader;
    public final RelativeLayout accountInfoAddCCardLayout;
    public final ExpandedGridView accountInfoCardList;
    public final TextView accountInfoCityAndStreet;
    public final TextView accountInfoCountry;
    public final TextView accountInfoEditShippingAddress;
    public final RelativeLayout accountInfoEditShippingAddressLayout;
    public final TextView accountInfoState;
    public final TextView accountInfoUserName;
    public final View accountInfoUserNameDivider;
    public final TextView accountInfoZip;
    private final ScrollView mboundView0;
    // variables
    private ColorManager mColorManager;

    public LayoutUserAccountInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.accountInfoAddCCard = (TextView) bindings[1];
        this.accountInfoAddCCard.setTag(null);
        this.accountInfoAddCCardHeader = (TextView) bindings[2];
        this.accountInfoAddCCardLayout = (RelativeLayout) bindings[4];
        this.accountInfoCardList = (ExpandedGridView) bindings[3];
        this.accountInfoCityAndStreet = (TextView) bindings[9];
        this.accountInfoCountry = (TextView) bindings[12];
        this.accountInfoEditShippingAddress = (TextView) bindings[6];
        this.accountInfoEditShippingAddressLayout = (RelativeLayout) bindings[5];
        this.accountInfoState = (TextView) bindings[11];
        this.accountInfoUserName = (TextView) bindings[8];
        this.accountInfoUserNameDivider = (View) bindings[7];
        this.accountInfoZip = (TextView) bindings[10];
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks bit 0x2 and requests a rebind, so the first pass sets the text color even if
        // setColorManager is never called; without a manager that color is 0.
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, dropping a pending 0x1; nothing is lost because
     * executeBindings tests both bits with the same mask 0x3.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
     * Only colorManager is accepted. Any other id returns false and changes nothing. A value of
     * another type throws ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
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
     * Accepts null, which yields text color 0 on the next pass. Bit 0x1 makes that pass reread the
     * theme color.
     */
    public void setColorManager(ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.colorManager);
        super.requestRebind();
    }
    public ColorManager getColorManager() {
        return mColorManager;
    }

    /**
     * With no observed fields there is never a change to react to, so false reports that nothing
     * needs rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, so a setter running during this pass sets a
        // fresh bit and asks for another pass instead of being cleared unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int colorColorManagerGetThemeColor = 0;

        // Mask 0x3 joins bit 0x1 from setColorManager and bit 0x2 from invalidateAll. For example,
        // flags 0x1 give 0x1 & 0x3 = 0x1, so the color is read and applied, while flags 0 skip
        // both blocks.
        if ((dirtyFlags & 0x3L) != 0) {

                if (colorManager != null) {
                    // read colorManager.getThemeColor()
                    colorColorManagerGetThemeColor = colorManager.getThemeColor();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null manager leaves the value 0 here, which Android reads as a fully transparent
            // color.
            this.accountInfoAddCCard.setTextColor(colorColorManagerGetThemeColor);
        }
    }

    public static LayoutUserAccountInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserAccountInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_user_account_info, root,
                attachToRoot, bindingComponent);
    }

    public static LayoutUserAccountInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the layout root's layout parameters are not applied, then hands
     * the view to bind for the tag check.
     */
    public static LayoutUserAccountInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_user_account_info, null, false), bindingComponent);
    }

    public static LayoutUserAccountInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutUserAccountInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than layout/layout_user_account_info_0 fails equals and throws, including
        // null. A view with no tag gives a message ending in null.
        if (!"layout/layout_user_account_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutUserAccountInfoBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): colorManager
        flag 1 (0x2L): null
    flag mapping end*/
}
