/*
 * Paints the root TextView's background with the ColorManager's join-auction colour. Setting the
 * variable or invalidating marks dirty bits and requests a rebind. executeBindings later takes and
 * clears those bits and applies the colour. Every inflate and bind path ends in the constructor,
 * which maps the single view and starts fully dirty, so the first pass always sets a background.
 */
package com.fentazo.auctions.databinding;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;

/**
 * Binding for view_live_now, the live-now badge included by the auction rows. Its root is the
 * badge itself and takes the ColorManager live-now colour as background. Dirty bits: 0x1
 * colorManager, 0x2 invalidate all.
 */
public class ViewLiveNowBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView mboundView0;
    // variables
    private com.fentazo.auctions.automation.ColorManager mColorManager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewLiveNowBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The count is 1 and there are no includes or id'd views, so bindings[0] is the root
        // TextView itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // The layout tag has already passed bind's check; it is cleared before setRootTag records
        // this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Without this the first pass could be skipped, and a badge with no colorManager would
        // keep its layout background instead of turning transparent.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; executeBindings tests 0x3, so either bit redoes the
                // whole binding.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from setColorManager or invalidateAll until executeBindings clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.colorManager :
                setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
                break;
            default:
                // Any other id reports false, so the caller knows this layout has no such
                // variable.
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setColorManager(com.fentazo.auctions.automation.ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized(this) {
            // Only the flag is guarded; the field itself is written before the lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.colorManager);
        // Only requests a rebind, so several sets before the next pass collapse into one
        // executeBindings.
        super.requestRebind();
    }
    public com.fentazo.auctions.automation.ColorManager getColorManager() {
        return mColorManager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock means a set arriving mid-pass dirties
            // again for the next pass.
            mDirtyFlags = 0;
        }
        // Stays 0, fully transparent, when colorManager is null.
        int colorManagerJoinAuctionColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        if ((dirtyFlags & 0x3L) != 0) {

                if (colorManager != null) {
                    // read colorManager.joinAuctionColor, the live-now colour
                    colorManagerJoinAuctionColor = colorManager.getJoinAuctionColor();
                }
        }
        // Example: setColorManager(null) leaves bits 0x1, the colour stays 0, and the background
        // becomes a transparent ColorDrawable.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, android.databinding.adapters.Converters.convertColorToDrawable(colorManagerJoinAuctionColor));
        }
    }

    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewLiveNowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewLiveNowBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent,
        android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewLiveNowBinding>inflate(inflater, R.layout.view_live_now, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewLiveNowBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewLiveNowBinding inflate(android.view.LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no layout params from a container.
        return bind(inflater.inflate(R.layout.view_live_now, null, false), bindingComponent);
    }
    /**
     * Binds the included layout(s).
     */
    public static ViewLiveNowBinding bind(android.view.View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the included layout(s).
     */
    public static ViewLiveNowBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag and throws here instead of
        // being bound wrongly.
        if (!"layout/view_live_now_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewLiveNowBinding(bindingComponent, view);
    }
}
