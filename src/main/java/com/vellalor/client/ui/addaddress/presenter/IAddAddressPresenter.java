/*
 * Actions the add-address screen hands to its presenter, from validation and submission to search
 * and activity results.
 */
package com.vellalor.client.ui.addaddress.presenter;

import android.content.Intent;

/**
 * 地址
 */

public interface IAddAddressPresenter {
    void doSubmit();

    boolean doSubVerification();

    void doFinish();

    void doIntentResult();

    void doSearchLoaction();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
