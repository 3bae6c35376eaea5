/*
 * Turns Double values under "PID" and "pid" back into int in place, truncating toward zero, since
 * Gson reads JSON numbers into Object maps as Double; 1024.0 becomes 1024 and other keys are
 * untouched.
 */
package com.q1.sdk.apm.report;

import java.util.Map;

public class GsonFormatRule {

    public static void formatType(Map<String,Object> map) {
        Object pid = map.get("PID");
        if (null != pid && pid instanceof Double) {
            Double pidD = (Double) pid;
            int p = pidD.intValue();
            map.put("PID", p);
        }
        pid = map.get("pid");
        if (null!= pid && pid instanceof Double) {
            Double pidD = (Double) pid;
            int p = pidD.intValue();
            map.put("pid", p);
        }

    }
}
