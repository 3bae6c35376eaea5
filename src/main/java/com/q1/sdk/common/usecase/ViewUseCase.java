/*
 * Opens and closes the SDK's loading and permission dialogs, and holds an image dialog reference.
 * Loading dialog calls are posted to the main pool and need a live activity from
 * ContextRepository, while permission dialog calls run directly and use the activity passed in.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ImageBottomDialog;
import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.usecase.interf.IUseCase;

/**
 * Operations on shared dialogs
 */
public class ViewUseCase implements IUseCase {

    /**
     * Read and written only inside main-pool tasks.
     */
    private LoadingDialog mLoadingDialog;
    private PermissionDialog mPermissionDialog;
    private ImageBottomDialog imageBottomDialog;

    public void dismissImageDialog() {
        if (imageBottomDialog != null) {
            imageBottomDialog.dismiss();
        }
    }

    public void showLoading() {
        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // A null or finishing activity is reported to the exception listener and
                        // no dialog is shown; the message embeds the activity, so a null one
                        // prints as "null".
                        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                        if (activity == null || activity.isFinishing()) {
                            Q1ExceptionManager.getInstance().getExceptionListener()
                                    .onSdkInvokeTimeException("showLoading，" + activity + " 已关闭");
                            return;
                        }
                        // Each show closes a dialog still showing, then replaces the reference.
                        // dismissLoading closes only the latest dialog.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                        mLoadingDialog = new LoadingDialog();
                        mLoadingDialog.show();
                    }
                });
    }

    public void dismissLoading() {
        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // Does nothing when no loading dialog exists or it is already closed.
                        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                            mLoadingDialog.dismiss();
                        }
                    }
                });
    }


    public void showPermissionDialog(Activity activity, PermissionEntity.PermissionUi permissionUi) {
        // Runs on the caller's thread, unlike showLoading. An earlier permission dialog is
        // closed before it is replaced.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismissPermissionDialog();
        }
        // The new dialog is bound to the activity passed in, not the one held by
        // ContextRepository.
        mPermissionDialog = new PermissionDialog(activity, permissionUi);
        mPermissionDialog.showPermissionDialog();
    }

    /**
     * Close permission request dialog
     */
    public void dismissPermissionDialog() {
        // The reference is kept after dismissal, so repeated calls reach the same dialog again.
        if (mPermissionDialog != null) {
            mPermissionDialog.dismissPermissionDialog();
        }
    }
}
