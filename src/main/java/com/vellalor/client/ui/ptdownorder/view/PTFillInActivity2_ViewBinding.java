/*
 * Connects the views of PTFillInActivity2's layout to the activity's fields, and sends clicks on
 * twelve of those views to the activity's single onViewClicked method. The constructor looks up
 * each view by resource id under the source view. It casts the view to the field's declared class
 * and stores it on the target. The twelve clickable views are also kept in this class's own
 * fields, so that unbind can later detach their listeners. Call unbind once, after construction;
 * it clears the target's view fields and the listeners so the activity stops holding the views.
 */
package com.vellalor.client.ui.ptdownorder.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.MyGridView;

public class PTFillInActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and it doubles as the flag that
   * shows the bindings were already cleared.
   */
  private PTFillInActivity2 target;

  /**
   * Each View field below holds one clickable view so that unbind can remove its listener. The
   * last three (fillinBackView, fillinLlView, fillinReceivechickphoneView) have no matching field
   * on the target, so these are the only references to them that this binding keeps.
   */
  private View fillinCanpindanView;
  private View fillinGoodfromView;
  private View fillinGoodfromchooseView;
  private View fillinGotoView;
  private View fillinGoodtochooseView;
  private View fillinUnknowjiageView;
  private View fillinXiadanView;
  private View tvBwbTimeView;
  private View tvJgbView;
  private View fillinBackView;
  private View fillinLlView;
  private View fillinReceivechickphoneView;

  /**
   * Binds against the window's decor view, so every id is searched in the whole window hierarchy.
   * The content view must already be set, or the required lookups below find nothing and throw.
   */
  @UiThread
  public PTFillInActivity2_ViewBinding(PTFillInActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. If an id is missing under source, or the view is not the declared
   * class, Utils throws an exception whose message quotes the description string, for example
   * "field 'fillinToptip'". No field after the failing one is assigned.
   */
  @UiThread
  public PTFillInActivity2_ViewBinding(final PTFillInActivity2 target, View source) {
    this.target = target;

    target.fillinToptip = Utils.findRequiredViewAsType(source, R.id.fillin_toptip, "field 'fillinToptip'", TextView.class);
    // Reused for each clickable view while it is looked up, cast, remembered and given its
    // listener.
    View view;
    // Pattern for a view that is both a field and a click source: find it once, cast it into the
    // target field, keep the raw view for unbind, then attach a listener. The description names
    // both the field and the method, so a failed lookup reports both.
    view = Utils.findRequiredView(source, R.id.fillin_canpindan, "field 'fillinCanpindan' and method 'onViewClicked'");
    target.fillinCanpindan = Utils.castView(view, R.id.fillin_canpindan, "field 'fillinCanpindan'", TextView.class);
    fillinCanpindanView = view;
    // All twelve listeners forward to the same onViewClicked with the clicked view. The activity
    // must therefore tell sources apart by that view, such as by its id. DebouncingOnClickListener
    // ignores a click that arrives while a previous debounced click has not yet been released on
    // the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fillinnameLl = Utils.findRequiredViewAsType(source, R.id.fillinname_ll, "field 'fillinnameLl'", LinearLayout.class);
    target.fillinGoodname = Utils.findRequiredViewAsType(source, R.id.fillin_goodname, "field 'fillinGoodname'", EditText.class);
    target.fillinGoodfromll = Utils.findRequiredViewAsType(source, R.id.fillin_goodfromll, "field 'fillinGoodfromll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fillin_goodfrom, "field 'fillinGoodfrom' and method 'onViewClicked'");
    target.fillinGoodfrom = Utils.castView(view, R.id.fillin_goodfrom, "field 'fillinGoodfrom'", TextView.class);
    fillinGoodfromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose' and method 'onViewClicked'");
    target.fillinGoodfromchoose = Utils.castView(view, R.id.fillin_goodfromchoose, "field 'fillinGoodfromchoose'", TextView.class);
    fillinGoodfromchooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fillinPdcontentll = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontentll, "field 'fillinPdcontentll'", LinearLayout.class);
    target.fillinPdcontent = Utils.findRequiredViewAsType(source, R.id.fillin_pdcontent, "field 'fillinPdcontent'", EditText.class);
    target.fillinReceivephone = Utils.findRequiredViewAsType(source, R.id.fillin_receivephone, "field 'fillinReceivephone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fillin_goodto, "field 'fillinGoodto' and method 'onViewClicked'");
    target.fillinGoodto = Utils.castView(view, R.id.fillin_goodto, "field 'fillinGoodto'", TextView.class);
    // Although the name is fillinGotoView, this holds the fillin_goodto view, and unbind detaches
    // that view's listener through this field.
    fillinGotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fillin_goodtochoose, "field 'fillinGoodtochoose' and method 'onViewClicked'");
    target.fillinGoodtochoose = Utils.castView(view, R.id.fillin_goodtochoose, "field 'fillinGoodtochoose'", TextView.class);
    fillinGoodtochooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Plain fields get no listener; findRequiredViewAsType does the lookup and the class check in
    // one step.
    target.fillinDpdll = Utils.findRequiredViewAsType(source, R.id.fillin_dpdll, "field 'fillinDpdll'", LinearLayout.class);
    target.fillinTime = Utils.findRequiredViewAsType(source, R.id.fillin_time, "field 'fillinTime'", EditText.class);
    target.fillinPdjiage = Utils.findRequiredViewAsType(source, R.id.fillin_pdjiage, "field 'fillinPdjiage'", TextView.class);
    target.fillinPricemessll = Utils.findRequiredViewAsType(source, R.id.fillin_pricemessll, "field 'fillinPricemessll'", LinearLayout.class);
    target.fillinDistance = Utils.findRequiredViewAsType(source, R.id.fillin_distance, "field 'fillinDistance'", TextView.class);
    target.fillinWeight = Utils.findRequiredViewAsType(source, R.id.fillin_weight, "field 'fillinWeight'", EditText.class);
    target.fillinJiagell = Utils.findRequiredViewAsType(source, R.id.fillin_jiagell, "field 'fillinJiagell'", LinearLayout.class);
    // Both this EditText and fillin_unknowjiage, bound next, are required. A layout that drops
    // either one fails at bind time, not when the screen is used.
    target.fillinJiage = Utils.findRequiredViewAsType(source, R.id.fillin_jiage, "field 'fillinJiage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fillin_unknowjiage, "field 'fillinUnknowjiage' and method 'onViewClicked'");
    target.fillinUnknowjiage = Utils.castView(view, R.id.fillin_unknowjiage, "field 'fillinUnknowjiage'", TextView.class);
    fillinUnknowjiageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.fillinBcxx = Utils.findRequiredViewAsType(source, R.id.fillin_bcxx, "field 'fillinBcxx'", EditText.class);
    target.fillinDj = Utils.findRequiredViewAsType(source, R.id.fillin_dj, "field 'fillinDj'", TextView.class);
    target.fillinPsf = Utils.findRequiredViewAsType(source, R.id.fillin_psf, "field 'fillinPsf'", TextView.class);
    target.fillinZj = Utils.findRequiredViewAsType(source, R.id.fillin_zj, "field 'fillinZj'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fillin_xiadan, "field 'fillinXiadan' and method 'onViewClicked'");
    target.fillinXiadan = Utils.castView(view, R.id.fillin_xiadan, "field 'fillinXiadan'", TextView.class);
    fillinXiadanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on the target fields use snake_case names. Each assignment must match an
    // accessible field on the activity exactly.
    target.iv_type_one = Utils.findRequiredViewAsType(source, R.id.iv_type_one, "field 'iv_type_one'", ImageView.class);
    target.iv_type_two = Utils.findRequiredViewAsType(source, R.id.iv_type_two, "field 'iv_type_two'", ImageView.class);
    target.ll_send_adress = Utils.findRequiredViewAsType(source, R.id.ll_send_adress, "field 'll_send_adress'", RelativeLayout.class);
    target.ll_bwb = Utils.findRequiredViewAsType(source, R.id.ll_bwb, "field 'll_bwb'", LinearLayout.class);
    // gv_type is checked against the app's own MyGridView class, so the layout must declare that
    // exact class or a subclass for the cast to succeed.
    target.gv_type = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gv_type'", MyGridView.class);
    target.tv_fillin_goodname = Utils.findRequiredViewAsType(source, R.id.tv_fillin_goodname, "field 'tv_fillin_goodname'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.ll_bwb_time = Utils.findRequiredViewAsType(source, R.id.ll_bwb_time, "field 'll_bwb_time'", LinearLayout.class);
    // tv_bwb_time is both stored on the target and clickable, like the fillin_ click views above.
    view = Utils.findRequiredView(source, R.id.tv_bwb_time, "field 'tv_bwb_time' and method 'onViewClicked'");
    target.tv_bwb_time = Utils.castView(view, R.id.tv_bwb_time, "field 'tv_bwb_time'", TextView.class);
    tvBwbTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.et_bwb_content = Utils.findRequiredViewAsType(source, R.id.et_bwb_content, "field 'et_bwb_content'", EditText.class);
    target.et_bwb_small_money = Utils.findRequiredViewAsType(source, R.id.et_bwb_small_money, "field 'et_bwb_small_money'", EditText.class);
    target.bwb_content_num = Utils.findRequiredViewAsType(source, R.id.bwb_content_num, "field 'bwb_content_num'", TextView.class);
    target.fillin_end_phone = Utils.findRequiredViewAsType(source, R.id.fillin_end_phone, "field 'fillin_end_phone'", TextView.class);
    // tv_jgb follows the same field-plus-click pattern as tv_bwb_time.
    view = Utils.findRequiredView(source, R.id.tv_jgb, "field 'tv_jgb' and method 'onViewClicked'");
    target.tv_jgb = Utils.castView(view, R.id.tv_jgb, "field 'tv_jgb'", TextView.class);
    tvJgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_wait_for_work_time = Utils.findRequiredViewAsType(source, R.id.tv_wait_for_work_time, "field 'tv_wait_for_work_time'", TextView.class);
    // fillin_back, fillin_ll and fillin_receivechickphone get only a click binding and no target
    // field. The description names only the method, and the activity sees these views only as the
    // clickedView argument.
    view = Utils.findRequiredView(source, R.id.fillin_back, "method 'onViewClicked'");
    fillinBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fillin_ll, "method 'onViewClicked'");
    fillinLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fillin_receivechickphone, "method 'onViewClicked'");
    fillinReceivechickphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PTFillInActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any later use of these fields in the activity sees null rather than
    // a stale view.
    target.fillinToptip = null;
    target.fillinCanpindan = null;
    target.fillinnameLl = null;
    target.fillinGoodname = null;
    target.fillinGoodfromll = null;
    target.fillinGoodfrom = null;
    target.fillinGoodfromchoose = null;
    target.fillinPdcontentll = null;
    target.fillinPdcontent = null;
    target.fillinReceivephone = null;
    target.fillinGoodto = null;
    target.fillinGoodtochoose = null;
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
    target.fillinDj = null;
    target.fillinPsf = null;
    target.fillinZj = null;
    target.fillinXiadan = null;
    target.iv_type_one = null;
    target.iv_type_two = null;
    target.ll_send_adress = null;
    target.ll_bwb = null;
    target.gv_type = null;
    target.tv_fillin_goodname = null;
    target.tv_remarks = null;
    target.ll_bwb_time = null;
    target.tv_bwb_time = null;
    target.et_bwb_content = null;
    target.et_bwb_small_money = null;
    target.bwb_content_num = null;
    target.fillin_end_phone = null;
    target.tv_jgb = null;
    target.tv_wait_for_work_time = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity reachable from the view. None of these
    // fields can be null here, because the constructor's required lookups throw before a missing
    // view could be stored.
    fillinCanpindanView.setOnClickListener(null);
    fillinCanpindanView = null;
    fillinGoodfromView.setOnClickListener(null);
    fillinGoodfromView = null;
    fillinGoodfromchooseView.setOnClickListener(null);
    fillinGoodfromchooseView = null;
    fillinGotoView.setOnClickListener(null);
    fillinGotoView = null;
    fillinGoodtochooseView.setOnClickListener(null);
    fillinGoodtochooseView = null;
    fillinUnknowjiageView.setOnClickListener(null);
    fillinUnknowjiageView = null;
    fillinXiadanView.setOnClickListener(null);
    fillinXiadanView = null;
    tvBwbTimeView.setOnClickListener(null);
    tvBwbTimeView = null;
    tvJgbView.setOnClickListener(null);
    tvJgbView = null;
    fillinBackView.setOnClickListener(null);
    fillinBackView = null;
    fillinLlView.setOnClickListener(null);
    fillinLlView = null;
    // Last of the twelve click views. After this, the binding holds no views, no listeners and no
    // target.
    fillinReceivechickphoneView.setOnClickListener(null);
    fillinReceivechickphoneView = null;
  }
}
