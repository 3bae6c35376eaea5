/*
 * Turns threads, stack traces and message arguments into display strings for log output. The
 * stack-trace overloads lead to the two-argument form, which puts each frame on its own line with
 * a box-drawing prefix; the three-argument form first crops the frames through StackTraceUtil.
 * formatArgs either fills %s placeholders in order or, when there is no format, joins the
 * arguments with commas. All methods are static and keep no state.
 */
package com.q1.common.logsys.formatter;

import com.q1.common.util.StackTraceUtil;

/**
 * 格式化详情工具
 */
public class FormatUtils {

    public static String formatThread(Thread data) {
        return "Thread: " + data.getName();
    }

    public static String formatStackTrace(StackTraceElement[] stackTrace) {
        // Defaults to at most 10 frames.
        return formatStackTrace(stackTrace, 10);
    }

    public static String formatStackTrace(StackTraceElement[] stackTrace, int maxDepth) {
        StringBuilder sb = new StringBuilder(256);
        // Returns null, not an empty string, for a null or empty trace, so callers must handle a
        // null result.
        if (stackTrace == null || stackTrace.length == 0) {
            return null;
        } else {
            int actualLength = stackTrace.length;
            // A maxDepth of zero or less means no limit; for example, 30 frames with maxDepth 10
            // prints only the first 10.
            if (maxDepth > 0) {
                actualLength = Math.min(actualLength, maxDepth);
            }
            // A single frame gets a plain horizontal-bar prefix. Otherwise every frame but the
            // last gets a branch prefix and a line separator, and the last gets a corner prefix
            // with no separator after it.
            if (actualLength == 1) {
                return "\t\u2500 " + stackTrace[0].toString();
            } else {
                for (int i = 0; i < actualLength; i++) {
                    if (i != actualLength - 1) {
                        sb.append("\t\u251C ");
                        sb.append(stackTrace[i].toString());
                        sb.append(System.lineSeparator());
                    } else {
                        sb.append("\t\u2514 ");
                        sb.append(stackTrace[i].toString());
                    }
                }
                return sb.toString();
            }
        }
    }

    public static String formatStackTrace(StackTraceElement[] stackTrace, String stackTraceOrigin, int maxDepth) {
        return formatStackTrace(StackTraceUtil.getCroppedRealStackTrack(stackTrace, stackTraceOrigin, maxDepth));
    }

    public static String formatArgs(String format, Object... args) {
        if (format != null) {
            return formatWithStringBuilder(format, args);
        } else {
            // With a null format the arguments are joined with ", ", so (null, 1, "a") gives "1,
            // a".
            StringBuilder sb = new StringBuilder();
            int N = args.length;
            for (int i = 0; i < N; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(args[i]);
            }
            return sb.toString();
        }
    }

    private static String formatWithStringBuilder(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        } else {
            StringBuilder sb = new StringBuilder(format.length() + args.length * 10);
            for (int i = 0, argIndex = 0; i < format.length(); i++) {
                char c = format.charAt(i);
                // Only the two-character sequence %s is a placeholder, and any other % is copied
                // as it is. Placeholders beyond the argument count produce nothing, and extra
                // arguments are ignored: ("%s-%s", 1) gives "1-".
                if (c == '%' && i + 1 < format.length() && format.charAt(i + 1) == 's') {
                    if (argIndex < args.length) {
                        sb.append(args[argIndex++]);
                    }
                    i++;
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }
}
