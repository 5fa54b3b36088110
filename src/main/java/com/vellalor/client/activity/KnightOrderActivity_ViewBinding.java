/*
 * Binds KnightOrderActivity to its layout: fifty views are looked up by id and stored in the
 * activity's fields. Four views (ddxq_ddgz, ddxq_cancel, ddxq_back and ddxq_phone) get listeners
 * that forward clicks to the activity's onViewClicked. Every lookup is required, so a missing id
 * or a view of another class makes the constructor throw. unbind undoes both parts and may be
 * called only once; the listener views are held here so that it can reach them.
 */
package com.vellalor.client.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellalor.client.R;
import com.vellalor.client.view.CircleImageView;

public class KnightOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private KnightOrderActivity target;

  /**
   * Only ddgzView and cancelView correspond to activity fields; back and phone are reachable only
   * through these references.
   */
  private View ddgzView;
  private View cancelView;
  private View backView;
  private View phoneView;

  @UiThread
  public KnightOrderActivity_ViewBinding(KnightOrderActivity target) {
    // Searching the decor view needs setContentView to have run already; otherwise every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; the one-argument constructor passes the decor view,
   * but any view containing the whole layout works.
   */
  @UiThread
  public KnightOrderActivity_ViewBinding(final KnightOrderActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both purposes: the view is cast to TextView for the field and reused for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ddxq_ddgz, "field 'ddxqDdgz' and method 'onViewClicked'");
    target.ddxqDdgz = Utils.castView(view, R.id.ddxq_ddgz, "field 'ddxqDdgz'", TextView.class);
    ddgzView = view;
    // The anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to the project's CircleImageView; if the layout declares a different view class under
    // this id, the type check throws with the field description.
    target.ddxqHead = Utils.findRequiredViewAsType(source, R.id.ddxq_head, "field 'ddxqHead'", CircleImageView.class);
    target.ddxqName = Utils.findRequiredViewAsType(source, R.id.ddxq_name, "field 'ddxqName'", TextView.class);
    target.ddxqId = Utils.findRequiredViewAsType(source, R.id.ddxq_id, "field 'ddxqId'", TextView.class);
    target.ddxqCreatat = Utils.findRequiredViewAsType(source, R.id.ddxq_creatat, "field 'ddxqCreatat'", TextView.class);
    target.ddxqJdname = Utils.findRequiredViewAsType(source, R.id.ddxq_jdname, "field 'ddxqJdname'", TextView.class);
    target.ddxqJdline1 = Utils.findRequiredViewAsType(source, R.id.ddxq_jdline1, "field 'ddxqJdline1'", TextView.class);
    // The field name and id differ here (ddxqJdrb from ddxq_jd), as they do for ddxqPsrb,
    // ddxqOverrb and mTvBwb; renaming either side requires editing this line.
    target.ddxqJdrb = Utils.findRequiredViewAsType(source, R.id.ddxq_jd, "field 'ddxqJdrb'", ImageView.class);
    target.ddxqJdline2 = Utils.findRequiredViewAsType(source, R.id.ddxq_jdline2, "field 'ddxqJdline2'", TextView.class);
    target.ddxqJdsj = Utils.findRequiredViewAsType(source, R.id.ddxq_jdsj, "field 'ddxqJdsj'", TextView.class);
    target.ddxqPsname = Utils.findRequiredViewAsType(source, R.id.ddxq_psname, "field 'ddxqPsname'", TextView.class);
    target.ddxqPsline1 = Utils.findRequiredViewAsType(source, R.id.ddxq_psline1, "field 'ddxqPsline1'", TextView.class);
    target.ddxqPsrb = Utils.findRequiredViewAsType(source, R.id.ddxq_ps, "field 'ddxqPsrb'", ImageView.class);
    target.ddxqPsline2 = Utils.findRequiredViewAsType(source, R.id.ddxq_psline2, "field 'ddxqPsline2'", TextView.class);
    target.ddxqPssj = Utils.findRequiredViewAsType(source, R.id.ddxq_pssj, "field 'ddxqPssj'", TextView.class);
    target.ddxqOvername = Utils.findRequiredViewAsType(source, R.id.ddxq_overname, "field 'ddxqOvername'", TextView.class);
    target.ddxqOverline1 = Utils.findRequiredViewAsType(source, R.id.ddxq_overline1, "field 'ddxqOverline1'", TextView.class);
    target.ddxqOverrb = Utils.findRequiredViewAsType(source, R.id.ddxq_over, "field 'ddxqOverrb'", ImageView.class);
    target.ddxqOverline2 = Utils.findRequiredViewAsType(source, R.id.ddxq_overline2, "field 'ddxqOverline2'", TextView.class);
    target.ddxqOversj = Utils.findRequiredViewAsType(source, R.id.ddxq_oversj, "field 'ddxqOversj'", TextView.class);
    target.ddxqJdmsg = Utils.findRequiredViewAsType(source, R.id.ddxq_jdmsg, "field 'ddxqJdmsg'", TextView.class);
    // Containers are bound with their layout class, LinearLayout here and RelativeLayout for
    // ll_knight_bwb, so changing a container type in the XML needs a matching change here and in
    // the activity's field.
    target.ddxqPdmsgll = Utils.findRequiredViewAsType(source, R.id.ddxq_pdmsgll, "field 'ddxqPdmsgll'", LinearLayout.class);
    target.ddxqPdsc = Utils.findRequiredViewAsType(source, R.id.ddxq_pdsc, "field 'ddxqPdsc'", TextView.class);
    target.ddxqPdfy = Utils.findRequiredViewAsType(source, R.id.ddxq_pdfy, "field 'ddxqPdfy'", TextView.class);
    target.ll_knight_order = Utils.findRequiredViewAsType(source, R.id.ll_knight_order, "field 'll_knight_order'", LinearLayout.class);
    target.ddxqKnightType = Utils.findRequiredViewAsType(source, R.id.ddxq_knight_type, "field 'ddxqKnightType'", TextView.class);
    target.ddxqStartaddress = Utils.findRequiredViewAsType(source, R.id.ddxq_startaddress, "field 'ddxqStartaddress'", TextView.class);
    target.ddxqEndaddress = Utils.findRequiredViewAsType(source, R.id.ddxq_endaddress, "field 'ddxqEndaddress'", TextView.class);
    target.ddxqDisll = Utils.findRequiredViewAsType(source, R.id.ddxq_disll, "field 'ddxqDisll'", LinearLayout.class);
    target.ddxqDis = Utils.findRequiredViewAsType(source, R.id.ddxq_dis, "field 'ddxqDis'", TextView.class);
    target.ddxqDischarge = Utils.findRequiredViewAsType(source, R.id.ddxq_discharge, "field 'ddxqDischarge'", TextView.class);
    target.ddxqWei = Utils.findRequiredViewAsType(source, R.id.ddxq_wei, "field 'ddxqWei'", TextView.class);
    target.ddxqWeicharge = Utils.findRequiredViewAsType(source, R.id.ddxq_weicharge, "field 'ddxqWeicharge'", TextView.class);
    target.ddxqGoodMoney = Utils.findRequiredViewAsType(source, R.id.ddxq_good_money, "field 'ddxqGoodMoney'", TextView.class);
    target.ddxqStartprice = Utils.findRequiredViewAsType(source, R.id.ddxq_startprice, "field 'ddxqStartprice'", TextView.class);
    target.ddxqGoodname = Utils.findRequiredViewAsType(source, R.id.ddxq_goodname, "field 'ddxqGoodname'", TextView.class);
    target.ddxqOrderpayfor = Utils.findRequiredViewAsType(source, R.id.ddxq_orderpayfor, "field 'ddxqOrderpayfor'", TextView.class);
    target.ddxqSub = Utils.findRequiredViewAsType(source, R.id.ddxq_sub, "field 'ddxqSub'", TextView.class);
    target.ddxqGoodMoneyll = Utils.findRequiredViewAsType(source, R.id.ddxq_good_moneyll, "field 'ddxqGoodMoneyll'", LinearLayout.class);
    // Cancel is both a field and a clickable view, like ddxq_ddgz, so it is also held in
    // cancelView.
    view = Utils.findRequiredView(source, R.id.ddxq_cancel, "field 'ddxqCancel' and method 'onViewClicked'");
    target.ddxqCancel = Utils.castView(view, R.id.ddxq_cancel, "field 'ddxqCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_knight_bwb = Utils.findRequiredViewAsType(source, R.id.ll_knight_bwb, "field 'll_knight_bwb'", RelativeLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tv_start_price = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'tv_start_price'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSmPrice = Utils.findRequiredViewAsType(source, R.id.tv_sm_price, "field 'tvSmPrice'", TextView.class);
    target.tvSubtotal = Utils.findRequiredViewAsType(source, R.id.tv_subtotal, "field 'tvSubtotal'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.iv_is_bwm = Utils.findRequiredViewAsType(source, R.id.iv_is_bwm, "field 'iv_is_bwm'", ImageView.class);
    target.mTvBwb = Utils.findRequiredViewAsType(source, R.id.tv_bwb, "field 'mTvBwb'", TextView.class);
    // Back and phone only get click listeners; no activity field is assigned for either.
    view = Utils.findRequiredView(source, R.id.ddxq_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ddxq_phone, "method 'onViewClicked'");
    phoneView = view;
    // As with the other three listeners, a quick repeat tap is dropped by the debouncing listener
    // before it reaches onViewClicked.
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
    KnightOrderActivity target = this.target;
    // Calling unbind a second time finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a failure later in this method still leaves the binding marked
    // as cleared.
    this.target = null;

    // Every field set in the constructor is nulled so that the activity holds no view references
    // after unbind; a field added to the constructor must also be cleared here.
    target.ddxqDdgz = null;
    target.ddxqHead = null;
    target.ddxqName = null;
    target.ddxqId = null;
    target.ddxqCreatat = null;
    target.ddxqJdname = null;
    target.ddxqJdline1 = null;
    target.ddxqJdrb = null;
    target.ddxqJdline2 = null;
    target.ddxqJdsj = null;
    target.ddxqPsname = null;
    target.ddxqPsline1 = null;
    target.ddxqPsrb = null;
    target.ddxqPsline2 = null;
    target.ddxqPssj = null;
    target.ddxqOvername = null;
    target.ddxqOverline1 = null;
    target.ddxqOverrb = null;
    target.ddxqOverline2 = null;
    target.ddxqOversj = null;
    target.ddxqJdmsg = null;
    target.ddxqPdmsgll = null;
    target.ddxqPdsc = null;
    target.ddxqPdfy = null;
    target.ll_knight_order = null;
    target.ddxqKnightType = null;
    target.ddxqStartaddress = null;
    target.ddxqEndaddress = null;
    target.ddxqDisll = null;
    target.ddxqDis = null;
    target.ddxqDischarge = null;
    target.ddxqWei = null;
    target.ddxqWeicharge = null;
    target.ddxqGoodMoney = null;
    target.ddxqStartprice = null;
    target.ddxqGoodname = null;
    target.ddxqOrderpayfor = null;
    target.ddxqSub = null;
    target.ddxqGoodMoneyll = null;
    target.ddxqCancel = null;
    target.ll_knight_bwb = null;
    target.tvAddress = null;
    target.tvContent = null;
    target.tv_start_price = null;
    target.tvTime = null;
    target.tvSmPrice = null;
    target.tvSubtotal = null;
    target.tvType = null;
    target.iv_is_bwm = null;
    target.mTvBwb = null;

    // These views are non-null here because a constructed binding has set all four; detaching the
    // listeners releases their reference to the activity.
    ddgzView.setOnClickListener(null);
    ddgzView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
