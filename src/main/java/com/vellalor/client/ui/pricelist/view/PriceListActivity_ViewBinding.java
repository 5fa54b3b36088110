/*
 * Connects PriceListActivity's view fields to its layout. The constructor looks up each view by
 * id, and each view must exist and match its field's type. unbind later nulls every field and the
 * target reference.
 */
package com.vellalor.client.ui.pricelist.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PriceListActivity_ViewBinding implements Unbinder {
    private PriceListActivity target;

    @UiThread
    public PriceListActivity_ViewBinding(PriceListActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PriceListActivity_ViewBinding(PriceListActivity target, View source) {
        this.target = target;

        target.pricelistBack = Utils.findRequiredViewAsType(source, R.id.pricelist_back, "field 'pricelistBack'", ImageView.class);
        target.rgList = Utils.findRequiredViewAsType(source, R.id.rg_list, "field 'rgList'", RadioGroup.class);
        target.rbDj = Utils.findRequiredViewAsType(source, R.id.rb_dj, "field 'rbDj'", RadioButton.class);
        target.rbPt = Utils.findRequiredViewAsType(source, R.id.rb_pt, "field 'rbPt'", RadioButton.class);
        target.rbZc = Utils.findRequiredViewAsType(source, R.id.rb_zc, "field 'rbZc'", RadioButton.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceListActivity target = this.target;
        // A second unbind fails here because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so the binding no longer holds the activity.
        this.target = null;

        target.pricelistBack = null;
        target.rgList = null;
        target.rbDj = null;
        target.rbPt = null;
        target.rbZc = null;
        target.mWebView = null;
    }
}
