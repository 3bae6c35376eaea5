/*
 * Holds values in a shared JSONObject and swaps missing text for "unknown".
 */
package com.q1.sdk.common.utils.device;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseBean implements Serializable {
    protected JSONObject jsonObject = new JSONObject();

    public JSONObject toJSONObject() {
        return jsonObject;
    }

    /**
     * Null and "" both give "unknown".
     */
    public String isEmpty(String info) {
        if (TextUtils.isEmpty(info))
            return "unknown";
        return info;
    }

    /**
     * Only null gives "unknown"; an empty sequence returns "".
     */
    public String isEmpty(CharSequence info) {
        if (info == null)
            return "unknown";
        return info.toString();
    }
}
