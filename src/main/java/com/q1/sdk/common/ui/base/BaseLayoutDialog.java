/*
 * Dialog base that, after showing, notifies the listener held by ViewLayoutManager, except for
 * permission and loading dialogs.
 */
package com.q1.sdk.common.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.q1.sdk.common.ui.LoadingDialog;
import com.q1.sdk.common.ui.PermissionDialog;
import com.q1.sdk.common.ui.ViewLayoutManager;

public abstract class BaseLayoutDialog extends Dialog {

    public BaseLayoutDialog(Context context) {
        super(context);
    }

    public BaseLayoutDialog(Context context, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseLayoutDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        // 显示界面不在排除的类型中时，会触发回调
        if (!PermissionDialog.class.equals(getClass())
                && !LoadingDialog.class.equals(getClass())) {
            IViewLayoutChangeListener listener = ViewLayoutManager.getInstance().getViewLayoutChangeListener();
            if (listener != null) {
                listener.onDialogShow();
            }
        }
    }
}
