/*
 * Screen-side calls the presenter uses to show the edit button, fill the list and close the
 * screen.
 */
package com.vellalor.client.ui.useraddress.view;

import com.vellalor.client.ui.useraddress.model.AddressList;

import java.util.List;

public interface IUserAadressView {

    void setVisibleEdit(int visible);

    void setListAdapter(List<AddressList> list);

    void doFinish();

}
