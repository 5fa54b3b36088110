/*
 * Shows the live progress of one courier order, whose id arrives as the intent extra "order_id",
 * and lets the customer cancel it, call the courier or open the tracking screen. initDatas
 * registers orderListener on that order; each snapshot is parsed into orderInfo. The first
 * snapshot also runs upuidata, which fills the header and fetches the courier profile, and every
 * snapshot runs reloaduidata. reloaduidata switches on status and then on knight_type to set the
 * three-step progress bar, spoken and written messages and the final bill, and may open the
 * payment screen. It also registers the courier location and price difference listeners, and
 * location updates feed the arrival estimate in setmess. Every way out goes through finishact,
 * which detaches all three listeners before the activity finishes.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.amap.api.services.core.LatLonPoint;
import com.vellalor.client.R;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.entity.Goods;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.geomap.GeoMapUtil;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnightOrderActivity extends BaseActivity {


    @BindView(R.id.ddxq_id)
    TextView ddxqId;
    @BindView(R.id.ddxq_creatat)
    TextView ddxqCreatat;
    @BindView(R.id.ddxq_cancel)
    TextView ddxqCancel;
    /**
     * ddxqJdrb, ddxqPsrb and ddxqOverrb are the three step markers (taken, in progress, done), and
     * the line views beside them are coloured by upstatueline to join the steps.
     */
    @BindView(R.id.ddxq_jd)
    ImageView ddxqJdrb;
    @BindView(R.id.ddxq_jdname)
    TextView ddxqJdname;
    @BindView(R.id.ddxq_jdline1)
    TextView ddxqJdline1;
    @BindView(R.id.ddxq_jdline2)
    TextView ddxqJdline2;
    @BindView(R.id.ddxq_jdsj)
    TextView ddxqJdsj;
    @BindView(R.id.ddxq_ps)
    ImageView ddxqPsrb;
    @BindView(R.id.ddxq_psname)
    TextView ddxqPsname;
    @BindView(R.id.ddxq_psline1)
    TextView ddxqPsline1;
    @BindView(R.id.ddxq_psline2)
    TextView ddxqPsline2;
    @BindView(R.id.ddxq_pssj)
    TextView ddxqPssj;
    @BindView(R.id.ddxq_over)
    ImageView ddxqOverrb;
    @BindView(R.id.ddxq_overname)
    TextView ddxqOvername;
    @BindView(R.id.ddxq_overline1)
    TextView ddxqOverline1;
    @BindView(R.id.ddxq_overline2)
    TextView ddxqOverline2;
    @BindView(R.id.ddxq_oversj)
    TextView ddxqOversj;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Receives the service name of a finished order, written by the completed branches of
     * reloaduidata.
     */
    @BindView(R.id.ddxq_knight_type)
    TextView ddxqKnightType;
    @BindView(R.id.ddxq_startaddress)
    TextView ddxqStartaddress;
    @BindView(R.id.ddxq_endaddress)
    TextView ddxqEndaddress;
    @BindView(R.id.ddxq_dis)
    TextView ddxqDis;
    @BindView(R.id.ddxq_disll)
    LinearLayout ddxqDisll;
    @BindView(R.id.ddxq_discharge)
    TextView ddxqDischarge;
    @BindView(R.id.ddxq_wei)
    TextView ddxqWei;
    @BindView(R.id.ddxq_weicharge)
    TextView ddxqWeicharge;
    @BindView(R.id.ddxq_goodname)
    TextView ddxqGoodname;
    @BindView(R.id.ddxq_startprice)
    TextView ddxqStartprice;
    @BindView(R.id.ddxq_orderpayfor)
    TextView ddxqOrderpayfor;
    @BindView(R.id.ddxq_sub)
    TextView ddxqSub;
    @BindView(R.id.ddxq_ddgz)
    TextView ddxqDdgz;
    @BindView(R.id.ddxq_jdmsg)
    TextView ddxqJdmsg;
    /**
     * Holds the queue time and fee, shown only while a queuing order is at status "6" and hidden
     * by every other branch that touches it.
     */
    @BindView(R.id.ddxq_pdmsgll)
    LinearLayout ddxqPdmsgll;
    @BindView(R.id.ddxq_pdsc)
    TextView ddxqPdsc;
    @BindView(R.id.ddxq_pdfy)
    TextView ddxqPdfy;
    @BindView(R.id.ddxq_head)
    CircleImageView ddxqHead;
    @BindView(R.id.ddxq_name)
    TextView ddxqName;
    @BindView(R.id.ddxq_good_moneyll)
    LinearLayout ddxqGoodMoneyll;
    @BindView(R.id.ddxq_good_money)
    TextView ddxqGoodMoney;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_start_price)
    TextView tv_start_price;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_sm_price)
    TextView tvSmPrice;
    @BindView(R.id.tv_subtotal)
    TextView tvSubtotal;
    @BindView(R.id.iv_is_bwm)
    ImageView iv_is_bwm;
    /**
     * The summary block for a finished "help me handle" order (type "6"), while ll_knight_order is
     * the summary block for every other finished type.
     */
    @BindView(R.id.ll_knight_bwb)
    RelativeLayout ll_knight_bwb;
    @BindView(R.id.ll_knight_order)
    LinearLayout ll_knight_order;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_bwb)
    TextView mTvBwb;


    /**
     * Replaced by a fresh parse on every order snapshot and null until the first one arrives, so
     * every method that reads it runs only after onDataChange.
     */
    private OrderInfo orderInfo;
    /**
     * Set only by addpricestatus, which uses it as a run-once guard, and cleared by closelistener.
     */
    private SyncReference wilddogdifference;
    /**
     * Read from stored app values in initDatas and sent as "c_id" when cancelling.
     */
    private String customer_id = "";
    private String order_id = "";

    /**
     * True until the first order snapshot has run upuidata, so the header and courier profile are
     * loaded only once.
     */
    private boolean isfirst = true;
    /**
     * Empty until the courier profile arrives; onViewClicked ignores the call button while it is
     * empty.
     */
    private String phone = "";
    /**
     * knight_type, status and knight_id are copied from orderInfo at the start of each
     * reloaduidata pass, so setmess sees the values of the latest snapshot.
     */
    private String knight_type = "";
    private String status = "";
    private String knight_id = "";
    /**
     * The last status announced by speech; starting at "-1" means the first real status is always
     * spoken, and equal statuses in later snapshots stay silent.
     */
    private String laststatus = "-1";
    /**
     * subt (front money), frmoney (knight charge) and sum (amount shown) are only filled in the
     * queuing branch for status "7" or "8".
     */
    double subt = 0.00;
    double frmoney = 0.00;
    double sum = 0.00;

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Both ids must be read before the listener is registered, since the order id selects the
        // node under "beijing/knight_orders".
        customer_id = FutileUtils.getValue(context, "customer_id");
        order_id = getIntent().getStringExtra("order_id");
        try {
            // The returned reference is kept so closelistener can detach orderListener later; if
            // registration throws, the screen simply never receives order data.
            statuswilddog = TelteriaController.getInstance().setOrderlistener("beijing/knight_orders", order_id, orderListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fixed label for the "help me handle" summary block.
        mTvBwb.setText("帮我办");
    }

    @Override
    protected int bindLayout() {
        return R.layout.knightorder_activity;
    }

    /**
     * One handler for the back, cancel, tracking and call buttons, switched on the view id.
     */
    @OnClick({R.id.ddxq_back, R.id.ddxq_cancel, R.id.ddxq_ddgz, R.id.ddxq_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ddxq_back:
                finishact();
                break;
            case R.id.ddxq_cancel:
                // Cancelling asks first; only the "是" (yes) button sends the cancel request, and
                // passing null leaves the "否" (no) button without an action.
                dialogdefault("温馨提示", "是否取消本次服务", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        getCancel_order();
                    }
                }, null);
                break;
            case R.id.ddxq_ddgz:
                // Opens the tracking screen for this order id; reloaduidata disables this button
                // once an order is complete.
                ActivityJumpControl.getInstance(activity).gotoKnightWhereActivity(order_id);
                break;
            case R.id.ddxq_phone:
                // No call is offered until upuidata has stored the courier's mobile number.
                if (phone.equals("")) {
                    return;
                }
                dialogdefault("温馨提示", "是否拨打：" + phone, "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ACTION_DIAL only fills in the dialer with the number, so the user still
                        // places the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);
                    }

                }, null);
                break;
        }
    }


    /**
     * Reference returned when orderListener was registered in initDatas; closelistener detaches
     * through it.
     */
    private SyncReference statuswilddog = null;

    /**
     * Receives every change of the order node; empty snapshots are ignored, so a missing order
     * leaves the screen as it is.
     */
    private ValueEventListener orderListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            // The raw snapshot value is turned back into JSON with fastjson and then bound to
            // OrderInfo, so field names in the node must match OrderInfo's properties.
            String jsonString = JSON.toJSONString(dataSnapshot.getValue());
            orderInfo = JSON.parseObject(jsonString, OrderInfo.class);
            // isfirst is cleared even when upuidata throws, because the exception is caught inside
            // the try.
            if (isfirst) {
                try {
                    upuidata();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isfirst = false;
            }

            // Runs for every snapshot, the first included, after upuidata has filled the header.
            reloaduidata();
        }

        @Override
        public void onCancelled(SyncError syncError) {

        }
    };

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // The system back key takes the same exit as the on-screen back button, so listeners are
        // detached here too.
        finishact();
    }

    /**
     * 返回处理
     */
    private void finishact() {
        // Listeners are detached before finish so no later snapshot can redraw or open screens
        // from a closing activity.
        closelistener();
        finish();
    }

    /**
     * 关闭野狗监听
     */
    private void closelistener() {
        // Each listener is removed only from the reference it was registered on; null references
        // mean that listener was never registered.
        if (statuswilddog != null) {
            statuswilddog.removeEventListener(orderListener);
        }

        if (wilddogdifference != null) {
            wilddogdifference.removeEventListener(price_difference);
        }
        if (knightwilddog != null) {
            knightwilddog.removeEventListener(knightlocListener);
        }
        // References and listener objects are then dropped, so a second call only performs the
        // null checks.
        statuswilddog = null;
        knightwilddog = null;
        wilddogdifference = null;
        orderListener = null;
        price_difference = null;
        knightlocListener = null;
    }

    /**
     * 司机信息
     */
    private void upuidata() throws Exception {
        // The courier profile is read from "beijing/knights" by the knight id in this order; its
        // answer comes back asynchronously, after the header lines below are already set.
        TelteriaController.getInstance().queryDriver("beijing/knights", orderInfo.getKnight_id(), new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                    return;
                }
                String jsonString = JSON.toJSONString(dataSnapshot.getValue());
                DriversInfo driversInfo = JSON.parseObject(jsonString, DriversInfo.class);
                // Name, phone and portrait come from DriversInfo; the phone enables the call
                // button.
                ddxqName.setText(driversInfo.getName());
                // 保存配送员名称
                if(orderInfo!=null){
                    // The name is written into the current orderInfo and the screen redrawn, so
                    // messages built from getKnight_name show the courier's name.
                    orderInfo.setKnight_name(driversInfo.getName());
                    reloaduidata();
                }

                phone = driversInfo.getMobile();
                String knight_portrait_url = driversInfo.getKnight_portrait_url();
                // The portrait is loaded with Picasso only for a non-empty URL; otherwise ddxqHead
                // keeps its layout image.
                if(knight_portrait_url!=null&&!knight_portrait_url.equals("")){
                    Picasso.with(context).load(knight_portrait_url).into(ddxqHead);
                }
            }

            @Override
            public void onCancelled(SyncError syncError) {

            }
        });

        ddxqId.setText("订单号:" + orderInfo.getOrder_id());
        // The creation time is reformatted by TimeUtils.datetoDate to the pattern "yyyy-MM-dd
        // HH:mm".
        ddxqCreatat.setText("发单时间:" + (TimeUtils.datetoDate(orderInfo.getCreated_at(), "yyyy-MM-dd HH:mm")));

        knight_type = orderInfo.getKnight_type();
        // Step labels depend on the service: type "3" (queuing) reads heading there, queuing,
        // queue done; type "6" reads taken, in service, handled; any other type reads courier took
        // it, delivering, goods arrived.
        if (knight_type.equals("3")) {
            ddxqJdname.setText("前往目的地");
            ddxqPsname.setText("排队中");
            ddxqOvername.setText("排队完成");
        } else if (knight_type.equals("6")) {
            ddxqJdname.setText("已接单");
            ddxqPsname.setText("正在服务");
            ddxqOvername.setText("办理完成");
        } else {
            ddxqJdname.setText(orderInfo.getKnight_name() + "接单");
            ddxqPsname.setText("配送中");
            ddxqOvername.setText("货已到达");
        }
    }

    /**
     * Guards the jump to the payment screen for a queuing difference so it happens at most once
     * per instance of this screen.
     */
    private boolean isIsfirst = true;

    /**
     * 订单状态变化涮新界面
     * A closed screen draws nothing more: an answer still queued when closelistener ran would
     * otherwise register its nulled listeners again.
     */
    private void reloaduidata() {
        if (isFinishing()) {
            return;
        }
        // Re-enabled on every pass because the completed branches disable it; a later pass with an
        // earlier status makes it usable again.
        ddxqDdgz.setEnabled(true);
        ddxqDdgz.setClickable(true);
        knight_type = orderInfo.getKnight_type();
        knight_id = orderInfo.getKnight_id();
        status = orderInfo.getStatus();
        LogUtil.showDLog(TAG, "status>>>" + status);
        // Statuses "3" and "5" show a cancellation dialog that closes the screen, "4" closes at
        // once, and every other status refreshes times and courier tracking before the type switch
        // below.
        switch (status) {
            case "3":
                showtts("对不起，您的订单已经被配送员取消");
                // An empty negative label and a null listener leave the user only the button that
                // closes the screen.
                dialogdefault("温馨提示", "对不起，您的订单已经被配送员取消", "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishact();
                    }
                }, null);
                break;
            case "4":
                finishact();
                break;
            case "5":
                showtts("对不起，您的订单已经被管理员取消");
                dialogdefault("温馨提示", "对不起，您的订单已经被管理员取消", "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishact();
                    }
                }, null);
                break;
            default:
                // All four time labels get the current clock time first; the branches below
                // replace the one that is shown with a more specific time where they have one.
                ddxqJdsj.setText(TimeUtils.getdata("HH:mm:ss"));
                ddxqPssj.setText(TimeUtils.getdata("HH:mm:ss"));
                ddxqOversj.setText(TimeUtils.getdata("HH:mm:ss"));
                ddxqPdsc.setText(TimeUtils.getdata("HH:mm:ss"));
                // The old location listener is removed before a new one is registered, so repeated
                // snapshots keep one courier location listener, not one per snapshot.
                if (knightwilddog != null) {
                    knightwilddog.removeEventListener(knightlocListener);
                    knightwilddog = null;
                }
                try {
                    knightwilddog = TelteriaController.getInstance().setBusyDriverloc("beijing/knights_online_lserbanzhang", knight_id, knightlocListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // The second switch draws by service type; a status not listed under its type leaves the
        // views as the previous pass left them.
        switch (knight_type) {
            case "1":// 帮我送
            case "4":// 同城货运
            case "5":// 帮我取
                switch (status) {
                    case "2"://配送员已接单
                        upstatueline(true, false, false);
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        // At status "2" the step time is the order's creation time in HH:mm:ss,
                        // not the time of the snapshot.
                        ddxqJdsj.setText(TimeUtils.datetoDate(orderInfo.getCreated_at(), "HH:mm:ss"));
                        String msg = orderInfo.getKnight_name() + "已接单,等待上门取件";
                        ddxqJdmsg.setText(msg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(msg);
                        }
                        // setmess may replace the plain message with an arrival estimate once a
                        // courier position is known.
                        setmess();
                        break;
                    case "6":
                    case "7":
                        // 配送员已抵达，打开支付页面
                        if (!ActivityJumpControl.isActivityExist(PayPTOrderActivity.class)) {
                            if (!laststatus.equals(status)) {
                                laststatus = status;
                                showtts("配送员已抵达,请选择支付方式");
                            }
                            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bws", order_id, knight_id);
                        }
                        break;
                    case "8"://配送中
                        upstatueline(true, true, false);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqCancel.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPssj.setText(TimeUtils.getdata("HH:mm:ss"));
                        msg = orderInfo.getKnight_name() + "已完成取件,正在配送中";
                        ddxqJdmsg.setText(msg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(msg);
                        }
                        setmess();
                        break;
                    case "10"://已完成
                        // A finished order cannot be tracked, so the tracking button is disabled
                        // and then hidden.
                        ddxqDdgz.setEnabled(false);
                        ddxqDdgz.setClickable(false);
                        String s1;
                        // Pay style "1" is shown as online payment, every other value as cash.
                        if(orderInfo.getPay_style().equals("1")){
                            s1 = "在线支付";
                        } else {
                            s1 = "现金支付";
                        }
                        // The completion speech and toast happen once, when status first becomes
                        // "10".
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts("验货完毕，欢迎下次使用");
                            showMessage("验货完毕，欢迎下次使用");
                        }
                        ddxqDdgz.setVisibility(View.GONE);
                        ddxqCancel.setVisibility(View.GONE);
                        ddxqJdmsg.setVisibility(View.GONE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);
                        ddxqOversj.setText(TimeUtils.getdata("HH:mm:ss"));
                        String typeName;
                        if (knight_type.equals("5")) {
                            typeName = "帮我取";
                        } else if (knight_type.equals("1")) {
                            typeName = "帮我送";
                        } else if (knight_type.equals("4")) {
                            typeName = "同城货运";
                        } else {
                            typeName = "";
                        }
                        ddxqKnightType.setText(typeName);
                        ddxqStartaddress.setText(orderInfo.getSender_address());
                        ddxqEndaddress.setText(orderInfo.getReciever_address());

                        // Distance goes through FutileUtils.getbignum with 1 as its second
                        // argument before the km unit is appended; charges are printed as stored.
                        ddxqDis.setText("距离:" + FutileUtils.getbignum(orderInfo.getDistance(), 1) + "公里");
                        ddxqDischarge.setText("距离计费:" + orderInfo.getDistance_charge() + "元");

                        ddxqWei.setText("重量:" + orderInfo.getGood_weight() + "公斤");
                        ddxqWeicharge.setText("重量计费:" + orderInfo.getWeight_charge() + "元");

                        // The goods list is a JSON array stored in app values under "goods"; for
                        // type "5" the item name is found by matching its id to
                        // getKnight_good_type_id, and with no match the name view keeps its old
                        // text.
                        List<Goods> goods = JSON.parseArray(FutileUtils.getValue(KnightOrderActivity.this, "goods"), Goods.class);
                        if (knight_type.equals("5")) {
                            ddxqGoodMoney.setText("起步价格:" + orderInfo.getKnight_charge() + "元");
                            for (int i = 0; i < goods.size(); i++) {
                                if (goods.get(i).getId().equals(orderInfo.getKnight_good_type_id())) {
                                    ddxqGoodname.setText("物品名称:" + goods.get(i).getName());
                                }
                            }
                        } else {
                            ddxqGoodMoney.setText("起步价格:" + orderInfo.getKnight_charge() + "元");
                            ddxqGoodname.setText("物品名称:" + orderInfo.getGood_name());
                        }
                        // Emptied because the starting price is already shown in ddxqGoodMoney for
                        // these types.
                        ddxqStartprice.setText("");
                        ddxqSub.setText(orderInfo.getSubtotal() + "元");


                        iv_is_bwm.setVisibility(View.VISIBLE);

                        ddxqOrderpayfor.setText("支付方式:" + s1);
                        break;
                }
                break;
            case "6":// 帮我办
                // "Help me handle" orders keep the completion badge hidden until status "10".
                iv_is_bwm.setVisibility(View.GONE);
                switch (status) {
                    case "2": // 配送员已接单
                        upstatueline(true, false, false);
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqCancel.setVisibility(View.VISIBLE);
                        break;
                    // Status "6" is the in-service step for this type, so cancelling is no longer
                    // offered from here on.
                    case "6": // 正在服务
                        ddxqCancel.setVisibility(View.GONE);
                        upstatueline(true, true, false);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        break;
                    case "8":
                        ddxqCancel.setVisibility(View.GONE);
                        ddxqDdgz.setVisibility(View.GONE);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        break;
                    case "10":
                        ddxqCancel.setVisibility(View.GONE);
                        upstatueline(true, true, true);
                        ddxqDdgz.setVisibility(View.GONE);
                        // 取出商品类型
                        List<Goods> goodsList = JSON.parseArray(FutileUtils.getValue(KnightOrderActivity.this, "goods"), Goods.class);
                        for (int i = 0; i < goodsList.size(); i++) {
                            if (goodsList.get(i).getId().equals(orderInfo.getKnight_good_type_id())) {
                                tvType.setText(goodsList.get(i).getName());
                            }
                        }
                        iv_is_bwm.setVisibility(View.VISIBLE);
                        ddxqJdmsg.setText(orderInfo.getKnight_name() + "已完成办理");
                        ddxqJdmsg.setVisibility(View.VISIBLE);
                        ll_knight_bwb.setVisibility(View.VISIBLE);
                        ll_knight_order.setVisibility(View.GONE);
                        tvAddress.setText(orderInfo.getReciever_address());
                        tvContent.setText(orderInfo.getRemark());
                        // The completed "help me handle" summary shows the service address,
                        // remark, start time and the three charges from orderInfo.
                        tv_start_price.setText(orderInfo.getKnight_charge()+" 元");
                        tvTime.setText(orderInfo.getStart_time());
                        tvSmPrice.setText(orderInfo.getSmall_charge()+" 元");
                        tvSubtotal.setText(orderInfo.getSubtotal());
                        break;
                }
                break;
            case "2":// 帮我买
                switch (status) {
                    case "2"://配送员已接单
                    // Statuses "2" and "6" both mean the courier is on the way to buy, and both
                    // start watching for a price difference.
                    case "6":
                        upstatueline(true, false, false);
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqJdsj.setText(TimeUtils.datetoDate(orderInfo.getCreated_at(), "HH:mm:ss"));
                        String msg = orderInfo.getKnight_name() + "正在前往目的地,等待购买";
                        ddxqJdmsg.setText(msg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(msg);
                        }
                        // 监听物品差价
                        addpricestatus();
                        setmess();
                        break;
                    case "7"://已购买，配送中
                        upstatueline(true, true, false);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqCancel.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPssj.setText(TimeUtils.getdata("HH:mm:ss"));
                        msg = orderInfo.getKnight_name() + "已完成购买,正在配送中";
                        ddxqJdmsg.setText(msg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(msg);
                        }
                        setmess();
                        break;
                    // Status "8" (arrived, awaiting payment) and "10" (paid) share one summary;
                    // only the spoken text and the payment label differ.
                    case "8"://到达 待支付
                    case "10"://已支付
                        ddxqDdgz.setEnabled(false);
                        ddxqDdgz.setClickable(false);
                        if (status.equals("8")) {
                            if (!laststatus.equals(status)) {
                                laststatus = status;
                                showtts("配送员已到达,请查验货品");
                            }
                            // At "8" the toast repeats on every snapshot, while speech stays
                            // limited to the first one by laststatus.
                            showMessage("配送员已到达,请查验货品！");
                        } else if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts("查验完毕，欢迎下次使用");
                            showMessage("查验完毕，欢迎下次使用");
                        }
                        ddxqCancel.setVisibility(View.GONE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqJdmsg.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);
                        ddxqOversj.setText(TimeUtils.getdata("HH:mm:ss"));
                        ddxqSub.setVisibility(View.VISIBLE);
                        ddxqKnightType.setText("帮我买");
                        ddxqStartaddress.setText(orderInfo.getBuy_address());
                        ddxqEndaddress.setText(orderInfo.getReciever_address());

                        ddxqDis.setText("距离:" + FutileUtils.getbignum(orderInfo.getDistance(), 1) + "公里");
                        ddxqDischarge.setText("距离计费:" + orderInfo.getDistance_charge() + "元");

                        ddxqWei.setText("重量:" + orderInfo.getGood_weight() + "公斤");
                        ddxqWeicharge.setText("重量计费:" + orderInfo.getWeight_charge() + "元");

                        ddxqGoodMoney.setText("物品价格:" + orderInfo.getKnight_charge() + "元");
                        ddxqStartprice.setText("起步价格:" + orderInfo.getKnight_charge() + "元");
                        // The text after the amount is closing HTML tags, which Html.fromHtml
                        // drops, so only the amount and "元" show.
                        ddxqSub.setText(Html.fromHtml(orderInfo.getSubtotal() + "元</font></big></big>"));
                        ddxqGoodname.setText("商品名称:" + orderInfo.getGood_name());

                        String str;

                        // Until payment ("8") the payment line reads awaiting payment; after it,
                        // the stored pay style decides online or cash.
                        if(status.equals("8")){
                            str = "待支付";
                        }else{
                            if (orderInfo.getPay_style().equals("1")) {
                                str = "在线支付";
                            } else {
                                str = "现金支付";
                            }
                        }
                        iv_is_bwm.setVisibility(View.VISIBLE);
                        ddxqOrderpayfor.setText("支付方式:" + str);
                        ddxqDdgz.setVisibility(View.GONE);
                        break;
                }
                break;
            case "3":// 代排队
                switch (status) {
                    case "2"://配送员已接单
                        upstatueline(true, false, false);
                        ddxqJdsj.setVisibility(View.VISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqJdsj.setText(TimeUtils.datetoDate(orderInfo.getCreated_at(), "HH:mm:ss"));
                        String msg = orderInfo.getKnight_name() + "正在前往目的地,等待排队";
                        ddxqJdmsg.setText(msg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(msg);
                        }
                        setmess();
                        break;
                    case "6": // 正在排队
                        upstatueline(true, true, false);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.VISIBLE);
                        ddxqOversj.setVisibility(View.INVISIBLE);
                        ddxqPdmsgll.setVisibility(View.VISIBLE);
                        ddxqCancel.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.GONE);
                        ddxqPssj.setText(TimeUtils.getdata("HH:mm:ss"));
                        msg = orderInfo.getKnight_name() + "已到达排队位置,正在排队";
                        ddxqJdmsg.setText(msg);
                        if (!laststatus.equals(status)) {
                            laststatus = status;
                            showtts(msg);
                        }
                        // real_time must be an integer string; it is formatted with
                        // TimeUtils.FormatTime2 for the queue duration.
                        int realTime = Integer.parseInt(orderInfo.getReal_time());
                        ddxqPdsc.setText(Html.fromHtml("排队时长:<font color='#fc7d45'>" + TimeUtils.FormatTime2(realTime) + "</font>"));
                        // Html.fromHtml applies the font colour to the value part only, leaving
                        // the label in the default colour.
                        ddxqPdfy.setText(Html.fromHtml("排队费用:<font color='#fc7d45'>" + orderInfo.getSubtotal() + "元</font>"));
                        break;
                    case "7": // 排队完成
                    case "8":
                        ddxqDdgz.setEnabled(false);
                        ddxqDdgz.setClickable(false);
                        String s4;


                        if (status.equals("7") || status.equals("8")) {
                            String str1 = orderInfo.getFront_money();
                            String str2 = orderInfo.getKnight_charge();
                            String str3 = orderInfo.getSubtotal();

                            // subt is the front money and frmoney the knight charge, both parsed
                            // from strings, so a non-numeric value throws here.
                            subt = Double.parseDouble(str1);

                            frmoney = Double.parseDouble(str2);
                            // sum ends up as the larger of the two: front "10" and charge "25"
                            // give 25-10≥0, so sum=25; front "10" and charge "8" give 8-10<0, so
                            // sum=10.
                            if (frmoney - subt < 0) {
                                sum = subt;
                            } else {
                                sum = frmoney - subt + subt;
                            }

                            LogUtil.showELog(TAG, "subt>>>>" + subt);
                            LogUtil.showELog(TAG, "frmoney>>>>" + frmoney);

                            // At status "7", when the charge is more than the front money already
                            // set, the screen moves to the payment screen with "dpddif" and closes
                            // itself.
                            // isIsfirst limits this to one time for each instance of this screen.
                            if(status.equals("7") && sum > subt && isIsfirst){
                                // With front "10" and charge "25", sum 25 is more than 10, so at
                                // status "7" the payment screen opens with "dpddif"; with charge
                                // "8" sum equals subt and no jump happens.
                                ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("dpddif", order_id, knight_id);
                                isIsfirst = false;
                                finishact();
                            }
                        }

                        if(orderInfo.getPay_style().equals("1")){
                            s4 = "在线支付";
                        } else {
                            s4 = "现金支付";
                        }

                        // Status "7" is announced once with a request to check the work; status
                        // "8" is announced once unless the last spoken status was "8" or "10".
                        if (status.equals("7")) {
                            if (!laststatus.equals(status)) {
                                laststatus = status;
                                showtts("配送员已完成排队事项,请查验！");
                                showMessage("配送员已完成排队事项,请查验！");
                            }
                        } else {
                            if (!laststatus.equals("8") && !laststatus.equals("10")) {
                                laststatus = status;
                                showtts("查验完毕，欢迎下次使用");
                                showMessage("查验完毕，欢迎下次使用！");
                            }
                        }
                        ddxqCancel.setVisibility(View.GONE);
                        ddxqPdmsgll.setVisibility(View.GONE);
                        ddxqJdmsg.setVisibility(View.GONE);
                        ll_knight_order.setVisibility(View.VISIBLE);
                        upstatueline(true, true, true);
                        ddxqJdsj.setVisibility(View.INVISIBLE);
                        ddxqPssj.setVisibility(View.INVISIBLE);
                        ddxqOversj.setVisibility(View.VISIBLE);
                        // Queuing orders have no goods price, so that row is hidden and the
                        // distance row is reused for queue time and charge.
                        ddxqGoodMoneyll.setVisibility(View.GONE);
                        ddxqOversj.setText(TimeUtils.getdata("HH:mm:ss"));
                        ddxqKnightType.setText("代排队");
                        ddxqStartaddress.setText(orderInfo.getList_address());
                        ddxqEndaddress.setVisibility(View.GONE);
                        ddxqDisll.setVisibility(View.VISIBLE);
                        // list_time must be an integer string; TimeUtils.FormatTime turns it into
                        // the duration text.
                        ddxqDis.setText("排队时长: " + TimeUtils.FormatTime(Integer.parseInt(orderInfo.getList_time())));
                        ddxqDischarge.setText("排队计费: " + orderInfo.getKnight_charge() + "元");
                        // The weight row is reused to show the front money, and its charge column
                        // is cleared.
                        ddxqWei.setText("起步价格: " + orderInfo.getFront_money());
                        ddxqWeicharge.setText("");

                        // sum is filled in for both status "7" and "8", so a first snapshot that
                        // already has status "8" shows the same amount.
                        ddxqSub.setText(Html.fromHtml(sum + "元</font></big></big>"));
                        ddxqGoodname.setText("排队内容:" + orderInfo.getList_content());
                        ddxqOrderpayfor.setText("支付方式:" + s4);

                        iv_is_bwm.setVisibility(View.VISIBLE);

                        ddxqDdgz.setVisibility(View.GONE);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The three flags light the steps in order: (true,false,false) colours only the first link,
     * (true,true,false) colours the path through the second step, (true,true,true) colours every
     * link; later blocks override colours set by earlier ones.
     */
    private void upstatueline(boolean s, boolean p, boolean s1) {
        ddxqJdrb.setSelected(s);
        ddxqPsrb.setSelected(p);
        ddxqOverrb.setSelected(s1);
        if (s) {
            // "#36b3a2" marks a reached segment and "#e2e2e2" one not yet reached.
            ddxqJdline1.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqJdline2.setBackgroundColor(Color.parseColor("#e2e2e2"));
            ddxqPsline1.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }
        if (p) {
            ddxqJdline2.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqPsline1.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqPsline2.setBackgroundColor(Color.parseColor("#e2e2e2"));
            ddxqOverline1.setBackgroundColor(Color.parseColor("#e2e2e2"));
        }
        if (s1) {
            ddxqPsline2.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqOverline1.setBackgroundColor(Color.parseColor("#36b3a2"));
            ddxqOverline2.setBackgroundColor(Color.parseColor("#36b3a2"));
        }
    }


    /**
     * Keeps the last positive price difference that opened the payment screen.
     */
    String lastprice_dif = "0";
    /**
     * 监听物品差价
     */
    private ValueEventListener price_difference = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            // The value is read as a string and only acted on when it is numeric.
            String jsonString = dataSnapshot.getValue(String.class);
            // A jump happens only for a numeric value above zero while the order's price
            // difference status is not "1"; for example "12.5" triggers it and "0" does not.
            if(FutileUtils.contentisNumer(jsonString)&&!orderInfo.getPrice_difference_status().equals("1") && Double.parseDouble(jsonString)>0){
                lastprice_dif = jsonString;
                showtts("物品价格已更改");
                // Opens the payment screen with "bwmdif" for this order and courier; each
                // qualifying change opens it again.
                ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwmdif", order_id, knight_id, "00");
            }

        }

        @Override
        public void onCancelled(SyncError syncError) {

        }
    };

    /**
     * This can run on every redraw while the "buy for me" order is at status 2 or 6. Only the
     * first call registers the listener and keeps its reference in wilddogdifference, and
     * closelistener removes the listener from that one.
     */
    private void addpricestatus() {
        if (wilddogdifference != null) {
            return;
        }


        try {
            // Registers on the "price_difference" child of the same order node that orderListener
            // watches.
            wilddogdifference = TelteriaController.getInstance().setOrdervaluelistener("beijing/knight_orders", order_id, "price_difference", price_difference);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reference for the courier location listener, replaced on each reloaduidata pass and detached
     * by closelistener.
     */
    private SyncReference knightwilddog = null;
    /**
     * Zero means no position received yet; setmess shows no estimate while either coordinate is
     * zero.
     */
    private double knight_latitude = 0;
    private double knight_longitude = 0;
    /**
     * Receives the courier's position as a two-element array and refreshes the arrival estimate on
     * each update.
     */
    private ValueEventListener knightlocListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                return;
            }
            String jsonString = JSON.toJSONString(dataSnapshot.getValue());
            try {
                JSONArray lonjsonArray = new JSONArray(jsonString);
                // Index 0 is taken as latitude and index 1 as longitude; a value that is not such
                // an array only logs the JSONException.
                knight_latitude = lonjsonArray.getDouble(0);
                knight_longitude = lonjsonArray.getDouble(1);
                setmess();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancelled(SyncError syncError) {

        }
    };

    /**
     * 设置消息
     */
    private void setmess() {
        // Builds an arrival estimate for the current type and status only; in any other case text
        // stays null and the message set by reloaduidata stays.
        Spanned text = null;
        switch (knight_type) {
            case "4":
            case "1":// 帮我送
                if (status.equals("2")) {
                    // Types "1" and "4" measure to the sender point while waiting for pickup
                    // (status "2") and to the receiver point while delivering (status "8").
                    LatLonPoint latLonPoint = orderInfo.getSenderPoint();
                    if (latLonPoint != null && knight_latitude != 0 && knight_longitude != 0) {
                        // The value from GeoMapUtil.getDaistance is divided by 1000 and truncated;
                        // 3500 gives 3, so time = 2*3+1 = 7 minutes, and anything under 1000 gives
                        // 1 minute.
                        int disance = (int) (GeoMapUtil.getDaistance(latLonPoint.getLatitude(), latLonPoint.getLongitude(), knight_latitude, knight_longitude) / 1000f);
                        int time = 2 * disance + 1;
                        text = Html.fromHtml("预计<font color='#ff9900'>" + time + "</font>分钟后到达<br/><br/>" +
                                "取件时请确认" + orderInfo.getKnight_name() + "工号是否一致<br/>");
                    }
                } else if (status.equals("8")) {
                    LatLonPoint latLonPoint = orderInfo.getRecieverPoint();
                    if (latLonPoint != null && knight_latitude != 0 && knight_longitude != 0) {
                        int disance = (int) (GeoMapUtil.getDaistance(latLonPoint.getLatitude(), latLonPoint.getLongitude(), knight_latitude, knight_longitude) / 1000f);
                        int time = 2 * disance + 1;
                        text = Html.fromHtml("预计<font color='#ff9900'>" + time + "</font>分钟内到达<br/>");
                    }
                }
                break;
            case "2":// 帮我买
                // "Buy for me" measures to the buy point at status "2" and to the receiver point
                // at status "7".
                if (status.equals("2")) {
                    LatLonPoint latLonPoint = orderInfo.getBuyPoint();
                    if (latLonPoint != null && knight_latitude != 0 && knight_longitude != 0) {
                        int disance = (int) (GeoMapUtil.getDaistance(latLonPoint.getLatitude(), latLonPoint.getLongitude(), knight_latitude, knight_longitude) / 1000f);
                        int time = 2 * disance + 1;
                        text = Html.fromHtml("预计<font color='#ff9900'>" + time + "</font>分钟后到达指定购买地点<br/>");
                    }
                } else if (status.equals("7")) {
                    LatLonPoint latLonPoint = orderInfo.getRecieverPoint();
                    if (latLonPoint != null && knight_latitude != 0 && knight_longitude != 0) {
                        int disance = (int) (GeoMapUtil.getDaistance(latLonPoint.getLatitude(), latLonPoint.getLongitude(), knight_latitude, knight_longitude) / 1000f);
                        int time = 2 * disance + 1;
                        text = Html.fromHtml("预计<font color='#ff9900'>" + time + "</font>分钟内到达收货地点<br/>");
                    }
                }
                break;
            case "3":// 代排队

                // Queuing orders get an estimate only on the way to the queue point, at status
                // "2".
                if (status.equals("2")) {
                    LatLonPoint latLonPoint = orderInfo.getListPoint();
                    if (latLonPoint != null && knight_latitude != 0 && knight_longitude != 0) {

                        int disance = (int) (GeoMapUtil.getDaistance(latLonPoint.getLatitude(), latLonPoint.getLongitude(), knight_latitude, knight_longitude) / 1000f);
                        int time = 2 * disance + 1;
                        text = Html.fromHtml("预计<font color='#ff9900'>" + time + "</font>分钟后到达指定排队位置<br/>");
                    }
                }
                break;
            default:
                break;
        }
        // A null estimate leaves the message view unchanged instead of blanking it.
        if (text != null) {
            ddxqJdmsg.setText(text);
        }
    }

    //取消订单
    private void getCancel_order() {
        // Without a network the request is not sent and the user sees the network error text.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // The form carries the customer id, order id, app name and company constant expected by
        // the cancel endpoint.
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("order_id", order_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getPTcancel_order(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // The loading view shown here is removed in onFinish, which runs after either
                // success or failure.
                showloading();
            }

            @Override
            protected void onSuccess(String s) {
                try {
                    // A reply that is not JSON, or has no "result" key, ends in the JSON error
                    // message below.
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG, "取消订单>>" + jsonObject.toString());
                    // Only a result of "pass" closes the screen, through finishact as the other
                    // ways out.
                    if (jsonObject.getString("result").equals("pass")) {
                        finishact();
                    } else {
                        showMessage("取消订单失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr) + "请联系客服");
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }


}
