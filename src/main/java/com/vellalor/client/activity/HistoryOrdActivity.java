/*
 * Shows a paged list of a customer's past orders for one of three order kinds, chosen by the "sub"
 * intent extra. initDatas picks the endpoint and title, hooks pull-to-refresh to getmyorder and
 * pull-up loading to getmore, then builds the adapter, which fires the first request. getmyorder
 * replaces the shared list with page 0, while getmore appends the next page and advances page_num.
 * The onrefreshing flag keeps load-more off until a first page with orders has arrived. Each row
 * fills its views differently per kind and opens the detail screen with the order serialised as
 * JSON.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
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
import com.vellalor.client.entity.HistoryOrder;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.view.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 历史订单
public class HistoryOrdActivity extends BaseActivity {


    /**
     * Title view, bound by HistoryOrdActivity_ViewBinding together with the refresh layout and
     * list fields declared further down.
     */
    @BindView(R.id.tv_titel)
    TextView tv_titel;

    /**
     * customer_id comes from stored values and ordersub from the intent; historyurl is picked from
     * ordersub, and both the first-page and next-page requests post to it.
     */
    private String customer_id = "", ordersub = "", historyurl = "";
    /**
     * Shared by the adapter, updatelist and getmore; getmyorder replaces this reference with each
     * parsed page 0 and hands the new list to the adapter through setList.
     */
    private List<HistoryOrder> list = new ArrayList<>();
    private MyBaseAdapter<HistoryOrder> adapter;
    /**
     * Index of the last page fetched: reset to 0 by getmyorder and raised by one by getmore after
     * each non-empty page.
     */
    private int page_num = 0;
    /**
     * True from the start of a first-page request until that request yields orders; while true, a
     * pull-up is cancelled at once instead of fetching.
     */
    private boolean onrefreshing = true;


    @Override
    protected int bindLayout() {
        return R.layout.historyord_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");
        ordersub = getIntent().getStringExtra("sub");
        // This switch requires the "sub" extra, since switching on a null String throws
        // NullPointerException; any value other than "dj" or "pt" takes the default endpoint and
        // title.
        switch (ordersub) {
            case "dj":
                historyurl = URLManager.getOrderhistory();
                tv_titel.setText("代驾订单");
                break;
            case "pt":
                historyurl = URLManager.get_order_history_new();
                tv_titel.setText("跑腿订单");
                break;
            default:
                historyurl = URLManager.getZCcarorder();
                tv_titel.setText("专车订单");
                break;
        }
        historyordRefresh.setDistanceToTriggerSync(100);
        historyordRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getmyorder();
            }
        });
        historyordRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Loading more is allowed only after getmyorder has shown a non-empty page;
                // otherwise the loading indicator is cleared so it does not stay on.
                if (!onrefreshing) {
                    getmore();
                } else {
                    historyordRefresh.setLoading(false);
                }
            }
        });
        // Building the adapter also sends the first page request, so this must run after
        // historyurl and ordersub are set above.
        creatAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // updatelist changes list entries without notifying the adapter, so redrawing here shows
        // those changes when the screen comes back to the front.
        if (list != null && list.size() > 0) adapter.notifyDataSetChanged();
    }

    /**
     * Replaces in place every entry whose order_id equals the given order's, keeping each one's
     * position; the given order's id must not be null, and an empty list is left untouched.
     */
    public void updatelist(HistoryOrder order) {
        String ordid = order.getOrder_id();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (ordid.equals(list.get(i).getOrder_id())) {
                    list.remove(i);
                    list.add(i, order);
                }
            }
        }
    }

    /**
     * Only the back button is wired to this handler, and it closes the screen.
     */
    @OnClick(R.id.historyord_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.historyord_back:
                finish();
                break;
        }
    }


    // 创建Adapter
    private void creatAdapter() {
        // Each row binds its views by id and branches on ordersub: "dj" shows mode, booking time,
        // addresses and comment; "pt" branches again on the knight type; any other sub shows order
        // type, addresses and a fixed finished status.
        adapter = new MyBaseAdapter<HistoryOrder>(this, R.layout.historyord_activity_item, list) {
            @Override
            protected void initialData(int position, View item, ViewGroup parent) {
                LinearLayout historyord_dj = (LinearLayout) item.findViewById(R.id.historyord_dj);
                TextView historyord_dj_ordermodel = (TextView) item.findViewById(R.id.historyord_dj_ordmodel);
                TextView historyord_dj_ordertime = (TextView) item.findViewById(R.id.historyord_dj_ordertime);
                TextView historyord_dj_start = (TextView) item.findViewById(R.id.historyord_dj_start);
                TextView historyord_dj_end = (TextView) item.findViewById(R.id.historyord_dj_end);
                TextView historyord_dj_pingjia = (TextView) item.findViewById(R.id.historyord_dj_pingjia);
                TextView historyord_dj_status = (TextView) item.findViewById(R.id.historyord_dj_status);
                final HistoryOrder order = getItem(position);
                switch (ordersub) {
                    case "dj":
                        // Mode text depends on whether the time-order flag equals "1"; the comment
                        // is shown only when the comment flag equals "1", otherwise a not-rated
                        // label.
                        historyord_dj_ordermodel.setText(order.getIs_time_order().equals("1") ? "时间模式" : "普通模式");
                        historyord_dj_ordertime.setText(order.getBookTime());
                        historyord_dj_start.setText(order.getStart_address_label());
                        historyord_dj_end.setText(order.getEnd_address());
                        historyord_dj_pingjia.setText(order.getIs_comment().equals("1") ? order.getComment() : "未评价");
                        break;
                    case "pt":
                        String modestr = "";
                        String start_address = "";
                        String end_address = "";
                        String price_dis_weight = null;
                        String type = order.getKnight_type();
                        order.getId();
                        FutileUtils.getPtOrderStutus(order.getStatus());
                        // Types "2", "4" and the default show price, distance and weight; "3"
                        // shows price and a formatted queue time; "6" shows handle address and
                        // remark with the price row hidden. For example, subtotal "12", distance
                        // "3.5" and weight "2" give "12元/3.5公里/2公斤".
                        switch (type) {
                            case "2":

                                modestr = "帮我买";
                                start_address = "购买地址：" + order.getBuy_address();
                                end_address = "收货地址：" + order.getReciever_address();
                                price_dis_weight = order.getSubtotal() + "元/" + order.getDistance() + "公里/" + order.getGood_weight() + "公斤";

                                break;
                            case "4":

                                modestr = "同城货运";
                                start_address = "发货位置：" + order.getSender_address();
                                end_address = "收货地址：" + order.getReciever_address();
                                price_dis_weight = order.getSubtotal() + "元/" + order.getDistance() + "公里/" + order.getGood_weight() + "公斤";

                                break;
                            case "6":

                                modestr = "帮我办";
                                start_address = "办:" + order.getHandel_address();
                                end_address = "备:" + order.getRemark();
                                historyord_dj_pingjia.setVisibility(View.GONE);
                                historyord_dj_end.setVisibility(View.VISIBLE);
                                break;
                            case "3":

                                modestr = "代排队";
                                start_address = "排队位置:" + order.getList_address();
                                end_address = "排队内容:" + order.getList_content();
                                // The queue time must be integer text for Integer.parseInt;
                                // TimeUtils.FormatTime2 formats it before it is joined after the
                                // price.
                                String time = TimeUtils.FormatTime2(Integer.parseInt(order.getList_time()));
                                price_dis_weight = order.getSubtotal() + "元/" + time;
                                historyord_dj_end.setVisibility(View.GONE);
                                break;

                            default:

                                // Every type other than "2", "3", "4" and "6" lands here; only "5"
                                // gets the first label, all others the second.
                                modestr = type.equals("5") ? "帮我取" : "帮我送";
                                start_address = "发货位置：" + order.getSender_address();
                                end_address = "收货地址：" + order.getReciever_address();
                                price_dis_weight = order.getSubtotal() + "元/" + order.getDistance() + "公里/" + order.getGood_weight() + "公斤";
                                break;

                        }
                        historyord_dj_ordermodel.setText("" + modestr);
                        historyord_dj_ordertime.setText(order.getCreated_at());
                        historyord_dj_start.setText("" + start_address);
                        historyord_dj_end.setText("" + end_address);
                        // For type "6", price_dis_weight is still null here, but that row was
                        // hidden above.
                        historyord_dj_pingjia.setText(price_dis_weight);
                        break;
                    default:
                        // For the default kind the price/comment row is hidden and the status text
                        // is always the finished label.
                        historyord_dj_pingjia.setVisibility(View.GONE);
                        historyord_dj_ordermodel.setText(order.getOrder_type().equals("2") ? "城际订单" : "普通订单");
                        historyord_dj_ordertime.setText(order.getCreated_at());
                        historyord_dj_start.setText(order.getStart_address());
                        historyord_dj_end.setText(order.getEnd_address());
                        historyord_dj_status.setText("已完成");
                        break;
                }

                // Serialised on each bind so a click opens the detail screen with this row's order
                // and the current sub.
                final String ordermess = JSON.toJSONString(order);
                historyord_dj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityJumpControl.getInstance(HistoryOrdActivity.this.activity).gotoHistoryOrdDetActivity(ordermess, ordersub);
                    }
                });

            }
        };
        // The adapter is attached before requesting, so it is in place when the first response
        // calls setList.
        historyordList.setAdapter(adapter);
        //请求历史订单
        getmyorder();
    }

    // 获取历史订单
    private void getmyorder() {
        // 判断网络
        if (!NetworkUtil.isNetAvailable(context)) {
            // With no network, shows an error and stops the spinner without touching the list,
            // page_num or onrefreshing.
            showMessage(getResources().getString(R.string.httperr));
            historyordRefresh.setRefreshing(false);
            return;
        }

        // Marks a first-page load as running and resets paging; load-more stays blocked until this
        // response yields orders.
        onrefreshing = true;
        page_num = 0;
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        // Always page 0 here, whereas getmore sends page_num + 1.
        params.addFormDataPart("page_number", "0");
        params.addFormDataPart("appname", "示例快送");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(historyurl, params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                try {
                    LogUtil.showELog(TAG, "历史订单>>>" + historyurl);
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG, "历史订单>>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    // The server reports success as either "1" or "pass"; both are folded into
                    // "pass".
                    if (result.equals("1")) result = "pass";
                    if (result.equals("pass")) {
                        String orderstr = "";
                        // The "zc" sub reads its orders from "carorders" and every other sub from
                        // "orders".
                        if (ordersub.equals("zc")) {
                            orderstr = jsonObject.getString("carorders");
                        } else {
                            orderstr = jsonObject.getString("orders");
                        }
                        // Array text of two characters or fewer, such as "[]", counts as no orders
                        // and shows the empty-list message.
                        if (orderstr.length() > 2) {
                            // The parsed list replaces the field and goes into the adapter;
                            // onrefreshing turns false only on this path, which enables load-more.
                            list = JSON.parseArray(orderstr, HistoryOrder.class);
                            if (list != null && list.size() > 0) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                                onrefreshing = false;
                            } else {
                                showMessage(getResources().getString(R.string.nomyorder));
                            }
                        } else {
                            showMessage(getResources().getString(R.string.nomyorder));
                        }
                    } else {
                        // A failed result shows the server's message when one is present,
                        // otherwise the empty-list message.
                        if (jsonObject.has("message")) {
                            showMessage(jsonObject.getString("message"));
                        } else {
                            showMessage(getResources().getString(R.string.nomyorder));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int i, String s) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // Stops the refresh spinner once the request ends.
                historyordRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Refresh layout whose pull-down calls getmyorder and whose pull-up calls getmore.
     */
    @BindView(R.id.historyord_refresh)
    RefreshLayout historyordRefresh;

    @BindView(R.id.historyord_list)
    ListView historyordList;

    // 加载下一页订单
    private void getmore() {
        // 判断网络
        if (!NetworkUtil.isNetAvailable(context)) {
            // With no network, shows the error and clears the loading indicator so a later pull-up
            // can try again.
            showMessage(getResources().getString(R.string.httperr));
            historyordRefresh.setLoading(false);
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        // Asks for one page past the last one fetched: after the first load page_num is 0, so "1"
        // is sent; on success page_num becomes 1 and the next pull asks for "2". Unlike
        // getmyorder, only the customer id and page number are sent.
        params.addFormDataPart("page_number", "" + (page_num + 1));
        HttpRequest.post(historyurl, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            protected void onSuccess(String s) {
                try {
                    LogUtil.showELog(TAG, "获取更多订单>>>" + historyurl);
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.showELog(TAG, "获取更多订单" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    if (result.equals("1")) result = "pass";
                    if (result.equals("pass")) {
                        String orderstr = "";
                        if (ordersub.equals("zc")) {
                            orderstr = jsonObject.getString("carorders");
                        } else {
                            orderstr = jsonObject.getString("orders");
                        }
                        if (orderstr.length() > 2) {
                            List<HistoryOrder> dynamicBeen = JSON.parseArray(orderstr, HistoryOrder.class);
                            // New orders are appended to the shared list only when it already
                            // holds entries, while page_num advances whenever the page was
                            // non-empty.
                            if (list != null && list.size() > 0) {
                                list.addAll(dynamicBeen);
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                            page_num++;
                        } else {
                            // An empty page shows the server's message; if "message" is absent,
                            // getString throws and the catch below only prints the stack trace.
                            String message = jsonObject.getString("message");
                            showMessage(message);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onFinish() {
                // Clears the loading indicator once the request ends so the next pull-up can
                // start.
                historyordRefresh.setLoading(false);
            }
        });
    }
}
