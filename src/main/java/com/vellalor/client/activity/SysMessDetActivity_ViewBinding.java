/*
 * Binds SysMessDetActivity's title, time, picture and content views, plus the back button, for
 * ButterKnife. The one-argument constructor uses the window's decor view as the root. The
 * two-argument constructor performs required lookups, so a layout missing any of these ids fails
 * when the page is built. unbind nulls all four fields and removes the click listener, and calling
 * it twice throws.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class SysMessDetActivity_ViewBinding implements Unbinder {
  private SysMessDetActivity target;

  private View messdetBackView;

  @UiThread
  public SysMessDetActivity_ViewBinding(SysMessDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SysMessDetActivity_ViewBinding(final SysMessDetActivity target, View source) {
    this.target = target;

    View view;
    target.messdetTitle = Utils.findRequiredViewAsType(source, R.id.messdet_title, "field 'messdetTitle'", TextView.class);
    target.messdetTime = Utils.findRequiredViewAsType(source, R.id.messdet_time, "field 'messdetTime'", TextView.class);
    target.messdetPicture = Utils.findRequiredViewAsType(source, R.id.messdet_picture, "field 'messdetPicture'", ImageView.class);
    target.messdetContent = Utils.findRequiredViewAsType(source, R.id.messdet_content, "field 'messdetContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.messdet_back, "method 'onViewClicked'");
    messdetBackView = view;
    // Debouncing drops clicks that come in quick succession before forwarding one to
    // onViewClicked.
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
    SysMessDetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any later unbind call hits the check above.
    this.target = null;

    target.messdetTitle = null;
    target.messdetTime = null;
    target.messdetPicture = null;
    target.messdetContent = null;

    messdetBackView.setOnClickListener(null);
    messdetBackView = null;
  }
}
