/*
 * Configures the AndroidAutoSize library to scale layouts in millimetre subunits against a design
 * size chosen for each activity. A lazily created singleton exposes initAutoSizeConfig, which
 * initialises the library with multi-process support and registers an adapt listener. Each time
 * the library is about to adapt an activity, the listener reads the display size and turns dp and
 * sp scaling off. It then uses FoldScreenUtil (big or small screen, large or small window) and the
 * orientation to pick one of five design sizes. A large-window result is also recorded in
 * DeviceRepository.
 */
package com.q1.sdk.common.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.utils.FoldScreenUtil;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.unit.Subunits;

/**
 * <p>
 * AutoSize 适配方案
 *
 * 参考文档：
 * https://github.com/JessYanCoding/AndroidAutoSize/blob/master/README-zh.md
 *
 * 大屏按横竖屏及窗口大小分别设置设计尺寸，小屏仅设置竖屏设计尺寸
 */
public class AutoSizeHelper {

    private static AutoSizeHelper sInstance;

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * racing threads from both creating it.
     */
    public static AutoSizeHelper sharedInstance() {
        if (null == sInstance) {
            synchronized (Q1Sdk.class) {
                if (null == sInstance) {
                    sInstance = new AutoSizeHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化 AutoSize 配置
     */
    public void initAutoSizeConfig(Context context) {

        AutoSize.initCompatMultiProcess(context);
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {

                // Without an activity there are no resources to measure, so the design size
                // applied earlier stays in force.
                if (activity == null) return;
                // Pixel width and height of the current display, which each branch below passes as
                // design width and height.
                int[] windowSize = new int[]{activity.getResources().getDisplayMetrics().widthPixels,
                        activity.getResources().getDisplayMetrics().heightPixels};
                Q1LogUtils.i (Q1Tag.Q1_UTILS, "windowSize = " + GsonUtils.toJson (windowSize));

                // Re-applied on every adaptation: fragments are adapted too, library logging is
                // on, and only the MM subunit is scaled.
                AutoSizeConfig.getInstance()
                        // 支持自定义 Fragment 的适配
                        .setCustomFragment (true)
                        // 输出AndroidAutoSize日志
                        .setLog (true)
                        // 关闭 sp 和 dp 适配
                        .getUnitsManager().setSupportSP (false).setSupportDP (false)
                        // 使用副单位 mm
                        .setSupportSubunits (Subunits.MM);


                // 第一步：首先判断是否是大屏
                // 如果是大屏，需考虑旋转进行竖屏和横屏设计图适配
                // 如果不是（小屏），通常禁止旋转，仅需设置设计图竖屏高度即可
                if (FoldScreenUtil.isBigScreen (activity)) {
                    Q1LogUtils.i (Q1Tag.Q1_UTILS, "AndroidAutoSize->是大屏");

                    // 第二步：判断是否是大窗口
                    if (FoldScreenUtil.isLargeWindow (activity)) {
                        // Only this branch writes the flag, and only with true.
                        CacheFactory.obtainRepository (DeviceRepository.class).setDeviceLargeWindow (true);

                        Q1LogUtils.i (Q1Tag.Q1_UTILS, "AndroidAutoSize->是大窗口");

                        // 横屏
                        if (activity.getResources ().getConfiguration ().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                            Q1LogUtils.i (Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-大窗口-横屏设计尺寸");
                            // In each chain setDesignSize runs last, after the pixel width and
                            // height, so its values are the last ones set. A large window uses
                            // 1556 by 1395 in landscape, and portrait swaps them.
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth (windowSize[0])
                                    .setDesignHeight (windowSize[1])
                                    .setDesignSize (1556f, 1395f);

                        } else {
                            // 竖屏
                            Q1LogUtils.i (Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-大窗口-竖屏设计尺寸");
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth (windowSize[0])
                                    .setDesignHeight (windowSize[1])
                                    .setDesignSize (1395f, 1556f);
                        }


                    } else {
                        if (activity.getResources ().getConfiguration ().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            Q1LogUtils.i (Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-小窗口-横屏设计尺寸");
                            // A small window on a big screen keeps 1556 for the long side but uses
                            // 750 for the short side, swapped for portrait.
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth (windowSize[0])
                                    .setDesignHeight (windowSize[1])
                                    .setDesignSize (1556f, 750f);

                        } else {
                            Q1LogUtils.i (Q1Tag.Q1_UTILS, "AndroidAutoSize->大屏-小窗口-竖屏设计尺寸");
                            AutoSizeConfig.getInstance()
                                    .getUnitsManager()
                                    .setDesignWidth (windowSize[0])
                                    .setDesignHeight (windowSize[1])
                                    .setDesignSize (750f, 1556f);
                        }

                    }

                } else {
                    // Small screens get the 750 by 1556 portrait design whatever the current
                    // orientation.
                    Q1LogUtils.i (Q1Tag.Q1_UTILS, "AndroidAutoSize->小屏通常禁止旋转，仅设置竖屏设计尺寸即可");
                    // 小屏通常禁止旋转，仅设置竖屏设计尺寸即可
                    AutoSizeConfig.getInstance()
                            .getUnitsManager()
                            .setDesignWidth (windowSize[0])
                            .setDesignHeight (windowSize[1])
                            .setDesignSize (750.0f, 1556.0f);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });
    }


    /**
     * 预留接口，当前无实现
     */
    public void customAdaptForExternal() {

    }
}
