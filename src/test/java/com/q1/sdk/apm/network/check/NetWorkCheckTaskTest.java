/*
 * Runs NetWorkCheckTask directly against the loopback address and reads the events it reports
 * through the APM report callback registered in setUp. An open port gives a TCP ping report with 5
 * probes and none dropped, plus a route whose last hop is loopback. A port whose socket was closed
 * before the run drops all 5 probes. Empty first arguments with a URL on an unresolvable host give
 * a connect-check report with no probes sent. next() skips events of other names and fails after 1
 * s without one.
 */
package com.q1.sdk.apm.network.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.NetCheckResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.Q1ApmSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetWorkCheckTaskTest {

    /**
     * Filled by the report callback; a blocking queue lets next() wait for events added from any
     * thread.
     */
    private final LinkedBlockingQueue<ReportBean> events = new LinkedBlockingQueue<>();

    @Before
    public void setUp() {
        // Sets the application context before the APM is asked to report.
        Q1ContextWrapper.init(RuntimeEnvironment.getApplication());
        Q1ApmSDK.registerReportCallbackV2(events::add);
    }

    @Test
    public void checkOfALoopbackPortGivesPingAndRoute() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 picks a free port bound to loopback only. Try-with-resources keeps the socket
        // listening for the whole run() and closes it afterwards.
        try (ServerSocket server = new ServerSocket(0, 50, loopback)) {
            NetWorkCheckTask task = new NetWorkCheckTask(loopback.getHostAddress());
            task.setPort(server.getLocalPort());
            // run() is called on the test thread rather than handed to an executor.
            task.run();
        }

        ReportBean ping = next("TcpPingCheck");
        assertEquals(loopback.getHostAddress(), ping.params.get("ip"));
        NetCheckResult.PingResult tcp = (NetCheckResult.PingResult) ping.params.get("tcp_ping_result");
        // 5 probes sent, none dropped, each timed: the minimum is above 0 and the maximum is not
        // below it.
        assertEquals(5, tcp.pkg_count);
        assertEquals(0, tcp.dropped_count);
        assertTrue(tcp.max_time_cost >= tcp.min_time_cost && tcp.min_time_cost > 0);

        ReportBean route = next("NetConnectCheck");
        List<String> hops = ((NetCheckResult.TraceRouteResult) route.params.get("trace_route_result")).costs;
        assertFalse(hops.isEmpty());
        // The last hop of the route names the loopback address.
        assertTrue(hops.get(hops.size() - 1).contains(loopback.getHostAddress()));
    }

    @Test
    public void closedPortDropsEveryProbe() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        int port;
        // Binding and then closing yields a port with no listener expected on it when the task
        // runs.
        try (ServerSocket server = new ServerSocket(0, 50, loopback)) {
            port = server.getLocalPort();
        }
        NetWorkCheckTask task = new NetWorkCheckTask(loopback.getHostAddress());
        task.setPort(port);
        task.run();

        ReportBean ping = next("TcpPingCheck");
        NetCheckResult.PingResult tcp = (NetCheckResult.PingResult) ping.params.get("tcp_ping_result");
        assertEquals(5, tcp.dropped_count);
        // Loss ratio is dropped over sent, 5 / 5 = 1.0, compared with zero tolerance.
        assertEquals(1.0f, tcp.pkg_loss_ratio, 0f);
    }

    @Test
    public void unresolvableHostIsReportedWithoutPing() throws Exception {
        // The host comes from the URL; the .invalid name never resolves, so no address is found.
        new NetWorkCheckTask("", "", "http://apm-check.invalid/x").run();

        ReportBean report = next("NetConnectCheck");
        assertEquals("apm-check.invalid", report.params.get("host"));
        assertEquals("未获取到ip", report.params.get("ip"));
        // A count of 0 shows that no ping was attempted without an address.
        assertEquals(0, ((NetCheckResult.PingResult) report.params.get("tcp_ping_result")).pkg_count);
    }

    /**
     * Polls up to 1 s per event and discards other event names; a null poll fails the assert, so a
     * missing event ends the test instead of hanging it.
     */
    private ReportBean next(String eventName) throws InterruptedException {
        while (true) {
            ReportBean bean = events.poll(1, TimeUnit.SECONDS);
            assertNotNull("no " + eventName + " event", bean);
            if (eventName.equals(bean.eventName)) {
                return bean;
            }
        }
    }
}
