/*
 * Adds BC-platform fields to outgoing report requests whose targets include BC_START or BC_USER,
 * and passes every other request on unchanged. For a matching request, intercept first copies the
 * session start time and event index from ReportRepository, and the request's creation time, into
 * instance fields. It then merges the two property maps into the request's params and ext maps.
 * The builders read those fields instead of taking arguments, so the assignments must come before
 * the builders are called.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.ActionConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.ReportRepository;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.core.Q1Sdk;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.utils.SensorHelper;

import java.util.HashMap;
import java.util.Map;

public class BCPublicMainThreadInterceptor implements ReportInterceptor{

    /**
     * These three fields are overwritten on every matching request and hold no meaning between
     * requests; they exist only to feed the two property builders.
     */
    private String createTime = "";
    private long start_time;
    private int index;

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        if(isBcReport(request)){
            start_time = CacheFactory.obtainRepository(ReportRepository.class).getStartTime();
            index = CacheFactory.obtainRepository(ReportRepository.class).getIndex();
            createTime = request.getCreateTime();
            // putAll replaces any keys the request already holds under the same names.
            request.getParamsMaps().putAll(getPublicProperties());
            request.getReportExtMaps().putAll(getExtProperties());
        }
        return chain.proceed(request);
    }

    /**
     * 属于bc平台上报的数据
     */
    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    private boolean isBcReport(ReportRequest reportRequest){
        // One matching target is enough, so a request with mixed targets still gets the BC fields;
        // an empty target list yields false.
        for (ReportTarget reportTarget : reportRequest.getReportTargets()) {
            //只处理BC_START和BC_USER的上报
            if(reportTarget == ReportTarget.BC_START || reportTarget == ReportTarget.BC_USER){
                return true;
            }
        }
        return false;
    }

    /**
     * BC平台必填属性
     */
    private Map<String,Object> getExtProperties(){
        // The user entry is the user name when Q1Sdk reports a channel SDK build and the user id
        // otherwise; the four sensor values are read from SensorHelper each time this runs.
        Map<String,Object> tmp = new HashMap<>();
        //客户端启动时间戳
        tmp.put("start_time", start_time);
        //当前用户当前会话时间内，事件的序号
        tmp.put("index", index);
        //Sdk 的用户id
        tmp.put("userId", Q1Sdk.sharedInstance().isChannelSDK()?UserData.getInstance().getUserNameOrEmpty()
                :UserData.getInstance().getUserIdOrEmpty());
        //上一次的陀螺仪
        tmp.put(ActionConstants.LAST_GYRO_ATTITUDE, SensorHelper.getInstance().getLastGyroAttitude());
        //上一次的加速度
        tmp.put(ActionConstants.LAST_ACC_ATTITUDE, SensorHelper.getInstance().getLastAccAttitude());
        //现在的加速度
        tmp.put(ActionConstants.NOW_ACC_ATTITUDE, SensorHelper.getInstance().getNowAccAttitude());
        //现在的陀螺仪
        tmp.put(ActionConstants.NOW_GYRO_ATTITUDE, SensorHelper.getInstance().getNowGyroAttitude());
        return tmp;
    }
    /**
     * 上报游戏统计行为公共属性
     */
    private Map<String,Object> getPublicProperties(){
        // LOGIN_TIME and START_TIME both take the request's createTime, and the user entry follows
        // the same channel-SDK choice as the ext map.
        HashMap<String, Object> property = new HashMap<>();
        //登录时间
        property.put(ActionConstants.LOGIN_TIME,createTime);
        //角色名字
        property.put(ActionConstants.ACTOR_NAME, GameDataManager.getInstance().getRoleName());
        //服务器id
        property.put(ActionConstants.SERVER_ID,GameDataManager.getInstance().getServerId());
        //开始时间
        property.put(ActionConstants.START_TIME,createTime);
        //用户id
        property.put(ActionConstants.USER, Q1Sdk.sharedInstance().isChannelSDK()?UserData.getInstance().getUserNameOrEmpty()
                :UserData.getInstance().getUserIdOrEmpty());
        //角色等级
        property.put(ActionConstants.ACTOR_LEVEL, GameDataManager.getInstance().getRoleLevel());
        //角色id
        property.put(ActionConstants.ACTOR_ID, GameDataManager.getInstance().getRoleId());
        //事件id 设备uuid+启动时间戳+事件的序号
        String eventId = CacheFactory.obtainRepository(DeviceRepository.class).getUuid()+"_"+start_time+"_"+index;
        // For example, uuid "d1", start_time 1000 and index 5 give "d1_1000_5".
        property.put(ActionConstants.EVENT_ID, eventId);
        return property;
    }


    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }


}
