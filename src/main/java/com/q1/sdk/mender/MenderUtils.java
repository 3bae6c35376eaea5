/*
 * Queries and clears patch state for four fixed module ids (pay, user, core, channel) through the
 * Mender library. isMenderInstalled combines each module's installed flag, patchVersion packs each
 * stored version into one JSON string, and uninstall removes each module's patch.
 */
package com.q1.sdk.mender;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.mender.MenderManager;
import com.q1.mender.core.Mender;
import com.q1.mender.patch.helper.SpHelper;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MenderUtils {
    public static final String MENDER_ID_PAY = "pay";
    public static final String MENDER_ID_USER = "user";
    public static final String MENDER_ID_CORE = "core";
    public static final String MENDER_ID_CHANNEL = "channel";

    public static boolean isMenderInstalled() {
        // All four flags are read before combining so the log line shows every module, not just
        // the first installed one.
        boolean payModulePatchInstalled = Mender.with(MENDER_ID_PAY).isPatchInstalled();
        boolean userModulePatchInstalled = Mender.with(MENDER_ID_USER).isPatchInstalled();
        boolean coreModulePatchInstalled = Mender.with(MENDER_ID_CORE).isPatchInstalled();
        boolean channelModulePatchInstalled = Mender.with(MENDER_ID_CHANNEL).isPatchInstalled();
        Q1LogUtils.d(Q1Tag.Q1_MENDER,
            "MenderUtils.isMenderInstalled(), payModulePatchInstalled: " + payModulePatchInstalled
                + ", userModulePatchInstalled: " + userModulePatchInstalled + ", coreModulePatchInstalled: "
                + coreModulePatchInstalled + ", channelModulePatchInstalled: " + channelModulePatchInstalled);
        // True if at least one of the four modules has a patch installed.
        return payModulePatchInstalled || userModulePatchInstalled || coreModulePatchInstalled
            || channelModulePatchInstalled;
    }

    public static String patchVersion() {
        int payPatchVersion = SpHelper.getPatchVersion(MENDER_ID_PAY);
        int userPatchVersion = SpHelper.getPatchVersion(MENDER_ID_USER);
        int corePatchVersion = SpHelper.getPatchVersion(MENDER_ID_CORE);
        int channelPatchVersion = SpHelper.getPatchVersion(MENDER_ID_CHANNEL);
        JSONObject obj = new JSONObject();
        // On a JSONException, keys already put stay and the partial object is still returned.
        try {
            obj.put("pay_patch_version", payPatchVersion);
            obj.put("user_patch_version", userPatchVersion);
            obj.put("core_patch_version", corePatchVersion);
            obj.put("channel_patch_version", channelPatchVersion);
        } catch (JSONException e) {
            Q1LogUtils.w(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion(), JSONException: " + e.getMessage());
        }
        // Yields an object with pay_patch_version, user_patch_version, core_patch_version and
        // channel_patch_version keys, each holding the int read from SpHelper.
        String result = obj.toString();
        Q1LogUtils.d(Q1Tag.Q1_MENDER, "MenderUtils.patchVersion(), ret: " + result);
        return result;
    }

    public static void uninstall() {
        // Modules are uninstalled one after another and no combined result is returned.
        MenderManager.uninstall(MENDER_ID_PAY);
        MenderManager.uninstall(MENDER_ID_USER);
        MenderManager.uninstall(MENDER_ID_CORE);
        MenderManager.uninstall(MENDER_ID_CHANNEL);
    }
}
