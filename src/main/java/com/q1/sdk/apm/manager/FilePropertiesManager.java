/*
 * Singleton that loads q1sdk.properties from the app's external cache directory and answers
 * log-level and debug-log queries from it. initProperties must run first; before that, getLogLevel
 * returns 1024 and debugLogOpen returns false. A successful load forces debug_log to "1", so the
 * file's presence turns on debug logging.
 */
package com.q1.sdk.apm.manager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Description:  设备属性文件读取配置
 */
public class FilePropertiesManager {

  // Debug 文件名称
  public static final String FILE_NAME_PROPERTIES = "q1sdk.properties";
  // 属性配置的 log 级别
  public static final String PROPERTIES_LOG_LEVEL = "q1sdk_log_level";
  // 是否属性配置打开 log 写文件功能
  public static final String PROPERTIES_LOG_DEBUG = "debug_log";

  private Properties mProperties; // 属性读取类


  /**
   * The holder class creates the instance on the first getInstance call, relying on JVM class
   * initialization.
   */
  private static class SingleHolder {
    public static FilePropertiesManager instance = new FilePropertiesManager();
  }

  public static FilePropertiesManager getInstance() {
    return SingleHolder.instance;
  }


  public void initProperties(Context context) {

    mProperties = new Properties();
    try {
      File file = new File(context.getExternalCacheDir(), FILE_NAME_PROPERTIES);
      try (FileInputStream in = new FileInputStream(file)) {
        mProperties.load(in);
      }
      // 读取成功的话，打开 log 写文件功能
      mProperties.put(PROPERTIES_LOG_DEBUG, "1");

    } catch (Exception e) {
      // Any failure, including a missing file, leaves empty properties, giving level 1 and debug
      // logging off.
      mProperties = new Properties();
    }
  }


  public int getLogLevel() {
    if (mProperties != null) {
      String logLevelStr = mProperties.getProperty(PROPERTIES_LOG_LEVEL, "1");
      // A non-numeric level value throws NumberFormatException, which is not caught here.
      return Integer.parseInt(logLevelStr);
    }
    return 1024;
  }

  public boolean debugLogOpen() {
    if (mProperties != null) {
      String isDebugLog = mProperties.getProperty(PROPERTIES_LOG_DEBUG, "0");
      return "1".equals(isDebugLog);
    }
    return false;
  }
}
