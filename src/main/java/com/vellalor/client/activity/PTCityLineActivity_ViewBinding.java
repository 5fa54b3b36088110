/*
 * Binds PTCityLineActivity's list, bar and text views from its window into the activity's fields,
 * and wires the carline_back view to the no-argument onViewClicked(). The constructor looks up
 * each view by id and stores it on the activity. unbind later nulls those fields and removes the
 * click listener, and it may run only once.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class PTCityLineActivity_ViewBinding implements Unbinder {
    private PTCityLineActivity target;

    /**
     * Kept only so that unbind can detach the click listener from the carline_back view.
     */
    private View view2131230785;

    @UiThread
    public PTCityLineActivity_ViewBinding(PTCityLineActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PTCityLineActivity_ViewBinding(final PTCityLineActivity target, View source) {
        this.target = target;

        View view;
        target.carline_list = Utils.findRequiredViewAsType(source, R.id.carline_list, "field 'carline_list'", ListView.class);
        target.carlineBar = Utils.findRequiredViewAsType(source, R.id.carline_bar, "field 'carlineBar'", RelativeLayout.class);
        target.carline_tv = Utils.findRequiredViewAsType(source, R.id.carline_tv, "field 'carline_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.carline_back, "method 'onViewClicked'");
        view2131230785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PTCityLineActivity target = this.target;
        // A second call fails here because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.carline_list = null;
        target.carlineBar = null;
        target.carline_tv = null;

        view2131230785.setOnClickListener(null);
        view2131230785 = null;
    }
}
