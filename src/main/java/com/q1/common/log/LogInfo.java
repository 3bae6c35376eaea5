/*
 * Holds one log entry with public fields: level number, level name, tag, and content of any type.
 */
package com.q1.common.log;

public class LogInfo {

    public int logLevel;
    public String levelName;
    public String tag;
    public Object content;
}
