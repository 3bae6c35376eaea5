/*
 * Cuts the logging framework's own frames from a stack trace and caps how many frames remain.
 */
package com.q1.common.util;

/**
 * 调用栈工具类
 */
public class StackTraceUtil {

    private StackTraceUtil() {
    }

    /**
     * 去掉日志框架自身的帧，得到真实调用处开始的调用栈，并截取前 maxDepth 帧。
     *
     * @param stackTrace       完整调用栈
     * @param stackTraceOrigin 日志框架的类名前缀；最后一个以它开头的帧之前（含该帧）全部去掉，为空时不去掉
     * @param maxDepth         最多保留的帧数，0 或负数表示不限制
     */
    public static StackTraceElement[] getCroppedRealStackTrack(StackTraceElement[] stackTrace, String stackTraceOrigin, int maxDepth) {
        if (stackTrace == null) {
            return null;
        }
        int start = 0;
        if (stackTraceOrigin != null && stackTraceOrigin.length() > 0) {
            // Scanning from the end finds the deepest framework frame. For example, frames [A,
            // Log, Log, B, C] with the prefix "Log" give start 3 and the result [B, C].
            for (int i = stackTrace.length - 1; i >= 0; i--) {
                if (stackTrace[i].getClassName().startsWith(stackTraceOrigin)) {
                    start = i + 1;
                    break;
                }
            }
        }
        // With no match, start stays 0 and the whole trace is kept. If the last frame matches,
        // length is 0 and an empty array is returned.
        int length = stackTrace.length - start;
        if (maxDepth > 0) {
            length = Math.min(length, maxDepth);
        }
        StackTraceElement[] cropped = new StackTraceElement[length];
        System.arraycopy(stackTrace, start, cropped, 0, length);
        return cropped;
    }
}
