package com.q1.sdk.apm.network.check;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.NetCheckResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.Q1ApmSDK;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.Properties;
import com.q1.sdk.apm.utils.Exceptions;
import com.qiniu.android.netdiag.Output;
import com.qiniu.android.netdiag.TcpPing;
import com.qiniu.android.netdiag.TraceRoute;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetWorkCheckTask implements Runnable {

    /**
     * These fields come from the constructors and setters, and run() may overwrite them with the
     * resolved host, the resolved ip and the default port.
     */
    private String host;
    private String ip;
    private int port;
    private String url;

    @Override
    public void run() {

        // With all three inputs empty, nothing is reported.
        if (TextUtils.isEmpty(ip) && TextUtils.isEmpty(host) && TextUtils.isEmpty(url)) {
            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 传入的host、ip和url为空，无法执行网络检测任务");
            return;
        }

        // Resolution goes from url to host to ip; the url is parsed only when no host was given.
        if (TextUtils.isEmpty(ip)) {
            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 传入的ip为空");
            if (TextUtils.isEmpty(host)) {
                LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 传入的host为空");
                host = NetWorkStateCheckUtil.getHostByUrl(url);
                LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(), 解析出host："+host);
            }

            if (!TextUtils.isEmpty(host)) {
                ip = NetWorkStateCheckUtil.getIpByHost(host);
            }

            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(),解析出ip："+ip);
        }
        LogUtils.i(ApmTag.Q1_APM_NET, "1, ");

        // The failure path sends a single NetConnectCheck report carrying an empty trace route and
        // a placeholder ip.
        if (TextUtils.isEmpty(ip)) {
            LogUtils.w(ApmTag.Q1_APM_NET, "NetWorkCheckTask.run(),解析不到ip，不用再ping，直接上报结果");
            NetCheckResult result = new NetCheckResult();
            result.ip = "未获取到ip";
            result.host = host;
            result.url = url;
            reportNetWorkCheckEvent(result, false);
            return;
        }
        LogUtils.i(ApmTag.Q1_APM_NET, "2, ");

        final NetCheckResult netCheckResult = new NetCheckResult();
        // 栅栏，等待TraceRoute和Ping都结束再上报事件
        final CountDownLatch pingAndTRouteLatch = new CountDownLatch(2);

        // Counted down by both pings; its release triggers the TcpPingCheck report.
        final CountDownLatch pingAndGooglePingLatch = new CountDownLatch(2);

        LogUtils.i(ApmTag.Q1_APM_NET, "开始tcpPing: " + ip);

        netCheckResult.host = host;
        netCheckResult.ip = ip;

        // 0 means no port was set; for example, new NetWorkCheckTask(ip) without setPort pings
        // ip:80.
        if (port == 0) {
            port = 80;
        }

        // Each ping sends 5 probes.
        TcpPing.startByHost("www.google.com", 5, new Output() {
            @Override
            public void write(String message) {
                LogUtils.i(ApmTag.Q1_APM_NET, "GooglePing complete(),  result: " + message);
            }
        }, new TcpPing.Callback() {
            @Override
            public void complete(TcpPing.Result result) {
                LogUtils.i(ApmTag.Q1_APM_NET, "GooglePing complete(),  result: " + GsonUtils.toJson(result));

                // These callbacks write shared fields under the result's lock, so run() sees them
                // whole when it serializes, even after a timeout.
                synchronized (netCheckResult) {
                    netCheckResult.googlePingResult.min_time_cost = result.minTime;
                    netCheckResult.googlePingResult.max_time_cost = result.maxTime;
                    netCheckResult.googlePingResult.average_time_cost = result.avgTime;
                    netCheckResult.googlePingResult.stddev_time = result.stddevTime;

                    netCheckResult.googlePingResult.pkg_count = result.count;
                    netCheckResult.googlePingResult.dropped_count = result.dropped;
                    netCheckResult.googlePingResult.max_time_cost = result.maxTime;

                    // The ratio is set only when packets were dropped and is rounded to 2 places;
                    // for example, 1 dropped of 5 gives 0.2.
                    if (result.dropped > 0) {
                        float r = Float.valueOf(result.dropped) / Float.valueOf(result.count);
                        float ratio = new BigDecimal(r).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        netCheckResult.googlePingResult.pkg_loss_ratio = ratio;
                    }
                }

                pingAndGooglePingLatch.countDown();
            }
        });

        TcpPing.startByIp(ip, port, 5, new Output() {
            @Override
            public void write(String message) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TcpPing write(),  s: " + message);
            }
        }, new TcpPing.Callback() {
            @Override
            public void complete(TcpPing.Result result) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TcpPing complete(),  result: " + GsonUtils.toJson(result));

                synchronized (netCheckResult) {
                    netCheckResult.tcpPingResult.min_time_cost = result.minTime;
                    netCheckResult.tcpPingResult.max_time_cost = result.maxTime;
                    netCheckResult.tcpPingResult.average_time_cost = result.avgTime;
                    netCheckResult.tcpPingResult.stddev_time = result.stddevTime;

                    netCheckResult.tcpPingResult.pkg_count = result.count;
                    netCheckResult.tcpPingResult.dropped_count = result.dropped;
                    netCheckResult.tcpPingResult.max_time_cost = result.maxTime;

                    if (result.dropped > 0) {
                        float r = Float.valueOf(result.dropped) / Float.valueOf(result.count);
                        float ratio = new BigDecimal(r).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                        netCheckResult.tcpPingResult.pkg_loss_ratio = ratio;
                    }
                }

                // The target ping is needed by both reports, so it counts down both latches.
                pingAndTRouteLatch.countDown();

                pingAndGooglePingLatch.countDown();
            }
        });


        TraceRoute.startByIp(ip, new Output() {
            @Override
            public void write(String s) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TraceRoute write(),  s: " + s);

            }
        }, new TraceRoute.Callback() {
            @Override
            public void complete(TraceRoute.Result r) {
                LogUtils.i(ApmTag.Q1_APM_NET, "TraceRoute complete(),  result: " + GsonUtils.toJson(r));

                // The trace route content is split on ';', and each part becomes one entry in
                // costs; for example, "a;b" adds two entries.
                String[] splits = r.content().split(";");
                synchronized (netCheckResult) {
                    for (int i = 0; i < splits.length; i++) {
                        netCheckResult.traceRouteResult.costs.add(splits[i]);
                    }
                }

                pingAndTRouteLatch.countDown();

            }
        });

        try {
            LogUtils.i(ApmTag.Q1_APM_NET, "pingAndGooglePingLatch.await() start");

            // The boolean result is ignored, so after 30 s the report is sent with whatever fields
            // the callbacks have filled by then.
            pingAndGooglePingLatch.await(30 * 1000, TimeUnit.MILLISECONDS);

            synchronized (netCheckResult) {
                LogUtils.i(ApmTag.Q1_APM_NET, "pingAndGooglePingLatch.await() over, netCheckResult: " + GsonUtils.toJson(netCheckResult));

                // Holding the lock keeps the callbacks from changing the result while it is
                // serialized and reported.
                reportNetWorkCheckEvent(netCheckResult, true);
            }


            LogUtils.i(ApmTag.Q1_APM_NET, "pingAndTRouteLatch.await() start");

            // This wait starts only after the first report, so the whole run can take up to 100 s;
            // usually only the trace route is still pending here.
            pingAndTRouteLatch.await(70 * 1000, TimeUnit.MILLISECONDS);

            synchronized (netCheckResult) {
                LogUtils.i(ApmTag.Q1_APM_NET, "pingAndTRouteLatch.await() over, netCheckResult: " + GsonUtils.toJson(netCheckResult));

                reportNetWorkCheckEvent(netCheckResult, false);
            }


        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.w(ApmTag.Q1_APM_NET, "" + Exceptions.cause(e));
        }

    }

    /**
     * justTcpPing true sends TcpPingCheck with the target and Google ping results; false sends
     * NetConnectCheck with the target ping and the trace route.
     */
    private void reportNetWorkCheckEvent(NetCheckResult netCheckResult, boolean justTcpPing) {

        Map<String, Object> mapV2 = new HashMap<>();

        // 环境参数，通用参数直接加进去
        mapV2.putAll(Properties.getPublicProperties());

        mapV2.put("ip", netCheckResult.ip);
        mapV2.put("host", netCheckResult.host);

        mapV2.put("tcp_ping_result", netCheckResult.tcpPingResult);

        if (!justTcpPing) {
            mapV2.put("trace_route_result", netCheckResult.traceRouteResult);

        } else {
            mapV2.put("tcp_ping_public", netCheckResult.googlePingResult);
        }

        ReportBean reportBean = new ReportBean();

        if (justTcpPing) {
            reportBean.eventName = "TcpPingCheck";
        } else {
            reportBean.eventName = "NetConnectCheck";
        }
        // 这些放到extInfo
        reportBean.extInfo = GsonUtils.toJson(mapV2);

        // 这些放到params
        reportBean.params = mapV2;

        LogUtils.d(ApmTag.Q1_APM_NET, "reportCallBackToQ1Sdk, eventName: " +  reportBean.eventName);
        Iterator<String> iterator = reportBean.params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = reportBean.params.get(key);

            LogUtils.d(ApmTag.Q1_APM_NET, "reportCallBackToQ1Sdk,  " + key + ": " + value);
        }
        // When no callback is registered, the report is only logged.
        if (Q1ApmSDK.getGlobalReportCallbackV2() != null) {
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
        }

    }

    public String getHost() {
        return host;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * The argument order is ip, host, url; any of them may be empty as long as one lets run()
     * resolve an ip.
     */
    public NetWorkCheckTask(String ip, String host, String url) {
        this.ip = ip;
        this.host = host;
        this.url = url;
    }

    public NetWorkCheckTask(String ip) {
        this.ip = ip;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
