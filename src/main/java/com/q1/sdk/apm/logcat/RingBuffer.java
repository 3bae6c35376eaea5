/*
 * Fixed-size store of the most recent log lines; once it is full, put overwrites the oldest slot.
 * The readers return the kept lines oldest first, one per line, as a StringBuffer or written to a
 * file under the app cache directory. That file's path is returned. Every public method
 * synchronizes on the instance, so writePosition and size are read consistently.
 */
package com.q1.sdk.apm.logcat;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.FileIOUtils;

import java.io.File;

public class RingBuffer {

  private String[] logBuffer;
  private int writePosition = 0;
  private int size = 0;  // 新增一个变量来表示已存储日志的数量
  private int capacity; // 缓冲区容量

  public RingBuffer(int capacity) {
    this.capacity = capacity;
    // A capacity of zero makes put throw ArithmeticException from the modulo.
    this.logBuffer = new String[capacity];
  }

  public synchronized void put(String log) {
    logBuffer[writePosition] = log;
    // Wraps to slot 0 after the last slot, so new lines overwrite the oldest once full.
    writePosition = (writePosition + 1) % capacity;
    if (size < capacity) {  // 只有在数组未满时才增加size
      size++;
    }
  }

  // 按顺序写入文件，提供给外部使用的
  public synchronized String writeToFile() {
    // <cacheDir>/system_log/system_log.txt
    String systemPath = Q1ContextWrapper.getContext().getCacheDir()
        +File.separator
        +"system_log"
        +File.separator
        +"system_log.txt";
    FileIOUtils.writeFileFromString(systemPath,getLogsInOrderAsStringBuffer().toString());

    return systemPath;

  }

  public synchronized StringBuffer getLogsInOrderAsStringBuffer() {
    StringBuffer logs = new StringBuffer();
    for (int i = 0; i < size; i++) {
      // Starts at the oldest kept slot; with capacity 4 after 6 puts, writePosition is 2 and size
      // 4, so indices run 2, 3, 0, 1.
      int index = (writePosition + capacity - size + i) % capacity;
      logs.append(logBuffer[index]);
      logs.append('\n');  // 添加换行符
    }
    return logs;
  }

}
