/*
 * Shows one driver's profile, passed in as JSON through the launching intent, together with the
 * distance from given coordinates, a list of comments and whether the driver is a favourite, and
 * lets the user place an order with that driver. initDatas reads the extras, updata fills the
 * header views and asks the server for the favourite state, and creatAdapter attaches the list and
 * loads the comments. The order button first checks for a pending order, the phone extra and the
 * network, then queries the driver's live node through TelteriaController. dirlistener posts the
 * order only when that node has a value. The isok flag is shared by the click handler, the
 * listener and the order callback, and stops a second order attempt from starting while one is in
 * flight.
 */
package com.vellalor.client.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.vellalor.client.entity.Comments;
import com.vellalor.client.entity.DriversInfo;
import com.vellalor.client.geomap.GeoMapUtil;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.LogUtil;
import com.vellalor.client.tools.NetworkUtil;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.tools.TelteriaController;
import com.vellalor.client.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.telteria.client.DataSnapshot;
import com.telteria.client.SyncError;
import com.telteria.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系代驾显示代驾信息
 */
public class DriverMessActivity extends BaseActivity {

    /**
     * The views below are injected by the generated binding class, so they are null before binding
     * runs and again after unbind.
     */
    @BindView(R.id.drimes_title)
    TextView drimesTitle;
    @BindView(R.id.drimes_mydriver)
    TextView drimesMydriver;
    @BindView(R.id.drimes_huangguan)
    ImageView drimesHuangguan;
    @BindView(R.id.drimes_head)
    CircleImageView drimesHead;
    @BindView(R.id.drimes_startsll)
    LinearLayout drimes_startsll;
    @BindView(R.id.drimes_distance)
    TextView drimesDistance;
    @BindView(R.id.drimes_experience)
    TextView drimesExperience;
    @BindView(R.id.drimes_ordersnum)
    TextView drimesOrdersnum;
    @BindView(R.id.drimes_collection)
    TextView drimesCollection;
    @BindView(R.id.drimes_listview)
    ListView drimesListview;
    /**
     * Created in creatAdapter over list and refilled when getDrivercomments succeeds.
     */
    private MyBaseAdapter<Comments> adapter;
    /**
     * Raw driver JSON from the intent, which updata parses into DriversInfo.
     */
    private String drivermess="";
    private String customer_id="";
    /**
     * Customer coordinates as decimal strings; updata feeds them to Double.parseDouble, so they
     * must be numeric text.
     */
    private String latitude="";
    private String longitude="";
    /**
     * Set from the parsed driver and sent by every request below; getDriverStatus does nothing
     * while it is empty.
     */
    private String driver_id="";
    /**
     * An empty phone blocks ordering with a prompt that closes the screen.
     */
    private String phone="";
    /**
     * Stays null when no MainActivity is alive, and then the pending-order check is skipped.
     */
    private MainActivity mainActivity=null;
    /**
     * Guards the "contact driver" action so only one order attempt runs at a time. It is cleared
     * when a driver lookup fails or the network is down. The order request's onFinish sets it back
     * to true, so after an order reply the button can send again.
     */
    private boolean isok=true;

    /**
     * Form fields for the order request, copied key by key into the params of getOrder_oneclick.
     */
    private Map<String, String> message;
    @Override
    protected int bindLayout() {
        return R.layout.drivermess_activity;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        customer_id= FutileUtils.getValue(context,"customer_id");
        Intent intent=getIntent();
        if (intent!=null){
            drivermess=intent.getStringExtra("drivermess");
            latitude=intent.getStringExtra("latitude");
            longitude=intent.getStringExtra("longitude");
            phone=intent.getStringExtra("phone");
            // Unchecked cast; the extra must have been put as a serializable String-to-String map.
            message= (Map<String, String>) intent.getSerializableExtra("requestParams");
            if (ActivityJumpControl.isActivityExist(MainActivity.class)){
                mainActivity=ActivityJumpControl.getActivity(MainActivity.class);
            }
            // updata must run before creatAdapter because it sets driver_id, which the comment
            // request sends.
            updata();
            creatAdapter();
        }else{
            // Without an intent there is no driver to show, so the screen closes.
            finish();
        }
    }

    private void updata(){
        LogUtil.showELog(TAG,"drivermess>>>"+drivermess);
        DriversInfo info= JSON.parseObject(drivermess,DriversInfo.class);
        driver_id=info.getId();
        drimesTitle.setText(info.getName()+"("+info.getAccount()+")");
        // The crown icon shows only for the value "1"; INVISIBLE keeps its space so the title row
        // does not shift.
        if (info.getIs_crown().equals("1")){
            drimesHuangguan.setVisibility(View.VISIBLE);
        }else{
            drimesHuangguan.setVisibility(View.INVISIBLE);
        }
        String path=info.getDriver_portrait_url();
        // An empty URL loads the launcher icon directly; a failed remote load falls back to the
        // same icon through error().
        if (!path.equals("")){
            LogUtil.showELog(TAG,path);
            Picasso.with(context).load(path).error(R.mipmap.ic_launcher).into(drimesHead);
        }else {
            Picasso.with(context).load(R.mipmap.ic_launcher).into(drimesHead);
        }
        //距离
        double daistance=GeoMapUtil.getDaistance(Double.parseDouble(latitude),Double.parseDouble(longitude),
                Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()))/1000.0;
        // The raw distance is divided by 1000.0 to give the kilometres in the label, then
        // formatted by getbignum with 1 as its digit argument; for example, 2345.6 becomes 2.3456
        // before formatting.
        drimesDistance.setText("距离："+FutileUtils.getbignum(daistance+"",1)+"公里");
        drimesExperience.setText(info.getExperience());
        drimesOrdersnum.setText(info.getCompleted_orders_number());
        FutileUtils.getXingji(drimes_startsll,info.getStars());
        //查询收藏司机
        get_driver_by_id();
    }

    /**
     * One handler serves the four views that the binding class routes here.
     */
    @OnClick({R.id.drimes_back, R.id.drimes_ok,R.id.drimes_collection,R.id.drimes_mydriver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.drimes_back://返回
                finish();
                break;
            case R.id.drimes_collection://收藏
                // The selected state means the driver is already a favourite, so the tap picks the
                // cancel endpoint; keepurl must be set before getKeep_driver reads it.
                if (drimesCollection.isSelected()){
                    keepurl= URLManager.getCancel_keep_driver();
                }else{
                    keepurl= URLManager.getKeep_driver();
                }
                getKeep_driver();
                break;
            case R.id.drimes_mydriver://我的收藏司机
                ActivityJumpControl.getInstance(activity).gotoMyDriCollActivity();
                break;
            case R.id.drimes_ok://联系代驾
                // usercantoorder returning false means an unfinished order exists; the dialog
                // leads to the current-order screen and nothing is sent.
                if (mainActivity!=null&&!mainActivity.usercantoorder()){
                    dialogdefault("温馨提示",
                            "您有订单尚未完成",
                            "确定", "", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ActivityJumpControl.getInstance(activity).gotoCurrentOrdActivity("driver","0");
                                }
                            },null);
                    return;
                }
               if (phone.equals("")){
                   dialogdefault("温馨提示","请输入客户电话", "知道了", "", new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           finish();
                       }
                   },null);
                   return;
               }
                // Checked before isok is touched, so an offline tap leaves the flag unchanged.
                if (!NetworkUtil.isNetAvailable(context)) {
                    showMessage(getResources().getString(R.string.httperr));
                    return;
                }
               // isok is cleared right after the lookup starts. Repeated taps only show a wait
               // message until the listener or the order callback sets it back.
               if (isok){
                   getDriverStatus();
                   isok=false;
               }else{
                   showMessage("订单已下发，请稍后");
               }

                break;
        }
    }

    private void creatAdapter() {
        // Each row is numbered from 1, so position 0 shows the first comment as number 1.
        adapter = new MyBaseAdapter<Comments>(this, R.layout.drivermess_activity_item, list) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                TextView item_comment = (TextView) convertView.findViewById(R.id.drimessitem_comment);
                item_comment.setText("评价" + (position + 1) + "：" + getItem(position).getComment());
            }

        };
        drimesListview.setAdapter(adapter);
        // Comments are requested only after setAdapter, because the success callback calls
        // adapter.setList.
        getDrivercomments();
    }
    /**
     * Decides whether the order may be sent. A null snapshot means the driver node is absent, so a
     * busy message is shown and isok is reset; any value posts the order; a cancelled query also
     * resets isok.
     */
    private ValueEventListener dirlistener=new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot snapshot) {
            if (snapshot.getValue()==null){
                showMessage("当前司机正在忙碌中，请返回首页给其他司机下单");
                isok=true;
            }else{
                getOrder_oneclick();
            }

        }

        @Override
        public void onCancelled(SyncError syncError) {
            isok=true;
            showMessage("当前司机正在休息中，请返回首页重新选择司机下单");
        }
    };
    private void getDriverStatus(){
        if (driver_id==null||driver_id.equals(""))
            return;
        try {
            // The path is fixed, so only drivers stored under that node can be found.
            TelteriaController.getInstance().queryDriver("beijing/drivers",driver_id,dirlistener);
        } catch (Exception e) {
            // A throw from the query means no listener callback will come, so isok is reset here.
            e.printStackTrace();
            isok=true;
        }

    }
    /**
     * 查询司机是否是收藏司机
     */
    private void get_driver_by_id() {
        // No loading indicator is shown because onStart is empty; failures only show the network
        // message.
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("driver_id", driver_id);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.get_driver_by_id(), params, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    LogUtil.showELog(TAG, "jsonresult>>" + jsonresult);
                    JSONObject jsonObject = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "是否收藏司机>>" + jsonObject.toString());
                    String result=jsonObject.getString("result");
                    // Only "pass" marks the driver as a favourite; any other result clears the
                    // selection.
                    if (result.equals("pass")){//已收藏
                        drimesCollection.setSelected(true);
                    }else{
                        drimesCollection.setSelected(false);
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
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Starts empty so the adapter has a list before comments arrive; a successful response
     * replaces it with a new parsed list.
     */
    private List<Comments> list=new ArrayList<>();
    /**
     * 获取司机评论
     */
    private void getDrivercomments() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("driver_id", driver_id);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(URLManager.getDrivercomments(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    LogUtil.showELog(TAG, "jsonresult>>" + jsonresult);
                    JSONObject jsonObject = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "获取司机评论数据>>" + jsonObject.toString());
                    String res = jsonObject.getString("result");
                    if (res.equals("pass")) {//成功
                        String notes = jsonObject.getString("list");
                        // The parsed array replaces the field, so the adapter is given the new
                        // list before it is notified.
                        list = JSON.parseArray(notes, Comments.class);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }else{
                        showMessage("暂无评价");
                    }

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
     * Defaults to the keep endpoint and is reassigned on each tap of the collection view.
     */
    private String keepurl= URLManager.getKeep_driver();
    /*收藏司机*/

    private void getKeep_driver() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            return;
        }
        RequestParams params = new RequestParams(this);
        params.addFormDataPart("driver_id", driver_id);
        params.addFormDataPart("c_id", customer_id);
        params.addFormDataPart("appname", "二班长跑跑");
        params.addFormDataPart("company", Constants.ComPany);
        HttpRequest.post(keepurl, params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "收藏司机>>" + jsonObject.toString());
                     String res=jsonObject.getString("result");
                     // The selection follows the endpoint that was called: keep sets it and cancel
                     // clears it. On any other result it stays as it was, and the server's message
                     // is shown in both cases.
                     if (res.equals("pass")){//收藏司机
                         if (keepurl.equals(URLManager.getKeep_driver())){
                             drimesCollection.setSelected(true);
                         }else {
                             drimesCollection.setSelected(false);
                         }
                     }
                    String msg=jsonObject.getString("message");
                    showMessage(msg);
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
     * 代驾下单
     */

    private void getOrder_oneclick() {
        if (!NetworkUtil.isNetAvailable(context)) {
            showMessage(getResources().getString(R.string.httperr));
            // No request callbacks will run on this path, so isok must be reset here or the order
            // button stays locked.
            isok=true;
            return;
        }
        RequestParams params = new RequestParams(this);
        // Every entry of the intent map becomes one form field, and the values are sent as they
        // are.
        for (String key : message.keySet()) {
            params.addFormDataPart("" + key, message.get(key));
        }
        HttpRequest.post(URLManager.getOrder_oneclick(), params, new BaseHttpRequestCallback<String>() {
            @Override
            public void onStart() {
                showloading();
            }

            @Override
            protected void onSuccess(String jsonresult) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonresult);
                    LogUtil.showELog(TAG, "代驾下单>>" + jsonObject.toString());
                    String result=jsonObject.getString("result");
                    // On "pass" the returned order_id opens the waiting screen, and this screen
                    // closes.
                    if (result.equals("pass")) {
                        String id=jsonObject.getString("order_id");
                        showMessage("订单已下发 , 请耐心等待");
                        ActivityJumpControl.getInstance(activity).gotoWaitingDriverActivity("driver",id);
                        finish();
                    }else{
                        String res=jsonObject.getString("msg");
                        showMessage(res);
                        //显示客服电话
                        if (Constants.DJ_kefuphone.equals("")){
                            Constants.DJ_kefuphone="17000000000";
                        }
                        dialogdefault("温馨提示", "系统繁忙，未下单成功\n可以拨打我们的客服：" + Constants.DJ_kefuphone, "拨打", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number filled in, and the
                                // user still has to start the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + Constants.DJ_kefuphone);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        }, null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(int errorCode, String msg) {
                showMessage(getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                dismissloading();
                // onFinish runs after both success and failure, so the order button is unlocked
                // whatever the outcome.
                isok=true;
            }
        });
    }



}
