/*
 * Connects UserAddressActivity to its layout. It looks up each required view by id, stores it in
 * the activity's fields, and routes clicks on the edit, add-address and back views to
 * onViewClicked and list item taps to onItemClick. Every view that gets a listener is also kept in
 * a field here so that unbind can remove the listener. Clicks go through
 * DebouncingOnClickListener, which filters out rapid repeated clicks.
 */
package com.vellalor.client.ui.useraddress.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class UserAddressActivity_ViewBinding implements Unbinder {
  private UserAddressActivity target;

  private View view2131230777;

  private View view2131231113;

  private View view2131230773;

  private View view2131231283;

  @UiThread
  public UserAddressActivity_ViewBinding(UserAddressActivity target) {
    // The single-argument form binds against the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAddressActivity_ViewBinding(final UserAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The text names the field and method
    // so that error message can identify them.
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btnEdit' and method 'onViewClicked'");
    target.btnEdit = Utils.castView(view, R.id.btn_edit, "field 'btnEdit'", TextView.class);
    view2131230777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_address, "field 'lvAddress' and method 'onItemClick'");
    target.lvAddress = Utils.castView(view, R.id.lv_address, "field 'lvAddress'", ListView.class);
    view2131231113 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the activity; the parent, the row view and the row id are
        // dropped.
        target.onItemClick(p2);
      }
    });
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_bottom_name = Utils.findRequiredViewAsType(source, R.id.tv_bottom_name, "field 'tv_bottom_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'btn_add_address' and method 'onViewClicked'");
    target.btn_add_address = Utils.castView(view, R.id.btn_add_address, "field 'btn_add_address'", LinearLayout.class);
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is not stored on the activity, and only its click is bound, so this class
    // needs its own field for it in order to unbind it.
    view = Utils.findRequiredView(source, R.id.pricelist_back, "method 'onViewClicked'");
    view2131231283 = view;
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
    UserAddressActivity target = this.target;
    // A second call to unbind throws instead of doing nothing, because the first call clears
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields and removes every listener set in the constructor, so no
    // listener keeps calling into the activity.
    target.btnEdit = null;
    target.lvAddress = null;
    target.iv_add = null;
    target.tv_bottom_name = null;
    target.btn_add_address = null;

    view2131230777.setOnClickListener(null);
    view2131230777 = null;
    ((AdapterView<?>) view2131231113).setOnItemClickListener(null);
    view2131231113 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
  }
}
