/*
 * Inflates data-bound layouts through DataBindingUtil under Robolectric, hands each binding a
 * ColorManager and an IconManager, and flushes the bindings before checking text colours, tints,
 * backgrounds and logo resources. The ColorManager comes from colours that are all distinct, so
 * each assertion shows which colour a view took. The IconManager has no response, so the logos are
 * bundled drawables. The last test checks that a generated bind refuses a root from another
 * layout.
 */
package com.fentazo.auctions.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.CompoundButtonCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.R;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.IconManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each data-bound layout inflated through DataBindingUtil, as the screens inflate them, shows the
 * branding that its binding is given.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingBrandingTest {
    /**
     * Full-alpha ARGB forms of the hex values in setUp; for example 12AB34 becomes 0xFF12AB34.
     */
    private static final int BRAND = 0xFF12AB34;
    private static final int LIVE_NOW = 0xFFAA5500;
    private static final int BUTTON_TEXT = 0xFF0000CC;

    private Context mContext;
    private ColorManager mColorManager;
    private IconManager mIconManager;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // The button background 336699 differs from every constant, so a view asserted as BRAND
        // cannot have taken the button colour by mistake.
        BrandingResponse branding = new Gson().fromJson("{\"colors\": {\"brandColor\": \"12AB34\","
                + " \"liveNowColor\": \"AA5500\", \"buttonTextColor\": \"0000CC\","
                + " \"buttonBackgroundColor\": \"336699\", \"usesWhiteMenu\": 1}}", BrandingResponse.class);
        mColorManager = new ColorManager(mContext, branding);
        // Built with no response, so the bound logos are the bundled drawables.
        mIconManager = new IconManager(mContext);
    }

    /**
     * Inflates with no parent, sets both variables by their BR ids, then runs
     * executePendingBindings so the bound values are applied before the caller's assertions. T is
     * taken from the assignment, so a mismatched binding type fails with a ClassCastException.
     */
    private <T extends ViewDataBinding> T inflate(int layout) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), layout, null, false);
        binding.setVariable(com.fentazo.auctions.BR.colorManager, mColorManager);
        binding.setVariable(com.fentazo.auctions.BR.iconManager, mIconManager);
        binding.executePendingBindings();
        return binding;
    }

    /**
     * Used for views reached by id under the root rather than through a generated field.
     */
    private static int textColor(View root, int id) {
        return ((TextView) root.findViewById(id)).getCurrentTextColor();
    }

    /**
     * The Robolectric shadow records which drawable resource the image was created from, so logos
     * are compared by resource id.
     */
    private static int logoResId(ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void themeColourOnTheBoundLabels() {
        FragmentPlacebidV2Binding placeBid = inflate(R.layout.fragment_placebid_v2);
        // The bid button and the current-bid label both take the brand colour.
        assertEquals(BRAND, placeBid.btnPlaceBid.getCurrentTextColor());
        assertEquals(BRAND, placeBid.lblCurrentBid.getCurrentTextColor());

        LayoutUserAccountInfoBinding accountInfo = inflate(R.layout.layout_user_account_info);
        assertEquals(BRAND, accountInfo.accountInfoAddCCard.getCurrentTextColor());

        RowCalendarEventBinding calendarRow = inflate(R.layout.row_calendar_event);
        assertEquals(BRAND, calendarRow.lblTimeLeft.getCurrentTextColor());
        // Asserting the id checks that the generated field points at the timed-auction badge view.
        assertEquals(R.id.timed_auction_badge, calendarRow.timedAuctionBadge.getId());

        RowClassicauctionItemPremiumBinding premiumRow = inflate(R.layout.row_classicauction_item_premium);
        assertEquals(BRAND, premiumRow.lblTimeLeft.getCurrentTextColor());
    }

    @Test
    public void colourManagerHandedToTheIncludedLayouts() {
        FragmentRegisterBinding register = inflate(R.layout.fragment_register);
        // With an unbranded IconManager, the register screen shows the bundled logo_big drawable.
        assertEquals(R.drawable.logo_big, logoResId(register.signinAppLogo));
        assertEquals(BRAND, textColor(register.getRoot(), R.id.btnRegister));

        FragmentRegisterToBidSecondStepBinding secondStep = inflate(R.layout.fragment_register_to_bid_second_step);
        // The registration button text takes the button text colour, not the brand colour.
        assertEquals(BUTTON_TEXT, secondStep.registrationBtnRegister.getCurrentTextColor());
        assertEquals(BRAND, CompoundButtonCompat.getButtonTintList(secondStep.registrationCheckboxAge).getDefaultColor());
        // These labels sit in included layouts, so a brand colour here shows that the manager was
        // passed down through the includes.
        assertEquals(BRAND, secondStep.layoutAddCard.lblAddCard.getCurrentTextColor());
        assertEquals(BRAND, secondStep.layoutPrefPaymentMethod.lblPreferredPaymentMethod.getCurrentTextColor());

        RowClassicauctionItemBinding row = inflate(R.layout.row_classicauction_item);
        // The lot count keeps a fixed 0xFF333333, and the time left in this row takes the live-now
        // colour, where the premium row above takes the brand colour.
        assertEquals(0xFF333333, row.lblLotCount.getCurrentTextColor());
        assertEquals(LIVE_NOW, row.lblTimeLeft.getCurrentTextColor());
        assertEquals(R.id.timed_auction_badge, row.timedAuctionBadge.getId());
        // The live-now badge is an included binding, and its root background carries the live-now
        // colour.
        assertEquals(LIVE_NOW, ((ColorDrawable) row.liveNowBadge.getRoot().getBackground()).getColor());
    }

    @Test
    public void menuDrawersShowBackgroundAndLogo() {
        MenuDrawerBinding drawer = inflate(R.layout.menu_drawer);
        // usesWhiteMenu is 1, so the drawer background is opaque white; its first child is the
        // logo image.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) drawer.containerMenuDrawer.getBackground()).getColor());
        assertEquals(R.drawable.logo, logoResId((ImageView) drawer.containerMenuDrawer.getChildAt(0)));

        MenuDrawerPremiumBinding premium = inflate(R.layout.menu_drawer_premium);
        assertEquals(R.drawable.logo, logoResId((ImageView) premium.containerMenuDrawer.getChildAt(0)));
    }

    @Test
    public void bindRefusesAViewOfAnotherLayout() {
        // The view is inflated without DataBindingUtil, so binding it to a different layout's
        // class must throw.
        View calendarRow = LayoutInflater.from(mContext).inflate(R.layout.row_calendar_event, null);
        assertThrows(RuntimeException.class, () -> FragmentPlacebidV2Binding.bind(calendarRow));
        assertThrows(RuntimeException.class, () -> ViewLiveNowBinding.bind(calendarRow));
    }
}
