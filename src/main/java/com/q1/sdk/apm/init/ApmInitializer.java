/*
 * Startup step for the APM module, and it declares the utilities initializer as its only
 * dependency. It registers an activity lifecycle callback on the application and touches the MMKV
 * store. It then reads the log config and starts crash capture and block detection, each only when
 * its config flag is set. It returns its own simple class name as the result.
 */
package com.q1.sdk.apm.init;

import android.app.Application;
import android.content.Context;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.Initializer;
import com.q1.common.init.instance.UtilsInitializer;
import com.q1.sdk.apm.block.BlockListener;
import com.q1.sdk.apm.config.ConfigBean;
import com.q1.sdk.apm.core.LogRepository;
import com.q1.sdk.apm.crash.JavaCrashListener;
import com.q1.sdk.apm.crash.XCrashHelper;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.MmkvUtils;

import java.util.Collections;
import java.util.List;

public class ApmInitializer implements Initializer<String> {

  public static final String TAG = ApmInitializer.class.getSimpleName();

  @Override
  public String create(Context context) {
    // The application comes from Q1ContextWrapper, not from the context argument; the cast throws
    // if that context is not an Application.
    Application application = (Application) Q1ContextWrapper.getContext();
    application.registerActivityLifecycleCallbacks(new LifeCyclerCallback());

    // 普通配置
    MmkvUtils.getInstance();
    initLogUtils();
    return TAG;
  }

  @Override
  public List<Class<? extends Initializer<?>>> dependencies() {
    return Collections.singletonList(UtilsInitializer.class);
  }


  /**
   * 按日志配置启动崩溃监听和卡顿监听
   */
  private void initLogUtils() {
    // 启动 xcrash
    ConfigBean configBean = LogRepository.getInstance().getLogConfig();
    // Both crash hooks are gated on the same flag, so they are either both set up or both skipped.
    if (configBean.openCrash) {
      JavaCrashListener.init();
      XCrashHelper.init(Q1ContextWrapper.getContext());
    }

    // Block detection is independent of the crash flag and may run with crash capture off.
    if (configBean.openBlocked) {
      BlockListener.start();
    }
  }

}
