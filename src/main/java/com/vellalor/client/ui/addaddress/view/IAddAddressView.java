/*
 * Lets the presenter read phone and name and show an address.
 */
package com.vellalor.client.ui.addaddress.view;

/**
 * 地址
 */

public interface IAddAddressView {
    String getPhoneCode();

    void setAddress(String receiveaddress, String number);

    String getName();
}
