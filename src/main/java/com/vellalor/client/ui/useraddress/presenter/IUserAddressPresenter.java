/*
 * Actions the address-book screen asks of its presenter: leave, add an address, load the list, and
 * delete the selected entries.
 */
package com.vellalor.client.ui.useraddress.presenter;

import com.vellalor.client.ui.useraddress.model.AddressList;

import java.util.List;

public interface IUserAddressPresenter {

    //返回
    void doFinish();

    // 新增地址
    void doAddAddress();

    // 获取地址
    void getAddress();

    // 删除地址
    void doDelete(List<AddressList> list);
}
