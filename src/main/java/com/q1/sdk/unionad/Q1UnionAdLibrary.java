/*
 * Wraps the optional union-ad module behind static calls that do nothing when that module is
 * absent from the classpath. A static initializer probes for Q1UnionAd once, when the class loads,
 * and records the result. init, loadAd, showAd and loadAndShowAD all check that flag first. The
 * three ad calls also reject a null parameter object. They then build tracking data in
 * makeAdTransInfo from cached game config, device, role and user state, and pass it on with the
 * parameters and callback.
 */
package com.q1.sdk.unionad;

import android.content.Context;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.ad.DefaultAdCallback;
import com.q1.sdk.ad.Q1UnionAd;
import com.q1.sdk.ad.UnionAdParam;
import com.q1.sdk.ad.entity.AdTransInfo;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.data.UserData;

public class Q1UnionAdLibrary {
    private static final String TAG_START = "[union-ad]";

    /**
     * Set only by the static block below; while it is false, every public method here logs a
     * warning and returns.
     */
    private static boolean sDependency = false;

    static {
        try {
            // Loading the class by name detects whether the ad module is on the classpath; a
            // ClassNotFoundException leaves the flag false.
            Class.forName("com.q1.sdk.ad.Q1UnionAd");
            sDependency = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            sDependency = false;
        }
    }

    /**
     * 初始化
     */
    public static void init(Context context) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        Q1UnionAd.init(context);
    }

    /**
     * 加载广告
     *
     * @param adParams 广告参数
     * @param callback 回调
     */
    public static void loadAd(UnionAdParam adParams, DefaultAdCallback callback) {
        // In this early return and in the null check below, the callback is never invoked, so the
        // caller gets no signal that nothing happened.
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        if (adParams == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }
        // The tracking info is rebuilt on each call, so it carries the role, server and user that
        // are current at that moment.
        Q1UnionAd.loadAd(makeAdTransInfo(adParams), adParams, callback);
    }


    /**
     * 显示广告
     *
     * @param adParams 广告参数
     * @param callback 回调
     */
    public static void showAd(UnionAdParam adParams, DefaultAdCallback callback) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        if (adParams == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }
        Q1UnionAd.showAd(makeAdTransInfo(adParams), adParams, callback);
    }

    /**
     * 加载并展示广告
     *
     * @param adParams 广告参数
     * @param callback 回调
     */
    public static void loadAndShowAD(UnionAdParam adParams, DefaultAdCallback callback) {
        if (!sDependency) {
            Q1LogUtils.w(Q1Tag.Q1_AD, TAG_START + "sDependency is false");
            return;
        }
        if (adParams == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, TAG_START + "广告参数不能为空");
            return;
        }
        Q1UnionAd.loadAndShowAD(makeAdTransInfo(adParams), adParams, callback);
    }

    /**
     * Reads every field from shared caches at call time; unionAdParam must be non-null, and each
     * caller checks this before reaching here.
     */
    private static AdTransInfo makeAdTransInfo(UnionAdParam unionAdParam) {
        String appId = CacheFactory.obtainRepository(GameConfigRepository.class).getAppId();
        String pid = CacheFactory.obtainRepository(GameConfigRepository.class).getPid();
        String uuid = CacheFactory.obtainRepository(DeviceRepository.class).getUuid();
        String roleId = GameDataManager.getInstance().getRoleId();
        int serverId = GameDataManager.getInstance().getServerId();
        String brand = Build.BRAND;
        String model = CacheFactory.obtainRepository(AppRepository.class).getModel();
        // The numeric server id is passed as a string, so 1001 becomes "1001".
        AdTransInfo.CustomData customData = new AdTransInfo.CustomData(appId, pid, uuid, brand, model, roleId, String.valueOf(serverId));
        customData.setExtJson(unionAdParam.getExtraInfo());
        AdTransInfo adTransInfo = new AdTransInfo(UserData.getInstance().getUserIdOrEmpty(), customData);
        Q1LogUtils.w(Q1Tag.Q1_AD, "makeAdTransInfo customData = " + GsonUtils.toJson(customData));
        return adTransInfo;
    }
}
