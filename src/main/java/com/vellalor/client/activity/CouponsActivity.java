/*
 * Lists the signed-in customer's vouchers that fit the requested type, drawn from one POST to the
 * voucher endpoint made on start and on each pull to refresh. The response is parsed with
 * fastjson, filtered through fits into a new list and handed to the adapter. The adapter's
 * initialData draws each row's icon, amount or discount, title, text and validity dates. Taps are
 * ignored for "all"; the back and used buttons close the screen or open the used list for the same
 * type.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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

/**
 * The customer's unused vouchers of the "coupontype" extra ("all", "knight", "car", "carline" or
 * "driver"); the used ones are on CouponsUsedActivity. Started for a result (any type but "all"),
 * a tapped voucher goes back to the payment screen as RESULT_OK with its String extras.
 */
public class CouponsActivity extends BaseActivity {

    @BindView(R.id.coupons_list)
    ListView couponsList;
    @BindView(R.id.coupons_refresh)
    RefreshLayout couponsRefresh;

    /**
     * Read from stored values in initDatas and sent as c_id.
     */
    private String customer_id = "";
    /**
     * Set from the intent; it decides both the filter in fits and whether taps return a result.
     */
    private String coupontype = "";
    private List<Vouchers> list = new ArrayList<>();
    private MyBaseAdapter<Vouchers> adapter;

    @Override
    protected int bindLayout() {
        return R.layout.coupons_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        coupontype = getIntent().getStringExtra("coupontype");
        customer_id = FutileUtils.getValue(context, "customer_id");

        // Sets the pull distance needed to start a refresh to 100.
        couponsRefresh.setDistanceToTriggerSync(100);
        couponsRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyvouchers();
            }
        });
        // get_my_vouchers has no pages.
        couponsRefresh.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Ends any load at once, so the footer spinner never stays on.
                couponsRefresh.setLoading(false);
            }
        });

        adapter = new MyBaseAdapter<Vouchers>(this, R.layout.coupons_activity_item, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                ImageView typeimg = (ImageView) convertView.findViewById(R.id.coupons_item_typeimg);
                ImageView used = (ImageView) convertView.findViewById(R.id.coupon_item_used);
                TextView cou = (TextView) convertView.findViewById(R.id.coupons_item_money);
                TextView title = (TextView) convertView.findViewById(R.id.coupons_item_title);
                TextView content = (TextView) convertView.findViewById(R.id.coupon_item_content);
                TextView time = (TextView) convertView.findViewById(R.id.coupon_item_timeto);

                Vouchers vouchers = getItem(position);
                // 跑腿 and 专车 have their own icons; every other business type, 代驾 included, gets the
                // daijia icon.
                switch (vouchers.getBusiness_type()) {
                    case "跑腿":
                        typeimg.setImageResource(R.mipmap.icon_coupon_paotui);
                        break;
                    case "专车":
                        typeimg.setImageResource(R.mipmap.icon_coupon_zhuanche);
                        break;
                    default:
                        typeimg.setImageResource(R.mipmap.icon_coupon_daijia);
                        break;
                }
                // fits drops used vouchers, so each row here hides the used mark and takes the
                // active colors.
                used.setVisibility(View.GONE);
                title.setTextColor(getResources().getColor(R.color.gray_ldark));
                cou.setTextColor(getResources().getColor(R.color.color));
                if (vouchers.getVoucher_type().equals("1")) {//代金券
                    // The credit is shown after ¥ and a non-breaking space, enlarged three times
                    // by nested big tags.
                    cou.setText(Html.fromHtml("¥&nbsp;<big><big><big>" + vouchers.getCredit() + "</big></big></big>"));
                } else {//折扣券: "85" is 8.5折
                    String dd = "0";
                    try {
                        // The discount is divided by 10; if it cannot be parsed, dd stays "0" and
                        // the row shows 0折.
                        dd = FutileUtils.getbignum("" + Double.parseDouble(vouchers.getVoucher_discount()) / 10, 1);
                        // A trailing ".0" is cut, so a whole value such as 9.0 shows as 9折.
                        if (dd.endsWith(".0")) {
                            dd = dd.substring(0, dd.length() - 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cou.setText(Html.fromHtml("<big><big><big>" + dd + "折</big></big></big>"));
                }
                content.setText(vouchers.getContent());
                title.setText(vouchers.getTitle());
                // Validity runs from created_at to expired_at, each cut to yyyy-MM-dd and joined
                // by 至.
                time.setText(TimeUtils.datetoDate(vouchers.getCreated_at(), "yyyy-MM-dd") + "至"
                        + TimeUtils.datetoDate(vouchers.getExpired_at(), "yyyy-MM-dd"));
            }
        };
        couponsList.setAdapter(adapter);
        couponsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With "all", the list only shows vouchers and a tap does nothing.
                if (coupontype.equals("all")) {
                    return;
                }
                Vouchers vouchers = adapter.getItem(position);
                Intent intent = new Intent();
                // Every extra is a voucher field passed through unchanged; the caller reads them
                // under these keys.
                intent.putExtra("is_used", vouchers.getIs_used());
                intent.putExtra("voucher_id", vouchers.getId());
                intent.putExtra("voucher_type", vouchers.getVoucher_type());
                intent.putExtra("voucher_money", vouchers.getCredit());
                intent.putExtra("voucher_max_amount", vouchers.getVoucher_max_amount());
                intent.putExtra("voucher_discount", vouchers.getVoucher_discount());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        getMyvouchers();
    }

    @OnClick({R.id.coupons_back, R.id.coupons_used})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupons_back:
                finish();
                break;
            case R.id.coupons_used:
                // The used list opens for the same type as this one.
                ActivityJumpControl.getInstance(activity).gotoCouponsUsedActivity(coupontype);
                break;
        }
    }

    /**
     * Keeps the unused vouchers whose business type fits coupontype, as PayOrdActivity does.
     */
    private boolean fits(Vouchers vouchers) {
        String business_type = vouchers.getBusiness_type();
        // Used vouchers are dropped before the type is looked at.
        if (vouchers.getIs_used().equals("1")) {
            return false;
        }
        switch (coupontype) {
            case "all":
                return true;
            case "knight":
                return business_type.equals("跑腿");
            // "car" and "carline" both keep 专车 vouchers; any type not listed keeps nothing.
            case "car":
            case "carline":
                return business_type.equals("专车");
            case "driver":
                return business_type.equals("代驾");
        }
        return false;
    }

    private void getMyvouchers() {
        // Offline, no request is made, so the refresh spinner is stopped here rather than in
        // onFinish.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            couponsRefresh.setRefreshing(false);
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getMyvouchers(), params, new BaseHttpRequestCallback<String>() {
            @Override
            protected void onSuccess(String responseData) {
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    LogUtil.showELog(TAG, "我的优惠券>>" + jsonObject.toString());
                    if (jsonObject.getString("result").equals("pass")) {
                        // A new list replaces the old one, so a refresh never keeps vouchers from
                        // the previous load.
                        list = new ArrayList<>();
                        // This msg means there are no vouchers, so the vouchers array is not read.
                        if (!jsonObject.getString("msg").equals("暂无优惠券！")) {
                            for (Vouchers vouchers : JSON.parseArray(jsonObject.getString("vouchers"), Vouchers.class)) {
                                if (fits(vouchers)) {
                                    list.add(vouchers);
                                }
                            }
                        }
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        // The same message also appears when the server sent vouchers but fits
                        // kept none.
                        if (list.size() == 0) {
                            showMessage("暂无优惠券！");
                        }
                    } else {
                        // Any result other than pass shows the server's msg and leaves the list as
                        // it was.
                        showMessage(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A missing key or malformed body lands here and shows the JSON error text.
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
                // Stops the pull spinner once the request is over.
                couponsRefresh.setRefreshing(false);
            }
        });
    }
}
