package com.tencent.matrix.report;

import org.json.JSONObject;

/**
 * Stand-in for a Tencent Matrix issue (not served; see com.tencent.matrix.Matrix): a tag naming the
 * kind of problem and its content as JSON.
 */
public class Issue {

    private final String tag;
    private final JSONObject content;

    public Issue(String tag, JSONObject content) {
        this.tag = tag;
        this.content = content;
    }

    public String getTag() {
        return tag;
    }

    public JSONObject getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "tag[" + tag + "] content[" + content + "]";
    }
}
