/*
 * Binds the second bidder-registration step layout to a ColorManager; the layout includes a
 * preferred-payment-method layout and an add-card layout. setColorManager sets a dirty bit and
 * requests a rebind. executeBindings clears the bits, passes the ColorManager into both included
 * bindings, colors the register button, tints both checkboxes, and then runs each included
 * binding's pass. The two included bindings can also report changes through onFieldChange, which
 * sets their own dirty bits. invalidateAll and hasPendingBindings cover the included bindings as
 * well as this one.
 */
package com.fentazo.auctions.databinding;

import com.fentazo.auctions.BR;
import com.fentazo.auctions.R;

public class FragmentRegisterToBidSecondStepBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots; slot 1, the inner LinearLayout, includes the payment-method layout at slot 5
        // and the add-card layout at slot 6.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, 
            new String[] {"view_preferred_payment_method", "view_bidder_registration_addcard"},
            new int[] {5, 6},
            new int[] {com.fentazo.auctions.R.layout.view_preferred_payment_method,
                com.fentazo.auctions.R.layout.view_bidder_registration_addcard});
        // The terms layout and the terms message are found by id in slots 7 and 8; slots 0 to 4
        // are found by binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.registration_layout_terms, 7);
        sViewsWithIds.put(R.id.registration_terms_message, 8);
    }
    // views
    public final com.fentazo.auctions.databinding.ViewBidderRegistrationAddcardBinding layoutAddCard;
    /**
     * Included payment-method binding; as local field 1 it is handled by
     * onChangeLayoutPrefPaymentMethod.
     */
    public final com.fentazo.auctions.databinding.ViewPreferredPaymentMethodBinding layoutPrefPaymentMethod;
    private final android.widget.ScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    public final android.widget.Button registrationBtnRegister;
    public final android.widget.CheckBox registrationCheckboxAge;
    public final android.widget.CheckBox registrationCheckboxTerms;
    public final android.widget.LinearLayout registrationLayoutTerms;
    public final android.widget.TextView registrationTermsMessage;
    // variables
    private com.fentazo.auctions.automation.ColorManager mColorManager;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentRegisterToBidSecondStepBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 2 is the number of local observable fields, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.layoutAddCard = (com.fentazo.auctions.databinding.ViewBidderRegistrationAddcardBinding) bindings[6];
        setContainedBinding(this.layoutAddCard);
        this.layoutPrefPaymentMethod = (com.fentazo.auctions.databinding.ViewPreferredPaymentMethodBinding) bindings[5];
        setContainedBinding(this.layoutPrefPaymentMethod);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.registrationBtnRegister = (android.widget.Button) bindings[4];
        this.registrationBtnRegister.setTag(null);
        this.registrationCheckboxAge = (android.widget.CheckBox) bindings[3];
        this.registrationCheckboxAge.setTag(null);
        this.registrationCheckboxTerms = (android.widget.CheckBox) bindings[2];
        this.registrationCheckboxTerms.setTag(null);
        this.registrationLayoutTerms = (android.widget.LinearLayout) bindings[7];
        this.registrationTermsMessage = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Forces a first full pass, so the button color and checkbox tints apply even without
        // setColorManager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces the other bits, and the 0xc mask in executeBindings still
                // treats it as needing a full repaint.
                mDirtyFlags = 0x8L;
        }
        // Both included bindings are invalidated so a full rebind reaches their views too.
        layoutPrefPaymentMethod.invalidateAll();
        layoutAddCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either included binding owing a pass makes this one report pending work.
        if (layoutPrefPaymentMethod.hasPendingBindings()) {
            return true;
        }
        if (layoutAddCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Only colorManager is accepted; any other id returns false.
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
        this.mColorManager = colorManager;
        synchronized(this) {
            // Bit 0x4 falls in the 0xc mask, so the next pass repaints and pushes the manager to
            // both included bindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.colorManager);
        super.requestRebind();
    }
    public com.fentazo.auctions.automation.ColorManager getColorManager() {
        return mColorManager;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId picks which included binding changed: 0 is the add-card binding and 1 the
        // payment-method binding. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutAddCard((com.fentazo.auctions.databinding.ViewBidderRegistrationAddcardBinding) object, fieldId);
            case 1 :
                return onChangeLayoutPrefPaymentMethod((com.fentazo.auctions.databinding.ViewPreferredPaymentMethodBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutAddCard(com.fentazo.auctions.databinding.ViewBidderRegistrationAddcardBinding layoutAddCard, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets the dirty bit and returns true; other field ids report no
            // change.
            case 0: {
                synchronized(this) {
                        // Bit 0x1 lies outside the 0xc mask. It keeps hasPendingBindings true
                        // until the next pass clears it, but that pass repaints none of this
                        // layout's views.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLayoutPrefPaymentMethod(com.fentazo.auctions.databinding.ViewPreferredPaymentMethodBinding layoutPrefPaymentMethod, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 is likewise outside the 0xc mask, so the next pass clears it
                        // without repainting.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step, so a setter running during the pass sets
        // fresh bits for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorManagerBtnTextColor = 0;
        com.fentazo.auctions.automation.ColorManager colorManager = mColorManager;

        // 0xc is colorManager (0x4) or full rebind (0x8). For example, flags of 0x2 from a
        // payment-method change give 0x2 & 0xc = 0, so nothing below runs.
        if ((dirtyFlags & 0xcL) != 0) {



                // A null manager leaves the button text color at 0, a fully transparent ARGB
                // value.
                if (colorManager != null) {
                    // read colorManager.btnTextColor
                    colorManagerBtnTextColor = colorManager.getBtnTextColor();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Both included bindings receive the manager before their own passes run at the end of
            // this method, so they use it in the same pass.
            this.layoutAddCard.setColorManager(colorManager);
            this.layoutPrefPaymentMethod.setColorManager(colorManager);
            this.registrationBtnRegister.setTextColor(colorManagerBtnTextColor);
            // The adapters are called with the manager even when it is null.
            com.fentazo.auctions.automation.adapter.ColorBindingAdapter.setThemedBackground(this.registrationBtnRegister, colorManager);
            com.fentazo.auctions.automation.adapter.ColorBindingAdapter.setCheckboxTint(this.registrationCheckboxAge, colorManager);
            com.fentazo.auctions.automation.adapter.ColorBindingAdapter.setCheckboxTint(this.registrationCheckboxTerms, colorManager);
        }
        // The payment-method binding's pass runs before the add-card one.
        executeBindingsOn(layoutPrefPaymentMethod);
        executeBindingsOn(layoutAddCard);
    }

    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterToBidSecondStepBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent) {
        return inflate(inflater, container, attachToParent, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterToBidSecondStepBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup container, boolean attachToParent,
        android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentRegisterToBidSecondStepBinding>inflate(inflater, R.layout.fragment_register_to_bid_second_step, container, attachToParent, bindingComponent);
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterToBidSecondStepBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates and binds a layout from the root view provided.
     */
    public static FragmentRegisterToBidSecondStepBinding inflate(android.view.LayoutInflater inflater,
        android.databinding.DataBindingComponent bindingComponent) {
        // Detached inflation (null parent, not attached) is followed by bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_register_to_bid_second_step, null, false), bindingComponent);
    }
    /**
     * Binds the included layout(s).
     */
    public static FragmentRegisterToBidSecondStepBinding bind(android.view.View root) {
        return bind(root, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the included layout(s).
     */
    public static FragmentRegisterToBidSecondStepBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the fragment_register_to_bid_second_step layout tag; any other tag,
        // or none, throws.
        if (!"layout/fragment_register_to_bid_second_step_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRegisterToBidSecondStepBinding(bindingComponent, view);
    }
}
