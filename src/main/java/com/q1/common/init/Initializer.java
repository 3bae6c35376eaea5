package com.q1.common.init;

import android.content.Context;

import java.util.List;

/**
 * 一个启动组件。InitializationProvider 的 meta-data 中以值 "com.q1.startup" 列出的实现类，
 * 由 {@link AppInitializer} 在其依赖之后创建并调用 {@link #create(Context)}。
 * 实现类需要无参构造函数。
 *
 * @param <T> create 返回的初始化结果类型
 */
public interface Initializer<T> {

    /**
     * 初始化组件
     *
     * @param context Application Context
     * @return 初始化结果，由 AppInitializer 按类缓存
     */
    T create(Context context);

    /**
     * @return 需要先于本组件初始化的组件，没有时返回空列表
     */
    List<Class<? extends Initializer<?>>> dependencies();
}
