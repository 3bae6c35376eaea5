/*
 * Shows an app update prompt built from an UpdateApkBuilder and drives the download and install
 * through a DownloadManager and the UpdateApkP presenter. initData asks for the APK size and
 * subscribes to four LiveDataBus keys (size, progress, completion, cancel), whose observers update
 * views bound in initView. The confirm button installs an already-downloaded APK, asks for the
 * size if it is still unknown, or starts the download and swaps the update layout for the loading
 * layout. A cancel event swaps the progress layout for a retry layout whose button restarts the
 * download, and a mandatory update hides the close icon.
 */
package com.q1.sdk.common.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.androidx.lifecycle.Observer;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.download.DownloadManager;
import com.q1.sdk.common.entity.UpdateApkBuilder;
import com.q1.sdk.common.persenter.UpdateApkP;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseMvpDialog;
import com.q1.sdk.common.ui.weight.HProgressBar;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1Utils;

public class UpdateApkDialog extends BaseMvpDialog<UpdateApkP> {
    /**
     * Every method first asks PatchProxy with this field and, when it reports isSupported, returns
     * early or returns the proxied result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView versionTv;
    private TextView tv_content;
    private TextView currentVersionTv;
    private TextView updateVersionTv;

    private TextView apkVolumeTv;
    private HProgressBar mProgressbar;
    private LinearLayout mUPdateLoadingLayout;
    private LinearLayout mUpdateLayout;
    private LinearLayout mRetryLayout;
    private LinearLayout mDownloadProgressLayout;

    /**
     * One manager instance serves isDownloaded, getRecoverDownload and installApk here and is also
     * handed to the presenter in startUpdate, so all of them work on the same download state.
     */
    private final DownloadManager downloadManager = new DownloadManager(getContext());
    private boolean isMandatoryUpdate;
    private String content;
    private Button confirmBtn;
    private String versionName;
    private String url;

    /**
     * Builder values are copied once here; later changes to the builder do not reach the dialog.
     */
    public UpdateApkDialog(UpdateApkBuilder builder) {
        url = builder.getUrl();
        versionName = builder.getVersionName();
        isMandatoryUpdate = builder.isMandatoryUpdate();
        content = builder.getContent();
    }

    /**
     * Zero means the size is not yet known; only the apkUrlLength observer sets it, and confirm
     * will not start a download until it is positive.
     */
    private long mApkLength = 0;

    @Override
    public UpdateApkP initInject() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1548, new Class[0], UpdateApkP.class);
        return result.isSupported
                ? (UpdateApkP) result.result
                : new UpdateApkP();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mProgressbar = (HProgressBar) findViewById(R.id.progressbar);
        mUpdateLayout = (LinearLayout) findViewById(R.id.update_ll);
        apkVolumeTv = (TextView) findViewById(R.id.tv_apk_volume);
        tv_content = (TextView) findViewById(R.id.tv_content);
        versionTv = (TextView) findViewById(R.id.tv_version);
        currentVersionTv = (TextView) findViewById(R.id.tv_current_version);
        updateVersionTv = (TextView) findViewById(R.id.tv_update_version);
        mUPdateLoadingLayout = (LinearLayout) findViewById(R.id.update_loading_ll);
        mRetryLayout = (LinearLayout) findViewById(R.id.ll_retry);
        mDownloadProgressLayout = (LinearLayout) findViewById(R.id.ll_download_progress);

        // Example: a versionName of 2.3.0 shows as v2.3.0, and the same v prefix is used for the
        // current and target version lines.
        versionTv.setText("v" + versionName);
        // Empty content leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
        currentVersionTv.setText(ResUtils.getString(R.string.q1_current_version) + "v" + Q1Utils.getAppVer());
        updateVersionTv.setText(ResUtils.getString(R.string.q1_update_version) + "v" + versionName);

        confirmBtn = (Button) findViewById(R.id.btn_confirm_bc_ua02);

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the header does not
        // shift.
        if (isMandatoryUpdate) {
            //强制更新隐藏关闭按钮
            ((ImageView) findViewById(R.id.iv_close_bc_ua01)).setVisibility(View.INVISIBLE);
        }

        // Both flags are read once and captured by the confirm listener, so the button's branch is
        // fixed while the dialog is open; a download finishing later is handled by the completion
        // observer instead. The label takes the downloaded case first, then resume, then a fresh
        // start.
        final boolean downloaded = downloadManager.isDownloaded(versionName);
        final boolean recoverDownload = downloadManager.getRecoverDownload();
        if (downloaded) {
            confirmBtn.setText("开始安装");
        } else {
            confirmBtn.setText("开始更新");
            if (recoverDownload) {
                confirmBtn.setText("继续下载");
            }
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1554, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (downloaded) {
                    // If installApk returns false, a tip asks the user to grant system permission
                    // and retry; the dialog is dismissed either way.
                    if (!downloadManager.installApk()) {
                        Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请同意系统授权后重试安装~！");
                    }
                    dismiss();
                    return;
                }
                // Without network the click ends here with no layout change.
                if (!NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                    return;
                }
                // Example: a tap before the size arrives shows the sizing tip and asks again, so
                // the user has to tap once more after the observer fills mApkLength.
                if (mApkLength > 0) {
                    startUpdate();
                    mUpdateLayout.setVisibility(View.GONE);
                    mUPdateLoadingLayout.setVisibility(View.VISIBLE);
                } else {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), ResUtils.getString(R.string.q1_be_figuring_size));
                    mPresenter.getApkLength(url);
                }
            }
        });

        findViewById(R.id.iv_close_bc_ua01).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1555, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });

        findViewById(R.id.btn_retry_bc_ua03).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1556, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retry only restarts when the network check passes, and then swaps the retry
                // layout back to the progress layout.
                if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                    startUpdate();
                    mDownloadProgressLayout.setVisibility(View.VISIBLE);
                    mRetryLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The size request goes out before the observers are registered; the size observer is the
        // only place mApkLength and the size label are updated.
        mPresenter.getApkLength(url);
        LiveDataBus.get().with(CommonBusConstant.UpdateApk.apkUrlLength, Long.class).observe(this, new Observer<Long>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Long apkLength) {
                if (PatchProxy.proxy(new Object[]{apkLength}, this, changeQuickRedirect, false, 1557, new Class[]{Long.class}, Void.TYPE).isSupported) {
                    return;
                }
                mApkLength = apkLength;
                // Example: 5242880 bytes / 1024 / 1024 = 5.0, shown as 5.00M; String.format
                // without a locale uses the default locale, so the decimal separator can differ.
                apkVolumeTv.setText(String.format("%.2f", apkLength / 1024.00 / 1024.00) + "M");
            }
        });

        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloading, Integer.class).observe(this, new Observer<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 1559, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A progress event that arrives before initView has bound the bar is logged and
                // dropped.
                if (mProgressbar == null) {
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "Download: mProgressbar is null.");
                    return;
                }
                mProgressbar.setProgress(integer);
            }
        });

        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCompleted, Boolean.class).observe(this, new Observer<Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Boolean completed) {
                if (PatchProxy.proxy(new Object[]{completed}, this, changeQuickRedirect, false, 1561, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The posted Boolean is not read, so any post on this key runs the same
                // install-then-dismiss path as confirm does for an already-downloaded APK.
                if (!downloadManager.installApk()) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "请同意系统授权后重试安装~！");
                }
                dismiss();
            }
        });

        LiveDataBus.get().with(CommonBusConstant.UpdateApk.onDownloadCancel, Object.class).observe(this, new Observer<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onChanged(Object o) {
                if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 1563, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                //显示重试布局
                mDownloadProgressLayout.setVisibility(View.GONE);
                mRetryLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 开始验证升级数据
     */
    private void startUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog does no downloading itself: it passes the shared manager, url and version to
        // the presenter, and its progress, completion and cancel views change only through the bus
        // observers in initData.
        mPresenter.setOnUpdateStatusChangeListener(downloadManager, url, versionName);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_update_apk;
    }

    @Override
    public String getPageId() {
        return "UA";
    }
}
