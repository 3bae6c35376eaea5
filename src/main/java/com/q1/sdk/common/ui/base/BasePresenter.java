/*
 * Base presenter that owns a model and exposes a loading LiveData for views to observe. Failed
 * server messages are shown as toasts on the cached activity.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.text.TextUtils;

import com.q1.common.androidx.lifecycle.MutableLiveData;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.Q1ToastUtils;

public abstract class BasePresenter<T extends IBaseModel> {
    protected T mModel;
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    {
        // The instance initializer runs before any subclass constructor body, so initModel()
        // cannot rely on subclass fields.
        mModel = initModel();
    }

    public abstract T initModel();

    public void showServerFailToast(String msg) {
        // An empty or null message produces no toast and is reported to the exception listener as
        // a developer error.
        if (TextUtils.isEmpty(msg)) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("showTipToast message is empty");
        } else {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            Q1ToastUtils.showTips(activity, msg);
        }
    }

    /**
     * 各个子类中重写
     */
    public Q1Tag getTag(){
        return Q1Tag.Q1_LOGIN;
    }

}
