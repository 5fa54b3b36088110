/*
 * Actions the waiting screen asks of its presenter: close, cancel, watch status.
 */
package com.vellalor.client.ui.orderwaiting.presenter;

public interface IBwbWatingPresenter {
    //关闭页面
    void doFinish();
    //取消订单
    void doCancel_order();
    //获取订单状态
    void getOorderStatus();
}
