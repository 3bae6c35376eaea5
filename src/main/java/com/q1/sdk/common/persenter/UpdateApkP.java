/*
 * Presenter for updating the APK. It hands each request to an UpdateApkUseCase taken from
 * CacheFactory and republishes the results as LiveDataBus values. Views observe those keys and
 * never get a direct callback. The APK length and the download progress, completion and cancel
 * events are published. A failed length lookup, the download start and the install start only log
 * or do nothing, so observers of those keys simply receive no value.
 */
package com.q1.sdk.common.persenter;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.download.OnUpdateStatusChangeListener;
import com.q1.sdk.common.interf.UpdateApkC;
import com.q1.sdk.common.ui.base.BasePresenter;
import com.q1.sdk.common.usecase.UpdateApkUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * @description APK更新
 */
public class UpdateApkP extends BasePresenter implements UpdateApkC.P {

    @Override
    public void getConfigData(Object activity) {
    }

    @Override
    public UpdateApkC.M initModel() {
        // No model is built; every request goes straight to the use case, so callers of initModel
        // get null.
        return null;
    }

    @Override
    public void getApkLength(String url) {
        // The use case is fetched from CacheFactory on each call instead of being kept in a field.
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).getApkLength(url, new InnerCallback<Long>() {
            @Override
            public void onSuccess(Long data, String msg) {
                // The length is set on the apkUrlLength key as a Long; when the lookup fails,
                // onFailure is empty and observers keep their last value.
                LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).setValue(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * @description: 设置下载状态变化监听器, 把下载进度、下载完成、下载取消等状态发送到 LiveDataBus
     */
    @Override
    public void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String apkUrl, String desc) {
        // Each download event maps to its own bus key, so a view observes only the states it
        // needs.
        CacheFactory.obtainUseCase(UpdateApkUseCase.class).setOnUpdateStatusChangeListener(downloadManager, apkUrl, desc, new OnUpdateStatusChangeListener() {
                    @Override
                    public void onDownloadStart() {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER,"Download: 开始下载");
                    }

                    @Override
                    public void onDownloading(int progress) {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER,"Download: progress = " + progress);
                        // The progress integer is forwarded unchanged, and every update is logged
                        // as well.
                        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading,Integer.class).setValue(progress);
                    }

                    @Override
                    public void onDownloadCompleted() {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER,"Download: 下载完成");
                        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted,Boolean.class).setValue(true);
                    }

                    @Override
                    public void onDownloadCancel() {
                        Q1LogUtils.i(Q1Tag.Q1_OTHER,"Download: 下载取消");
                        // Cancel publishes true on a key typed as Object, unlike the completion
                        // key, which is typed as Boolean.
                        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel,Object.class).setValue(true);
                    }

                    // Install start is neither logged nor published.
                    @Override
                    public void onInstallStart() {

                    }
                }
        );
    }

}
