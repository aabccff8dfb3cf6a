/*
 * Refreshes tenant branding in two requests on one background thread. It reads tenant/ and asks
 * the BrandingController whether the branding named there is older than what it holds; only then
 * does it read branding/. The parsed response is applied on the main looper, where init runs
 * before the icon manager's logo prefetch. A failure in either request or parse is logged, and
 * then no branding is applied.
 */
package com.fentazo.auctions.controller;

import android.os.Handler;
import android.os.Looper;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.svc.api.ApiClient;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.node.TenantEntry;
import com.fentazo.auctions.util.LogUtil;
import com.google.gson.Gson;

/**
 * Keeps the tenant branding current: asks the API's tenant/ entry and, when the branding held is
 * older, loads branding/, hands it to the BrandingController on the main thread and prefetches
 * its logos.
 */
public class TenantController {
    private static final String TAG = TenantController.class.getSimpleName();

    public void refreshBranding(final BrandingController brandingController) {
        // The base URL is read on the calling thread, before the worker starts.
        final String baseUrl = AuctionsApiURLs.getBaseURL();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    TenantEntry tenant = gson.fromJson(ApiClient.get(baseUrl + "tenant/", null),
                            TenantEntry.class);
                    // When the held branding is not old, the worker stops here and branding/ is
                    // never requested.
                    if (!brandingController.isBrandingOld(tenant.getBranding())) {
                        return;
                    }
                    final BrandingResponse response = gson.fromJson(
                            ApiClient.get(baseUrl + "branding/", null), BrandingResponse.class);
                    // Posted to the main looper so that init and the prefetch run there, in that
                    // order, rather than on this worker.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            brandingController.init(response);
                            brandingController.getIconManager().prefetchLogoImages(null);
                        }
                    });
                } catch (Exception e) {
                    // Network or parse failures from either step end here and are only logged.
                    LogUtil.LOGE(TAG, e, "Branding refresh failed");
                }
            }
        }).start();
    }
}
