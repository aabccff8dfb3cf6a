/*
 * Turns binding-layout data into bindings. A layout's root tag, such as "layout/view_register_0",
 * goes through getLayoutId to its layout resource id, and getDataBinder hands the inflated view to
 * the bind method of the matching binding class. convertBrIdToString maps a numeric BR id back to
 * its property name through a fixed name table. The mapper holds no instance state, so its methods
 * can be called in any order and on any instance.
 */
package android.databinding;

import com.fentazo.auctions.BR;

/**
 * What a data binding compiler would generate: maps each binding layout of the app to its
 * binding class, and layout tags and BR ids to their names. Each binding layout has one entry
 * in getDataBinder and one in getLayoutId.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 21;

    public DataBinderMapper() {
    }

    /**
     * Dispatches on the layout resource id, which must be one of the R.layout values listed below;
     * the view and component go on unchanged to that binding class's static bind method.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case com.fentazo.auctions.R.layout.view_empty_layout:
                return com.fentazo.auctions.databinding.ViewEmptyLayoutBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.fragment_classic_auction_info_premium:
                return com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.fragment_placebid_v2:
                return com.fentazo.auctions.databinding.FragmentPlacebidV2Binding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.fragment_register:
                return com.fentazo.auctions.databinding.FragmentRegisterBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.fragment_register_to_bid_second_step:
                return com.fentazo.auctions.databinding.FragmentRegisterToBidSecondStepBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.layout_user_account_info:
                return com.fentazo.auctions.databinding.LayoutUserAccountInfoBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.menu_drawer:
                return com.fentazo.auctions.databinding.MenuDrawerBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.menu_drawer_premium:
                return com.fentazo.auctions.databinding.MenuDrawerPremiumBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.row_calendar_event:
                return com.fentazo.auctions.databinding.RowCalendarEventBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.row_classicauction_item:
                return com.fentazo.auctions.databinding.RowClassicauctionItemBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.row_classicauction_item_premium:
                return com.fentazo.auctions.databinding.RowClassicauctionItemPremiumBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.view_bidder_registration_addcard:
                return com.fentazo.auctions.databinding.ViewBidderRegistrationAddcardBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.view_live_now:
                return com.fentazo.auctions.databinding.ViewLiveNowBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.view_preferred_payment_method:
                return com.fentazo.auctions.databinding.ViewPreferredPaymentMethodBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.view_register:
                return com.fentazo.auctions.databinding.ViewRegisterBinding.bind(view, bindingComponent);
        }
        // Any other layout id, including the 0 that getLayoutId gives for an unknown tag, yields
        // null rather than an exception, so callers must check the result for null.
        return null;
    }

    /**
     * Returns null for every layout id, so no layout here gets a binding built from an array of
     * several root views.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    /**
     * Maps a root view's tag to its layout resource id. Each tag is "layout/" plus the layout's
     * file name plus "_0"; for example, "layout/menu_drawer_0" gives R.layout.menu_drawer.
     */
    int getLayoutId(String tag) {
        // This check comes first because a switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/view_empty_layout_0":
                return com.fentazo.auctions.R.layout.view_empty_layout;
            case "layout/fragment_classic_auction_info_premium_0":
                return com.fentazo.auctions.R.layout.fragment_classic_auction_info_premium;
            case "layout/fragment_placebid_v2_0":
                return com.fentazo.auctions.R.layout.fragment_placebid_v2;
            case "layout/fragment_register_0":
                return com.fentazo.auctions.R.layout.fragment_register;
            case "layout/fragment_register_to_bid_second_step_0":
                return com.fentazo.auctions.R.layout.fragment_register_to_bid_second_step;
            case "layout/layout_user_account_info_0":
                return com.fentazo.auctions.R.layout.layout_user_account_info;
            case "layout/menu_drawer_0":
                return com.fentazo.auctions.R.layout.menu_drawer;
            case "layout/menu_drawer_premium_0":
                return com.fentazo.auctions.R.layout.menu_drawer_premium;
            case "layout/row_calendar_event_0":
                return com.fentazo.auctions.R.layout.row_calendar_event;
            case "layout/row_classicauction_item_0":
                return com.fentazo.auctions.R.layout.row_classicauction_item;
            case "layout/row_classicauction_item_premium_0":
                return com.fentazo.auctions.R.layout.row_classicauction_item_premium;
            case "layout/view_bidder_registration_addcard_0":
                return com.fentazo.auctions.R.layout.view_bidder_registration_addcard;
            case "layout/view_live_now_0":
                return com.fentazo.auctions.R.layout.view_live_now;
            case "layout/view_preferred_payment_method_0":
                return com.fentazo.auctions.R.layout.view_preferred_payment_method;
            case "layout/view_register_0":
                return com.fentazo.auctions.R.layout.view_register;
        }
        // 0 is never a valid Android resource id, so it serves as the no-match answer for
        // unrecognised tags.
        return 0;
    }

    /**
     * Uses the id as an index into sKeys, so 3 gives "colorManager" and 0 gives "_all".
     */
    String convertBrIdToString(int id) {
        // With seven names, valid ids run from 0 to 6; -1 or 7 returns null instead of throwing
        // ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Keeping the table in a nested class means the array is built only when convertBrIdToString
     * first touches it. Each entry's position is the id it names, so reordering the entries
     * changes every lookup.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all",
            "brandingViewModel",
            "buttonVisible",
            "colorManager",
            "iconManager",
            "info",
            "progressVisible"};
    }
}
