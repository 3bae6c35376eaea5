/*
 * Both public entry points funnel into start, which runs ping on a daemon thread and calls the
 * callback on that same thread with the finished Result, while progress lines go to the Output as
 * each probe ends.
 */
package com.qiniu.android.netdiag;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for qiniu netdiag's TCP ping (not served): on a background thread, opens count TCP
 * connections to the address, one after another, and reports the connect times. A failed connect
 * counts as dropped; an unresolvable host drops every probe.
 */
public class TcpPing {

    private static final int TIMEOUT_MS = 5000;

    public interface Callback {
        void complete(Result result);
    }

    /**
     * Times in milliseconds over the successful connects; all 0 when none succeeded.
     */
    public static class Result {
        public final float maxTime;
        public final float minTime;
        public final float avgTime;
        public final float stddevTime;
        public final int count;
        public final int dropped;

        Result(float maxTime, float minTime, float avgTime, float stddevTime, int count, int dropped) {
            this.maxTime = maxTime;
            this.minTime = minTime;
            this.avgTime = avgTime;
            this.stddevTime = stddevTime;
            this.count = count;
            this.dropped = dropped;
        }
    }

    /**
     * Port 80.
     */
    public static void startByHost(final String host, final int count, final Output output, final Callback callback) {
        start(host, 80, count, output, callback);
    }

    public static void startByIp(final String ip, final int port, final int count, final Output output, final Callback callback) {
        start(ip, port, count, output, callback);
    }

    private static void start(final String host, final int port, final int count, final Output output, final Callback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.complete(ping(host, port, count, output));
            }
        }, "netdiag-tcpping");
        thread.setDaemon(true);
        thread.start();
    }

    private static Result ping(String host, int port, int count, Output output) {
        InetAddress address;
        try {
            address = InetAddress.getByName(host);
        } catch (Exception e) {
            output.write("resolve " + host + " failed: " + e);
            return new Result(0, 0, 0, 0, count, count);
        }
        String ip = address.getHostAddress();
        output.write("connect to " + ip + ":" + port);
        float[] times = new float[count];
        int ok = 0;
        for (int i = 0; i < count; i++) {
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                float cost = (System.nanoTime() - start) / 1000000f;
                times[ok++] = cost;
                output.write(ip + ":" + port + " " + cost + "ms");
            } catch (Exception e) {
                output.write(ip + ":" + port + " failed: " + e);
            }
        }
        if (ok == 0) {
            return new Result(0, 0, 0, 0, count, count);
        }
        float max = times[0];
        float min = times[0];
        float sum = 0;
        for (int i = 0; i < ok; i++) {
            max = Math.max(max, times[i]);
            min = Math.min(min, times[i]);
            sum += times[i];
        }
        float avg = sum / ok;
        float variance = 0;
        for (int i = 0; i < ok; i++) {
            variance += (times[i] - avg) * (times[i] - avg);
        }
        float stddev = (float) Math.sqrt(variance / ok);
        return new Result(max, min, avg, stddev, count, count - ok);
    }
}
