/*
 * Sets up Tencent Matrix performance tracing for the application and turns the issues Matrix
 * reports into this SDK's reports. initMatrix builds a Matrix instance from three pieces made
 * here. The first is a plugin listener that routes issues to MatrixReporter. The second is an
 * IDynamicConfig that replaces a few tuning values with fixed numbers. The third is a TracePlugin
 * that MatrixHelper builds around that config. The listener and the config are anonymous classes
 * with no state of their own, and the trace plugin is started last, after Matrix.init.
 */
package com.q1.sdk.apm.matrix;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.matrix.config.MatrixEnum;
import com.q1.sdk.apm.matrix.helper.MatrixHelper;
import com.tencent.matrix.Matrix;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.TracePlugin;
import com.tencent.mrs.plugin.IDynamicConfig;

import java.util.concurrent.TimeUnit;

public class MatrixInitHelper {


    public static void initMatrix(Application application) {
        try {
            // Probes for a Matrix class by name first. When it is not on the classpath, the lookup
            // throws ClassNotFoundException and the catch below only prints the trace, so no
            // Matrix instance is built or started.
            Class.forName("com.tencent.matrix.plugin.DefaultPluginListener");
            Matrix.Builder builder = new Matrix.Builder(application);

            DefaultPluginListener matrixListener = getMatrixListener(application);
            builder.pluginListener(matrixListener);

            IDynamicConfig dynamicConfig = getDynamicConfig();

            MatrixHelper matrixHelper = new MatrixHelper();

            // The dynamic config goes into the trace plugin's configuration, not into the builder.
            TracePlugin tracePlugin = matrixHelper.configureTracePlugin(application, dynamicConfig);
            builder.plugin(tracePlugin);

            // Init receives the built instance that holds the plugin and the listener. start() is
            // called only after that.
            Matrix.init(builder.build());
            tracePlugin.start();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * 参数配置的可回调类
     */
    private static IDynamicConfig getDynamicConfig() {
        // Answers config lookups by key name. String, int and long lookups override a few keys
        // with fixed numbers, while boolean and float lookups always return the caller's default.
        // Keys are compared against enum constant names. The fallback to "" for an empty name can
        // never match, because an empty key returns early.
        IDynamicConfig iDynamicConfig = new IDynamicConfig() {

            @Override
            public String get(String key, String defStr) {
                // An empty or null key skips all overrides and returns the default unchanged.
                if (TextUtils.isEmpty(key)) {
                    return defStr;
                }

                String resvals = defStr;
                String clicfg_matrix_resource_detect_interval_millis_en = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_detect_interval_millis.name()) ? "" : ExptEnum.clicfg_matrix_resource_detect_interval_millis.name();
                String clicfg_matrix_resource_detect_interval_millis_bg_en = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name()) ? "" : ExptEnum.clicfg_matrix_resource_detect_interval_millis_bg.name();
                String clicfg_matrix_resource_max_detect_times_en = TextUtils.isEmpty(ExptEnum.clicfg_matrix_resource_max_detect_times.name()) ? "" : ExptEnum.clicfg_matrix_resource_max_detect_times.name();
                // Both interval keys map to the same string: 5 seconds converted to milliseconds
                // gives "5000", whatever default was passed in.
                if (clicfg_matrix_resource_detect_interval_millis_en.equals(key) || clicfg_matrix_resource_detect_interval_millis_bg_en.equals(key)) {
                    LogUtils.d(ApmTag.Q1_APM_MATRIX, "Matrix.ActivityRefWatcher: clicfg_matrix_resource_detect_interval_millis 10s");

                    long sNtTime = TimeUnit.SECONDS.toMillis(5);
                    resvals = String.valueOf(sNtTime);
                } else if (clicfg_matrix_resource_max_detect_times_en.equals(key)) {
                    LogUtils.d(ApmTag.Q1_APM_MATRIX, "Matrix.ActivityRefWatcher: clicfg_matrix_resource_max_detect_times 5");
                    // The max-detect-times key asked for as a string yields "3", regardless of the
                    // default.
                    resvals = String.valueOf(3);
                }

                return resvals;
            }

            @Override
            public int get(String key, int defInt) {
                if (TextUtils.isEmpty(key)) {
                    return defInt;
                }

                int resvals = defInt;
                String clicfg_matrix_resource_max_detect_times_en = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_max_detect_times.name()) ? "" :
                        MatrixEnum.clicfg_matrix_resource_max_detect_times.name();
                String clicfg_matrix_trace_fps_report_threshold = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ? "" :
                        MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                String clicfg_matrix_trace_fps_time_slice = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_time_slice.name()) ? "" :
                        MatrixEnum.clicfg_matrix_trace_fps_time_slice.name();
                // Int overrides: max detect times becomes 2, the FPS report threshold 10000 and
                // the FPS time slice 12000, and any other key keeps defInt. For example, get(fps
                // time slice name, 10000) returns 12000.
                if (clicfg_matrix_resource_max_detect_times_en.equals(key)) {
                    LogUtils.i(ApmTag.Q1_APM_MATRIX, "key:" + key + ", before change:" + defInt + ", after change" + ", value:" + 2);
                    resvals = 2;
                } else if (clicfg_matrix_trace_fps_report_threshold.equals(key)) {
                    resvals = 10000;
                } else if (clicfg_matrix_trace_fps_time_slice.equals(key)) {
                    resvals = 12000;
                }

                return resvals;
            }

            // Boolean and float lookups override nothing.
            @Override
            public boolean get(String key, boolean defBool) {
                return defBool;
            }

            @Override
            public float get(String key, float defFloat) {
                return defFloat;
            }

            @Override
            public long get(String key, long defLong) {
                // Long overrides: the FPS report threshold returns 10000L, as in the int lookup.
                // The resource detect interval returns 2000L, not the "5000" of the string lookup.
                // Other keys keep defLong.
                if (TextUtils.isEmpty(key)) {
                    return defLong;
                }

                long resvals = defLong;
                String clicfg_matrix_trace_fps_report_threshold = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name()) ? "" : MatrixEnum.clicfg_matrix_trace_fps_report_threshold.name();
                String clicfg_matrix_resource_detect_interval_millis = TextUtils.isEmpty(MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name()) ? "" : MatrixEnum.clicfg_matrix_resource_detect_interval_millis.name();
                if (clicfg_matrix_trace_fps_report_threshold.equals(key)) {
                    resvals = 10000L;
                } else if (clicfg_matrix_resource_detect_interval_millis.equals(key)) {
                    LogUtils.i(ApmTag.Q1_APM_MATRIX, key + ", before change:" + defLong + ", after change" + ", value:" + 2000);
                    resvals = 2000L;
                }
                return resvals;
            }
        };
        return iDynamicConfig;
    }

    /**
     * 插件上报监听
     */
    private static DefaultPluginListener getMatrixListener(Context context) {
        // Receives issues reported by Matrix plugins and forwards the kinds handled below to
        // MatrixReporter.
        DefaultPluginListener matrixListener = new DefaultPluginListener(context) {
            @Override
            public void onReportIssue(Issue issue) {

                // The default handling runs first, and each issue is logged at warn level before
                // routing, including issues whose tags are not handled below.
                super.onReportIssue(issue);
                LogUtils.w(ApmTag.Q1_APM_MATRIX, issue.toString());
                switch (issue.getTag()) {
                    case "Trace_FPS":
                        MatrixReporter.reportFpsEvent(issue);
                        break;
                    case "Trace_EvilMethod":
                        // Under this tag only the SIGNAL_ANR and ANR details are forwarded.
                        // optString gives "" when detail is absent, so such issues fall to the
                        // default branch and are not reported.
                        switch (issue.getContent().optString("detail")) {
                            case "SIGNAL_ANR":
                                MatrixReporter.reportSignalANR(issue.getContent());
                                break;
                            case "ANR":
                                MatrixReporter.reportAnr(issue.getContent());
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                }
            }

        };
        return matrixListener;
    }

}
