/*
 * Callback contract for reporting patch lifecycle stages: update check, download, parse and
 * install. Download, parse and install each report success or failure, and these callbacks and the
 * update check take a ReportParams payload; onUnInstall alone takes no arguments.
 */
package com.q1.mender.patch.reporter;

import com.q1.mender.patch.entity.ReportParams;

public interface PatchReporter {
    void onUnInstall();
    void onUpdateCheck(ReportParams params);
    void onDownloadSucceed(ReportParams params);
    void onDownloadFailed(ReportParams params);
    void onParseSucceed(ReportParams params);
    void onParseFailed(ReportParams params);
    void onInstallSucceed(ReportParams params);
    void onInstallFailed(ReportParams params); // 补丁失败
}
