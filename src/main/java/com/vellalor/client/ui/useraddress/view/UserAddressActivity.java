/*
 * Address-book screen. It lists the customer's saved addresses, lets the user tick entries in edit
 * mode and delete them, or add a new one. Data loads through UserAddressCompl in initDatas and
 * again on every resume, and the presenter calls back into setListAdapter, which replaces both the
 * list and the adapter. The isEdit flag is shared between the click handlers and the row drawing,
 * so any change to it must be followed by notifyDataSetChanged for the rows to redraw. When the
 * screen is opened with a "type" extra, tapping an entry outside edit mode returns that entry to
 * the caller.
 */
package com.vellalor.client.ui.useraddress.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.vellalor.client.R;
import com.vellalor.client.adapter.MyBaseAdapter;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.ui.useraddress.model.AddressList;
import com.vellalor.client.ui.useraddress.presenter.UserAddressCompl;

import java.util.List;

/**
 * 我的地址本
 */
public class UserAddressActivity extends BaseActivity implements IUserAadressView {


    @BindView(R.id.btn_edit)
    TextView btnEdit;

    @BindView(R.id.lv_address)
    ListView lvAddress;

    @BindView(R.id.iv_add)
    ImageView iv_add;

    @BindView(R.id.tv_bottom_name)
    TextView tv_bottom_name;

    @BindView(R.id.btn_add_address)
    LinearLayout btn_add_address;

    /**
     * True while the bottom button deletes instead of adds. Rows then show their selection boxes.
     */
    boolean isEdit = false;
    /**
     * Non-null only when the starting intent carried a "type" extra. In that case a tap on an
     * entry returns it as a result.
     */
    String type;
    public int width;
    UserAddressCompl compl;
    MyBaseAdapter<AddressList> myBaseAdapter;
    /**
     * The same list the adapter draws. Item clicks index into it by position and doDelete scans it
     * for selected entries, so it is always replaced together with the adapter.
     */
    List<AddressList> list;

    @Override
    protected int bindLayout() {
        return R.layout.activity_user_address;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        width = new DisplayMetrics().widthPixels;
        compl = new UserAddressCompl(this);
        compl.getAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the front, for example after returning from
        // the add-address screen, so the list matches the server.
        compl.getAddress();
    }

    @OnItemClick(R.id.lv_address)
    public void onItemClick(int position){
        AddressList list = this.list.get(position);
        // In edit mode a tap flips the entry's selection and redraws the list. Outside edit mode
        // the entry is returned only when type is set; otherwise the tap does nothing.
        if (isEdit){
            if (list.getSelect()){
                list.setSelect(false);
            }else {
                list.setSelect(true);
            }
            myBaseAdapter.notifyDataSetChanged();
        }else {
            if (type != null){
                Intent in = new Intent();
                in.putExtra("address",list);
                // Returns result code 2 with the tapped entry parcelled under "address". This
                // depends on AddressList being Parcelable.
                activity.setResult(2,in);
                finish();
            }
        }
    }

    @OnClick({R.id.pricelist_back, R.id.btn_edit, R.id.btn_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pricelist_back:
                compl.doFinish();
                break;
            case R.id.btn_edit:
                // Entering edit mode hides the add icon and turns the bottom button red with the
                // delete label. Leaving edit mode restores the add label and the green colour.
                if (!isEdit){
                    isEdit = true;
                    iv_add.setVisibility(View.GONE);
                    tv_bottom_name.setText("删除");
                    btn_add_address.setBackgroundColor(Color.parseColor("#FF4848"));
                }else {
                    isEdit = false;
                    iv_add.setVisibility(View.VISIBLE);
                    tv_bottom_name.setText("新增常用地址");
                    btn_add_address.setBackgroundColor(Color.parseColor("#36B2A1"));
                }
                // Redraws the list so each row shows or hides its selection box according to the
                // new isEdit.
                myBaseAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_add_address:
                if (!isEdit){
                    compl.doAddAddress();
                }else {
                    // The list loads again once the delete is answered.
                    compl.doDelete(list);
                }
                break;
        }
    }

    @Override
    public void setVisibleEdit(int visibility) {
        btnEdit.setVisibility(visibility);
    }

    @Override
    public void setListAdapter(List<AddressList> addressList) {
        // Called by the presenter after each successful load. A new adapter is built each time, so
        // the freshly parsed objects replace the old ones along with any selection those held.
        list = addressList;
        myBaseAdapter = new MyBaseAdapter<AddressList>(this, R.layout.item_user_address, addressList) {
            @Override
            protected void initialData(int position, View convertView, ViewGroup parent) {
                AddressList person = getItem(position);

                TextView tv_name = convertView.findViewById(R.id.tv_name);
                TextView tv_number = convertView.findViewById(R.id.tv_number);
                TextView tv_address = convertView.findViewById(R.id.tv_address);
                ImageView iv_selert = convertView.findViewById(R.id.iv_selert);
                RelativeLayout rl_item = convertView.findViewById(R.id.rl_item);
                RelativeLayout rl_selert = convertView.findViewById(R.id.rl_selert);

                // Selection boxes appear only in edit mode. isEdit is read when each row is drawn,
                // which is why changing it needs a redraw.
                if (isEdit){
                    rl_selert.setVisibility(View.VISIBLE);
                }else {
                    rl_selert.setVisibility(View.GONE);
                }

                // Selected rows get the checked icon on green; other rows get the unchecked icon
                // on grey.
                if (person.getSelect()){
                    iv_selert.setImageResource(R.mipmap.icon_select);
                    rl_selert.setBackgroundColor(Color.parseColor("#36B2A1"));
                }else {
                    iv_selert.setImageResource(R.mipmap.icon_unchecked);
                    rl_selert.setBackgroundColor(Color.parseColor("#BABABA"));
                }

                //宽度
                WindowManager wm = activity.getWindowManager();
                // Each row is sized to the display width minus 100 pixels, and that width is
                // measured again for every row drawn.
                int width =wm.getDefaultDisplay().getWidth() - 100;
                ViewGroup.LayoutParams layoutParams = rl_item.getLayoutParams();
                layoutParams.width=width;
                rl_item.setLayoutParams(layoutParams);

                tv_name.setText(person.getName());
                // The address and the house number are joined with no separator.
                tv_address.setText(person.getAddress()+person.getHouse_number());
                tv_number.setText(person.getMobile());
            }
        };
        lvAddress.setAdapter(myBaseAdapter);
    }

    @Override
    public void doFinish() {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && resultCode == 1){
            try {
                String addlist = data.getStringExtra("addlist");
                String value = FutileUtils.getValue(UserAddressActivity.this, "searchAddress");
                List<AddressList> parseArray = JSON.parseArray(addlist, AddressList.class);
                AddressList list = parseArray.get(0);
                list.setAddress(value);
                this.list = parseArray;
                myBaseAdapter.setList(parseArray);
                myBaseAdapter.notifyDataSetChanged();
            }catch (Exception e){}
        }
    }

}
