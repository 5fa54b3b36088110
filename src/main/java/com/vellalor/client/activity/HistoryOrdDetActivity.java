/*
 * Shows the details of one past order, which arrives as a JSON string in the "orders" extra and is
 * parsed into a HistoryOrder. upuidata appends rows to historyorddet_ll in one of three layouts
 * chosen by actiontype: "zc", "pt", or any other value, which is a driver order with a driver
 * header, a rating dialog and a collect toggle. In that driver branch the fields driver_id,
 * order_id, rate_star, is_comment and comment are set from the order, and the later network calls
 * and the dialog read them. get_driver_by_id sets the collect button's selected state, and
 * getKeep_driver posts to keepurl to flip it. A successful getOrdercomment writes the rating back
 * into historyOrder, pushes the order to HistoryOrdActivity if it is alive, clears the container
 * and runs upuidata again.
 */
package com.vellalor.client.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.entity.HistoryOrder;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.TimeUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.UtilsforView;
import com.vellalor.client.view.CircleImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity setup and the base helpers (context, activity, showMessage, showKeyboard, showloading)
 * come from BaseActivity, and this class supplies initDatas and bindLayout.
 */
public class HistoryOrdDetActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields from the activity's view by id, so every id here must exist
     * in the layout returned by bindLayout.
     */
    @BindView(R.id.orddet_head)
    CircleImageView orddetHead;
    @BindView(R.id.orddet_name)
    TextView orddetName;
    @BindView(R.id.orddet_djcs)
    TextView orddetDjcs;
    @BindView(R.id.orddet_id)
    TextView orddetId;
    @BindView(R.id.orddet_model)
    TextView orddetModel;
    @BindView(R.id.orddet_sub)
    TextView orddetSub;
    @BindView(R.id.orddet_mydriver)
    TextView orddetMydriver;
    @BindView(R.id.orddetdf_startstips)
    TextView orddetdfStartstips;
    @BindView(R.id.orddetdf_startstipsline)
    TextView orddetdfStartstipsline;
    @BindView(R.id.orddet_headll)
    LinearLayout orddet_headll;
    @BindView(R.id.historyorddet_ll)
    LinearLayout historyorddet_ll;
    @BindView(R.id.orddet_startsll)
    LinearLayout orddetStartsll;
    @BindView(R.id.ll_pt_grop)
    LinearLayout ll_pt_grop;

    /**
     * At most one rating dialog is held at a time, because dialogevaluate dismisses the previous
     * instance before it builds a new one.
     */
    private Dialog evaluedialog;
    /**
     * These views live inside the rating dialog and stay null until dialogevaluate has run.
     * upunrstart dereferences all five, so it must only be called after the dialog is built.
     */
    private ImageView orddetdfStarts1, orddetdfStarts2, orddetdfStarts3, orddetdfStarts4, orddetdfStarts5;
    private EditText orddetEvaluate;
    private TextView orddet_submit, orddet_eva;

    private HistoryOrder historyOrder;

    /**
     * is_comment starts at "1", so the dialog is read-only until the order says otherwise.
     * driver_id and order_id stay "" unless the driver branch of upuidata runs, and the submit
     * handler checks for "".
     */
    private String customer_id = "", order_id = "", driver_id = "", is_comment = "1", actiontype = "";
    /**
     * Holds the endpoint getKeep_driver posts to. Each click on the collect button sets it to the
     * keep URL or the cancel URL, based on the current selection.
     */
    private String keepurl = URLManager.getKeep_driver();
    /**
     * ratestar is the score picked in the dialog and sent with the comment, while rate_star is the
     * score already stored on the order. comment keeps its default text until the stored comment
     * or the user's input replaces it.
     */
    private String ratestar = "0", rate_star = "0", comment = "未评价";

    @BindView(R.id.orddet_collection)
    TextView orddet_collection;

    @BindView(R.id.historyord_dj_start)
    TextView historyord_dj_start;

    @BindView(R.id.historyord_dj_end)
    TextView historyord_dj_end;

    /**
     * customer_id is read from local storage before the order is parsed, because every request
     * sends it as c_id. actiontype must not be null, since upuidata switches on it and a switch on
     * a null String throws NullPointerException.
     */
    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id = FutileUtils.getValue(context, "customer_id");

        Intent intent = getIntent();
        String orders = intent.getStringExtra("orders");
        actiontype = intent.getStringExtra("actiontype");
        historyOrder = JSON.parseObject(orders, HistoryOrder.class);
        upuidata();
    }

    /**
     * The keyboard is hidden before any action, so it does not stay open over the dialog or the
     * next screen.
     */
    @OnClick({R.id.orddet_back, R.id.orddet_mydriver, R.id.orddetdf_startstips, R.id.orddet_collection})
    public void onViewClicked(View view) {
        showKeyboard(false);
        switch (view.getId()) {
            case R.id.orddet_back:
                finish();
                break;
            case R.id.orddet_mydriver:
                ActivityJumpControl.getInstance(activity).gotoMyDriCollActivity();

                break;
            case R.id.orddetdf_startstips:
                dialogevaluate();
                break;
            case R.id.orddet_collection:
                // A selected button means the driver is already collected, so this click cancels
                // the collection. An unselected one means it adds the driver. The selection comes
                // from get_driver_by_id and is updated after a successful getKeep_driver.
                if (orddet_collection.isSelected()) {
                    keepurl = URLManager.getCancel_keep_driver();
                } else {
                    keepurl = URLManager.getKeep_driver();
                }
                getKeep_driver();
                break;
            default:
                break;
        }
    }


    /**
     * Each call appends rows to historyorddet_ll and never clears them, so a rebuild must call
     * removeAllViews first, as getOrdercomment does.
     */
    private void upuidata() {
        switch (actiontype) {
            // For "zc" orders the driver header, the rating tip and its divider, and the my-driver
            // link are hidden, and only the order and fee rows are shown.
            case "zc": {
                orddet_headll.setVisibility(View.GONE);
                orddetdfStartstips.setVisibility(View.GONE);
                orddetdfStartstipsline.setVisibility(View.GONE);
                orddetMydriver.setVisibility(View.GONE);

                String id = historyOrder.getOrder_id();
                String infofees = historyOrder.getSubtotal();
                String driving_charge = historyOrder.getDriving_charge() + "元";
                String create = historyOrder.getCreated_at();
                String waiting_time = historyOrder.getWaiting_time();
                String waiting_charge = historyOrder.getWaiting_charge() + "元";
                String distance = historyOrder.getDistance();
                String order_type = historyOrder.getOrder_type();
                String end_address = historyOrder.getEnd_address();
                String start_address = historyOrder.getStart_address();
                orddetId.setText(id);
                // An order_type of "2" selects the first label, and every other value selects the
                // second. A null order_type throws here.
                orddetModel.setText(order_type.equals("2") ? "城际订单" : "普通订单");
                View i1 = UtilsforView.getInstance(context).upitemtvforhtml_onetv("创建订单:", create);
                historyorddet_ll.addView(i1);
                View i2 = UtilsforView.getInstance(context).upitemtvforhtml_onetv("出发位置:", start_address);
                historyorddet_ll.addView(i2);
                View i3 = UtilsforView.getInstance(context).upitemtvforhtml_onetv("到达位置:", end_address);
                historyorddet_ll.addView(i3);

                addlineview();

                // waiting_time must be an integer string, because Integer.parseInt throws
                // NumberFormatException on anything else, such as "" or "12.5". The int is then
                // formatted by TimeUtils.FormatTime2.
                View i4 = UtilsforView.getInstance(context).upitemtvforhtml_twotv(
                        "等待时间:", TimeUtils.FormatTime2(Integer.parseInt(waiting_time)),
                        "等待费用:", waiting_charge);
                historyorddet_ll.addView(i4);

                View i5 = UtilsforView.getInstance(context).upitemtvforhtml_twotv("行驶里程:", distance + "公里",
                        "行驶费用:", driving_charge);
                historyorddet_ll.addView(i5);

                orddetSub.setText(infofees + "元");
                break;
            }
            // For "pt" orders, knight_type picks the address lines and item rows. Each case
            // assigns format, which is later shown as the order model.
            case "pt": {
                ll_pt_grop.setVisibility(View.VISIBLE);
                orddet_headll.setVisibility(View.GONE);
                orddetdfStartstips.setVisibility(View.GONE);
                orddetdfStartstipsline.setVisibility(View.GONE);
                orddetMydriver.setVisibility(View.GONE);
                String id2 = historyOrder.getId();
                String knight_type = historyOrder.getKnight_type();
                String status = historyOrder.getStatus();
                String infofees2 = historyOrder.getSubtotal();

                FutileUtils.getPtOrderStutus(status);
                String format;
                // Values "2", "3" and "6" each have their own rows. Every other value falls into
                // default, where "5" and "1" share the item-type label but get different titles,
                // and any further value shows good_name.
                switch (knight_type) {
                    case "2"://帮我买
                        historyord_dj_start.setText(foramat("购买地址:", historyOrder.getBuy_address()));
                        historyord_dj_end.setText(foramat("收货地址:", historyOrder.getReciever_address()));
                        // In each knight case the phone row is added before the item rows, so it
                        // appears first in the container.
                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(), this));
                        View itemview2_0 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品类型:", historyOrder.getKnight_good_name());
                        historyorddet_ll.addView(itemview2_0);
                        View itemview2_1 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", historyOrder.getFront_money());
                        historyorddet_ll.addView(itemview2_1);
                        View itemview2_2 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("配送里程:", FutileUtils.getbignum(historyOrder.getDistance(), 1) + "公里");
                        historyorddet_ll.addView(itemview2_2);
                        View itemview2_3 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品重量:", historyOrder.getGood_weight() + "公斤");
                        historyorddet_ll.addView(itemview2_3);
                        format = "帮我买";
                        break;
                    case "3"://代排队
                        historyord_dj_start.setText(foramat("排队位置:", historyOrder.getList_address()));
                        historyord_dj_end.setText(foramat("排队时间:", historyOrder.getCreated_at()));
                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(), this));
                        View itemview3_0 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("排队内容:", historyOrder.getList_content());
                        historyorddet_ll.addView(itemview3_0);
                        View itemview3_1 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("定金:", historyOrder.getSubtotal());
                        historyorddet_ll.addView(itemview3_1);
                        // list_time is parsed the same way as waiting_time, so a non-integer value
                        // throws here.
                        String hour = TimeUtils.FormatTime2(Integer.parseInt(historyOrder.getList_time()));
                        View itemview3_2 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("排队时间:", hour);
                        historyorddet_ll.addView(itemview3_2);
                        format = "代排队";
                        break;
                    case "6":
                        historyord_dj_start.setText(foramat("办事地点:", historyOrder.getHandel_address()));
                        historyord_dj_end.setText(foramat("办事时间:", historyOrder.getCreated_at()));
                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(), this));
                        View itemview6_0 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("办事内容:", historyOrder.getRemark());
                        historyorddet_ll.addView(itemview6_0);
                        View itemview6_1 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", historyOrder.getKnight_charge() + "元");
                        historyorddet_ll.addView(itemview6_1);
                        View itemview6_2 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("服务费用:", historyOrder.getSmall_charge() + "元");
                        historyorddet_ll.addView(itemview6_2);
                        format = "帮我办";
                        break;
                    default://帮我取,帮我送,同城货运
                        historyord_dj_start.setText(foramat("发货位置:", historyOrder.getSender_address()));
                        historyord_dj_end.setText(foramat("收货地址:", historyOrder.getReciever_address()));

                        // For example, knight_type "5" gives key "物品类型", value
                        // getKnight_good_name() and format "帮我取". knight_type "4" gives key
                        // "物品名称", value getGood_name() and format "同城货运".
                        String key, value;
                        if (knight_type.equals("5")) {
                            key = "物品类型";
                            value = historyOrder.getKnight_good_name();
                            format = "帮我取";
                        } else if (knight_type.equals("1")) {
                            key = "物品类型";
                            value = historyOrder.getKnight_good_name();
                            format = "帮我送";
                        } else {
                            key = "物品名称";
                            value = historyOrder.getGood_name();
                            format = "同城货运";
                        }
                        historyorddet_ll.addView(UtilsforView.getInstance(context).up_phone(historyOrder.getKnight_mobile(), this));
                        View itemview0 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3(key, value);
                        historyorddet_ll.addView(itemview0);
                        View itemview1 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("起步价格:", historyOrder.getSubtotal() + "元");
                        historyorddet_ll.addView(itemview1);
                        View itemview2 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("配送里程:", FutileUtils.getbignum(historyOrder.getDistance(), 1) + "公里");
                        historyorddet_ll.addView(itemview2);
                        View itemview3 = UtilsforView.getInstance(context).upitemtvforhtml_onetv3("物品重量:", historyOrder.getGood_weight() + "公斤");
                        historyorddet_ll.addView(itemview3);
                }

                // Every branch of the knight_type switch assigns format, which Java's
                // definite-assignment rule requires before it is read here.
                orddetId.setText(id2);
                orddetModel.setText(format);
                orddetSub.setText(infofees2 + "元");
                break;
            }
            // Any actiontype other than "zc" or "pt" is treated as a driver order. It fills the
            // shared fields that the rating dialog and the collect and comment requests read
            // later.
            default: {
                driver_id = historyOrder.getDriver_id();
                order_id = historyOrder.getOrder_id();
                String driver_head = historyOrder.getAvatarUrl();
                String driverstars = historyOrder.getStars();
                String djcsval = historyOrder.getJobCount();
                String drivername = historyOrder.getDriver_name();
                String infofees = historyOrder.getSubtotal();
                String booktime = historyOrder.getBookTime();
                rate_star = historyOrder.getRateStar();
                is_comment = historyOrder.getIs_comment();
                String waiting_time = historyOrder.getWaiting_time();
                String waiting_charge = historyOrder.getWaiting_charge();
                String distance = historyOrder.getDistance();
                String is_time_order = historyOrder.getIs_time_order();
                String driver_time = historyOrder.getDriver_time();
                String driving_charge = historyOrder.getDriving_charge();
                historyOrder.getParking_charge();
                historyOrder.getRoad_toll_charge();
                historyOrder.getRemote_charge();
                // The stored comment is used only for rated orders. Otherwise comment keeps its
                // current value, which is "未评价" on the first build.
                if (is_comment.equals("1")) {
                    comment = historyOrder.getComment();
                }
                // subtotal must be a numeric string, or Double.parseDouble throws. Because the
                // value is a double, a subtotal of "58" is shown as "58.0".
                double infofees2 = Double.parseDouble(infofees);
                // The avatar is loaded only for a non-empty URL, so an empty one leaves the
                // layout's default image in place.
                if (!driver_head.equals("")) {
                    Picasso.with(context).load(driver_head).into(orddetHead);
                }
                // The star count falls back to 0 when parsing fails. For example, "4" gives 4,
                // while "4.5" or null gives 0.
                int stars = 0;
                try {
                    stars = Integer.parseInt(driverstars);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                orddetName.setText(drivername);
                orddetDjcs.setText("代驾" + djcsval + "次");
                // The total is built as HTML, with the amount coloured and enlarged by the two
                // nested big tags.
                orddetSub.setText(Html.fromHtml("总计:&nbsp;<font color='#36b3a2'><big><big>" + infofees2 + "</big></big></font>元"));
                orddetId.setText(order_id);
                orddetModel.setText(is_time_order.equals("1") ? "时间模式" : "普通模式");
                View itemview3 = UtilsforView.getInstance(context).upitemtvforhtml_onetv("创建订单:", booktime);
                historyorddet_ll.addView(itemview3);

                addlineview();

                View itemview0 = UtilsforView.getInstance(context).upitemtvforhtml_twotv(
                        "等待时间:", TimeUtils.FormatTime2(Integer.parseInt(waiting_time)),
                        "等待费用:", waiting_charge);
                historyorddet_ll.addView(itemview0);
                // In time mode ("1") the row shows the driving duration, formatted from
                // driver_time as an int. Otherwise it shows distance with "km", and in both cases
                // it shows driving_charge.
                View itemview01 = UtilsforView.getInstance(context).upitemtvforhtml_twotv(
                        is_time_order.equals("1") ? "行驶时长" : "行驶里程", is_time_order.equals("1") ? TimeUtils.FormatTime2(Integer.parseInt(driver_time)) : distance + "km",
                        "行驶费用:", driving_charge);
                historyorddet_ll.addView(itemview01);
                addlineview();
                // get_driver_by_id runs asynchronously, so the collect button's state is updated
                // only when its response arrives, after this method has returned.
                get_driver_by_id();
                updriverstart(stars);
                break;
            }
        }


    }

    /**
     * The separator is inflated with a null root, so its root layout_ attributes are not applied,
     * and addView gives it the container's default layout params.
     */
    private void addlineview() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_view_linetv, null);
        historyorddet_ll.addView(inflate);
    }

    /**
     * Each call builds a new rating dialog. It shows the stored score, and it becomes either
     * read-only or editable depending on is_comment.
     */
    protected void dialogevaluate() {
        if (evaluedialog != null) {
            evaluedialog.dismiss();
        }
        evaluedialog = new Dialog(context, R.style.myDialog_style);
        evaluedialog.setContentView(R.layout.dialog_orderevaluate);
        // Because the dialog is not cancelable, the back key and outside touches do not close it.
        // Only the close icon or the submit button does.
        evaluedialog.setCancelable(false);
        evaluedialog.show();
        orddetdfStarts1 = evaluedialog.findViewById(R.id.orddetdf_starts1);
        orddetdfStarts2 = evaluedialog.findViewById(R.id.orddetdf_starts2);
        orddetdfStarts3 = evaluedialog.findViewById(R.id.orddetdf_starts3);
        orddetdfStarts4 = evaluedialog.findViewById(R.id.orddetdf_starts4);
        orddetdfStarts5 = evaluedialog.findViewById(R.id.orddetdf_starts5);
        orddetEvaluate = evaluedialog.findViewById(R.id.orddet_evaluate);
        orddet_eva = evaluedialog.findViewById(R.id.orddet_eva);
        orddet_submit = evaluedialog.findViewById(R.id.orddet_submit);
        ImageView orddetdf_cloose = evaluedialog.findViewById(R.id.orddetdf_cloose);
        orddetdf_cloose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard(false);
                evaluedialog.dismiss();
            }
        });
        // A missing or non-integer rate_star becomes 0. upunrstart(0) then clears all stars and
        // also resets ratestar to "0", so a new rating must be picked before submitting.
        int rate_starint = 0;
        try {
            rate_starint = Integer.parseInt(rate_star);
        } catch (Exception e) {
            e.printStackTrace();
        }
        evaluedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showKeyboard(false);
            }
        });
        // The comment box uses the input filter from FutileUtils.getFeedInput, which restricts
        // what can be typed.
        orddetEvaluate.setFilters(new InputFilter[]{
                FutileUtils.getFeedInput()
        });
        upunrstart(rate_starint);
        // When is_comment is "1", the editor is hidden, the stored comment is shown as text and
        // submit is disabled, so a rated order cannot be sent again.
        if (is_comment.equals("1")) {
            orddetEvaluate.setVisibility(View.GONE);
            orddet_eva.setVisibility(View.VISIBLE);
            orddet_submit.setEnabled(false);
            orddet_eva.setText(comment);
        } else {
            orddetEvaluate.setVisibility(View.VISIBLE);
            orddet_eva.setVisibility(View.GONE);
            orddet_submit.setEnabled(true);
        }
        // The submit handler first closes the dialog and then checks, in order, that both ids are
        // present, that a star is picked and that the comment is non-empty. The first check that
        // fails shows a message and stops before the request.
        orddet_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                evaluedialog.dismiss();
                comment = orddetEvaluate.getText().toString().trim();
                if (driver_id.equals("") || order_id.equals("")) {
                    showMessage(getResources().getString(R.string.jsonerr) + "请退出界面稍后再试");
                    return;
                }
                if (ratestar.equals("0")) {
                    showMessage("您还没有打分呦 ! ");
                    return;
                }
                if (comment.equals("") || order_id.equals("再说说您的感受")) {
                    showMessage("您还没填写评价内容 ! ");
                    return;
                }
                getOrdercomment();
            }
        });
        // Each star applies its score only when is_comment is exactly "0". For any other value,
        // the stars shown by the stored score stay fixed.
        orddetdfStarts1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(1);
                }
            }
        });
        orddetdfStarts2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(2);
                }
            }
        });
        orddetdfStarts3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(3);
                }
            }
        });
        orddetdfStarts4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(4);
                }
            }
        });
        orddetdfStarts5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_comment.equals("0")) {
                    upunrstart(5);
                }
            }
        });
        // With bottom gravity the dialog is placed at the bottom edge of the screen.
        Window win = evaluedialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);
    }

    /**
     * 获取是否关注过司机
     */
    private void get_driver_by_id() {
        // Without a network, only a message is shown, and the collect button keeps its layout
        // default state.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("driver_id", driver_id);
        requestParams.addFormDataPart("c_id", customer_id);
        requestParams.addFormDataPart("appname", "二班长跑跑");
        requestParams.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.get_driver_by_id(), requestParams, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    LogUtil.showELog(TAG, "jsonresult>>" + jsonresult);
                    JSONObject jsonObject = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "是否收藏司机>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    // Only a result of "pass" marks the driver as collected. Any other result
                    // clears the selection, while a malformed body is only logged and leaves the
                    // button unchanged.
                    if (result.equals("pass")) {//已收藏
                        orddet_collection.setSelected(true);
                    } else {
                        orddet_collection.setSelected(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.showELog(TAG, "errorCode>>" + errorCode);
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
            }
        });
    }


    /**
     * The request posts to whichever URL keepurl was set to during the click that triggered it.
     */
    private void getKeep_driver() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("driver_id", driver_id);
        requestParams.addFormDataPart("c_id", customer_id);
        requestParams.addFormDataPart("appname", "二班长跑跑");
        requestParams.addFormDataPart("company", Constants.ComPany);

        HttpRequest.post(keepurl, requestParams, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                // showloading here is paired with dismissloading in onFinish, which runs after
                // either success or failure.
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "收藏司机>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    // On "pass" the new state follows the endpoint used: the keep URL selects the
                    // button and the cancel URL deselects it. For any other result the state is
                    // left unchanged.
                    if (result.equals("pass")) {
                        orddet_collection.setSelected(keepurl.equals(URLManager.getKeep_driver()));
                    }
                    // The server message is shown whatever the result is. If the "message" key is
                    // missing, a JSONException is thrown and the generic JSON error is shown
                    // instead.
                    String message = jsonObject.getString("message");
                    showMessage(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.showELog(TAG, "errorCode>>" + errorCode);
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
            }
        });
    }

    /**
     * 评论订单
     */
    private void getOrdercomment() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        // ratestar and comment are the values the dialog left in the fields. The submit handler
        // checks beforehand that ratestar is not "0" and that comment is non-empty.
        RequestParams requestParams = new RequestParams(this);
        requestParams.addFormDataPart("driver_id", driver_id);
        requestParams.addFormDataPart("order_id", order_id);
        requestParams.addFormDataPart("c_id", customer_id);
        requestParams.addFormDataPart("ratestar", ratestar);
        requestParams.addFormDataPart("comment", comment);
        requestParams.addFormDataPart("appname", "二班长跑跑");
        requestParams.addFormDataPart("company", Constants.ComPany);

        HttpRequest.post(URLManager.getOrdercomment(), requestParams, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "评价订单>>" + jsonObject.toString());
                    String result = jsonObject.getString("result");
                    // On success the order is marked as rated, and HistoryOrdActivity gets the
                    // updated object if that screen still exists. The next dialog opens read-only,
                    // because is_comment is now "1".
                    if (result.equals("pass")) {
                        historyOrder.setRateStar(ratestar);
                        historyOrder.setComment(comment);
                        historyOrder.setIs_comment("1");
                        if (ActivityJumpControl.isActivityExist(HistoryOrdActivity.class)) {
                            ActivityJumpControl.getActivity(HistoryOrdActivity.class).updatelist(historyOrder);
                        }
                        showMessage("评论成功");
                        // The container is cleared before upuidata runs, because upuidata appends
                        // rows. This rebuild also sends get_driver_by_id again.
                        historyorddet_ll.removeAllViews();
                        upuidata();
                    } else {
                        String message = jsonObject.getString("message");
                        showMessage(message);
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
                dismissloading();
            }
        });
    }


    /**
     * ratestar is set to the given number even for values outside 1 to 5. Stars up to that number
     * are selected, so 3 selects stars 1 to 3 and clears 4 and 5. Values of 0 or below, or above
     * 5, clear all five stars.
     */
    private void upunrstart(int star) {
        ratestar = "" + star;
        switch (star) {
            default:
                orddetdfStarts1.setSelected(false);
                orddetdfStarts2.setSelected(false);
                orddetdfStarts3.setSelected(false);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);
                break;
            case 1:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(false);
                orddetdfStarts3.setSelected(false);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);
                break;
            case 2:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(false);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);
                break;
            case 3:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(true);
                orddetdfStarts4.setSelected(false);
                orddetdfStarts5.setSelected(false);
                break;
            case 4:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(true);
                orddetdfStarts4.setSelected(true);
                orddetdfStarts5.setSelected(false);
                break;
            case 5:
                orddetdfStarts1.setSelected(true);
                orddetdfStarts2.setSelected(true);
                orddetdfStarts3.setSelected(true);
                orddetdfStarts4.setSelected(true);
                orddetdfStarts5.setSelected(true);
                break;
        }
    }

    /**
     * The star count is passed as a string to FutileUtils.getXingji, which renders it into
     * orddetStartsll.
     */
    private void updriverstart(int stars) {
        FutileUtils.getXingji(orddetStartsll, stars + "");
    }

    /**
     * 标签以灰色、内容以深色显示
     */
    private Spanned foramat(String keyword, String whole) {
        // The non-breaking space keeps the label and the value apart in the HTML result, which
        // Html.fromHtml returns as a Spanned ready for setText.
        return Html.fromHtml("<font color='#b2b2b2'>" + keyword + "</font>&nbsp;<font color='#4a4a4a'>" + whole + "</font>");
    }


    @Override
    protected int bindLayout() {
        return R.layout.historyorddet_activity;
    }
}
