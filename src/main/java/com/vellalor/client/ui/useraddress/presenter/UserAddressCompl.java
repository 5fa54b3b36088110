/*
 * Presenter for the address-book screen. It turns screen actions into HTTP form posts and reports
 * results back to UserAddressActivity. Both requests send the stored customer id as c_id, show a
 * loading indicator in onStart and hide it in onFinish. A load hands the parsed address array to
 * the activity's list. A delete joins the ids of the selected entries, posts them, and on a
 * readable reply starts a new load.
 */
package com.vellalor.client.ui.useraddress.presenter;

import android.view.View;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.tools.ActivityJumpControl;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.tools.URLManager;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.ui.useraddress.view.UserAddressActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAddressCompl implements IUserAddressPresenter {

    /**
     * The one screen this presenter drives. All results, messages and loading state go to it.
     */
    UserAddressActivity activity ;
    /**
     * Request code used when opening the add-address screen.
     */
    private final int REQUEST_CODE = 1234;
    /**
     * Comma-joined ids built by doDelete. It is reset at the start of each call, so ids from an
     * earlier selection never carry over.
     */
    String deleteIds = "";

    public UserAddressCompl(UserAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doFinish() {
        activity.doFinish();
    }

    @Override
    public void doAddAddress() {
        ActivityJumpControl.getInstance(activity).gotoAddAddressActivity(REQUEST_CODE,8,null);
    }

    @Override
    public void getAddress() {
        // The customer id is read from the values stored under "customer_id" and sent as the form
        // field c_id.
        String customer_id = FutileUtils.getValue(activity, "customer_id");
        RequestParams params = new RequestParams(activity);
        params.addFormDataPart("c_id",customer_id);

        // onStart shows the loading indicator and onFinish dismisses it, so the indicator is
        // visible only while the request runs.
        HttpRequest.post(URLManager.get_my_address(), params, new BaseHttpRequestCallback<String>(){
            @Override
            public void onStart() {
                activity.showloading();
            }

            @Override
            protected void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    // The codes "200" and "5001" both count as success. The "data" array is parsed
                    // into AddressList objects and given to the activity's list, and the edit
                    // button is shown. Any other code hides the edit button and shows the server's
                    // "message".
                    if(code.equals("200") ||code.equals("5001") ) {
                        List<AddressList> list = JSON.parseArray(object.getString("data"), AddressList.class);
                        activity.setListAdapter(list);
                        activity.setVisibleEdit(View.VISIBLE);
                    } else{
                        activity.setVisibleEdit(View.GONE);
                        String message = object.getString("message");
                        activity.showMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });
    }

    @Override
    public void doDelete(List<AddressList> list) {
        // Example: for entries with ids 3, 7 and 9 where the first and last are selected, the
        // result is "3,9". A comma is added only before the second and later ids.
        deleteIds = "";
        for (int i = 0; i <list.size() ; i++) {
            if(list.get(i).getSelect()){
                if (deleteIds.isEmpty()){
                    deleteIds += list.get(i).getId();
                }else {
                    deleteIds +=","+list.get(i).getId();
                }
            }
        }

        // If nothing is selected, no request is sent and the user is asked to choose an address
        // first.
        if (deleteIds.isEmpty()){
            activity.showMessage("请选择要删除的地址!");
            return;
        }

        String customer_id = FutileUtils.getValue(activity, "customer_id");
        RequestParams params = new RequestParams(activity);
        params.addFormDataPart("c_id",customer_id);
        // The ids are sent as a single comma-separated form field, address_ids, alongside c_id.
        params.addFormDataPart("address_ids",deleteIds);
        HttpRequest.post(URLManager.del_my_address(), params, new BaseHttpRequestCallback<String>(){
            @Override
            public void onStart() {
                activity.showloading();
            }

            @Override
            protected void onSuccess(String json) {
                try {
                    JSONObject object = new JSONObject(json);
                    // The server message shows, and the list loads again without what was deleted.
                    String message = object.getString("message");
                    activity.showMessage(message);
                    getAddress();
                } catch (JSONException e) {
                    // If the reply cannot be read, no reload happens and the list still shows the
                    // same rows.
                    e.printStackTrace();
                    activity.showMessage(activity.getResources().getString(R.string.jsonerr));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                activity.showMessage(activity.getResources().getString(R.string.httperr));
            }

            @Override
            public void onFinish() {
                activity.dismissloading();
            }
        });
    }
}
