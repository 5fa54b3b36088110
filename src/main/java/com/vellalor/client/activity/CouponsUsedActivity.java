/*
 * Shows the customer's coupons in a pull-to-refresh list that pages in more on load. initDatas
 * reads the coupon category from the launching intent and the stored customer id, wires the
 * refresh and load-more gestures, and ends by building the adapter, which starts the first fetch.
 * getMyvouchers replaces the list with page 0 of the vouchers endpoint, and getmore appends the
 * next page. Both share page_num, list and the onrefreshing flag, so load-more runs only after a
 * first page with items has arrived. Each row is shown or collapsed by comparing its business type
 * with the requested category.
 */
package com.vellalor.client.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.vellalor.client.entity.Vouchers;
import com.vellalor.client.presenter.BaseActivity;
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

public class CouponsUsedActivity extends BaseActivity {


    @BindView(R.id.coupons_unused)
    TextView couponsUnused;
    @BindView(R.id.coupons_used)
    TextView couponsUsed;
    @BindView(R.id.coupons_list)
    ListView couponsList;
    @BindView(R.id.coupons_refresh)
    RefreshLayout couponsRefresh;

    /**
     * Customer id read from stored values, sent as c_id with every page request.
     */
    private String customer_id = "";

    /**
     * Category from the launching intent; "all", "knight", "car" and "driver" each show matching
     * rows, and any other value collapses every row.
     */
    private String coupontype = "";

    /**
     * Backing list for the adapter: replaced on refresh, appended to on load-more, and handed back
     * through setList after each change.
     */
    private List<Vouchers> list = new ArrayList<>();
    /**
     * Index of the last page loaded: reset to 0 by a refresh, and getmore asks for page_num + 1,
     * so after two successful load-mores the next request is page 3.
     */
    private int page_num = 0;

    private MyBaseAdapter<Vouchers> adapter;
    /**
     * Stays true until a first page with items arrives; while true, load gestures are ignored.
     * Starting true blocks load-more before any data is shown.
     */
    private boolean onrefreshing = true;

    @Override
    protected int bindLayout() {
        return R.layout.coupons_activity;
    }

    protected void initDatas(Bundle savedInstanceState) {


        coupontype = getIntent().getStringExtra("coupontype");
        customer_id = FutileUtils.getValue(context, "customer_id");

        couponsRefresh.setDistanceToTriggerSync(100);

        // Both tabs are hidden because the category comes from the intent rather than a tab
        // choice.
        couponsUnused.setVisibility(View.GONE);
        couponsUsed.setVisibility(View.GONE);

        couponsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyvouchers();
            }
        });
        couponsRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // During a first-page load only the loading indicator is cleared, so the footer
                // does not keep spinning.
                if (!onrefreshing)
                    getmore();
                else {
                    couponsRefresh.setLoading(false);
                }
            }
        });

        // Must run after coupontype is set and the listeners are attached, because row binding
        // reads coupontype and creatAdapter starts the first fetch.
        creatAdapter();

    }

    @OnClick(R.id.coupons_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupons_back:
                finish();
                break;
        }
    }

    /**
     * Builds the row adapter over list, attaches it to the ListView and immediately requests the
     * first page.
     */
    private void creatAdapter() {

        adapter = new MyBaseAdapter<Vouchers>(this, R.layout.coupons_activity_item, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {

                LinearLayout itemll = (LinearLayout) convertView.findViewById(R.id.coupons_itemll);
                ImageView typeimg = (ImageView) convertView.findViewById(R.id.coupons_item_typeimg);
                ImageView used = (ImageView) convertView.findViewById(R.id.coupon_item_used);
                TextView cou = (TextView) convertView.findViewById(R.id.coupons_item_money);
                TextView title = (TextView) convertView.findViewById(R.id.coupons_item_title);
                TextView content = (TextView) convertView.findViewById(R.id.coupon_item_content);
                TextView time = (TextView) convertView.findViewById(R.id.coupon_item_timeto);

                Vouchers vouchers = getItem(position);

                String id = vouchers.getId();
                String cc = vouchers.getContent();
                String ti = vouchers.getTitle();
                String u = vouchers.getIs_used();
                // u=1,已使用；u =0 ，未使用；
                String m = vouchers.getCredit();
                String timeto = TimeUtils.datetoDate(vouchers.getExpired_at(), "yyyy-MM-dd");
                String timefrom = TimeUtils.datetoDate(vouchers.getCreated_at(), "yyyy-MM-dd");
                String business_type = vouchers.getBusiness_type();
                String v_type = vouchers.getVoucher_type();
                String v_discount = vouchers.getVoucher_discount();
                String v_max_amount = vouchers.getVoucher_max_amount();

                // Picks the icon from the business type label; an unknown label falls back to the
                // same icon as the second case.
                switch (business_type) {
                    case "跑腿":

                        typeimg.setImageResource(R.mipmap.icon_coupon_paotui);

                        break;
                    case "代驾":
                        typeimg.setImageResource(R.mipmap.icon_coupon_daijia);

                        break;
                    case "专车":
                        typeimg.setImageResource(R.mipmap.icon_coupon_zhuanche);
                        break;
                    default:
                        typeimg.setImageResource(R.mipmap.icon_coupon_daijia);

                        break;

                }


                // Filtering only collapses the row layout, so hidden vouchers still count as
                // adapter positions and are still paged in.
                if (coupontype.equals("all")) {
                    itemll.setVisibility(View.VISIBLE);
                } else if (business_type.equals("跑腿") && coupontype.equals("knight")) {
                    itemll.setVisibility(View.VISIBLE);
                } else if (business_type.equals("专车") && coupontype.equals("car")) {
                    itemll.setVisibility(View.VISIBLE);

                } else if (business_type.equals("代驾") && coupontype.equals("driver")) {
                    itemll.setVisibility(View.VISIBLE);

                } else {
                    itemll.setVisibility(View.GONE);
                }

                // is_used "1" shows the used stamp and greys the title and amount; any other value
                // is drawn as unused.
                if (u.equals("1")) {
                    used.setVisibility(View.VISIBLE);
                    title.setTextColor(getResources().getColor(R.color.gray));
                    cou.setTextColor(getResources().getColor(R.color.gray));

                } else {
                    used.setVisibility(View.GONE);
                    title.setTextColor(getResources().getColor(R.color.gray_ldark));
                    cou.setTextColor(getResources().getColor(R.color.color));

                }

                // voucher_type "1" shows a fixed credit amount after a yen sign; every other type
                // shows a discount value.
                if (v_type.equals("1")) {
                    //代金券

                    cou.setText(Html.fromHtml("¥&nbsp;<big><big><big>" + m + "</big></big></big>"));

                } else {

                    // Discount is the stored value divided by ten, e.g. "85" gives 8.5; a
                    // non-positive or unparseable value leaves 0.0.
                    double discount = 0.0;
                    try {
                        double v_discount1 = Double.parseDouble(v_discount);
                        if (v_discount1 > 0) {

                            discount = v_discount1 / 10;

                        }
                        if (discount < 0) {
                            discount = 0.0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String dd = FutileUtils.getbignum(discount + "", 1);

                    // Drops a zero fraction so "8.0" shows as "8" while "8.5" stays. With no dot,
                    // indexOf gives -1 and the whole string is parsed; a nonzero number is kept,
                    // and "0" makes substring(0, -1) throw, which is caught and leaves dd
                    // unchanged.
                    try {
                        String substring = dd.substring(dd.indexOf(".") + 1, dd.length());
                        double v = Double.parseDouble(substring);
                        if (v == 0.0) {
                            dd = dd.substring(0, dd.indexOf("."));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    LogUtil.showELog(TAG, "cou>>>" + dd);

                    cou.setText(Html.fromHtml("<big><big><big>" + dd + "折</big></big></big>"));

                }

                content.setText(cc);
                title.setText(ti);
                // Validity runs from created_at to expired_at, both formatted as yyyy-MM-dd.
                time.setText(timefrom + "至" + timeto);


            }
        };
        couponsList.setAdapter(adapter);

        getMyvouchers();

    }


    /**
     * Reloads from page 0 and replaces the shown list; called by the first load and by every
     * pull-to-refresh.
     */
    private void getMyvouchers() {

        // Offline: shows the network message and stops the spinner without touching page state.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            couponsRefresh.setRefreshing(false);
            return;
        }
        // Set before the request so load gestures during it are ignored.
        onrefreshing = true;
        page_num = 0;

        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("page_number", "" + 0);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);

        HttpRequest.post(URLManager.getMyvouchersused(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String responseData) {

                try {
                    LogUtil.showELog(TAG, "我的优惠券>>" + responseData);
                    JSONObject jsonObject = new JSONObject(responseData);
                    LogUtil.showELog(TAG, "我的优惠券>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    if (result.equals("pass")) {
                        String msg = jsonObject.getString("msg");
                        // A pass result carrying the empty message leaves the current list in
                        // place and onrefreshing still true.
                        if (msg.equals("暂无优惠券！")) {
                            showMessage("暂无优惠券！");
                        } else {
                            String vouchers = jsonObject.getString("vouchers");
                            // The field now points at the parsed list, and the adapter is given
                            // that same object, so getmore's addAll changes what the adapter
                            // shows.
                            list = JSON.parseArray(vouchers, Vouchers.class);
                            if (list != null && list.size() > 0) {
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                                // Load-more is enabled only after a non-empty first page; an
                                // empty, failed or rejected refresh keeps it disabled until a
                                // later refresh succeeds.
                                onrefreshing = false;
                            } else {
                                showMessage("暂无优惠券！");
                            }
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        showMessage(msg);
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
            public void onStart() {

            }

            @Override
            public void onFinish() {

                // Runs after both success and failure, so the refresh spinner always stops.
                couponsRefresh.setRefreshing(false);

            }
        });

    }

    /**
     * Requests the page after page_num and appends it to the shown list.
     */
    private void getmore() {

        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            couponsRefresh.setLoading(false);
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("page_number", "" + (page_num + 1));
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);

        HttpRequest.post(URLManager.getMyvouchersused(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String responseData) {

                try {

                    JSONObject jsonObject = new JSONObject(responseData);
                    LogUtil.showELog(TAG, "我的优惠券" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    if (result.equals("pass")) {
                        String msg = jsonObject.getString("msg");
                        if (msg.equals("暂无优惠券！")) {
                            showMessage("暂无优惠券！");
                        } else {
                            String vouchers = jsonObject.getString("vouchers");
                            List<Vouchers> vouchers1 = JSON.parseArray(vouchers, Vouchers.class);
                            // Appends only when the current list already has items, yet page_num
                            // advances on any pass response without the empty message, even if
                            // nothing was appended.
                            if (list != null && list.size() > 0) {
                                list.addAll(vouchers1);
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }
                            page_num += 1;
                        }
                    } else {
                        String msg = jsonObject.getString("msg");
                        showMessage(msg);
                    }


                } catch (JSONException e) {
                    // Parse errors here are only logged, with no message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Clears the load footer whatever the outcome.
                couponsRefresh.setLoading(false);
            }
        });

    }


}
