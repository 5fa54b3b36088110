/*
 * Finds the form's text, input, layout and grid views by id in PTFillInActivity's window and
 * stores each one in the activity field named in its description string. It also routes clicks
 * from eleven views to the activity's single onViewClicked(View) handler. Seven of those clickable
 * views are also stored as activity fields, and four are only listened to. Each clicked view is
 * also held in a view2131… field of this binding, so that unbind can detach its listener after
 * nulling the activity's fields.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PTFillInActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null afterwards marks the binding as
     * spent.
     */
    private PTFillInActivity target;

    /**
     * Each of these eleven fields holds one clickable view so unbind can clear its listener. The
     * activity's fields can't serve here: four of these views have none, and unbind nulls the
     * activity's fields before the listeners.
     */
    private View view2131230966;
    private View view2131230971;
    private View view2131230972;
    private View view2131230976;
    private View view2131230977;
    private View view2131231002;
    private View view2131231004;
    private View view2131230964;
    private View view2131230981;
    private View view2131230994;
    private View view2131230990;

    @UiThread
    public PTFillInActivity_ViewBinding(PTFillInActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set, or
        // every required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PTFillInActivity_ViewBinding(final PTFillInActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view: the view is looked up once, then kept
        // in the activity field, when there is one, and in its view2131… field.
        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the given description, when
        // the id is not under source or the view is not the named class. A layout lacking any of
        // these ids therefore fails at bind time rather than later.
        target.fillinToptip = Utils.findRequiredViewAsType(source, R.id.fillin_toptip, "field 'fillinToptip'", TextView.class);
        // Looked up untyped first so the same instance can receive the listener; castView then
        // checks that it is a TextView before storing it on the activity.
        view = Utils.findRequiredView(source, R.id.fillin_canpindan, "field 'fillinCanpindan' and method 'onViewClicked'");
        target.fillinCanpindan = Utils.castView(view, R.id.fillin_canpindan, "field 'fillinCanpindan'", TextView.class);
        view2131230966 = view;
        // Every listener here passes the clicked view through, so onViewClicked(View) must tell
        // the eleven sources apart by the view itself, for example by its id.
        // DebouncingOnClickListener drops a click that arrives before its re-enable post has run
        // on the main thread, and this holds across all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fillinnameLl = Utils.findRequiredViewAsType(source, R.id.fillinname_ll, "field 'fillinnameLl'", LinearLayout.class);
        target.fillinGoodname = Utils.findRequiredViewAsType(source, R.id.fillin_goodname, "field 'fillinGoodname'", EditText.class);
        target.fillinSendnametip = Utils.findRequiredViewAsType(source, R.id.fillin_sendnametip, "field 'fillinSendnametip'", TextView.class);
        target.fillinSendname = Utils.findRequiredViewAsType(source, R.id.fillin_sendname, "field 'fillinSendname'", EditText.class);
        target.fillinSendll = Utils.findRequiredViewAsType(source, R.id.fillin_sendll, "field 'fillinSendll'", LinearLayout.class);
        target.fillinGoodfromll = Utils.findRequiredViewAsType(source, R.id.fillin_goodfromll, "field 'fillinGoodfromll'", LinearLayout.class);
        target.fillinSendphone = Utils.findRequiredViewAsType(source, R.id.fillin_sendphone, "field 'fillinSendphone'", EditText.class);
        // fillin_goodfrom and fillin_goodfromchoose, bound next, are separate views with the same
        // handler.
        view = Utils.findRequiredView(source, R.id.fillin_goodfrom, "field 'fillinGoodfrom' and method 'onViewClicked'");
        target.fillinGoodfrom = Utils.castView(view, R.id.fillin_goodfrom, "field 'fillinGoodfrom'", TextView.class);
        view2131230971 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fillinGoodfromtip = Utils.findRequiredViewAsType(source, R.id.fillin_goodfromtip, "field 'fillinGoodfromtip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose' and method 'onViewClicked'");
        target.fillinGoodfromchoose = Utils.castView(view, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose'", TextView.class);
        view2131230972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fillinPdcontentll = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontentll, "field 'fillinPdcontentll'", LinearLayout.class);
        target.fillinPdcontent = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontent, "field 'fillinPdcontent'", EditText.class);
        target.fillinReceivell = Utils.findRequiredViewAsType(source, R.id.fillin_receivell, "field 'fillinReceivell'", LinearLayout.class);
        target.fillinReceivename = Utils.findRequiredViewAsType(source, R.id.fillin_receivename, "field 'fillinReceivename'", EditText.class);
        target.fillinReceivephone = Utils.findRequiredViewAsType(source, R.id.fillin_receivephone, "field 'fillinReceivephone'", EditText.class);
        target.fillinGoodtotip = Utils.findRequiredViewAsType(source, R.id.fillin_goodtotip, "field 'fillinGoodtotip'", TextView.class);
        // Same lookup, cast, keep and listen steps as for fillin_goodfrom, applied to
        // fillin_goodto and then fillin_goodtochoose.
        view = Utils.findRequiredView(source, R.id.fillin_goodto, "field 'fillinGoodto' and method 'onViewClicked'");
        target.fillinGoodto = Utils.castView(view, R.id.fillin_goodto, "field 'fillinGoodto'", TextView.class);
        view2131230976 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillin_goodtochoose, "field 'fillinGoodtochoose' and method 'onViewClicked'");
        target.fillinGoodtochoose = Utils.castView(view, R.id.fillin_goodtochoose, "field 'fillinGoodtochoose'", TextView.class);
        view2131230977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fillinMphll = Utils.findRequiredViewAsType(source, R.id.fillin_mphll, "field 'fillinMphll'", LinearLayout.class);
        target.fillinMph = Utils.findRequiredViewAsType(source, R.id.fillin_mph, "field 'fillinMph'", EditText.class);
        target.fillinDpdll = Utils.findRequiredViewAsType(source, R.id.fillin_dpdll, "field 'fillinDpdll'", LinearLayout.class);
        target.fillinTime = Utils.findRequiredViewAsType(source, R.id.fillin_time, "field 'fillinTime'", EditText.class);
        target.fillinPdjiage = Utils.findRequiredViewAsType(source, R.id.fillin_pdjiage, "field 'fillinPdjiage'", TextView.class);
        target.fillinPricemessll = Utils.findRequiredViewAsType(source, R.id.fillin_pricemessll, "field 'fillinPricemessll'", LinearLayout.class);
        target.fillinDistance = Utils.findRequiredViewAsType(source, R.id.fillin_distance, "field 'fillinDistance'", TextView.class);
        target.fillinWeight = Utils.findRequiredViewAsType(source, R.id.fillin_weight, "field 'fillinWeight'", EditText.class);
        target.fillinJiagell = Utils.findRequiredViewAsType(source, R.id.fillin_jiagell, "field 'fillinJiagell'", LinearLayout.class);
        target.fillinJiage = Utils.findRequiredViewAsType(source, R.id.fillin_jiage, "field 'fillinJiage'", EditText.class);
        // fillin_unknowjiage is both stored and clickable, while the EditText fillinJiage bound
        // just above gets no listener here.
        view = Utils.findRequiredView(source, R.id.fillin_unknowjiage, "field 'fillinUnknowjiage' and method 'onViewClicked'");
        target.fillinUnknowjiage = Utils.castView(view, R.id.fillin_unknowjiage, "field 'fillinUnknowjiage'", TextView.class);
        view2131231002 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fillinBcxx = Utils.findRequiredViewAsType(source, R.id.fillin_bcxx, "field 'fillinBcxx'", EditText.class);
        target.fillinPrice = Utils.findRequiredViewAsType(source, R.id.fillin_price, "field 'fillinPrice'", TextView.class);
        target.fillinDj = Utils.findRequiredViewAsType(source, R.id.fillin_dj, "field 'fillinDj'", TextView.class);
        target.fillinPsf = Utils.findRequiredViewAsType(source, R.id.fillin_psf, "field 'fillinPsf'", TextView.class);
        target.fillinZj = Utils.findRequiredViewAsType(source, R.id.fillin_zj, "field 'fillinZj'", TextView.class);
        // The view2131231004 field has the same name in PTFillinCityOrdActivity_ViewBinding, which
        // binds this same fillin_xiadan id.
        view = Utils.findRequiredView(source, R.id.fillin_xiadan, "field 'fillinXiadan' and method 'onViewClicked'");
        target.fillinXiadan = Utils.castView(view, R.id.fillin_xiadan, "field 'fillinXiadan'", TextView.class);
        view2131231004 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields with underscore names are bound the same way; lookup uses only the R.id, not the
        // field name.
        target.tv_phone_fa = Utils.findRequiredViewAsType(source, R.id.tv_phone_fa, "field 'tv_phone_fa'", TextView.class);
        target.ll_fillin_receivename = Utils.findRequiredViewAsType(source, R.id.ll_fillin_receivename, "field 'll_fillin_receivename'", LinearLayout.class);
        target.llfillin_sendnametip = Utils.findRequiredViewAsType(source, R.id.llfillin_sendnametip, "field 'llfillin_sendnametip'", LinearLayout.class);
        target.gv_type = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gv_type'", GridView.class);
        target.tv_fillin_goodname = Utils.findRequiredViewAsType(source, R.id.tv_fillin_goodname, "field 'tv_fillin_goodname'", TextView.class);
        target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
        // The last four clickable views use findRequiredView alone and are never stored on the
        // activity. Code reaches them only through the view passed to onViewClicked, and unbind
        // reaches them through this binding's fields.
        view = Utils.findRequiredView(source, R.id.fillin_back, "method 'onViewClicked'");
        view2131230964 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fillin_ll, "method 'onViewClicked'");
        view2131230981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fillin_sendchickphone and fillin_receivechickphone are also bound, with the same handler
        // shape, in PTFillinCityOrdActivity_ViewBinding.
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
        // Reads target into a local so the nulling below can still run after this.target is
        // cleared. The check makes a second unbind throw instead of dereferencing null views.
        PTFillInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view field the constructor set, so the activity no longer reaches these
        // views. Any activity code that reads them after unbind gets null.
        target.fillinToptip = null;
        target.fillinCanpindan = null;
        target.fillinnameLl = null;
        target.fillinGoodname = null;
        target.fillinSendnametip = null;
        target.fillinSendname = null;
        target.fillinSendll = null;
        target.fillinGoodfromll = null;
        target.fillinSendphone = null;
        target.fillinGoodfrom = null;
        target.fillinGoodfromtip = null;
        target.fillinGoodfromchoose = null;
        target.fillinPdcontentll = null;
        target.fillinPdcontent = null;
        target.fillinReceivell = null;
        target.fillinReceivename = null;
        target.fillinReceivephone = null;
        target.fillinGoodtotip = null;
        target.fillinGoodto = null;
        target.fillinGoodtochoose = null;
        target.fillinMphll = null;
        target.fillinMph = null;
        target.fillinDpdll = null;
        target.fillinTime = null;
        target.fillinPdjiage = null;
        target.fillinPricemessll = null;
        target.fillinDistance = null;
        target.fillinWeight = null;
        target.fillinJiagell = null;
        target.fillinJiage = null;
        target.fillinUnknowjiage = null;
        target.fillinBcxx = null;
        target.fillinPrice = null;
        target.fillinDj = null;
        target.fillinPsf = null;
        target.fillinZj = null;
        target.fillinXiadan = null;
        target.tv_phone_fa = null;
        target.ll_fillin_receivename = null;
        target.llfillin_sendnametip = null;
        target.gv_type = null;
        target.tv_fillin_goodname = null;
        target.tv_remarks = null;

        // Each anonymous listener holds the final target parameter, so a view that kept its
        // listener would keep the activity reachable. Clearing the listener, and then the field,
        // releases both links.
        view2131230966.setOnClickListener(null);
        view2131230966 = null;
        view2131230971.setOnClickListener(null);
        view2131230971 = null;
        view2131230972.setOnClickListener(null);
        view2131230972 = null;
        view2131230976.setOnClickListener(null);
        view2131230976 = null;
        view2131230977.setOnClickListener(null);
        view2131230977 = null;
        view2131231002.setOnClickListener(null);
        view2131231002 = null;
        view2131231004.setOnClickListener(null);
        view2131231004 = null;
        view2131230964.setOnClickListener(null);
        view2131230964 = null;
        view2131230981.setOnClickListener(null);
        view2131230981 = null;
        view2131230994.setOnClickListener(null);
        view2131230994 = null;
        view2131230990.setOnClickListener(null);
        view2131230990 = null;
    }
}
