package android.databinding;

import com.fentazo.auctions.BR;

/**
 * What a data binding compiler would generate: maps each binding layout of the app to its
 * binding class, and layout tags and BR ids to their names. Each binding layout has one entry
 * in getDataBinder and one in getLayoutId.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;

    public DataBinderMapper() {
    }

    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch (layoutId) {
            case com.fentazo.auctions.R.layout.view_empty_layout:
                return com.fentazo.auctions.databinding.ViewEmptyLayoutBinding.bind(view, bindingComponent);
            case com.fentazo.auctions.R.layout.fragment_classic_auction_info_premium:
                return com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBinding.bind(view, bindingComponent);
        }
        return null;
    }

    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/view_empty_layout_0":
                return com.fentazo.auctions.R.layout.view_empty_layout;
            case "layout/fragment_classic_auction_info_premium_0":
                return com.fentazo.auctions.R.layout.fragment_classic_auction_info_premium;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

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
