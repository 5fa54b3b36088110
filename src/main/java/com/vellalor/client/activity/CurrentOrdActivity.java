/*
 * Shows the customer's current orders for one service type and sends each tapped order on to a
 * payment or waiting screen. initDatas reads the intent extras, picks the list URL by action_type,
 * wires pull-to-refresh, builds the adapter and, when an order_id was passed, listens on that
 * order so that a status of "0" raises the no-driver dialog. onResume fills the list either from
 * an HTTP endpoint (order_type "0") or from live Telteria listeners keyed by customer_id. A row
 * tap runs queryorderbywilddog, which reads the order and routes by action_type, knight type and
 * status while viewcanclick blocks further taps. onDestroy detaches the two stored listeners and
 * clears pending handler messages.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.entity.OrderInfo;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.view.RefreshLayout;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.SyncReference;
import com.telteria.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 代驾、跑腿当前订单返回
 */
public class CurrentOrdActivity extends BaseActivity {

    @BindView(R.id.currentord_list)
    ListView currentordListview;
    /**
     * Extended SwipeRefreshLayout that also reports load-more; initDatas only uses its
     * pull-to-refresh, and load-more is stopped as soon as it fires.
     */
    @BindView(R.id.currentord_refresh)
    RefreshLayout currentordRefresh;

    /**
     * Read from stored values in initDatas. It is sent as c_id in both POST requests and is the
     * key under which current_order_ids is watched.
     */
    private String customer_id = "";
    /**
     * Beyond the values listed, this also picks the list URL, the cancel parameter name, the row
     * panel and the routing branch. Only driver, knight and car set a URL, so with carline or any
     * other value currentordurl stays empty.
     */
    private String action_type = "";//action_type：新闻订单的类型。driver（代驾），knight（跑腿），car（网约车）.carline（拼车）
    /**
     * In code, only the exact value "0" selects the HTTP list. Any other non-null value selects
     * the sync-listener list.
     */
    private String order_type="";//0未拼车，1拼车
    /**
     * Wraps the list field and is rebuilt only in creatAdapter; both list loaders call
     * notifyDataSetChanged on it.
     */
    private MyBaseAdapter<OrderInfo> adapter;
    /**
     * Empty unless action_type is driver, knight or car. getCurrentorders posts to whatever it
     * holds.
     */
    private String currentordurl = "";
    /**
     * Intent extra that may be null or empty; in that case orderListener attaches nothing.
     * getCancel_order sends it under a parameter name chosen by action_type.
     */
    private String order_id = "";
    /**
     * Last status written by uidatahandler from the watched order; it is public but only assigned
     * in this class.
     */
    public String status = "";
    /**
     * Receives the sync callback's data on the thread that created this Handler, so the dialog is
     * shown from there and not from inside the listener. A message with what 1 carries the order
     * as a JSON string.
     */
    private Handler uidatahandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other what value is ignored. Example: a snapshot whose status is "0" opens the
            // dialog with hascannel true, so either button cancels the order and closes the
            // screen; any other status only updates the field.
            if (msg.what == 1) {
                OrderInfo order = JSON.parseObject(msg.obj.toString(), OrderInfo.class);
                status = order.getStatus();
                LogUtil.showELog(TAG,"uidatahandler>>sttuse:"+status);
                if ("0".equals(status)) {
                    nodriveracceptorder("司机", true);
                }
            }

        };
    };
    /**
     * Used only to delay the first HTTP list load by 1000 ms in onResume.
     */
    private Handler handler = new Handler();
    /**
     * Shared with the adapter. The HTTP path replaces it with a newly parsed list and re-points
     * the adapter. The sync path appends one order per callback.
     */
    private List<OrderInfo> list = new ArrayList<>();
    boolean isPay = true;
    /**
     * False while a row lookup is in flight; taps then show a wait message instead of starting a
     * second lookup. Each callback path and the catch in queryorderbywilddog set it back to true.
     */
    private boolean viewcanclick = true;

    /**
     * Only the back button is bound, and it simply closes the screen.
     */
    @OnClick(R.id.currentord_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.currentord_back:
            	finish();
                break;
        }
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        // Read before the extras so it is ready for any request or listener started later in this
        // method or in onResume.
        customer_id = FutileUtils.getValue(context, "customer_id");
        //获取订单类型
        Intent intent = getIntent();
        // A null action_type makes the switch below throw. Values other than the three cases fall
        // through without setting a URL.
        action_type = intent.getStringExtra("action_type");
        order_id = intent.getStringExtra("order_id");
        switch (action_type) {
            case "driver":
                currentordurl = URLManager.getCurrentorders();
                break;
            case "knight":
                currentordurl = URLManager.get_current_orders5();
                break;
            case "car":
                currentordurl = URLManager.getZCorder_now();
                break;
        }
        // Read here and used later by the refresh listener and onResume, which both call equals on
        // it, so the extra must be present.
        order_type = intent.getStringExtra("order_type");
        currentordRefresh.setDistanceToTriggerSync(100);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        currentordRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh only re-queries for order_type "0". The Telteria-backed list
                // updates by itself, so the spinner is just stopped. order_type must be non-null
                // here and in onResume, or equals throws.
                if(order_type.equals("0")){
                    getCurrentorders();
                }else{
                    currentordRefresh.setRefreshing(false);

                }
            }
        });
        // Load-more is not supported here, so loading is turned off at once.
        currentordRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                currentordRefresh.setLoading(false);
                // 关闭加载;
            }
        });

        // The adapter is created before the single-order listener and before any list load that
        // could notify it.
        creatAdapter();
        //灵犬订单处理监听
        orderListener();
    }

    /**
     * 灵犬订单处理监听
     */
    private void orderListener() {
   		// Attaches a value listener to the order named by order_id under the beijing/orders path.
   		// The reference and the listener are kept in fields so onDestroy can remove exactly this
   		// pair; if registration throws, both stay null and nothing is removed later.
   		LogUtil.showELog(TAG,"(orderwilddog == null)");
        try {
        	LogUtil.showELog(TAG, "WilddogOrd>>>" +  "beijing/orders");
        	LogUtil.showELog(TAG, "order_id>>>" +   order_id);
        	if (order_id!=null&&!order_id.isEmpty()) {
                orderwilddog = TelteriaController.getInstance().setOrderlistener("beijing/orders",order_id,orderwilddogListener = new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot snapshot) {
						
						// The snapshot value is turned into JSON and handed to uidatahandler
						// rather than handled in this callback. A null snapshot or null value
						// sends nothing, and a fresh Message is built for each change.
						if (uidatahandler!=null) {
			                if (snapshot!=null&&snapshot.getValue()!=null) {
			                	String ordstr = JSON.toJSONString(snapshot.getValue());
			                    LogUtil.showELog(TAG, "ordstr>>>" + ordstr);
			                	Message msg = new Message();
				                msg.what =1;
				                msg.obj = ordstr;
				                uidatahandler.sendMessage(msg);
							}
							
						}
					}

					// Cancellation of this listener is ignored, so the dialog simply never
					// appears.
					@Override
					public void onCancelled(SyncError arg0) {
						
					}
				});
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * str fills the gap in the "no free ... available" text. The call button opens the dialer with
     * the support number through ACTION_DIAL, which does not place the call. Both buttons then
     * optionally cancel and close. Because getCancel_order is asynchronous, finishact runs right
     * after the request is sent, before its reply arrives.
     */
    private void nodriveracceptorder(String str, final boolean hascannel) {
        dialogdefault("温馨提示",
                "暂无空闲" + str + "接单,请稍后再试。" + "\n 如需服务请拨打" + Constants
                        .DJ_kefuphone, "拨打", "取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
                intent.setData(data);
                startActivity(intent);
                if (hascannel)
                    getCancel_order();
                finishact();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hascannel)
                    getCancel_order();
                finishact();
            }
        });
    }

    /**
     * Without a network it shows an error and sends nothing. The order id goes under order_id for
     * driver and knight and under car_order_id for car and carline; for any other action_type
     * neither is sent. Loading is shown in onStart and dismissed in onFinish, on success or
     * failure.
     */
    private void getCancel_order() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        switch (action_type) {
            case "driver":
                params.addFormDataPart("order_id", order_id);
                break;
            case "knight":
                params.addFormDataPart("order_id", order_id);
                break;
            case "car":
                params.addFormDataPart("car_order_id", order_id);
                break;
            case "carline":
                params.addFormDataPart("car_order_id", order_id);
                break;
        }
        params.addFormDataPart("appname","二班长跑跑");
        params.addFormDataPart("company",Constants.ComPany);
        HttpRequest.post(URLManager.getCancel_order(), params,
                new BaseHttpRequestCallback<String>() {

                    @Override
                    public void onStart() {
                        showloading();
                    }

                    @Override
                    protected void onSuccess(String t) {
                        try {
                            LogUtil.showELog(TAG, "取消订单>>" + t);
                            JSONObject jsonObject = new JSONObject(t);
                            LogUtil.showELog(TAG, "取消订单>>" + jsonObject.toString());
                            // getString throws JSONException when "result" is missing, which the
                            // catch below turns into the error message. Only "1" closes the
                            // screen; any other result leaves it open with no message.
                            String result = jsonObject.getString("result");
                            if (result.equals("1")) {
                                finishact();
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

    /**
     * Named wrapper around finish, used from the dialog buttons and the cancel reply.
     */
    private void finishact() {
        this.finish();
    }

    @Override
    protected int bindLayout() {
        return R.layout.currentord_activity;
    }

    /**
     * Runs on every return to the screen, not only on first start. For order_type "0" the list
     * comes from the HTTP endpoint after a 1000 ms delay. Any other value uses the Telteria
     * listener, which is attached only once because of the null check in
     * getCurrentordersFromTelteria.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.showELog(TAG, "order_type>>" + order_type);
        if(order_type.equals("0")){
            //普通方式请求当前订单
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    getCurrentorders();
                }
            }, 1000);

        }else{
            //灵犬方式请求当前订单
            getCurrentordersFromTelteria();
        }
    }

    /**
     * 配置适配器
     */
    private void creatAdapter() {
        // Each call to initialData fills one row. Both panels live in the same item layout, and
        // every call sets both visibilities so that only the panel matching action_type shows: pt
        // for knight, dj otherwise.
        adapter = new MyBaseAdapter<OrderInfo>(CurrentOrdActivity.this, R.layout
                .currentord_activity_item, list) {
            @Override
            protected void initialData(int position, View view, ViewGroup parent) {
                final OrderInfo order = getList().get(position);
                if (action_type.equals("knight")) {
                    LinearLayout currentord_dj = (LinearLayout) view.findViewById(R.id
                            .currentord_dj);
                    LinearLayout currentord_pt = (LinearLayout) view.findViewById(R.id
                            .currentord_pt);
                    currentord_dj.setVisibility(View.GONE);
                    currentord_pt.setVisibility(View.VISIBLE);
                    TextView pt_item_type = (TextView) view.findViewById(R.id.pt_item_type);
                    TextView pt_item_time = (TextView) view.findViewById(R.id.pt_item_time);
                    TextView pt_item_from = (TextView) view.findViewById(R.id.pt_item_from);
                    TextView pt_item_to = (TextView) view.findViewById(R.id.pt_item_to);
                    TextView pt_item_det = (TextView) view.findViewById(R.id.pt_item_det);
                    TextView pt_item_stat = (TextView) view.findViewById(R.id.pt_stat);
                    // Drives the switch below, so it must not be null. Types 2 to 6 have their own
                    // case; "1" and any unknown type fall to the default "帮我送" layout.
                    String pt_type = order.getKnight_type();
                    String from = "";
                    String det = "";
                    String type = "";
                    final String order_id = order.getId();
                    String stat = order.getStatus();
                    String st = "";
                    // Only status "1" shows as waiting for acceptance; any other status, including
                    // unknown ones, shows as accepted.
                    if (stat.equals("1")) {
                        st = "等待接单";
                    } else {
                        st = "已接单";
                    }
                    pt_item_stat.setText(st);
                    switch (pt_type) {
                        case "2":
                            type = "帮我买";
                            from = order.getBuy_address();
                            // Example: subtotal "12", distance "3.5", weight "2" gives
                            // "12元/3.5公里/2公斤".
                            det = order.getSubtotal() + "元" + "/" + order.getDistance() + "公里/" +
                                    order.getGood_weight() + "公斤";
                            pt_item_to.setVisibility(View.VISIBLE);
                            break;
                        case "3":
                            type = "代排队";
                            from = "排队位置:" + order.getList_address() + order.getList_content();
                            // list_time must be an integer string; Integer.parseInt throws
                            // NumberFormatException otherwise.
                            String formatTime2 = TimeUtils.FormatTime2(Integer.parseInt(order
                                    .getList_time()));
                            det = order.getSubtotal() + "元" + "/" + formatTime2;
                            // Types 3 and 6 have no destination, so the to-address view is hidden;
                            // the cases that show it set it back to visible.
                            pt_item_to.setVisibility(View.GONE);
                            break;
                        case "6":
                            type = "帮我办";
                            from = "办:" + order.getHandel_address();
                            det = "备:" + order.getRemark();
                            pt_item_to.setVisibility(View.GONE);
                            break;
                        case "4":
                            type = "同城货运";
                            from = order.getSender_address();
                            det = order.getSubtotal() + "元" + "/" + order.getDistance() + "公里/" +
                                    order.getGood_weight() + "公斤";
                            pt_item_to.setVisibility(View.VISIBLE);
                            break;
                        case "5":
                            type = "帮我取";
                            from = order.getSender_address();
                            det = order.getSubtotal() + "元" + "/" + order.getDistance() + "公里/" +
                                    order.getGood_weight() + "公斤";
                            pt_item_to.setVisibility(View.VISIBLE);
                            break;
                        default:                        //"帮我送";
                            type = "帮我送";
                            from = order.getSender_address();
                            det = order.getSubtotal() + "元" + "/" + order.getDistance() + "公里/" +
                                    order.getGood_weight() + "公斤";
                            pt_item_to.setVisibility(View.VISIBLE);
                            break;
                    }
                    pt_item_type.setText(type);
                    pt_item_from.setText(from);
                    pt_item_to.setText(order.getReciever_address());
                    pt_item_time.setText(order.getCreated_at());
                    pt_item_det.setText(det);
                    // Uses the row's own order id, which shadows the field, and queries the
                    // knight_orders path.
                    currentord_pt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtil.showELog(TAG, "点击了>>" + order_id);
                            if(viewcanclick){
                                queryorderbywilddog("beijing/knight_orders",order_id);
                            }else{
                                showMessage("正在获取订单详细数据,请稍后");
                            }
                        }
                    });
                } else {
                    LinearLayout currentord_dj = (LinearLayout) view.findViewById(R.id
                            .currentord_dj);
                    LinearLayout currentord_pt = (LinearLayout) view.findViewById(R.id
                            .currentord_pt);
                    currentord_dj.setVisibility(View.VISIBLE);
                    currentord_pt.setVisibility(View.GONE);
                    TextView dj_item_id = (TextView) view.findViewById(R.id.dj_item_id);
                    TextView dj_item_start = (TextView) view.findViewById(R.id.dj_item_start);
                    TextView dj_item_time = (TextView) view.findViewById(R.id.dj_item_time);
                    TextView dj_item_status = (TextView) view.findViewById(R.id.dj_item_status);
                    final String order_id = order.getId();
                    // Row-level value that shadows the activity's order_type field; only the car
                    // branch of the tap handler reads it.
                    final String order_type = order.getOrder_type();
                    String time = order.getCreated_at();
                    // created_at must not be null here; an empty string falls back to the order's
                    // time value.
                    if(time.equals("")){
                        time = order.getTime();
                    }
                    LogUtil.showELog(TAG, "order>>" + JSON.toJSONString(order));
                    String start_address = order.getStart_address();
                    String status = order.getStatus();
                    final String pay_style = order.getPay_style();
                    final String online_pay_status = order.getOnline_pay_status();
                    // Status text comes from the shared mapping, but an order with
                    // online_pay_status "1" and pay_style "1" always shows "已支付" instead.
                    String st = FutileUtils.getDjOrderStatus(status);
                    if(online_pay_status.equals("1") && pay_style.equals("1")){//在线并且已支付
                        st = "已支付";
                    }
                    LogUtil.showELog(TAG, "online_pay_status>>" + online_pay_status);
                    LogUtil.showELog(TAG, "pay_style>>" + pay_style);
                    dj_item_id.setText("订单号：" + order_id);
                    dj_item_start.setText(start_address);
                    dj_item_time.setText(time);
                    dj_item_status.setText(st);
                    currentord_dj.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (viewcanclick){
                                if(action_type.equals("car")){
                                    // For car orders, order_type "2" is a carpool and opens the
                                    // waiting screen directly without a Telteria lookup. This
                                    // order_type is the row's own value and shadows the activity
                                    // field.
                                    if(order_type.equals("2")){//拼车
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("carline",order_id);
                                    }else{
                                        queryorderbywilddog("beijing/car_orders",order_id);
                                    }
                                }else{
                                    //在线并且已支付的订单不再查询
                                    if(!online_pay_status.equals("1") || !pay_style.equals("1")){
                                        queryorderbywilddog("beijing/orders",order_id);
                                    }
                                }

                            }else{
                                showMessage("正在获取订单详细数据,请稍后");
                            }
                        }
                    });
                }
            }
        };
        // Binds the adapter after the anonymous subclass exists; rows come from whatever list the
        // adapter currently holds.
        currentordListview.setAdapter(adapter);
    }

    /**
     * 从灵犬服务器获取订单信息 ；
     * @param tab
     */
    private void queryorderbywilddog(final String tab,final String id) {
        // Blocks further row taps and shows loading until one of the callbacks below, or the
        // catch, restores them. tab selects the sync path and id the order key under it.
        viewcanclick = false;
        showloading();
        try {
            TelteriaController.getInstance().queryOrderlistener(tab,id,new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    viewcanclick = true;
                    dismissloading();
                    // A null snapshot, a null value or a value whose text is empty skips all
                    // routing and opens the waiting screen at the end of this method.
                    if (snapshot!=null&&snapshot.getValue()!=null&&!"".equals(snapshot.getValue().toString())) {
                        String ord = JSON.toJSONString(snapshot.getValue());
                        //添加订单号
                        StringBuilder sb = new StringBuilder(ord);
                        // Adds the snapshot key as order_id by inserting it right after the
                        // opening brace. Example: {"status":"7"} with key "a1" becomes
                        // {"order_id":"a1","status":"7"}.
                        sb.insert(1,"\"order_id\":\""+snapshot.getKey()+"\",");

                        String ordstr = sb.toString();

                        LogUtil.showELog(TAG, "ordstr>>>" + ordstr);
                        final OrderInfo order = JSON.parseObject(ordstr, OrderInfo.class);
                        String status = order.getStatus();
                        if(action_type.equals("knight")) {
                            String knight_type = order.getKnight_type();
                            // Passed as the third argument to every knight payment screen.
                            String _id = order.getKnight_id();
                            // Types 1, 4 and 5 with status 6 or 7 go to payment, unless a payment
                            // screen is already open. Type 2 goes to difference payment only when
                            // the difference is numeric, greater than 0 and its status is not "1".
                            // Type 3 with status 7 goes to overtime payment when the subtotal is
                            // above the front money. Type 6 passes the raw JSON through.
                            switch (knight_type) {
                                case "1":
                                case "4":
                                case "5":
                                    // Status 6 or 7 is sent to payment. isActivityExist keeps a
                                    // second PayPTOrderActivity from opening, and in that case no
                                    // screen opens at all.
                                    if(status.equals("7") || status.equals("6")){
                                        if(!ActivityJumpControl.isActivityExist(PayPTOrderActivity.class)){
                                            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bws", id, _id);
                                        }
                                    }else{
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
                                    }
                                    break;
                                case "2":
                                    //有未支付的差价时跳转差价支付
                                    String price_difference = order.getPrice_difference();
                                    // The numeric check runs first, so parseDouble only sees
                                    // numeric text. Example: difference "5.0" with status "0" goes
                                    // to "bwmdif"; difference "0" or status "1" goes to the
                                    // waiting screen.
                                    if(FutileUtils.contentisNumer(price_difference)
                                            && !order.getPrice_difference_status().equals("1")
                                            && Double.parseDouble(price_difference) > 0.0){
                                        ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("bwmdif", id, _id);
                                    }else{
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
                                    }
                                    break;
                                case "3":
                                    if(status.equals("7")){
                                        String subtotal = order.getSubtotal();
                                        String front_money = order.getFront_money();
                                        // subtotal and front_money must be numeric text, since
                                        // parseDouble throws otherwise. Example: 30 against 20
                                        // opens "dpddif"; 20 against 20 opens the waiting screen.
                                        double subt = Double.parseDouble(subtotal);
                                        double frmoney = Double.parseDouble(front_money);
                                        LogUtil.showELog(TAG,"subt>>>>"+subt);
                                        LogUtil.showELog(TAG,"frmoney>>>>"+frmoney);
                                        // More than the deposit opens the overtime payment; isPay
                                        // is only cleared here and never read in the code shown.
                                        if (subt>frmoney) {
                                            if(isPay){
                                                isPay = false;
                                            }
                                            ActivityJumpControl.getInstance(activity).gotoPayPTOrderActivity("dpddif", id, _id);
                                            // Returns so the waiting-screen jump below is skipped
                                            // after the payment screen opens.
                                            return;
                                        }
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
                                    }else{
                                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
                                    }

                                    break;
                                case "6":
                                    // Only this case passes the full JSON, including the inserted
                                    // order_id, instead of the id.
                                    ActivityJumpControl.getInstance(activity).gotoWaitingBWBDriverActivity(ordstr);
                                    break;
                                // Unknown knight types open no screen; loading is already
                                // dismissed and taps are already re-enabled.
                                default:
                                    break;
                            }

                        }else{
                            // Non-knight orders with status 7 or 8 go to payment only when no
                            // PayOrdActivity is open and the order is not already paid online.
                            // They receive ord, the JSON without the inserted order_id; other
                            // statuses open the waiting screen.
                            if(status.equals("7") || status.equals("8")){
                                String pay_style = order.getPay_style();
                                String online_pay_status = order.getOnline_pay_status();
                                if(!ActivityJumpControl.isActivityExist(PayOrdActivity.class)){
                                    if(!online_pay_status.equals("1") || !pay_style.equals("1")){
                                        ActivityJumpControl.getInstance(activity).gotoPayOrdActivity(action_type, id,ord);
                                    }

                                }
                            }else{
                                ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
                            }

                        }

                    }else {
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
                    }
                }

                // If the read is cancelled, the UI state is restored and the waiting screen opens
                // as a fallback.
                @Override
                public void onCancelled(SyncError arg0) {
                    dismissloading();
                    viewcanclick = true;
                    ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
                }
            });
        } catch (Exception e) {
            // Registration failures take the same fallback, so a tap always re-enables clicks.
            e.printStackTrace();
            dismissloading();
            viewcanclick = true;
            ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity(action_type, id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending order message so the no-driver dialog cannot appear after destruction.
        // Each listener is removed only if its reference was actually set.
        uidatahandler.removeCallbacksAndMessages(null);
        //移除灵犬监听
        if(uservaluelisvalue != null){
            uservaluelisvalue.removeEventListener(uservaluelistene);
        }
        if(orderwilddog != null){
            orderwilddog.removeEventListener(orderwilddogListener);
        }
    }
    /**
     * Non-null once the current_order_ids listener is attached; getCurrentordersFromTelteria
     * checks it to attach only once.
     */
    private SyncReference uservaluelisvalue = null;
    /**
     * Set together with orderwilddogListener in orderListener; onDestroy needs both to detach.
     */
    private SyncReference orderwilddog = null;
    private ValueEventListener orderwilddogListener;

    /**
     * 从灵犬服务器获取当前订单信息 ；
     */
    private void getCurrentordersFromTelteria() {
        //获取当前订单的情况
        //灵犬服务器获取
        try {
            // If registration throws, the field stays null, so the next onResume tries again.
            if(uservaluelisvalue == null){
                uservaluelisvalue = TelteriaController.getInstance().addUserValuelisvalue( customer_id,"current_order_ids",uservaluelistene);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The watched value is a comma-separated id list. Example: "a,b" starts two reads, a and b,
     * under beijing/orders whatever the action_type. Each order found is appended and shown in the
     * order its callback arrives.
     */
    private ValueEventListener uservaluelistene = new ValueEventListener() {

        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot!=null&&snapshot.getValue()!=null) {
                try {
                    // Clears the shown rows and re-points the adapter at list before the new reads
                    // start adding to it.
                    adapter.removeAll();
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    String userordids = snapshot.getValue().toString();
                    String[] ids = userordids.split(",");
                    for (String id:ids){
                        TelteriaController.getInstance().queryOrderlistener("beijing/orders",id,new ValueEventListener() {

                            @Override
                            public void onDataChange(DataSnapshot snapshot) {
                                // Missing or empty orders are skipped, so fewer rows than ids can
                                // appear.
                                if (snapshot!=null&&snapshot.getValue()!=null&&!"".equals(snapshot.getValue().toString())) {
                                    String ord = JSON.toJSONString(snapshot.getValue());
                                    final OrderInfo order = JSON.parseObject(ord, OrderInfo.class);
                                    list.add(order);
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancelled(SyncError arg0) {
                            }
                        });

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onCancelled(SyncError arg0) {

        }
    };

    /**
     *  获取当前订单；
     * */
    private void getCurrentorders() {
        // Without a network, the refresh spinner is also stopped here, because onFinish will not
        // run when no request is sent.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            currentordRefresh.setRefreshing(false);
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname","二班长跑跑");
        params.addFormDataPart("company",Constants.ComPany);
        HttpRequest.post(currentordurl, params, new BaseHttpRequestCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            protected void onSuccess(String t) {
                try {
                    JSONObject jsonObject = new JSONObject(t);
                    LogUtil.showELog(TAG, "获取当前订单>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    // "pass" carries the orders under "order" and "1" under "carorders". Either
                    // way, list is replaced by the parsed array and the adapter is pointed at it.
                    // Any other result means there are no current orders, and the screen closes.
                    if (result.equals("pass")) {
                        adapter.removeAll();
                        String ord = jsonObject.getString("order");
                        list = JSON.parseArray(ord, OrderInfo.class);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    } else if(result.equals("1")){
                        adapter.removeAll();
                        String ord = jsonObject.getString("carorders");
                        list = JSON.parseArray(ord, OrderInfo.class);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }else {//无当前订单返回
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
            	
                // Stops the pull-to-refresh spinner after every request, on success or failure.
                currentordRefresh.setRefreshing(false);
            }
        });
    }

}
