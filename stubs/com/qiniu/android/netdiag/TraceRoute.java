package com.qiniu.android.netdiag;

import java.net.InetAddress;

/**
 * Stand-in for qiniu netdiag's trace route (not served). Without raw sockets the hops in between
 * cannot be named, so on a background thread it probes the target with a growing TTL
 * (InetAddress.isReachable) and records "*" for each TTL that does not reach it, then the TTL,
 * address and time of the first probe that does. The hops are joined with ";".
 */
public class TraceRoute {

    private static final int MAX_HOPS = 30;
    private static final int TIMEOUT_MS = 1000;

    public interface Callback {
        void complete(Result result);
    }

    public static class Result {
        private final String content;

        Result(String content) {
            this.content = content;
        }

        public String content() {
            return content;
        }
    }

    public static void startByIp(final String ip, final Output output, final Callback callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.complete(trace(ip, output));
            }
        }, "netdiag-traceroute");
        thread.setDaemon(true);
        thread.start();
    }

    private static Result trace(String ip, Output output) {
        StringBuilder content = new StringBuilder();
        try {
            InetAddress address = InetAddress.getByName(ip);
            for (int ttl = 1; ttl <= MAX_HOPS; ttl++) {
                long start = System.nanoTime();
                boolean reached = address.isReachable(null, ttl, TIMEOUT_MS);
                String hop = reached
                        ? ttl + " " + address.getHostAddress() + " " + (System.nanoTime() - start) / 1000000f + "ms"
                        : ttl + " *";
                output.write(hop);
                if (content.length() > 0) {
                    content.append(';');
                }
                content.append(hop);
                if (reached) {
                    break;
                }
            }
        } catch (Exception e) {
            output.write("trace route " + ip + " failed: " + e);
        }
        return new Result(content.toString());
    }
}
