/*
 * MVP dialog base. The constructor builds the window through initDialog, stores the context, gets
 * the presenter from initInject, then creates the lifecycle registry and helpers. Views and data
 * are set up when the window is attached. Registry state follows show, dismiss, onCreate, onStart
 * and window focus: gaining focus fires ON_RESUME, losing it ON_STOP. The no-argument constructor
 * uses the current activity from ContextRepository.
 */
package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;
import com.q1.common.androidx.lifecycle.common.LifecycleRegistry;
import com.q1.common.util.StatusBarUtil;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.help.KeyboardHelp;
import com.q1.sdk.common.ui.help.TitleViewHelp;
import com.q1.sdk.core.R;

/**
 * MVP Dialog基类
 */
public abstract class BaseMvpDialog<T extends BasePresenter> extends BaseReportDialog
        implements LifecycleOwner {

    private LifecycleRegistry mLifecycleRegistry;

    private final Context mContext;

    protected TitleViewHelp mTitleViewHelp;
    protected KeyboardHelp mKeyboardHelp;
    protected T mPresenter;

    public BaseMvpDialog() {
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }

    public BaseMvpDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public BaseMvpDialog(Context context, int themeResId) {
        super(context, themeResId);
        // This runs inside the base constructor, before mContext is set and before subclass field
        // initializers run, so getLayoutResId and overrides of initDialog cannot rely on those
        // fields.
        this.initDialog();
        this.mContext = context;
        // initInject is called while mLifecycleRegistry and the helpers are still null and
        // subclass fields are uninitialized.
        mPresenter = initInject();
        initBase();
    }

    private void initBase() {
        mLifecycleRegistry = new LifecycleRegistry(this);
        mTitleViewHelp = new TitleViewHelp(this);
        mKeyboardHelp = new KeyboardHelp(this);
    }

    // 在Dialog对象创建后，会自动回调该函数。
    public void initDialog() {
        // requestFeature must come before setContentView, as the window rejects feature requests
        // once content is added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(getLayoutResId());

        // Neither back nor an outside touch closes the dialog; it closes only through dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // These run on every attach, which happens again if the dialog is shown after being
        // dismissed.
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus drives the lifecycle: another window taking focus, such as a dialog on top, fires
        // ON_STOP, and regaining it fires ON_RESUME.
        if (hasFocus) {
            observeToast();

            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        } else {
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    private void observeToast() {

    }

    @Override
    public void show() {
        super.show();
        // show moves straight to RESUMED, without waiting for focus.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mLifecycleRegistry != null) {
            mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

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
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    public abstract int getLayoutResId();

    /**
     * 在创建前注入
     */
    public abstract T initInject();

    public abstract void initView();

    public abstract void initData();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches no view handled reach here; a press hides the soft keyboard if it is showing
        // over the current activity, and returning false leaves the event unconsumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (StatusBarUtil.isSoftShowing(CacheFactory.obtainRepository(ContextRepository.class).getActivity())) {
                mKeyboardHelp.hideInput(true);
            }
        }
        return false;
    }
}
