/*
 * Base for small, non-cancelable MVP dialogs that also act as a LifecycleOwner. The constructor
 * does its setup in a fixed order: window setup and layout inflation, then the presenter from
 * initInject(), then the lifecycle registry and title helper. When the dialog is attached to a
 * window, its views and data are initialised. The dialog's callbacks move the registry through
 * CREATED and STARTED, to RESUMED or stopped as window focus changes, and to DESTROYED on dismiss.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;
import com.q1.common.androidx.lifecycle.common.LifecycleRegistry;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.help.TitleViewHelp;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

public abstract class BaseMvpSmallDialog<T extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {
    private LifecycleRegistry mLifecycleRegistry;
    protected T mPresenter;
    protected TitleViewHelp mTitleViewHelp;

    public BaseMvpSmallDialog() {
        // Falls back to the activity held in the ContextRepository cache, so that activity must be
        // set before this constructor runs.
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }

    public BaseMvpSmallDialog(Activity context) {
        super(context, R.style.DialogTheme);
        // 做一些配置工作
        initDialog();
        // initDialog() has already inflated the layout here, but mLifecycleRegistry is still null,
        // so initInject() must not touch getLifecycle().
        mPresenter = initInject();
        initBase();
    }

    private void initBase() {
        mLifecycleRegistry = new LifecycleRegistry(this);
        mTitleViewHelp = new TitleViewHelp(this);
    }

    // 初始化必要的配置信息
    private void initDialog() {
        // requestFeature must come before setContentView, or the window throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Runs inside the constructor, so a subclass's own field initializers have not run yet
        // when getLayoutResId() is called.
        setContentView(getLayoutResId());
        // 不能返回
        setCancelable(false);
        // 外部点击不能关闭
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The transparent background removes the dialog's default frame; initView() and initData()
        // then run on each attach.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // 初始化view
        initView();
        initData(); //进入页面进行刷新数据
    }

    /**
     * 获取焦点的时候，触发生命周期的状态改变
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only focus changes drive the move to resumed and stopped; onStart stops at STARTED.
        if (hasFocus) {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void show() {
        super.show();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);

    }

    // 释放
    @Override
    public void dismiss() {
        super.dismiss();
        // The null check lets dismiss run even if the registry was never created.
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    // 通过该类，可以获取到页面Lifecycle
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        // start
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        //onresume 在onWindowFocusChanged中处理
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    public abstract T initInject();

    /**
     * 处理用户点击返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is not cancelable here, so pressing it only asks UIManager to release the top UI,
        // once per key press.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            UIManager.getInstance().releaseTopUI();
        }
        return super.dispatchKeyEvent(event);
    }
}
