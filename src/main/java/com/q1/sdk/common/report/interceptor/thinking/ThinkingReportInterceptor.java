/*
 * On the THINKING platform, each request is passed down the chain unchanged once the patch-proxy
 * check declines. Two private helpers are also defined. One tests whether THINKING_GAME is among a
 * request's targets. The other builds a map of common properties from the game config repository,
 * CommConstants and GameDataManager.
 */
package com.q1.sdk.common.report.interceptor.thinking;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.util.HashMap;
import java.util.Map;

public class ThinkingReportInterceptor implements ReportInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 1230,
                new Class[]{ReportInterceptor.Chain.class}, ReportResponse.class);
        if (result.isSupported) {
            return (ReportResponse) result.result;
        }
        ReportRequest request = chain.request();
        // No field of the request is changed, and the downstream response is returned as is.
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.THINKING;
    }

    /**
     * 上报目标中是否包含 THINKING_GAME
     */
    private boolean isBcReport(ReportRequest request) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1231,
                new Class[]{ReportRequest.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (ReportTarget reportTarget : request.getReportTargets()) {
            if (reportTarget == ReportTarget.THINKING_GAME) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取默认公共属性
     */
    private Map<String, Object> getPublicProperties() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1232, new Class[0],
                Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        Map<String, Object> properties = new HashMap<>();
        try {
            properties.put("PID", CacheFactory.obtainRepository(GameConfigRepository.class).getPid());
            properties.put("area_id", CommConstants.AREA_ID);
            properties.put("role_level", GameDataManager.getInstance().getRoleLevel());
            properties.put("role_vip_level", GameDataManager.getInstance().getVipLevel());
            properties.put("server_id", GameDataManager.getInstance().getServerId());
            // game_user_id and role_id are added only when non-empty, and they are stored as Long
            // rather than String; 0L is passed to stringToLong as the default value.
            String gameUserId = GameDataManager.getInstance().getGameUserId();
            if (!TextUtils.isEmpty(gameUserId)) {
                // 要求这个字段为number类型
                properties.put("game_user_id", ParseUtils.stringToLong(gameUserId, 0L));
            }
            String roleId = GameDataManager.getInstance().getRoleId();
            if (!TextUtils.isEmpty(roleId)) {
                // 要求这个字段为number类型
                properties.put("role_id", ParseUtils.stringToLong(roleId, 0L));
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_REPORT, "getPublicProperties err:" + e.toString());
        }
        return properties;
    }
}
