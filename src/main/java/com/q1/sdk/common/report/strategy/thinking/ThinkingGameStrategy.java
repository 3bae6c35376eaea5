/*
 * Game-side ThinkingData reporting strategy for THINKING_GAME. It passes an init listener that
 * does nothing, builds per-event dynamic properties from the current game role and device state,
 * and turns identify on only when the meta setting allows it.
 */
package com.q1.sdk.common.report.strategy.thinking;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ZXIDEntity;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.AdInfoRepository;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.report.InitConfig;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1MetaUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingGameStrategy extends ThinkingStrategy {

    public ThinkingGameStrategy() {
        super();
    }

    /**
     * Unlike ThinkingSDKStrategy, a successful init here records no flag and posts no bus event.
     */
    public ThinkingGameStrategy(Context context, InitConfig initConfig) {
        super(context, initConfig, new ThinkingListener() {
            @Override
            public void onInitSuc() {
            }
        });
    }


    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_GAME;
    }

    @Override
    public JSONObject getDynamicProperties() {
        return getGameDynamicProperties();
    }

    /**
     * Values are read fresh on each call, so they reflect the role at the time of the event. On a
     * JSONException the error is logged and the keys put so far are still returned.
     */
    private JSONObject getGameDynamicProperties() {
        JSONObject dynamicProperties = new JSONObject();
        try {
            String userId = GameDataManager.getInstance().getGameUserId();
            // Ids are sent as numbers: "10086" becomes 10086, an empty id gives 0 without parsing,
            // and 0 is also passed to stringToLong as the fallback.
            long gameUserId = TextUtils.isEmpty(userId) ? 0 : ParseUtils.stringToLong(userId, 0);
            String rId = GameDataManager.getInstance().getRoleId();
            long roleId = TextUtils.isEmpty(rId) ? 0 : ParseUtils.stringToLong(rId, 0);
            dynamicProperties.put("uuid", CacheFactory.obtainRepository(DeviceRepository.class).getUuid());// uuid
            dynamicProperties.put("game_user_id", gameUserId);// 游戏用户id
            dynamicProperties.put("role_id", roleId);// 角色id
            dynamicProperties.put("role_name", GameDataManager.getInstance().getRoleName());// 角色名
            dynamicProperties.put("role_level", GameDataManager.getInstance().getRoleLevel());// 角色等级
            dynamicProperties.put("server_id", GameDataManager.getInstance().getServerId());// 区服id
            // 角色VIP等级
            dynamicProperties.put("role_vip_level", GameDataManager.getInstance().getVipLevel());
            dynamicProperties.put("radid", CacheFactory.obtainRepository(AdInfoRepository.class).getRadid());
            dynamicProperties.put("rsid", CacheFactory.obtainRepository(AdInfoRepository.class).getRsid());
            dynamicProperties.put("drmid", CacheFactory.obtainRepository(DeviceRepository.class).getDrmId());

            ZXIDEntity zxidEntity = CacheFactory.obtainRepository(DeviceRepository.class).getZXIDEntity();
            // The zx_ keys are left out entirely when no ZXIDEntity is stored.
            if (zxidEntity != null) {
                dynamicProperties.put("zx_id", zxidEntity.getZxid());
                dynamicProperties.put("zx_aaid", zxidEntity.getAaid());
                dynamicProperties.put("zx_vaid", zxidEntity.getVaid());
                dynamicProperties.put("zx_expired_time", zxidEntity.getExpiredTime());
            }
        } catch (JSONException e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "getDynamicProperties err:" + e.toString());
        }
        return dynamicProperties;
    }

    @Override
    public boolean isSetIdentify() {
        // True only for meta values 1 and 2; any other value, including 0, turns identify off.
        return Q1MetaUtils.getThinkingIdentify() == 1 || Q1MetaUtils.getThinkingIdentify() == 2;
    }
}
