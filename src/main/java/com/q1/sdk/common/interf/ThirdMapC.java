/*
 * Presenter/model contract for opening a map from a MapInfo; P adds one call to IBasePresenter and
 * M adds nothing.
 */
package com.q1.sdk.common.interf;

import android.app.Activity;

import com.q1.sdk.common.entity.MapInfo;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface ThirdMapC {
    interface P<K> extends IBasePresenter<K> {
        /**
         * 跳转地图
         */
        void goIntent(Activity activity, MapInfo mapInfo);
    }

    interface M extends IBaseModel {
    }
}
