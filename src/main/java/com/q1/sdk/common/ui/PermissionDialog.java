/*
 * Shows a permission explanation dialog that cannot be cancelled by back or an outside tap, with
 * text and page id taken from a PermissionUi. The constructor sets the content view and sizes the
 * window to the full screen with no dimming, aligned to the top centre. In portrait it also shifts
 * the window down 50 pixels and lets it extend past the screen decorations. show makes the window
 * non-focusable and immersive before displaying it, and the showPermissionDialog and
 * dismissPermissionDialog wrappers act only when the visible state would change.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.core.R;

public class PermissionDialog extends BaseReportDialog {

    private TextView textView;
    private String content;
    private String pageId;

    /**
     * permissionUi may be null; the content and page id then stay null and the text is empty.
     */
    public PermissionDialog(Activity activity, PermissionEntity.PermissionUi permissionUi) {
        super(activity, R.style.WelcomeDialogTheme);
        setContentView(R.layout.dialog_permission);
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        //设置Dialog的gravity属性
        params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.0f;
        // Landscape or a null activity keeps the default flags and no vertical offset.
        if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.y = 50;
            // Assigning flags replaces every flag already in the params with FLAG_FULLSCREEN
            // alone, rather than adding to them.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;

            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        dialogWindow.setAttributes(params);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (permissionUi != null) {
            content = permissionUi.getContent();
            pageId = permissionUi.getPermissionPageId();
        }

        // init runs only after content has been read from permissionUi; called earlier, it would
        // show empty text.
        init();
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void show() {
        // A missing window is reported to the exception listener and the dialog is simply not
        // shown, with no exception thrown to the caller.
        if (getWindow() == null) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkUnknownException(UnknownEnum.BaseModule.UI, "PermissionDialog show getWindow() == null");
            return;
        }

        // Set before super.show() so that the window does not take input focus when it appears,
        // and the immersive mode applied to the decor view is in place from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
        super.show();
    }

    public void init() {
        textView = findViewById(R.id.tv_content);

        textView.setText(content);
    }

    public void showPermissionDialog() {
        // Calling this while the dialog is already showing does nothing, so repeated permission
        // requests do not call show again.
        if (!isShowing()) {
            show();
        }
    }

    public void dismissPermissionDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
