/*
 * Links QiDaiActivity's two annotated view fields to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup throws if the id is absent or the view has another type.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellalor.client.R;

public class QiDaiActivity_ViewBinding implements Unbinder {
  private QiDaiActivity target;

  @UiThread
  public QiDaiActivity_ViewBinding(QiDaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QiDaiActivity_ViewBinding(QiDaiActivity target, View source) {
    this.target = target;

    target.fillin_back = Utils.findRequiredViewAsType(source, R.id.fillin_back, "field 'fillin_back'", ImageView.class);
    target.fillin_toptip = Utils.findRequiredViewAsType(source, R.id.fillin_toptip, "field 'fillin_toptip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QiDaiActivity target = this.target;
    // Nulling target on the first call makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fillin_back = null;
    target.fillin_toptip = null;
  }
}
