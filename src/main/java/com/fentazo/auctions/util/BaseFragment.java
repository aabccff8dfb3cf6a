/*
 * Base of the app's fragments: each subclass names its analytics screen, and gets the shared user
 * and lot controllers from the BaseApplication instance plus a way to hide the soft keyboard.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fentazo.auctions.controller.UserController;
import com.fentazo.auctions.controller.LotController;

/**
 * Base of the app's fragments.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract String getAnalyticsScreenName();

    protected UserController getUserController() {
        return BaseApplication.getAppInstance().getUserController();
    }

    protected void hideKeyboard() {
        // Without a view there is no window token to hide the keyboard from, so nothing is done.
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    protected LotController getLotController() {
        return BaseApplication.getAppInstance().getLotController();
    }
}
