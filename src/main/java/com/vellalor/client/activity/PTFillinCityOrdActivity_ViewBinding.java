/*
 * Binds PTFillinCityOrdActivity's input, text, image and layout views from its window into
 * activity fields, and routes clicks from seven views to onViewClicked(View). Three of the
 * clickable views are also stored on the activity: fillincityord_canpindan, im_btn_pop and
 * fillin_xiadan. The other four are only listened to. unbind reverses this once: it nulls the
 * activity's nineteen view fields, then detaches each listener through the view2131… fields.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PTFillinCityOrdActivity_ViewBinding implements Unbinder {
    /**
     * Nulled first in unbind, so a repeated unbind throws.
     */
    private PTFillinCityOrdActivity target;

    /**
     * The seven listener-holding views. view2131231004, view2131230994 and view2131230990 share
     * their names with fields in PTFillInActivity_ViewBinding, where the same three R.id values
     * are bound.
     */
    private View view2131231008;
    private View view2131231059;
    private View view2131231004;
    private View view2131231006;
    private View view2131231016;
    private View view2131230994;
    private View view2131230990;

    @UiThread
    public PTFillinCityOrdActivity_ViewBinding(PTFillinCityOrdActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PTFillinCityOrdActivity_ViewBinding(final PTFillinCityOrdActivity target, View source) {
        this.target = target;

        View view;
        // The untyped lookup keeps the instance for the listener, and castView then throws
        // IllegalStateException if fillincityord_canpindan is not a TextView.
        view = Utils.findRequiredView(source, R.id.fillincityord_canpindan, "field 'fillincityordCanpindan' and method 'onViewClicked'");
        target.fillincityordCanpindan = Utils.castView(view, R.id.fillincityord_canpindan, "field 'fillincityordCanpindan'", TextView.class);
        view2131231008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Required lookups: a missing id or the wrong class throws during construction, so these
        // fields are non-null once the constructor returns.
        target.fillincityordWeight = Utils.findRequiredViewAsType(source, R.id.fillincityord_weight, "field 'fillincityordWeight'", EditText.class);
        target.fillincityordGoodname = Utils.findRequiredViewAsType(source, R.id.fillincityord_goodname, "field 'fillincityordGoodname'", EditText.class);
        target.fillincityordSendname = Utils.findRequiredViewAsType(source, R.id.fillincityord_sendname, "field 'fillincityordSendname'", EditText.class);
        target.fillincityordSendphone = Utils.findRequiredViewAsType(source, R.id.fillincityord_sendphone, "field 'fillincityordSendphone'", EditText.class);
        target.fillincityordReceivename = Utils.findRequiredViewAsType(source, R.id.fillincityord_receivename, "field 'fillincityordReceivename'", EditText.class);
        target.fillincityordReceivephone = Utils.findRequiredViewAsType(source, R.id.fillincityord_receivephone, "field 'fillincityordReceivephone'", EditText.class);
        target.fillincityordBcxx = Utils.findRequiredViewAsType(source, R.id.fillincityord_bcxx, "field 'fillincityordBcxx'", EditText.class);
        target.fillincityordEtime = Utils.findRequiredViewAsType(source, R.id.fillincityord_etime, "field 'fillincityordEtime'", TextView.class);
        target.fillincityordPsf = Utils.findRequiredViewAsType(source, R.id.fillincityord_psf, "field 'fillincityordPsf'", TextView.class);
        // et_distance_money is bound as an EditText while its neighbours fillincityordPsf and
        // fillinPrice are TextViews. The class passed here must match the layout, or binding
        // throws.
        target.et_distance_money = Utils.findRequiredViewAsType(source, R.id.et_distance_money, "field 'et_distance_money'", EditText.class);
        target.fillinPrice = Utils.findRequiredViewAsType(source, R.id.fillin_price, "field 'fillinPrice'", TextView.class);
        // im_btn_pop is the only ImageView bound here. Its click still goes to the shared
        // onViewClicked(View), which must branch on the view.
        view = Utils.findRequiredView(source, R.id.im_btn_pop, "field 'im_btn_pop' and method 'onViewClicked'");
        target.im_btn_pop = Utils.castView(view, R.id.im_btn_pop, "field 'im_btn_pop'", ImageView.class);
        view2131231059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_need_car = Utils.findRequiredViewAsType(source, R.id.tv_need_car, "field 'tv_need_car'", TextView.class);
        target.tv_cat_explain = Utils.findRequiredViewAsType(source, R.id.tv_cat_explain, "field 'tv_cat_explain'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fillin_xiadan, "field 'fillin_xiadan' and method 'onViewClicked'");
        target.fillin_xiadan = Utils.castView(view, R.id.fillin_xiadan, "field 'fillin_xiadan'", TextView.class);
        view2131231004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llfillincityord_sendname = Utils.findRequiredViewAsType(source, R.id.llfillincityord_sendname, "field 'llfillincityord_sendname'", LinearLayout.class);
        target.llfillincityord_receivename = Utils.findRequiredViewAsType(source, R.id.llfillincityord_receivename, "field 'llfillincityord_receivename'", LinearLayout.class);
        target.tv_titel_name = Utils.findRequiredViewAsType(source, R.id.tv_titel_name, "field 'tv_titel_name'", TextView.class);
        // The remaining four clickable views get listeners but are never stored on the activity;
        // only the view2131… fields keep them for unbind.
        view = Utils.findRequiredView(source, R.id.fillincityord_back, "method 'onViewClicked'");
        view2131231006 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillincityord_timell, "method 'onViewClicked'");
        view2131231016 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillin_sendchickphone, "method 'onViewClicked'");
        view2131230994 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillin_receivechickphone, "method 'onViewClicked'");
        view2131230990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PTFillinCityOrdActivity target = this.target;
        // Because target was nulled on the first call, a second unbind throws here instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's view fields read as null, so activity code must not use
        // them once bindings are cleared.
        target.fillincityordCanpindan = null;
        target.fillincityordWeight = null;
        target.fillincityordGoodname = null;
        target.fillincityordSendname = null;
        target.fillincityordSendphone = null;
        target.fillincityordReceivename = null;
        target.fillincityordReceivephone = null;
        target.fillincityordBcxx = null;
        target.fillincityordEtime = null;
        target.fillincityordPsf = null;
        target.et_distance_money = null;
        target.fillinPrice = null;
        target.im_btn_pop = null;
        target.tv_need_car = null;
        target.tv_cat_explain = null;
        target.fillin_xiadan = null;
        target.llfillincityord_sendname = null;
        target.llfillincityord_receivename = null;
        target.tv_titel_name = null;

        // The anonymous listeners capture target, so each one is removed before its field is
        // dropped, or the views would keep the activity reachable.
        view2131231008.setOnClickListener(null);
        view2131231008 = null;
        view2131231059.setOnClickListener(null);
        view2131231059 = null;
        view2131231004.setOnClickListener(null);
        view2131231004 = null;
        view2131231006.setOnClickListener(null);
        view2131231006 = null;
        view2131231016.setOnClickListener(null);
        view2131231016 = null;
        view2131230994.setOnClickListener(null);
        view2131230994 = null;
        view2131230990.setOnClickListener(null);
        view2131230990 = null;
    }
}
