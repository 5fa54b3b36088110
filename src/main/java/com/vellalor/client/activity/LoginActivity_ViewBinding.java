/*
 * Wires LoginActivity's views and clicks. The constructor looks up each required view in the
 * source view and assigns it to the activity's fields. For the back, code, login and clear
 * controls it also attaches debouncing click listeners that forward to onViewClicked. Four view
 * fields keep those clicked views, so unbind can detach their listeners and drop every reference.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.GifView;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131231107;

  private View view2131231108;

  private View view2131231109;

  private View view2131231111;

  /**
   * Uses the window's decor view as the source, so lookups cover the whole activity layout.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", EditText.class);
    target.loginYzm = Utils.findRequiredViewAsType(source, R.id.login_yzm, "field 'loginYzm'", EditText.class);
    // findRequiredView keeps the untyped view for the listener, and castView assigns the typed
    // field; the description names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.login_getyzm, "field 'loginGetyzm' and method 'onViewClicked'");
    target.loginGetyzm = Utils.castView(view, R.id.login_getyzm, "field 'loginGetyzm'", TextView.class);
    view2131231108 = view;
    // A DebouncingOnClickListener is used so that rapid repeat taps are debounced before reaching
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_lg, "field 'loginLogin' and method 'onViewClicked'");
    target.loginLogin = Utils.castView(view, R.id.login_lg, "field 'loginLogin'", TextView.class);
    view2131231109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_phone_clear, "field 'login_phone_clear' and method 'onViewClicked'");
    target.login_phone_clear = Utils.castView(view, R.id.login_phone_clear, "field 'login_phone_clear'", ImageView.class);
    view2131231111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.gif_view = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'gif_view'", GifView.class);
    target.tail_titel = Utils.findRequiredViewAsType(source, R.id.tail_titel, "field 'tail_titel'", TextView.class);
    target.iv_login_logo = Utils.findRequiredViewAsType(source, R.id.iv_login_logo, "field 'iv_login_logo'", ImageView.class);
    // login_back has no field; it is looked up only to attach its click listener.
    view = Utils.findRequiredView(source, R.id.login_back, "method 'onViewClicked'");
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhone = null;
    target.loginYzm = null;
    target.loginGetyzm = null;
    target.loginLogin = null;
    target.login_phone_clear = null;
    target.gif_view = null;
    target.tail_titel = null;
    target.iv_login_logo = null;

    // Listeners are detached before their views are dropped, so those views stop calling into the
    // activity.
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
    view2131231109.setOnClickListener(null);
    view2131231109 = null;
    view2131231111.setOnClickListener(null);
    view2131231111 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
  }
}
