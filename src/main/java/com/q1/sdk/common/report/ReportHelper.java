/*
 * Small static shortcuts that build report property maps and set user properties on the Thinking
 * SDK target via ReportManager's attribute builder.
 */
package com.q1.sdk.common.report;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.helper.ParamsHelper;

import java.util.Map;

public class ReportHelper {

    /**
     * Returns a map holding msg under ReportConstants.MSG and the code under result_code.
     */
    public static Map<String, Object> getPropertiesMap(String msg, int resultCode) {
        return ParamsHelper.createParams()
                .put(ReportConstants.MSG, msg)
                .put("result_code", resultCode)
                .build();
    }


    public static void userSet(String key, Object value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(key, value)
                .addThinking(ReportTarget.THINKING_SDK)
                .userSet();
    }

    /**
     * Same chain as userSet, but the properties come from a JSON string instead of one key and
     * value.
     */
    public static void profileSet(String json) {
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSetJson(json)
                .addThinking(ReportTarget.THINKING_SDK)
                .userSet();

    }
}
