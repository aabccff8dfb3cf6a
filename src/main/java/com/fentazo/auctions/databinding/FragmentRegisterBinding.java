/*
 * Binds the registration screen layout to an IconManager and a ColorManager; the layout includes a
 * view_register layout that has its own binding. Each setter records a dirty bit for its variable
 * and requests a rebind. executeBindings clears the bits, passes the ColorManager down to the
 * included binding, applies the IconManager to the app logo, and then runs the included binding's
 * own pass. invalidateAll and hasPendingBindings also reach into the included binding, so the two
 * behave as one unit.
 */
package com.fentazo.auctions.databinding;

public class FragmentRegisterBinding extends android.databinding.ViewDataBinding  {

    /**
     * Three slots; slot 0, the root, includes view_register, whose binding lands in slot 2.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"view_register"},
            new int[] {2},
            new int[] {com.fentazo.auctions.R.layout.view_register});
        // No views are looked up by id; the logo in slot 1 is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding of the included view_register layout, driven from this binding's invalidate and
     * execute steps.
     */
    private final com.fentazo.auctions.databinding.ViewRegisterBinding mboundView01;
    public final android.widget.ImageView signinAppLogo;
    // variables
    private com.fentazo.auctions.automation.IconManager mIconManager;
    private com.fentazo.auctions.automation.ColorManager mColorManager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRegisterBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The cast relies on mapBindings having created the included layout's binding object in
        // slot 2, as set up in sIncludes.
        this.mboundView01 = (com.fentazo.auctions.databinding.ViewRegisterBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        this.signinAppLogo = (android.widget.ImageView) bindings[1];
        this.signinAppLogo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, because its views belong to this screen and a
        // full rebind must cover them.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included binding counts as pending here even when this binding's
        // own flags are clear.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case com.fentazo.auctions.BR.iconManager :
                setIconManager((com.fentazo.auctions.automation.IconManager) variable);
                break;
            case com.fentazo.auctions.BR.colorManager :
                setColorManager((com.fentazo.auctions.automation.ColorManager) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setIconManager(com.fentazo.auctions.automation.IconManager iconManager) {
        this.mIconManager = iconManager;
        synchronized(this) {
            // Bit 0x1 feeds only the logo mask 0x5 in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.fentazo.auctions.BR.iconManager);
        super.requestRebind();
    }
    public com.fentazo.auctions.automation.IconManager getIconManager() {
        return mIconManager;
    }
    public void setColorManager(com.fentazo.auctions.automation.ColorManager colorManager) {
        this.mColorManager = colorManager;
        synchronized(this) {
            // Bit 0x2 feeds only the mask 0x6, which pushes the color manager into the included
            // binding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.fentazo.auctions.BR.colorManager);
        super.requestRebind();
    }
    public com.fentazo.auctions.automation.ColorManager getColorManager() {
        return mColorManager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so no field change is
        // ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fentazo.auctions.automation.IconManager iconManager = mIconManager;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        // 0x6 is colorManager or full rebind. For example, after only setIconManager the flags are
        // 0x1, 0x1 & 0x6 is 0, and the included binding keeps its current ColorManager.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView01.setColorManager(colorManager);
        }
        // 0x5 is iconManager or full rebind; the adapter receives the manager even when it is
        // null.
        if ((dirtyFlags & 0x5L) != 0) {

            com.fentazo.auctions.automation.adapter.ColorBindingAdapter.setBigLogo(this.signinAppLogo, iconManager);
        }
        // Runs after setColorManager on the child, so the included views use the new manager in
        // this same pass.
        executeBindingsOn(mboundView01);
    }

    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent,
        android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentRegisterBinding>inflate(inflater, com.fentazo.auctions.R.layout.fragment_register, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterBinding inflate(android.view.LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation (null parent, not attached) then goes through bind and its tag check.
        return bind(inflater.inflate(com.fentazo.auctions.R.layout.fragment_register, null, false), bindingComponent);
    }
    /**
     * Binds the included layout(s).
     */
    public static FragmentRegisterBinding bind(android.view.View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the included layout(s).
     */
    public static FragmentRegisterBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the fragment_register layout tag; otherwise this throws instead of
        // binding the wrong view.
        if (!"layout/fragment_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegisterBinding(bindingComponent, view);
    }
}
