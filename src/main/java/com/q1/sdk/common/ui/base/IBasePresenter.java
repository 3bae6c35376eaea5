/*
 * Presenter contract with one method that receives configuration data of type K.
 */
package com.q1.sdk.common.ui.base;

public interface IBasePresenter<K> {
    void getConfigData(K t);
}
