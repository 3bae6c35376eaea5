/*
 * Starts a logcat process with time-stamped output and reads its output line by line. Each line is
 * handed to FileIOUtils for the given path and also shown through ToastUtils. It first checks the
 * READ_LOGS permission on API 23 and above.
 */
package com.q1.sdk.apm.log.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.ToastUtils;
import com.q1.common.util.FileIOUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class LogExtractor {


  public static void  captureLogcatToFile(String filePath) {

    try {
      boolean mGrantedReadLogPermission = false; // 是否有权限
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          && Q1ContextWrapper.getContext().checkSelfPermission(Manifest.permission.READ_LOGS) == PackageManager.PERMISSION_GRANTED) {
        mGrantedReadLogPermission = true;
      }

      // 设置保存 logcat 的命令参数
      String command = "logcat -v time";

      // 启动 logcat 进程
      Process process = null;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && mGrantedReadLogPermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      }


      process = Runtime.getRuntime().exec(command);
      // 读取 logcat
      // 打印 log
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
        String line;
        // Without -d, logcat keeps streaming, so this loop can block the calling thread until the
        // process output closes.
        while ((line=reader.readLine()) != null) {
          // 处理日志数据
          // write 到另一个文件中
          FileIOUtils.writeFileFromString(filePath,line);
          ToastUtils.makeText(line);

        }
      } finally {
        // In finally so the logcat process is killed even when reading throws.
        process.destroy();
      }

    } catch (IOException e) {
      // Errors from exec or reading are printed and swallowed; the caller gets no signal of
      // failure.
      e.printStackTrace();
    }

  }
}
