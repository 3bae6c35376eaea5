/*
 * Turns a crash record held as a JSON string into public string fields and prints them back as
 * text. Each key is read with optString, so an absent key gives an empty string, not an error; an
 * empty exception is filled from the stack trace through StringUtil.getCrashKeyInfo.
 */
package com.q1.sdk.apm.bean;

import android.text.TextUtils;

import com.q1.common.util.StringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashInfo implements Serializable {

    private static final String TAG = "Q1SDK_APM";

    public String exception_type;
    public String exception;
    public String stack_trace;
    public String apm_version;//apm版本
    public String mem_free;//可用内存大小
    public String cpu_free;//可用cpu大小
    public String cpu_arc;//Cpu Architecture 架构类型
    public String eventTimeFormat;
    public String crash_type;
    public String stack_trace_file;
    public String crash_file_path;
    public String system_log_file_path;
    public String crash_task_id;

    /**
     * Never throws for malformed input: a JSONException is printed and the fields read so far are
     * kept.
     */
    public CrashInfo(String crashInfo){
        try{
            // If parsing fails here, no field is assigned and all stay null.
            JSONObject jsonObject = new JSONObject(crashInfo);
            apm_version = jsonObject.optString("apm_version");
            exception_type = jsonObject.optString("exception_type");
            stack_trace = jsonObject.optString("stack_trace");
            exception = jsonObject.optString("exception");
            mem_free = jsonObject.optString("mem_free");
            cpu_free = jsonObject.optString("cpu_free");
            cpu_arc = jsonObject.optString("cpu_arc");
            // Placed after stack_trace is read so the fallback has its input; both a missing and
            // an empty exception key take this path.
            if(TextUtils.isEmpty(exception)){
                exception = StringUtil.getCrashKeyInfo(stack_trace);
            }
            eventTimeFormat = jsonObject.optString("eventTimeFormat");
            crash_type = jsonObject.optString("crash_type");
            stack_trace_file = jsonObject.optString("stack_trace_file");
            crash_file_path = jsonObject.optString("crash_file_path");
            system_log_file_path = jsonObject.optString("system_log_file_path");
            crash_task_id = jsonObject.optString("crash_task_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''.
        return "CrashInfo{" +
                "exception_type='" + exception_type + '\'' +
                ", exception='" + exception + '\'' +
                ", stack_trace='" + stack_trace + '\'' +
                ", apm_version='" + apm_version + '\'' +
                ", mem_free='" + mem_free + '\'' +
                ", cpu_free='" + cpu_free + '\'' +
                ", cpu_arc='" + cpu_arc + '\'' +
                ", eventTimeFormat='" + eventTimeFormat + '\'' +
                ", crash_type='" + crash_type + '\'' +
                ", stack_trace_file='" + stack_trace_file + '\'' +
                ", crash_file_path='" + crash_file_path + '\'' +
                ", system_log_file_path='" + system_log_file_path + '\'' +
                ", crash_task_id='" + crash_task_id + '\'' +
                '}';
    }
}
