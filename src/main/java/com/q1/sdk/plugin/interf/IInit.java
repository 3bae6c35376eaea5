package com.q1.sdk.plugin.interf;

import android.content.Context;

/**
 * desc: 初始化
 */
public interface IInit {

    /**
     * 初始化接口
     * @param context
     */
    void init(Context context);
}
