/*
 * Full-width dialog that slides up from the bottom of the screen and is built on BaseMvpDialog.
 * The window is laid out in initDialog(), and show() makes the dialog closable with the back key
 * or an outside touch.
 */
package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.q1.sdk.core.R;

public abstract class BasePopupBottomDialog<T extends BasePresenter> extends BaseMvpDialog<T> implements View.OnClickListener {
    public BasePopupBottomDialog(Context context) {
        super(context, 0);
    }

    @Override
    public void initDialog() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Window window = getWindow();
        // Zero decor padding together with MATCH_PARENT width makes the window span the whole
        // screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置window属性
        WindowManager.LayoutParams attrs = window.getAttributes();
        // 宽度充满整个屏幕
        attrs.width = LinearLayout.LayoutParams.MATCH_PARENT;
        window.setAttributes(attrs);
        window.getDecorView().setBackgroundResource(R.color.transparent);

        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // setContentView comes last because requestFeature must run before it.
        setContentView(getLayoutResId());
    }

    @Override
    public void show() {
        // Setting both flags on every show overrides any earlier setting made before show().
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        super.show();
    }

}
