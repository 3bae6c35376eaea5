/*
 * Records whether this device is on a given model list. The device key "BRAND_MODEL" is compared
 * case-insensitively with each entry. The outcome is stored as 1 or 0 under IN_BLACK_LIST_KEY in
 * the private "Mender" preferences file, and a match is also reported as
 * hotfix_unsupported_device.
 */
package com.q1.sdk.common.mender;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.List;

public class BlackListHelper {

    public static final String SP_KEY = "Mender";
    public static final String IN_BLACK_LIST_KEY = "IN_BLACK_LIST_KEY";

    public static void saveBlackList(Context context, List<String> blackList) {
        // Example: brand "abc" and model "X1" give "abc_X1", which matches the entry "ABC_x1".
        String deviceModel = Build.BRAND + "_" + Build.MODEL;

        Q1LogUtils.i(Q1Tag.Q1_MENDER, "  当前设备型号: " + deviceModel);

        // An empty list stores 0. A null list throws at size() before anything is saved.
        for(int i = 0; i < blackList.size(); i++) {
            // The first match reports and stores 1, then returns, so duplicate entries cause only
            // one report.
            if(deviceModel.equalsIgnoreCase(blackList.get(i))) {
                Q1LogUtils.w(Q1Tag.Q1_MENDER, "  设备在黑名单中, " + deviceModel);
                report(deviceModel);
                saveIsInBlackList(context, true);
                return;
            }
        }
        Q1LogUtils.w(Q1Tag.Q1_MENDER, "  设备不在黑名单中, " + deviceModel);
        saveIsInBlackList(context, false);
    }

    public static void report(String deviceModel) {
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("hotfix_unsupported_device")
                .params("device", deviceModel)
                .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
                .track();
    }

    public static void saveIsInBlackList(Context context, boolean isInBlackList) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SP_KEY, Context.MODE_PRIVATE).edit();
        // Stored as an int rather than a boolean, so readers must use getInt with this key.
        editor.putInt(IN_BLACK_LIST_KEY, (isInBlackList ? 1 : 0));
        // commit writes synchronously, so the flag is on disk when the method returns.
        editor.commit();
    }
}
