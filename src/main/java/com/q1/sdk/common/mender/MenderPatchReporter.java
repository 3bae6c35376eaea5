/*
 * Turns patch lifecycle callbacks from the hot-update library into tracking events: each callback
 * picks a fixed action name and passes an optional extra string to report, which writes a debug
 * log and sends the event through the log builder to two report targets. The update check and the
 * failure callbacks attach "code=" plus the params' code, and success callbacks attach null. The
 * two install callbacks are filtered out inside report, so they only produce a debug log line.
 */
package com.q1.sdk.common.mender;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.mender.patch.entity.ReportParams;
import com.q1.mender.patch.reporter.PatchReporter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.HashMap;
import java.util.Map;

public class MenderPatchReporter implements PatchReporter {

    private static final String UPDATE_CHECK = "sdkUpdateCheck";
    private static final String DOWNLOAD_SUCCEED = "sdkDownloadPatch";
    private static final String DOWNLOAD_FAILED = "sdkDownloadPatchFailed";
    private static final String PARSE_SUCCEED = "sdkParsePatch";
    private static final String PARSE_FAILED = "sdkParsePatchFailed";
    private static final String INSTALL_SUCCEED = "sdkInstallPatch";
    private static final String INSTALL_FAILED = "sdkInstallPatchFailed";


    @Override
    public void onUpdateCheck(ReportParams error) {
        report(UPDATE_CHECK, "code=" + error.code);
    }

    @Override
    public void onDownloadSucceed(ReportParams info) {
        report(DOWNLOAD_SUCCEED, null);
    }

    @Override
    public void onDownloadFailed(ReportParams error) {
        report(DOWNLOAD_FAILED, "code=" + error.code);
    }

    @Override
    public void onParseSucceed(ReportParams info) {
        report(PARSE_SUCCEED, null);
    }

    @Override
    public void onParseFailed(ReportParams error) {
        report(PARSE_FAILED, "code=" + error.code);
    }

    @Override
    public void onInstallSucceed(ReportParams info) {
        report(INSTALL_SUCCEED, null);
    }

    @Override
    public void onInstallFailed(ReportParams error) {
        report(INSTALL_FAILED, "code=" + error.code);
    }

    /**
     * Uninstalling produces no event at all.
     */
    @Override
    public void onUnInstall() {
    }

    private void report(String action, String info) {
    	//如果是补丁加载是成功或失败的事件，上报模块还没有启动，先不作处理。
		if (!INSTALL_SUCCEED.equalsIgnoreCase(action) && !INSTALL_FAILED.equalsIgnoreCase(action)) {
			Q1LogUtils.d(getTag(), "MenderPatchReporter: " + action + ", " + info);
			Map<String, Object> ext = new HashMap<>();
			// For success events info is null, so the map holds an "extra" key with a null value,
			// which HashMap accepts.
			ext.put("extra", info);
			Q1Logger.builder(ReportFrom.FROM_SDK, getTag())
					.action(action)
					.ext(ext)
					.target(ReportTarget.BC_START)
					.target(ReportTarget.THINKING_SDK)
					.track();
		} else {
			Q1LogUtils.d(getTag(), "Q1_Mender \u5b89\u88c5\u8865\u4e01\u6210\u529f\u548c\u5931\u8d25\u4e8b\u4ef6\u8c03\u7528\u4e86report()\uff0c\u6b64\u65f6\u4e0a\u62a5\u6a21\u5757\u8fd8\u6ca1\u6709\u542f\u52a8\uff0c\u4e0d\u4f5c\u5904\u7406");
		}
    }

	private Q1Tag getTag() {
		return Q1Object.Q1MenderObject.getTag();
	}
}
