/*
 * Presenter/model contract for an APK update. P takes a URL for getApkLength, and a
 * DownloadManager, URL and apk path for the status listener. M adds nothing.
 */
package com.q1.sdk.common.interf;

import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.ui.base.IBaseModel;
import com.q1.sdk.common.ui.base.IBasePresenter;

public interface UpdateApkC {
    interface P<K> extends IBasePresenter<K> {
        void getApkLength(String url);

        void setOnUpdateStatusChangeListener(DownloadManager downloadManager, String url, String apkPath);
    }

    interface M extends IBaseModel {
    }
}
