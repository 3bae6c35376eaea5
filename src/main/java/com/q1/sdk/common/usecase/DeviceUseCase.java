/*
 * Acts as a thin layer over DeviceRepository and ContextRepository, both obtained from
 * CacheFactory, returning device identifiers and a few facts about the current activity's window,
 * and ending the process. The first time getImei sees a non-empty IMEI on an instance, it logs the
 * IMEI and schedules an "adCheck" tracking event on the IO thread pool. imeiMD5 goes through
 * getImei, so it can trigger that same event.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class DeviceUseCase implements IUseCase {

    public String getOaidSync() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOaid();
    }


    public String getUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
    }

    public String getOldUuid() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getOldUuid();
    }

    public String getDrmId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getDrmId();
    }

    /**
     * Hashes whatever getImei returns, so an absent IMEI is hashed as "" rather than skipped, and
     * the first non-empty read also schedules the report.
     */
    public String imeiMD5() {
        return DigestUtils.getMD5(getImei());
    }

    /**
     * Set on this instance's first non-empty IMEI read, so the adCheck report is scheduled at most
     * once per instance.
     */
    private boolean isReportImei = false;

    public String getImei() {
        String imei = CacheFactory.obtainRepository(DeviceRepository.class).getImei();

        // Null and empty IMEIs both come back as "", and no report is scheduled for them.
        if (TextUtils.isEmpty(imei)) {
            return "";
        } else {
            // Report the IMEI check only once
            if (!isReportImei) {
                isReportImei = true;
                Q1LogUtils.i(Q1Tag.Q1_DEVICE, "get phone info for getImei:" + imei);
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Waits 500 ms on the pool thread before tracking. An interrupt only
                            // prints the stack trace, and the report is still sent.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The adCheck event goes to two targets, THINKING_SDK and BC_START, in a
                        // single track call.
                        Q1Logger.builder(ReportFrom.FROM_SDK, Q1Tag.Q1_DEVICE)
                                .action("adCheck")
                                .target(ReportTarget.THINKING_SDK)
                                .target(ReportTarget.BC_START)
                                .track();
                    }
                });
            }
            return imei;
        }
    }

    public String getAndroidId() {
        return CacheFactory.obtainRepository(DeviceRepository.class).getAndroidId();
    }

    public int getScreenWidth() {
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // The activity is used without a null check, so ContextRepository must already hold one
        // when this is called.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Returns the width in pixels of the activity's default display, as given by
        // Display.getWidth.
        return display.getWidth();
    }

    public boolean isFullScreenWithNotch(){
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // layoutInDisplayCutoutMode exists only from API 28 (P), so on older devices this always
        // returns false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Q1LogUtils.d(Q1Tag.Q1_DEVICE, "NeverBar:" + lp.layoutInDisplayCutoutMode);
            // Only the SHORT_EDGES mode counts; any other cutout mode returns false even on a
            // device with a notch.
            if(lp.layoutInDisplayCutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES){
                return true;
            }
        }
        return false;
    }

    public void exit(){
        try {
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            if (activity != null) {
                activity.finish();
            }
            // The activity, if present, is finished before the VM exits with status 0. Any
            // Exception or Error from these calls is printed and swallowed rather than propagated.
            Runtime.getRuntime().exit(0);
            System.exit(0);
        } catch ( Exception | Error e) {
            e.printStackTrace();
        }
    }
}
