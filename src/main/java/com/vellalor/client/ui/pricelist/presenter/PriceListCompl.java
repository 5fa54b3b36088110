/*
 * Sets up the price list screen, which shows one service type's price page in the activity's
 * WebView. The constructor needs a location from a running MainActivity; without one it shows a
 * message and finishes. It then reveals the radio button for each type enabled in Constants and
 * checks the first enabled one, in the order dj (1), pt (2), zc (3), choosing that type's price
 * URL. doRefreshTap swaps the URL by mode and reloads, and doWebView loads priceurl with its
 * WebView settings and client.
 */
package com.vellalor.client.ui.pricelist.presenter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.amap.api.location.AMapLocation;
import com.vellalor.client.R;
import com.vellalor.client.activity.MainActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.pricelist.view.PriceListActivity;

/**
 * 价格列表页面
 */

public class PriceListCompl implements IPriceListPresenter {
    private PriceListActivity activity;
    /**
     * Read only to check that a location exists before the screen is set up.
     */
    private AMapLocation gdlocation = null;
    /**
     * Stays 0 when none of the three type flags is set.
     */
    private int defaultType = 0;//1代驾、2骑士、3打车
    /**
     * URL that doWebView loads; replaced whenever the type changes.
     */
    String priceurl = "";

    public PriceListCompl(PriceListActivity activity) {
        this.activity = activity;

        // Borrows the last location from the running MainActivity, if there is one.
        if (ActivityJumpControl.isActivityExist(MainActivity.class)) {
            MainActivity mainActivity = ActivityJumpControl.getActivity(MainActivity.class);
            gdlocation = mainActivity.getGeolocation();
        }
        if (gdlocation == null) {
            activity.showMessage("没有定位信息..");
            activity.finish();
            // The return skips button and URL setup for a screen that is already closing.
            return;
        }

        // A button is shown only when its flag is set; buttons for disabled types keep the
        // visibility the layout gives them.
        if (Constants.has_dj) {
            activity.rbDj.setVisibility(View.VISIBLE);
        }
        if (Constants.has_pt) {
            activity.rbPt.setVisibility(View.VISIBLE);
        }
        if (Constants.has_zc) {
            activity.rbZc.setVisibility(View.VISIBLE);
        }


        // Priority is dj, then pt, then zc. For example, with has_dj false and both has_pt and
        // has_zc true, pt is checked and defaultType becomes 2.
        if (Constants.has_dj) {
            defaultType = 1;
            activity.rbDj.setChecked(true);
            priceurl = URLManager.get_daijia_price(Constants.ComPany, "二班长跑跑");
        } else if (Constants.has_pt) {
            activity.rbPt.setChecked(true);
            defaultType = 2;
            priceurl = URLManager.get_knight_price(Constants.ComPany, "二班长跑跑");
        } else if (Constants.has_zc) {
            activity.rbZc.setChecked(true);
            priceurl = URLManager.get_car_price(Constants.ComPany, "二班长跑跑");
            defaultType = 3;
        }
    }

    @Override
    public void doRefreshTap(int mode) {
        // A mode outside 1 to 3 is stored but leaves priceurl unchanged, so the previous page
        // reloads.
        defaultType = mode;

        switch (defaultType) {
            case 1:
                priceurl = URLManager.get_daijia_price(Constants.ComPany, "二班长跑跑");
                break;
            case 2:
                priceurl = URLManager.get_knight_price(Constants.ComPany, "二班长跑跑");
                break;
            case 3:
                priceurl = URLManager.get_car_price(Constants.ComPany, "二班长跑跑");
                break;
        }

        // Reloads at once with the URL just chosen.
        doWebView();
    }

    @Override
    public void doBackFinish() {
        activity.finish();
    }

    @Override
    public void doWebView() {

        // Each call reloads the page, reapplies the settings and installs a fresh client.
        activity.mWebView.loadUrl(priceurl);
        activity.mWebView.getSettings().setUseWideViewPort(true);
        activity.mWebView.getSettings().setLoadWithOverviewMode(true);
        activity.mWebView.getSettings().setJavaScriptEnabled(true);
        activity.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 在当前的webview中跳转到新的url
                view.loadUrl(url);
                // Returning true marks the navigation as handled here, so the WebView does not
                // pass the link elsewhere.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A loading dialog appears for every page start, including pages opened from
                // links.
                activity.showloading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the dialog shown in onPageStarted.
                activity.dismissloading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback covers failed subresources as well as the main page, so one bad
                // image can also trigger the message.
                activity.showMessage(activity.getResources().getString(R.string.jsonerr));
            }
        });
    }

}
