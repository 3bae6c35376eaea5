/*
 * Base for small, non-cancelable dialogs that have an optional title bar found by the resource
 * name "title_view". The constructor sets up the window and layout and wires the title bar's close
 * and back buttons to dismiss(). The subclass's init() runs each time the dialog is attached to a
 * window. The back key releases every UI through UIManager. The title helpers do nothing when the
 * layout has no title bar.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * 在onAttachedToWindow() 中执行 init()方法
 */
public abstract class BaseSmallDialog extends BaseReportDialog {
    private TitleView mTitleView;

    public BaseSmallDialog() {
        // Uses the activity cached in ContextRepository, which must be present before
        // construction.
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.style.DialogTheme);
        initConfig();
    }

    public BaseSmallDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
        initConfig();
    }

    private void initConfig() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去掉默认的系统标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The layout is inflated inside the constructor, so getLayoutResId() runs before the
        // subclass's field initializers.
        setContentView(getLayoutResId());
        setCancelable(false);// 不能返回
        setCanceledOnTouchOutside(false);// 外部点击不能关闭
        // The id is looked up by name through ResUtils; a layout without that id leaves mTitleView
        // null.
        mTitleView = findViewById(getId("title_view"));
        if (mTitleView != null) {
            mTitleView.setOnCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons go through dismiss(), so the BaseReportDialog close report and
                    // its activity check apply.
                    close();
                }
            });
            mTitleView.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//消除边框
        // init() runs on every attach to a window, not once per instance, so it must be safe to
        // call again after a later show.
        init();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Unlike the MVP variant, back releases all UIs, not just the top one.
            UIManager.getInstance().releaseALl();
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        SensorsDataAPI.getInstance().trackDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this);
        // super.show() also calls trackDialog in BaseReportDialog, then reports "01" if the dialog
        // is not yet showing.
        super.show();
    }

    public abstract int getLayoutResId();

    public abstract void init();

    private void close() {
        dismiss();
    }

    /*****************************************
     * 资源加载方法start
     ***************************************/
    public void setOnClickListener(int id, View.OnClickListener clickListener) {
        // The view must exist in the inflated layout, or this call throws a NullPointerException.
        findViewById(id).setOnClickListener(clickListener);
    }

    public int getId(String id) {
        return ResUtils.getId(id);
    }

    public int getString(String id) {
        // Returns the string's resource id, not its text, looked up by name.
        return ResUtils.getString(id);
    }

    /*****************************************
     * 布局显示隐藏start
     ***************************************/
    public void shouldShowClose(boolean b) {
        // Each of these title methods does nothing when the layout has no title_view.
        if (mTitleView == null) {
            return;
        }
        mTitleView.showClose(b);
    }

    public void shouldShowBack(boolean b) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showBack(b);
    }

    public void shouldShowTitle(boolean b) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.showTitle(b);
    }

    public void title(int title) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    public void title(String title) {
        if (mTitleView == null) {
            return;
        }
        mTitleView.setTitle(title);
    }

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        if (mTitleView == null) {
            return;
        }
        // Replaces the listener set in initConfig, so the close button no longer calls dismiss()
        // by itself.
        mTitleView.setOnCloseClickListener(onCloseClickListener);
    }
}
