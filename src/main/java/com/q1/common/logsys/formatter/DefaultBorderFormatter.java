package com.q1.common.logsys.formatter;

/**
 * Draws a box around log segments: a top border, each segment's lines with a left border, a thin
 * divider between segments and a bottom border. Null or empty segments are left out.
 */
public class DefaultBorderFormatter {

    private static final char VERTICAL_BORDER_CHAR = '║';

    private static final String TOP_HORIZONTAL_BORDER =
            "╔═══════════════════════════════════════════════════════════════════════════════";

    private static final String DIVIDER_HORIZONTAL_BORDER =
            "╟───────────────────────────────────────────────────────────────────────────────";

    private static final String BOTTOM_HORIZONTAL_BORDER =
            "╚═══════════════════════════════════════════════════════════════════════════════";

    public String format(String[] segments) {
        if (segments == null || segments.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TOP_HORIZONTAL_BORDER).append(System.lineSeparator());
        boolean first = true;
        for (String segment : segments) {
            if (segment == null || segment.length() == 0) {
                continue;
            }
            if (!first) {
                sb.append(DIVIDER_HORIZONTAL_BORDER).append(System.lineSeparator());
            }
            first = false;
            for (String line : segment.split("\\r?\\n")) {
                sb.append(VERTICAL_BORDER_CHAR).append(' ').append(line).append(System.lineSeparator());
            }
        }
        sb.append(BOTTOM_HORIZONTAL_BORDER);
        return sb.toString();
    }
}
