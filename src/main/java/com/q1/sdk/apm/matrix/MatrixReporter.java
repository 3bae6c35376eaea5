/*
 * Turns Matrix issues into SDK reports. Frame-drop issues become JSON queued as block tasks
 * through TaskManager, and the two ANR kinds are published as ANR messages on the MsgPublisher ANR
 * bus. Each ANR kind has its own static timestamp, so each is sent at most once per minute,
 * independently of the other.
 */
package com.q1.sdk.apm.matrix;

import android.os.SystemClock;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.tencent.matrix.report.Issue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 性能上报
 */
public class MatrixReporter {
    /**
     * Last report time for each ANR kind, in elapsedRealtime milliseconds. The value -1 means
     * never reported, so the first ANR of each kind after process start always passes.
     */
    private static long lastSignalAnrReportTimeStamp = -1;
    private static long lastAnrReportTimeStamp = -1;

    public static void reportFpsEvent(Issue issue) {
        JSONObject bean = new JSONObject();
        JSONObject content = issue.getContent();
        JSONObject dropLevel = content.optJSONObject("dropLevel");
        JSONObject dropSum = content.optJSONObject("dropSum");
        // optInt yields 0 when a count is missing, so an issue without frozen-frame counts is
        // dropped. With dropLevel 0 and dropSum 2 the issue is still reported.
        int droppedFrozen = dropLevel.optInt("DROPPED_FROZEN");
        int droppedSumFrozen = dropSum.optInt("DROPPED_FROZEN");

        if (droppedFrozen <= 0 && droppedSumFrozen <= 0) {
            // 没有冻结帧时不上报
            return;
        }

        try {
            bean.put("machine", content.optString("machine"));
            bean.put("mem_free", content.optString("mem_free"));

            // blockTime is taken from the synced clock at report time, not from the issue.
            bean.put("blockTime", TimeUtils.getDate2(TimeSync.currentTimeMillis()));
            bean.put("apm_version", "1.12.0.2509");
            bean.put("cpu_free", CpuInfo.getCpuArchitecture());
            bean.put("machine", content.optString("machine"));
            bean.put("dropped_frozen", droppedFrozen);
            bean.put("dropped_sum_frozen", droppedSumFrozen);
            bean.put("dropLevel", content.optJSONObject("dropLevel"));
            bean.put("dropSum", content.optJSONObject("dropSum"));
            bean.put("fps", content.optString("fps"));
            bean.put("process", content.optString("process"));
            bean.put("draw_duration", content.optString("DRAW_DURATION"));
            bean.put("layout_measure_duration", content.optString("LAYOUT_MEASURE_DURATION"));
            bean.put("total_duration", content.optString("TOTAL_DURATION"));
            bean.put("sync_duration", content.optString("SYNC_DURATION"));
            bean.put("animation_duration", content.optString("ANIMATION_DURATION"));
            bean.put("input_handling_duration", content.optString("INPUT_HANDLING_DURATION"));
            bean.put("drop_count", content.optString("DROP_COUNT"));
            // The finished JSON is queued as a string. A JSONException from any put skips the
            // queueing, so no partial object is queued.
            TaskManager.getInstance().addBlockV2Task(bean.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static void reportAnr(JSONObject data) {
        long curr = SystemClock.elapsedRealtime();
        LogUtils.w(ApmTag.Q1_APM_MATRIX, "curr :" + curr + ", lastAnrReportTimeStamp: " + lastAnrReportTimeStamp);
        LogUtils.w(ApmTag.Q1_APM_MATRIX, "curr - lastAnrReportTimeStamp:" + (curr - lastAnrReportTimeStamp));
        // A report passes only if none was sent yet or more than 60000 ms of elapsedRealtime have
        // passed. If the last report was at 100000, an ANR at 150000 (gap 50000) is dropped and
        // one at 160001 is sent. A gap of exactly 60000 is dropped too.
        boolean canReport = lastAnrReportTimeStamp == -1
                || (lastAnrReportTimeStamp != -1 && curr - lastAnrReportTimeStamp > 60000L);

        if (!canReport) {
            return;
        }

        try {
            // This tags and trims the passed-in object itself, so the caller's issue content also
            // gains catch_type and loses its memory entry. A failed put is only printed, and the
            // message is still published.
            data.put("catch_type", "ANR");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.remove("memory");
        // Both ANR kinds go out as message type ANR and are told apart by catch_type.
        MsgPublisher.get().anrMsgBus().publishMsg(new Message(ReportInfo.Type.ANR, data));
        // The window restarts at publish time, with the clock read again after the send instead of
        // reusing curr.
        lastAnrReportTimeStamp = SystemClock.elapsedRealtime();
    }


    public static void reportSignalANR(JSONObject data) {
        long curr = SystemClock.elapsedRealtime();

        // Uses the same one-minute throttle as reportAnr, but with its own timestamp. Unlike
        // reportAnr, it keeps the memory entry.
        boolean canReport = lastSignalAnrReportTimeStamp == -1
                || (lastSignalAnrReportTimeStamp != -1 && curr - lastSignalAnrReportTimeStamp > 60000L);

        if (!canReport) {
            return;
        }

        try {
            data.put("catch_type", "SignalANR");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MsgPublisher.get().anrMsgBus().publishMsg(new Message(ReportInfo.Type.ANR, data));

        lastSignalAnrReportTimeStamp = SystemClock.elapsedRealtime();
    }
}
