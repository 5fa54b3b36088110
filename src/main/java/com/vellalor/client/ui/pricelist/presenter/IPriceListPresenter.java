package com.vellalor.client.ui.pricelist.presenter;

/**
 * Actions the price list page asks of its presenter.
 */
public interface IPriceListPresenter {
    //关闭页面
    void doBackFinish();
    //加载页面
    void doWebView();
    //切换页面信息
    void doRefreshTap(int mode);//1代驾、2骑士、3打车
}
