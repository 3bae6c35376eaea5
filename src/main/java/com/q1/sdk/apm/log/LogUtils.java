/*
 * Logging facade for the APM module. The five level methods prefix the message with the tag's
 * string form and a space, then forward it to Q1Logger under the Q1_APM tag. write2File bypasses
 * Q1Logger. It builds a Flog whose cache and data folders, named by the prefix, sit under
 * Q1Logger's log directory. It writes one record stamped with process and thread ids and then
 * releases the Flog.
 */
package com.q1.sdk.apm.log;

import android.os.Looper;

import com.iget.datatranshub.DataTransHub;
import com.iget.flog.Flog;
import com.iget.flog.LogInfo;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.apm.UploadImp;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.apm.config.ConfigBean;
import com.q1.sdk.apm.core.LogRepository;

/**
 * Description: 日志库
 */
public class LogUtils {

  // 日志打印
  public static void v(ApmTag tag, String msg) {
    // Concatenation turns a null tag or message into the text "null" rather than throwing.
    Q1Logger.v(tag+" "+msg, Q1Tag.Q1_APM);
  }

  public static void d(ApmTag tag, String msg) {
    Q1Logger.d(tag+" "+msg, Q1Tag.Q1_APM);
  }

  public static void i(ApmTag tag, String msg) {
    Q1Logger.i(tag+" "+msg, Q1Tag.Q1_APM);
  }

  public static void w(ApmTag tag, String msg) {
    Q1Logger.w(tag+" "+msg,  Q1Tag.Q1_APM);
  }

  public static void e(ApmTag tag, String msg) {
    Q1Logger.e(tag+" "+msg, Q1Tag.Q1_APM);
  }


  /**
   * 拿到本地缓存日志的绝对路径（日志文件夹）
   */
  public static String getDirPath() {
    return Q1Logger.logDirPath();
  }


  /**
   * 单独写入文件
   * @param namePrefix
   * @param tag
   * @param text
   */
  public static void write2File(String namePrefix,String tag,String text) {

    // Each call creates, starts and releases its own Flog, so no writer state is shared between
    // calls.
    Flog flog = initFlog(namePrefix);
    LogInfo logInfo = new LogInfo();
    logInfo.mTag = tag;
    logInfo.mPid = android.os.Process.myPid();
    logInfo.mTid = Thread.currentThread().getId();
    logInfo.mMaintid = Looper.getMainLooper().getThread().getId();

    // Bytes use the platform default charset; a null text throws here, before release is reached.
    flog.write(logInfo, text.getBytes());
    flog.release();
  }

  private static Flog initFlog(String name) {
    String logPath = getDirPath();
    ConfigBean configBean = LogRepository.getInstance().getLogConfig();

    // 初始化 log 写入初始化
    Flog flog = Flog.makeFlog(logPath + "/" + "cache/" + name,
        logPath + "/" + "data/" + name,
            configBean.logKey);
    flog.setReportingInterval(10000000);
    flog.setRetryInterval(10000);
    // 150 * 1024 = 153,600.
    flog.setBufferSize(150 * 1024);
    flog.setDataFilePrefix(name);
    // 15 * 24 * 60 * 60 = 1,296,000, which is 15 days counted in seconds.
    flog.setExpiredTime(15 * 24 * 60 * 60);
    // 300 * 1024 = 307,200.
    flog.setFileMaxSize(300 * 1024);
    flog.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayAuto);
    flog.setWriteDiskPeriod(100);
    flog.setUploadImp(new UploadImp());
    flog.start();
    return flog;
  }
}
