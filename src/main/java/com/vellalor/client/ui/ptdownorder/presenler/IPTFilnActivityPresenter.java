/*
 * Declares the two order-submitting actions of the fill-in screen's presenter.
 */
package com.vellalor.client.ui.ptdownorder.presenler;

public interface IPTFilnActivityPresenter {
    void doBWQDownOrder();
    void doBWBDownOrder();
}
