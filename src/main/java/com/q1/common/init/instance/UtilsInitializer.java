/*
 * Initializer with no dependencies. It passes the application Context to four utility classes'
 * init methods in turn and returns its simple class name as the result.
 */
package com.q1.common.init.instance;

import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.Initializer;
import com.q1.common.util.MetaUtils;
import com.q1.common.util.SpUtils;
import com.q1.common.util.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * 基础组件：初始化 common 层的上下文与工具类，其他组件都依赖它。
 */
public class UtilsInitializer implements Initializer<String> {

    private static final String TAG = UtilsInitializer.class.getSimpleName();

    @Override
    public String create(Context context) {
        Q1ContextWrapper.init(context);
        SpUtils.init(context);
        MetaUtils.init(context);
        ToastUtils.init(context);
        // The returned name is only a marker value; the work is done by the init calls above.
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
