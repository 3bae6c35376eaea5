/*
 * Declares four hooks, each given the Application, for its creation, base-context attachment,
 * configuration change and termination, with the new Context or Configuration passed where
 * relevant.
 */
package com.q1.sdk.plugin.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道 Application 代理接口
 *
 */
public interface IApplicationListener {

    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyConfigurationChanged(Application application, Configuration newConfig);

    void onProxyTerminate(Application application);

}
