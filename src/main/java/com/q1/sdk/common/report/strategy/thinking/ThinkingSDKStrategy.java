/*
 * SDK-side ThinkingData reporting strategy for THINKING_SDK. Its init listener marks ThinkingData
 * as initialised in ReportRepository and announces it on the LiveDataBus. Its dynamic properties
 * describe the SDK build, the current role, user, ad, patch and sensor state, and identify is
 * always on.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.mender.MenderUtils;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.SensorHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingSDKStrategy extends ThinkingStrategy {


    public ThinkingSDKStrategy() {
        super();
    }

    /**
     * The flag is set before the bus message is posted, so code reacting to thinkingInitSuc
     * already finds setThinkingInit(true) in the repository.
     */
    public ThinkingSDKStrategy(Context context, InitConfig initConfig) {
        super(context, initConfig, new ThinkingListener() {
            @Override
            public void onInitSuc() {
                CacheFactory.obtainRepository(ReportRepository.class).setThinkingInit(true);
                LiveDataBus.get().with(BusForeverConstant.Report.thinkingInitSuc, Boolean.class).postValue(true);
            }
        });
    }


    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public JSONObject getDynamicProperties() {
        return getSdkDynamicProperties();
    }

    /**
     * Keys are camelCase and the role id is sent as the raw string, unlike the snake_case numeric
     * ids of ThinkingGameStrategy, so the two targets name the same data differently. On a
     * JSONException the stack trace is printed and the partly filled object is returned.
     */
    private JSONObject getSdkDynamicProperties() {
        JSONObject dynamicProperties = new JSONObject();
        try {
            dynamicProperties.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());// uuid
            dynamicProperties.put("packageName", AppUtils.getPackName());// 包名
            dynamicProperties.put("sdkVer", AppUtils.getVersion());// SDK版本
            // Local time is taken when the properties are built for an event.
            dynamicProperties.put("localTime", TimeUtils.currentTime());// 本地时间

            dynamicProperties.put("roleId", GameDataManager.getInstance().getRoleId());// 角色id
            dynamicProperties.put("roleName", GameDataManager.getInstance().getRoleName());// 角色名
            dynamicProperties.put("roleLevel", GameDataManager.getInstance().getRoleLevel());// 角色等级
            dynamicProperties.put("serverid", GameDataManager.getInstance().getServerId());// 区服id

            dynamicProperties.put("userid", UserData.getInstance().getUserIdOrEmpty());// user id
            dynamicProperties.put("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());// radid
            dynamicProperties.put("sdkType", "Android");// Android iOS
            dynamicProperties.put("patch_version", MenderUtils.patchVersion());// 补丁版本
            dynamicProperties.put("patchInstalled", MenderUtils.isMenderInstalled());// 是否打过补丁
            dynamicProperties.put("drmid", CacheFactory.obtainRepository(DeviceRepository.class).getDrmId());

            ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
            // The zx_ keys appear only when a ZXIDEntity is stored.
            if (zxidEntity != null) {
                dynamicProperties.put("zx_id", zxidEntity.getZxid());
                dynamicProperties.put("zx_aaid", zxidEntity.getAaid());
                dynamicProperties.put("zx_vaid", zxidEntity.getVaid());
                dynamicProperties.put("zx_expired_time", zxidEntity.getExpiredTime());
            }

            // The last and current accelerometer and gyroscope attitudes from SensorHelper travel
            // with each event.
            dynamicProperties.put(ActionConstants.LAST_GYRO_ATTITUDE, SensorHelper.getInstance().getLastGyroAttitude());
            dynamicProperties.put(ActionConstants.LAST_ACC_ATTITUDE, SensorHelper.getInstance().getLastAccAttitude());
            dynamicProperties.put(ActionConstants.NOW_ACC_ATTITUDE, SensorHelper.getInstance().getNowAccAttitude());
            dynamicProperties.put(ActionConstants.NOW_GYRO_ATTITUDE, SensorHelper.getInstance().getNowGyroAttitude());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dynamicProperties;
    }

    @Override
    public boolean isSetIdentify() {
        // Identify is always on for the SDK target; no meta setting is consulted.
        return true;
    }
}
