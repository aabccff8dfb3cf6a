/*
 * Binds the empty-state view across six slots: the root and the action button are found by binding
 * tag, and four more views by id. colorManager is the only variable any expression reads. Setting
 * it marks bit 0x1 and requests a rebind. executeBindings clears the flags under the lock and
 * reapplies the button's themed background and text colour. iconManager is stored and returned,
 * but it never marks the binding dirty.
 */
package com.fentazo.auctions.databinding;

/**
 * Binding for view_empty_layout. The action button takes its themed background and text colour
 * from colorManager; iconManager is held for the layout but no expression reads it. Dirty bits:
 * 0x1 colorManager, 0x2 invalidate all.
 */
public class ViewEmptyLayoutBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts; the static block sets this to null.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slot 1 the button, both found by their binding tags.
        sIncludes = null;
        // The id-only views take slots 2 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fentazo.auctions.R.id.imgBackground, 2);
        sViewsWithIds.put(com.fentazo.auctions.R.id.imgIndicator, 3);
        sViewsWithIds.put(com.fentazo.auctions.R.id.lblAction, 4);
        sViewsWithIds.put(com.fentazo.auctions.R.id.lblExplanation, 5);
    }
    // views
    public final android.widget.Button btnAction;
    public final android.widget.ImageView imgBackground;
    public final android.widget.ImageView imgIndicator;
    public final android.widget.TextView lblAction;
    public final android.widget.TextView lblExplanation;
    /**
     * Root view, slot 0.
     */
    private final android.widget.FrameLayout mboundView0;
    // variables
    private com.fentazo.auctions.automation.ColorManager mColorManager;
    /**
     * Held only for its getter; no binding expression reads it.
     */
    private com.fentazo.auctions.automation.IconManager mIconManager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ViewEmptyLayoutBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Zero observed fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0);
        // Six slots: 0 and 1 are found by tag, 2 to 5 by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnAction = (android.widget.Button) bindings[1];
        // Only views found by tag have their tag cleared; the id-only views keep theirs.
        this.btnAction.setTag(null);
        this.imgBackground = (android.widget.ImageView) bindings[2];
        this.imgIndicator = (android.widget.ImageView) bindings[3];
        this.lblAction = (android.widget.TextView) bindings[4];
        this.lblExplanation = (android.widget.TextView) bindings[5];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed: 0x2 alone falls inside the 0x3 mask, so the next pass
                // is a full one.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags stay nonzero until executeBindings clears them.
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
            case com.fentazo.auctions.BR.colorManager :
                setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
                break;
            // iconManager is accepted and stored, but unlike colorManager it requests no rebind.
            case com.fentazo.auctions.BR.iconManager :
                setIconManager((com.fentazo.auctions.automation.IconManager) variable);
                break;
            default:
                // Unknown ids return false and leave the binding untouched.
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setColorManager(com.fentazo.auctions.automation.ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized(this) {
            // Bit 0x1 makes the next pass reapply the button colours, even when the same manager
            // is set again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.fentazo.auctions.BR.colorManager);
        super.requestRebind();
    }
    public com.fentazo.auctions.automation.ColorManager getColorManager() {
        return mColorManager;
    }
    /**
     * No expression reads iconManager, so setting it asks for no rebind.
     */
    public void setIconManager(com.fentazo.auctions.automation.IconManager iconManager) {
        this.mIconManager = iconManager;
    }
    public com.fentazo.auctions.automation.IconManager getIconManager() {
        return mIconManager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // lands in the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the null check and every use in this pass see the same
        // manager.
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;
        int colorManagerBtnTextColor = 0;

        // 0x3 is colorManager (0x1) or invalidate-all (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

            if (colorManager != null) {
                // With a null manager the text colour stays 0, which is fully transparent.
                colorManagerBtnTextColor = colorManager.getBtnTextColor();
            }
            // The adapter is called even when the manager is null and receives null in that case.
            com.fentazo.auctions.automation.adapter.ColorBindingAdapter.setThemedBackground(this.btnAction, colorManager);
            this.btnAction.setTextColor(colorManagerBtnTextColor);
        }
    }

    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewEmptyLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewEmptyLayoutBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent,
        android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding registered for its id.
        return android.databinding.DataBindingUtil.<ViewEmptyLayoutBinding>inflate(inflater, com.fentazo.auctions.R.layout.view_empty_layout, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewEmptyLayoutBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static ViewEmptyLayoutBinding inflate(android.view.LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then bound from the new root.
        return bind(inflater.inflate(com.fentazo.auctions.R.layout.view_empty_layout, null, false), bindingComponent);
    }
    public static ViewEmptyLayoutBinding bind(android.view.View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ViewEmptyLayoutBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag; any other tag, null included, makes bind
        // throw.
        if (!"layout/view_empty_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewEmptyLayoutBinding(bindingComponent, view);
    }
}
