/*
 * Ties the SDK into a host activity's lifecycle. Each hook first tells the init report helper
 * about the event, then drives the matching SDK parts, such as permission handling, online-time
 * tracking, the sensor helper, the advertiser and the push library. onCreate counts launches; both
 * it and onNewIntent feed the launch intent into handleScheme, which stores the scheme and URI and
 * signals the init observer. onResume does its heavier work only after config init has finished,
 * while onPause runs all of its steps every time. isMainActivity compares the top activity to a
 * configured name, so reports can tell the main screen from other screens.
 */
package com.q1.sdk.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.sdk.Advertiser;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.platform.ad.DouYinLinkHelper;
import com.q1.sdk.common.report.ReportManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.DeviceUseCase;
import com.q1.sdk.common.usecase.OnlineTimeManager;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.emulator.AppCheckHelper;
import com.q1.sdk.core.InitCoreReportHelper;
import com.q1.sdk.core.StateManage;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.q1.sdk.pop.strategy.AgeStrategySign;
import com.q1.sdk.push.Q1PushLibrary;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.SensorHelper;
import com.q1.sdk.utils.TimeUtils;

public class CoreActivityCallback implements IActivityCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    //用户启动游戏的次数 从第1次开始
    private int start_count = 0;
    /**
     * Set from attachBaseContext; the other hooks read the activity from ContextRepository
     * instead.
     */
    private Activity mActivity;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InitCoreReportHelper.sharedInstance().reportLifecycleActivityResult(requestCode, resultCode, data);
        CacheFactory.obtainUseCase(PermissionUseCase.class).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the stored launch count and adds one, then writes it back before reporting, so a
        // stored 4 becomes 5 and the report carries 5. savedInstanceState == null marks a fresh
        // creation rather than a recreation.
        start_count = CacheFactory.obtainRepository(AppRepository.class).getStartCount() + 1;
        CacheFactory.obtainRepository(AppRepository.class).setStartCount(start_count);
        InitCoreReportHelper.sharedInstance().reportLifecycleOnCreate(start_count, savedInstanceState == null, isMainActivity());
        // The intent comes from the activity held in ContextRepository, not from mActivity.
        handleScheme(CacheFactory.obtainRepository(ContextRepository.class).getActivity().getIntent());
    }

    @Override
    public void onStart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStart();
    }

    @Override
    public void onPause() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnPause(isMainActivity());
        // Unlike onResume, onPause has no init check, so these steps also run before config init
        // completes.
        OnlineTimeManager.getInstance().onPause();
        SensorHelper.getInstance().stop();
        // This game-target event carries ids fetched at call time: PID, the imeiMD5 value, the ad
        // radid and rsid, and uuid.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("on_pause")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME)
                .track();
        // Stores the current time as the LATEST_APPENDTIME user property on the game target at
        // every pause.
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(ReportConstants.LATEST_APPENDTIME, TimeUtils.currentTime())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // A second event with no params goes to the SDK and start targets under the camel-case
        // action name.
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onPause")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();
        Advertiser.getInstance().onPause();
        Q1PushLibrary.onPause();
    }

    @Override
    public void onResume() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnResume(isMainActivity());
        // The sensor listener is registered before the init check, so it restarts even when the
        // SDK is not yet inited; onPause stops it unconditionally.
        SensorHelper.getInstance().registerListener();
        // Until config init is done, onResume stops here. The root and app checks, online-time
        // tracking, ad resume, both resume events, the test-environment toast and the age strategy
        // all wait for a later resume.
        if (!CacheFactory.obtainUseCase(ConfigUseCase.class).checkInited()) {
            return;
        }

        AppCheckHelper.checkRoot();
        AppCheckHelper.checkAppValid();

        OnlineTimeManager.getInstance().onResume();
        Advertiser.getInstance().onResume();
        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("onResume")
                .target(ReportTarget.THINKING_SDK)
                .target(ReportTarget.BC_START)
                .track();

        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_REPORT)
                .action("on_resume")
                .params("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid())
                .params("imei_idfa", CacheFactory.obtainUseCase(DeviceUseCase.class).imeiMD5())
                .params("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid())
                .params("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid())
                .params("uuid", CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())
                .target(ReportTarget.THINKING_GAME)
                .track();
        // In the debug environment a toast is shown on every resume, and isBanShu picks which of
        // the two message texts is used.
        if (CacheFactory.obtainRepository(GameConfigRepository.class).isDebugEnvironment()) {
            if (Q1MetaUtils.isBanShu()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "版署版本-当前处于测试环境");
            } else {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), "当前处于测试环境");
            }
        }

        // A new AgeStrategySign is built on each resume; no instance is kept between calls.
        new AgeStrategySign().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        InitCoreReportHelper.sharedInstance().reportLifecycleNewIntent();
        handleScheme(intent);
    }

    /**
     * Stores the scheme whenever an intent exists, even when the scheme is null or the intent has
     * no data URI. Only when a data URI is present does it store the URI text, pass the scheme and
     * URI to the deep-link helper, and call dispatchInitU8Finish with true. A null intent does
     * nothing.
     */
    private void handleScheme(Intent intent) {
        if (intent == null) {
            return;
        }
        CacheFactory.obtainRepository(AppRepository.class).setScheme(intent.getScheme());
        if (intent.getData() == null) {
            return;
        }
        CacheFactory.obtainRepository(AppRepository.class).setIntentData(intent.getData().toString());
        DouYinLinkHelper.handleScheme(intent.getScheme(), intent.getData().toString());
        SDKLogUtils.i("[handleScheme] dispatchInitU8Finish :: ");
        StateManage.getInstance().getInitObserver().dispatchInitU8Finish(true);
    }

    @Override
    public void onStop() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStop();
    }

    @Override
    public void onDestroy() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnDestroy();
        Advertiser.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnRestart();
    }

    @Override
    public void onBackPressed() {
        //do noting
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //do noting
    }

    @Override
    public void attachBaseContext(Activity activity, Context base) {
        // Only the activity is kept; base is not used here.
        mActivity = activity;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        CacheFactory.obtainUseCase(PermissionUseCase.class).onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go first to the use case and then to the advertiser, with the same
        // arrays.
        Advertiser.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(hasFocus);
    }

    //判断是否是主页面
    private boolean isMainActivity() {
        // The main activity name comes from app metadata through Q1MetaUtils; a null name or a
        // missing top activity both give false.
        String mainActivityName = Q1MetaUtils.getUnityActivity();
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (mainActivityName == null) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity,mainActivityName is null");
            return false;
        }
        if (activity == null) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity,getTopActivity is null");
            return false;
        }
        // getCanonicalName is null for anonymous and local classes, so those never count as main;
        // a match needs the exact fully qualified name.
        String getTopActivityName = activity.getClass().getCanonicalName();

        if (getTopActivityName != null && mainActivityName.equals(getTopActivityName)) {
            SDKLogUtils.i("CoreActivityCallback isMainActivity，mainActivityName 和 getTopActivityName 相同，则表示当前是在主页面");
            return true;
        } else {
            SDKLogUtils.i("CoreActivityCallback isMainActivity，mainActivityName 和 getTopActivityName 不同，则表示当前是不主页面");
            return false;
        }
    }

}
