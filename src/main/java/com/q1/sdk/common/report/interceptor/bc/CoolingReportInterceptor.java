/*
 * Holds back repeated reports of the same action. For each action name it keeps the last
 * timestamp, an MD5 of the request's merged params and ext maps, and a weighted count in
 * mReportEntityMap. When closeColdIntercept is absent or parses to 0, intercept asks
 * actionNeedIntercept, which reloads both thresholds from DeveloperConfigRepository. It records
 * the first sighting of an action and hands every later sighting to judgeIntercept. A report
 * within frequentThreshold ms of the previous one adds 10 to the count if its content hash
 * matches, or 1 if it does not. Once the count reaches coldCount, the request gets a code -1
 * response instead of proceeding, and a reportError event is sent once per burst.
 */
package com.q1.sdk.common.report.interceptor.bc;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.logsys.entity.ReportFrom;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.helper.HMACSHA256Helper;
import com.q1.sdk.common.report.entity.CoolingReportEntity;
import com.q1.sdk.common.usecase.DeveloperConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据上报--数据重复性处理
 */
public class CoolingReportInterceptor implements ReportInterceptor {

    /**
     * Reloaded on every actionNeedIntercept call and compared in milliseconds against
     * System.currentTimeMillis differences.
     */
    private int frequentThreshold; //两个事件之间的时间间隔，小于这个值就需要计算是否重复
    private static final int S_THRESHOLD = 100;

    /**
     * Also reloaded per call; this is the weighted count at which a report is blocked, not a plain
     * report count.
     */
    private int coldCount; //上报几次的累积后，开始拦截上报
    private static final int S_COLD_COUNT = 100; //上报几次的累积后，开始拦截上报

    /**
     * Reassigned on every intercept call; interception runs only when the config value is null or
     * parses to 0.
     */
    private Object closeColdIntercept = 0; //是否关闭冷却拦截，为null或0时执行冷却拦截

    /**
     * Keyed by action name and never pruned here; the entries belong to this instance, so separate
     * interceptor instances track separately.
     */
    private Map<String, CoolingReportEntity> mReportEntityMap = new HashMap<>();

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {

        ReportRequest request = chain.request();

        // 事件
        String action = request.getAction();
        //是否关闭拦截
        closeColdIntercept = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey("closeColdIntercept");

        if (closeColdIntercept == null
                || ParseUtils.stringToInt(closeColdIntercept.toString(), 0) == 0) {
            Q1LogUtils.d(getTag(), "上报冷却拦截，CoolingReportInterceptor.intercept, closeColdIntercept: " + closeColdIntercept);
            //判断 当前的事件是否需要拦截
            if (actionNeedIntercept(action, request)) {
                //重复的数据直接返回
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]," +
                        "后台配置拦截器的功能开关，状态是开启的，执行冷却的判断");
                // Returning without chain.proceed ends the chain for this request; code -1 marks
                // it as intercepted.
                return new ReportResponse.ReportResponseBuilder()
                        .request(request)
                        .msg("action: [" + action + "]触发了上报拦截")
                        .code(-1)
                        .build();
            }
        }

        Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]，直接上报");
        return chain.proceed(request);
    }

    private Q1Tag getTag() {
        return Q1Object.Q1ReportObject.getTag();
    }

    @Override
    public ThreadPoolType getThread() {
        return ThreadPoolType.MAIN;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }

    /**
     * 判断 当前的事件是否需要拦截
     *
     * @return true 需要拦截, false 不需要拦截
     */
    private boolean actionNeedIntercept(String action, ReportRequest reportRequest) {
        // Null or empty actions are neither tracked nor blocked.
        if (TextUtils.isEmpty(action)) {
            Q1LogUtils.d(getTag(), "上报冷却拦截，CoolingReportInterceptor.actionNeedIntercept, param action is empty");
            return false;
        }

        //读取后台配置，如果有定义的话，用定义值，如果没有的话，使用一个默认值【100】
        Object frequentThresholdObj = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey("frequentThreshold");

        // A missing key gives 100; a present key is parsed with a fallback of 0.
        frequentThreshold = frequentThresholdObj == null ? S_THRESHOLD :
                ParseUtils.stringToInt(frequentThresholdObj.toString(), 0);

        Object coldCountObj = CacheFactory.obtainRepository(DeveloperConfigRepository.class).
                getCustomParamsMapByKey("coldCount");
        //读取后台配置，如果有定义的话，用定义值，如果没有的话，使用一个默认值【100】
        coldCount = coldCountObj == null ? S_COLD_COUNT :
                ParseUtils.stringToInt(coldCountObj.toString(), 0);


        // Ext entries are added after params, so ext wins on a key clash; the hash covers both
        // maps.
        HashMap<String, Object> param = new HashMap<>();
        param.putAll(reportRequest.getParamsMaps());
        param.putAll(reportRequest.getReportExtMaps());

        if (mReportEntityMap != null) {
            // The first report of an action is only recorded with count 0 and is never blocked.
            CoolingReportEntity coolingReportEntity = mReportEntityMap.get(action);
            if (coolingReportEntity == null) {
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]事件不存在Map中，执行新增, mParamMap size = " + param.size());
                CoolingReportEntity newCoolingReportEntity = new CoolingReportEntity();
                long newTimestamp = System.currentTimeMillis();
                String newContentMd5 = mapToStringMd5(action, param);
                newCoolingReportEntity.setLastTimestamp(newTimestamp);
                newCoolingReportEntity.setContentMd5(newContentMd5);
                newCoolingReportEntity.setFrequentCount(0);

                mReportEntityMap.put(action, newCoolingReportEntity);
            } else {
                return judgeIntercept(action, param);
            }
        }

        return false;
    }

    /**
     * 上报拦截的判定依据
     */
    private boolean judgeIntercept(String action, Map param) {
        CoolingReportEntity coolingReportEntity = mReportEntityMap.get(action);

        if (coolingReportEntity == null) {
            Q1LogUtils.d(getTag(), "上报冷却拦截，CoolingReportInterceptor.judgIntercept, param action coolingReportEntity is empty");
            return false;
        }

        long oldTimestamp = coolingReportEntity.getLastTimestamp();
        long newTimestamp = System.currentTimeMillis();
        String newContentMd5 = mapToStringMd5(action, param);

        Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]前后两次的时间间隔是：" +
                (newTimestamp - oldTimestamp) + " mParamMap size = " + param.size());

        //前后两次的时间间隔小于事件阈值
        if ((newTimestamp - oldTimestamp) < frequentThreshold) {
            int count = coolingReportEntity.getFrequentCount();

            Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]前后两次的MD5是：当前的：" + newContentMd5 + ",上一次的：" + coolingReportEntity.getContentMd5());
            //代表内容是一样的，累计+10
            if (newContentMd5.equals(coolingReportEntity.getContentMd5())) {
                count += 10;
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]前后两次上报的MD5一致，更新冷却对象,count 权重+=10后为：" + count);
            } else {
                count++;
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]前后两次上报的MD5不一致，更新冷却对象,count 权重+=1后为：" + count);
            }

            //如果超过了阈值，直接退出
            if (count >= coldCount) {
                // This logs the stored count from before this report's increment, not the count
                // that triggered the block.
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]累计达到了阈值次数，" +
                        "拦截上报当前这个事件的上报，累计次数为：" + coolingReportEntity.getFrequentCount() + ", 阈值次数为：" + coldCount);

                // hasReportError makes the reportError event go out once per burst; the gap branch
                // below clears it.
                if (!coolingReportEntity.isHasReportError()) {
                    //增加逆向统计,数据不正常的
                    String msg = "当前事件[" + action + "]超过默认阈值间隔：" + frequentThreshold + ",并且当前上报周期为：" + count +
                            ",首次超过了默认的周期阈值" + coldCount;

                    Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]" + msg);

                    Q1Logger
                            .builder(ReportFrom.FROM_SDK, getTag())
                            .action("reportError")
                            .ext("msg", msg)
                            .ext("paramJson", GsonUtils.toJson(param))
                            .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK)
                            .track();
                    coolingReportEntity.setHasReportError(true);
                }
                //设置上报对象
                setCloudMap(action, coolingReportEntity, count, newTimestamp, newContentMd5);
                //当前事件超过阈值，禁止上报
                return true;
            }

            //设置上报对象
            setCloudMap(action, coolingReportEntity, count, newTimestamp, newContentMd5);
        } else {
            //大于时间间隔的，清除错误标记并重置计数
            Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]前后两次上报的间隔时间大于阈值，更新冷却对象");
            coolingReportEntity.setHasReportError(false);
            // A long enough gap restarts the weight at 0 while still storing the new hash and
            // time.
            setCloudMap(action, coolingReportEntity, 0, newTimestamp, newContentMd5);
        }

        //不满足以上情况的，不拦截当前事件
        return false;
    }

    /**
     * The entity is changed in place, and the put stores the same object under the same key.
     */
    private void setCloudMap(String action, CoolingReportEntity coolingReportEntity, int count, long newTimestamp, String newContentMd5) {

        coolingReportEntity.setLastTimestamp(newTimestamp);
        coolingReportEntity.setFrequentCount(count);
        coolingReportEntity.setContentMd5(newContentMd5);

        mReportEntityMap.put(action, coolingReportEntity);
    }

    /**
     * 参数转为json后计算MD5，没有参数时返回空串
     */
    private String mapToStringMd5(String action, Map<String, Object> params) {
        // The lock is class-wide, so hashing is serialized across all instances; a null or empty
        // map yields "", so two empty reports count as identical content.
        synchronized (CoolingReportInterceptor.class) {
            if (params != null && params.size() > 0) {
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]Md5加密前的参数是：" +
                        GsonUtils.toJson(params));
                Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "]Md5加密后的参数是：" +
                        HMACSHA256Helper.getMD5(GsonUtils.toJson(params)));
                return HMACSHA256Helper.getMD5(GsonUtils.toJson(params));
            }
            Q1LogUtils.d(getTag(), "上报冷却拦截，当前事件[" + action + "] 没有map参数，不需要Md5加密");
            return "";
        }
    }
}
