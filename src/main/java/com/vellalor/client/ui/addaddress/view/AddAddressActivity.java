/*
 * Shows the add-address form and map, and reads an optional existing address and a mode number
 * from the launching intent. Clicks and activity results go to the AddAddressCompl it creates. The
 * mode decides what the submit button does: 8 posts the address to the server, 9 returns it to the
 * caller without a network call, and any other value does nothing.
 */
package com.vellalor.client.ui.addaddress.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.MapView;
import com.vellalor.client.R;
import com.vellalor.client.presenter.BaseActivity;
import com.vellalor.client.tools.FutileUtils;
import com.vellalor.client.ui.addaddress.presenter.AddAddressCompl;
import com.vellalor.client.ui.useraddress.model.AddressList;

/**
 * 地址
 */
public class AddAddressActivity extends BaseActivity implements IAddAddressView {
    @BindView(R.id.pricelist_back)
    ImageView pricelistBack;
    @BindView(R.id.tv_sub)
    TextView tvSub;
    @BindView(R.id.mapView)
    public MapView mapView;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ed_address)
    public TextView edAddress;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.et_name)
    EditText etName;

    AddAddressCompl addAddressCompl;
    /**
     * Mode read from the type extra, which defaults to 0 when absent.
     */
    int type;
    /**
     * Set only when editing. The presenter reads it directly to choose between the stored point
     * and a new location fix.
     */
    public AddressList address = null;

    @Override
    protected int bindLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void initDatas(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        address = getIntent().getParcelableExtra("address");
        etName.setFilters(new InputFilter[]{FutileUtils.getChinaEnglishInput(6)});
        if (address != null) {
            etName.setText(address.getName());
            edAddress.setText(address.getAddress());
        }
        // Built last, because its constructor reads address and the bound views set above.
        addAddressCompl = new AddAddressCompl(this, savedInstanceState);
    }

    @Override
    public String getPhoneCode() {
        return etPhone.getText().toString();
    }

    @Override
    public String getName() {
        return etName.getText().toString();
    }

    @OnClick({R.id.pricelist_back, R.id.tv_sub, R.id.ed_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pricelist_back:
                addAddressCompl.doFinish();
                break;
            case R.id.tv_sub:
                if (type == 8) {
                    addAddressCompl.doSubmit();
                } else if (type == 9) {
                    addAddressCompl.doIntentResult();
                }
                break;
            case R.id.ed_address:
                addAddressCompl.doSearchLoaction();
                break;
        }
    }

    @Override
    public void setAddress(String address, String code) {
        // The first call leaves the house-number field alone and later calls overwrite it. So the
        // first geocode result for a new address does not fill the house number, but the second
        // does.
        if (count > 0) {
            etCode.setText(code);
        }
        edAddress.setText(address);
        count++;
    }

    /**
     * Counts setAddress calls to tell the first one from later ones.
     */
    int count = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on after super. The presenter itself filters on the request code.
        addAddressCompl.onActivityResult(requestCode, resultCode, data);
    }
}
