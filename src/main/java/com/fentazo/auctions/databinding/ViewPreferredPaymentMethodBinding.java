/*
 * Ties the ColorManager variable to the text colour of the preferred payment method label, which
 * sits inside a LinearLayout root. The setters and invalidateAll only record dirty bits in
 * mDirtyFlags under the object's lock and then ask for a rebind. executeBindings later takes and
 * clears those bits in one locked step and writes the theme colour to the label. The constructor
 * maps the two tagged views and invalidates everything, so the first pass always sets a colour,
 * even before any ColorManager is given.
 */
package com.fentazo.auctions.databinding;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;

/**
 * Binding for view_preferred_payment_method. It applies the ColorManager theme colour to the
 * preferred payment method label. Dirty bits: 0x1 colorManager, 0x2 invalidate all.
 */
public class ViewPreferredPaymentMethodBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both are null because the layout has no included layouts and no views that are looked up by
     * id alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView lblPreferredPaymentMethod;
    /**
     * The root is kept only so that its binding tag can be cleared; no expression writes to it.
     */
    private final android.widget.LinearLayout mboundView0;
    // variables
    private com.fentazo.auctions.automation.ColorManager mColorManager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewPreferredPaymentMethodBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The 2 is the count of tagged views: index 0 is the root and index 1 is the label,
        // matching the casts below. A view of another type makes a cast throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.lblPreferredPaymentMethod = (android.widget.TextView) bindings[1];
        // The binding tags are only needed while mapping, so they are cleared here; setRootTag
        // then links the root view to this binding.
        this.lblPreferredPaymentMethod.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes a colour; with no
        // ColorManager set, the label gets colour 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x2 alone makes both tests in
                // executeBindings pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a binding pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any id other than colorManager, telling the caller that this layout
        // declares no such variable. A value of the wrong type throws ClassCastException at the
        // cast.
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
        // The field is written outside the lock; only the dirty bits are guarded.
        this.mColorManager = colorManager;
        synchronized(this) {
            // The OR keeps an invalidate-all bit that is still pending instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.colorManager);
        super.requestRebind();
    }
    public com.fentazo.auctions.automation.ColorManager getColorManager() {
        return mColorManager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the bits together means a setter that runs during this pass
            // sets a fresh bit and causes another rebind, so its change is not lost.
            mDirtyFlags = 0;
        }
        // Stays 0, fully transparent, when colorManager is null.
        int colorManagerThemeColor = 0;
        // Reading the field once keeps the null check and the getter call on the same object, even
        // if setColorManager runs meanwhile.
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        // 0x3 is the colorManager bit (0x1) or the invalidate-all bit (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

                if (colorManager != null) {
                    // read colorManager.themeColor
                    colorManagerThemeColor = colorManager.getThemeColor();
                }
        }
        // Example: after setColorManager the bits are 0x1, and 0x1 & 0x3 is non-zero, so the label
        // is recoloured; with no bits set, both blocks are skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            this.lblPreferredPaymentMethod.setTextColor(colorManagerThemeColor);
        }
    }

    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewPreferredPaymentMethodBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewPreferredPaymentMethodBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent,
        android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into container, attaching it only when
        // attachToParent is true.
        return android.databinding.DataBindingUtil.<ViewPreferredPaymentMethodBinding>inflate(inflater, R.layout.view_preferred_payment_method, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewPreferredPaymentMethodBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewPreferredPaymentMethodBinding inflate(android.view.LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout_ attributes are not resolved against any
        // container.
        return bind(inflater.inflate(R.layout.view_preferred_payment_method, null, false), bindingComponent);
    }
    /**
     * Binds the included layout(s).
     */
    public static ViewPreferredPaymentMethodBinding bind(android.view.View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the included layout(s).
     */
    public static ViewPreferredPaymentMethodBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view without this exact root tag makes this throw RuntimeException, including a view
        // from another layout or one with a null tag.
        if (!"layout/view_preferred_payment_method_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPreferredPaymentMethodBinding(bindingComponent, view);
    }
}
