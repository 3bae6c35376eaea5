/*
 * Startup initializer for the channel. When the init framework calls create, it registers the
 * channel's init, report, user, pay and properties plugins with their managers. It then registers
 * the channel with the hot-fix layer under the id "channel". dependencies makes it run only after
 * UtilsInitializer.
 */
package com.q1.sdk.channel;

import android.app.Application;
import android.content.Context;

import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.sdk.common.mender.Q1MenderManager;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.UserManager;

import java.util.Collections;
import java.util.List;

/**
 * 渠道初始化实现类
 *
 * 目的：负责渠道的具体初始化实现
 */
public class ChannelInitializer implements Initializer {

    private static final String TAG = ChannelInitializer.class.getSimpleName();
    private final String MENDER_ID = "channel";

    @Override
    public Object create(Context context) {
        // Returns the class's simple name as the created object; the useful work is the side
        // effects in initComponents.
        return initComponents(context);
    }

    public String initComponents(Context context) {
        // 初始化并注册各个插件
        InitManager.getInstance().registerPlugin(new InitChannel());
        ReportManager.getInstance().registerPlugin(new ChannelReport());
        UserManager.getInstance().registerPlugin(new ChannelUser());
        PayManager.getInstance().registerPlugin(new ChannelPay());
        PropertiesManager.getInstance().registerPlugin(new ChannelSDKProperties());

        // 将 channel 中相关 class 注册到热修复层面
        Q1MenderManager.initQ1Mender((Application) context, MENDER_ID);
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // 需要先完成 UtilsInitializer 的初始化
        return Collections.singletonList(UtilsInitializer.class);
    }
}
