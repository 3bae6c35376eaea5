/*
 * Runs the Q1 module's after-phase work: it marks the privacy repository as ready to report on
 * start, asks for notification permission with the application context, records whether the device
 * looks like an emulator, then sends a fixed sequence of start and init events before reporting
 * the module done. The emulator check runs before any event is tracked, and the module report
 * comes last, after every event builder has called track().
 */
package com.q1.sdk.core.module.q1;

import android.content.Context;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.InitModuleEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.utils.EmulatorUtils;
import com.q1.sdk.common.utils.NotificationUtils;
import com.q1.sdk.common.utils.emulator.EmulatorItemChecker;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.ActiveReportHelper;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.ITaskCallback;

public class Q1RequiredAfter extends IRequiredTask {

    public Q1RequiredAfter(ITaskCallback module) {
        super(module);
    }

    @Override
    public void onRunning() {
        //隐私协议初始化完成
        CacheFactory.obtainRepository(PrivacyRepository.class).setReporterOnStart(true);
        // 弹出通知栏权限提示
        NotificationUtils.requestNotification(CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext());
        // 获取模拟器状态
        getEmulator();

        onCreateReport();

        reportModule("q1SdkInit", new InitModuleEntity("init_q1", true, "Q1业务初始化成功", true));
    }

    /**
     * Sends the start events in a set order: the active report, an on_start event to
     * THINKING_GAME, the on-create report, a game-start event to both THINKING_SDK and
     * THINKING_GAME, then it starts ReportManager and finally tracks the init event to
     * THINKING_SDK alone.
     */
    private void onCreateReport() {

        //TA激活上报
        ActiveReportHelper.reportOpenSdk();

        //游戏启动上报
        boolean isFirst = CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes() > 1 ? false : true;
        // isFirst is true only when the stored start count is 1 or less, so a count of 1 sends
        // isFirst 1 in this on_start event and a count of 3 sends 0.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("on_start")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .params("isFirst", isFirst ? 1 : 0)
                .target(ReportTarget.THINKING_GAME)
                .track();

        //TA游戏启动上报
        ActiveReportHelper.reportOnCreate();

        //游戏启动上报
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_GAME_START)
                .target(ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                .ext(ParamsHelper.createParams("startNum", CacheFactory.obtainRepository(AppRepository.class).getStartAppTimes()))
                .track();

        //开启上报功能
        ReportManager.getInstance().onCreate();

        //q1SDK初始化
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action(ReportConstants.Q1_INIT_SDK)
                .target(ReportTarget.THINKING_SDK)
                .track();
    }

    /**
     * Writes the emulator flag to DeviceRepository only on a positive result; a negative result
     * writes nothing, so no earlier value is overwritten with false.
     */
    private void getEmulator() {
        //渠道联运不去传感器
        if (Q1Sdk.sharedInstance().isChannelSDK()) {
            // Channel SDK builds return here before any detector runs, leaving the emulator flag
            // untouched.
            Q1LogUtils.d(getTag(), "渠道SDK，避免合规风险，不获取传感器");
            return;
        }
        Context context = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        EmulatorItemChecker emulatorItemChecker = new EmulatorItemChecker();
        boolean isEmulator = false;
        // customConfig.useNewFun picks the detector: the config-driven EmulatorItemChecker when
        // true, otherwise EmulatorUtils, and both are given the application context.
        if (ConfigBean.getCurrConfig().customConfig.useNewFun) {
            isEmulator = emulatorItemChecker.isEmulator(ConfigBean.getCurrConfig(), context);
        } else {
            isEmulator = EmulatorUtils.isEmulator(context);
        }
        if (isEmulator) {
            CacheFactory.obtainRepository(DeviceRepository.class).setEmulator(true);
        }
    }
}
