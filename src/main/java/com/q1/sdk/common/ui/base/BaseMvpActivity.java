/*
 * Activity base for MVP screens: onCreate reports the page opening, sets the layout, gets the
 * presenter from initInject, then runs initView and initData in that order so both can use the
 * views and mPresenter. Callbacks drive a LifecycleRegistry, and onDestroy reports the page
 * closing.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;
import com.q1.common.androidx.lifecycle.common.LifecycleRegistry;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public abstract class BaseMvpActivity<T extends BasePresenter> extends Activity implements LifecycleOwner {

    private LifecycleRegistry mLifecycleRegistry;

    protected T mPresenter;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public abstract int getLayoutResId();

    /**
     * 主要是用来注入presenter
     */
    public abstract T initInject();

    public abstract void initView();

    public abstract void initData();

    public abstract String getPageId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //上传pageId
        uploadPageData("01");
        super.onCreate(savedInstanceState);
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        setContentView(getLayoutResId());
        this.mPresenter = initInject();
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // DESTROYED is set before the closing report is sent.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        uploadPageData("99");
    }

    private void uploadPageData(String end) {
        String pageId = getPageId();
        // A null or empty page id only logs a warning and reports nothing.
        if (TextUtils.isEmpty(pageId)) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "当前activity pageId为空，上报无痕事件");
        } else {
            // The action is queued and then an upload is started at once with the user action
            // code.
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + end);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
        }
    }

}
