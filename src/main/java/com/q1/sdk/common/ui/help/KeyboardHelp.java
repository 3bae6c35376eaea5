/*
 * Manages the soft keyboard and back key for the dialog passed to the constructor. hideInputKey
 * only acts on devices whose manufacturer is huawei: when the focused view is a password EditText,
 * it calls hideInput(true). hideInput hides the keyboard using the dialog window's token.
 * onClickBackPressed routes the back key to UIManager.back() instead of the dialog's default
 * handling.
 */
package com.q1.sdk.common.ui.help;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.q1.sdk.common.ui.manager.UIManager;

public class KeyboardHelp {

    private final Dialog dialog;

    public KeyboardHelp(Dialog dialog) {
        this.dialog = dialog;
    }
    /**
     * 华为设备上密码输入框获得焦点时隐藏软键盘
     */
    public void hideInputKey() {
        String manufacturer = Build.MANUFACTURER;
        // The match ignores case, so "HUAWEI" and "Huawei" both pass; on any other manufacturer
        // the method does nothing.
        if (manufacturer.equalsIgnoreCase("huawei")) {
            View view = dialog.getWindow().getDecorView().findFocus();
            if (view instanceof EditText) {
                EditText et = (EditText) view;
                // The input type must equal one of these two values exactly, so a password field
                // with extra flags OR-ed in does not match.
                if ((et.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                        || et.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD))) {
                    hideInput(true);
                }
            }
        }
    }

    /**
     * @param clearFocus true 隐藏键盘同时清除焦点，false 只隐藏键盘
     */
    public void hideInput(boolean clearFocus) {
        InputMethodManager imm =
                (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet; in that case nothing
        // is hidden and focus is left as it is.
        View view = dialog.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            if (clearFocus) {
                view.clearFocus();
            }
        }
    }

    /**
     * The listener goes on the dialog argument, not the field, and replaces any OnKeyListener
     * already set on that dialog.
     */
    public void onClickBackPressed(Dialog dialog) {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Only the down event of the back key is consumed; every other key or action
                // returns false and takes the dialog's normal path.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            UIManager.getInstance().back();
                            return true;
                    }
                }
                return false;
            }
        });
    }
}
