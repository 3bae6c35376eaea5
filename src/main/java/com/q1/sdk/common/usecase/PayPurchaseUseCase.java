/*
 * Turns an encrypted reporting policy from the init config into the reported value(s) for each
 * top-up. parsePayPurchaseConfig decrypts it and stores a recharge config plus a list of tier
 * rules in PayPurchaseRepository. getPayNum later reads that state and, by the config type,
 * returns the amount unchanged, a randomly chosen tier amount, an amount gated by accumulated
 * spend, or a list of batch amounts. A period check compares install or activation time to a day
 * limit. Parsing must run first; until it does, the config is null and every amount passes through
 * unchanged.
 */
package com.q1.sdk.common.usecase;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.helper.AESHelper;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.PayPurchaseRepository;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.ParseUtils;
import com.q1.sdk.utils.Q1Utils;
import com.q1.sdk.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no fields. All state lives in the cached PayPurchaseRepository, ConfigRepository and
 * AppRepository, so results depend on what those hold at call time.
 */
public class PayPurchaseUseCase implements IUseCase {

    //上报时间格式字符串
    private static final String TIME_FORMAT = "yyyy-MM-dd";
    //不限制上报
    private static final int NO_DATE_LIMIT_PAY = 0;
    //单笔上报
    private static final int SINGLE_PAY = 1;
    //累加上报
    private static final int TOTAL_PAY = 2;
    //单笔分批上报
    private static final int SPLIT_PAY = 3;

    /**
     * 解密初始化配置中的上报策略，取出 sdkRules 和 rules 并分别解析保存
     */
    public void parsePayPurchaseConfig() {
        // The policy string is encrypted and comes from the init config already cached in
        // ConfigRepository.
        String payReport = CacheFactory.obtainRepository(ConfigRepository.class)
              .getInitConfigEntity().getPayReport();

        // With no policy, nothing is stored, so getPayNum later finds a null config and returns
        // the raw amount.
        if (TextUtils.isEmpty(payReport)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略payReport为空");
            return;
        }
        // The policy is trimmed before decryption so surrounding whitespace does not change the
        // result.
        String decryptAES = AESHelper.desEncrypt(CommConstants.REPORT_KEY, payReport.trim());
        Q1LogUtils.d(Q1Tag.Q1_AD, "getPayReport:" + decryptAES);
        // Empty defaults let the parse methods below return early when the JSON is missing or
        // malformed.
        String sdkRules = "";
        String rules = "";
        try {
            JSONArray jsonArray = new JSONArray(decryptAES);
            // Each array element overwrites both strings, so only the last element's sdkRules and
            // rules are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws when a key is absent. The catch then keeps whatever earlier
                // elements had already set.
                sdkRules = jsonObject.getString("sdkRules");
                rules = jsonObject.getString("rules");
            }
        } catch (Exception e) {
            Q1LogUtils.e(Q1Tag.Q1_AD,"getPayReport Exception:" + e.getMessage());
        }

        // Both parse methods still run after an exception; each skips its own empty input.
        parsePayRechargeConfig(sdkRules);
        parsePayReportRules(rules);
    }

    /**
     * 获取计算后的不同规则对应的值
     *
     * @param numMoney 真实的充值金额
     * @return -1 表示不在有效时间范围内或者不满足上报条件
     *        其他 表示按照规则上报的金额,根据不同的充值策略，可能有多个上报
     */
    public double[] getPayNum(double numMoney) {
        // A null config means no policy was parsed, and the amount is reported as is.
        PayRechargeEntity payRechargeConfig = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        Q1LogUtils.d(Q1Tag.Q1_AD, "getPayNum" + payRechargeConfig);
        if (payRechargeConfig == null) {
            return new double[] {numMoney};
        }
        int type = payRechargeConfig.getType();
        // The total mode skips this shared check because getNumFromTotalPay runs it itself and
        // still records the spend when outside the window. Any other type outside the window
        // returns the -1 sentinel at once.
        if (type != TOTAL_PAY && !isValidPeriodDate()) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "不在限制时间范围内，不回传");
            return new double[] {-1};
        }
        switch (type) {
            case SINGLE_PAY:
                // 获取单笔峰值充值触发上报策略
                return getNumFromSinglePay(numMoney);
            case NO_DATE_LIMIT_PAY:
                // 直接返回用户的充值金额
                return new double[] {numMoney};
            case TOTAL_PAY:
                // 获取累计转化充值金额触发上报策略
                return getNumFromTotalPay(numMoney);
            case SPLIT_PAY:
                // 获取单笔峰值分批充值触发上报策略
                return getNumFromSplitPay(numMoney);
            // An unknown type reports the real amount, the same as the no-limit mode.
            default:
                return new double[] {numMoney};
        }
    }

    private double[] getNumFromTotalPay(double numMoney) {
        // Outside the window the top-up still adds to the stored running total, so spend made
        // after the window has closed is counted.
        if (!isValidPeriodDate()) {
            savePayReport(numMoney);
            Q1LogUtils.d(Q1Tag.Q1_AD, "不在时间范围内，不回传");
            return new double[] {-1.0};
        }

        // Gives either the full real amount or -1, as decided by sortRechargeList.
        return new double[] {getRechargePayNum(numMoney)};
    }

    /**
     * 根据不同规则，计算不同的单笔礼金档位
     *
     * @param numMoney  充值金额
     * @return {@link #sortReportEntityList}
     */
    private double[] getNumFromSinglePay(double numMoney) {
        // Without tier rules the single-peak mode reports the real amount.
        List<PurchaseReportEntity> reportEntityList = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportRuleList();
        if (reportEntityList == null || reportEntityList.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return new double[] {numMoney};
        }
        // May hold -1 when no tier or percentage bucket matches.
        return new double[] {sortReportEntityList(reportEntityList, numMoney)};
    }

    private double[] getNumFromSplitPay(double numMoney) {
        List<PurchaseReportEntity> reportEntityList = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportRuleList();
        if (reportEntityList == null || reportEntityList.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return new double[] {numMoney};
        }
        // Unlike the single-peak path, this can return several values, one for each batch.
        return getSplitPayNums(reportEntityList, numMoney);
    }

    /**
     *
     * statType = 1: 服务器时间与激活时间进行比较 ；
     *
     * 其他: 当前时间与安装时间进行比较 ；
     *
     * @return 是否是有效时间范围
     */
    public boolean isValidPeriodDate() {
        // A null config makes the period invalid. getPayNum has already returned early in that
        // case, so this matters only to other callers.
        PayRechargeEntity payRechargeConfig= CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略payRechargeConfig为空");
            return false;
        }
        String dateLimit = payRechargeConfig.getDateLimit();
        // An empty limit means no time restriction at all.
        if (TextUtils.isEmpty(dateLimit)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略dateLimit为空");
            return true;
        }
        // A value that won't parse becomes 0 and, like any non-positive limit, makes every time
        // invalid.
        int limit = ParseUtils.stringToInt(dateLimit, 0);
        if (limit <= 0) {
            return false;
        }

        int statType = payRechargeConfig.getStatType();
        // A statType of 1 uses server time and activation date. Every other value uses device time
        // and install time.
        if (statType == 1) {
            return isPayActiveValidPeriod(limit);
        } else {
            return beforeAfterDate(limit);
        }
    }

    /**
     * 解析并保存上报规则列表
     *
     * @param rulesJson   上报策略的上报规则
     */
    private void parsePayReportRules(String rulesJson) {
        if (TextUtils.isEmpty(rulesJson)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略rules为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略rules:" + rulesJson);
        // Stored as parsed. Sorting happens later, in sortDataList, each time a tier is looked up.
        List<PurchaseReportEntity> payReportRules = GsonUtils.toBean(rulesJson, new TypeToken<List<PurchaseReportEntity>>() {}.getType());
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayReportRulesList(payReportRules);
    }

    /**
     * 解析并保存上报策略的配置
     *
     * @param sdkRules   上报策略的配置
     */
    private void parsePayRechargeConfig(String sdkRules) {
        if (TextUtils.isEmpty(sdkRules)) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略sdkRules为空");
            return;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "上报策略sdkRules:" + sdkRules);
        // The stored entity also holds the type, dateLimit, statType and the cumulative rules that
        // getPayNum and getRechargePayNum read.
        PayRechargeEntity payRechargeEntity = GsonUtils.toBean(sdkRules, PayRechargeEntity.class);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).setPayRechargeConfig(payRechargeEntity);
    }

    /**
     * 保存充值金额上报记录
     * @param numMoney 充值金额
     */
    private void savePayReport(double numMoney) {
        // Fetches the persisted running total, adds this top-up and writes it back, without
        // touching the report count.
        PayReportEntity payReportEntity = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo();
        payReportEntity.setTotalMoney(payReportEntity.getTotalMoney() + numMoney);
        CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportEntity);
    }

    /**
     * Returns the full real amount when a cumulative tier still allows a report. Otherwise it
     * returns -1. Missing rules fall back to the raw amount.
     */
    private double getRechargePayNum(double numMoney) {
        PayRechargeEntity payRechargeConfig= CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayRechargeConfig();
        if (payRechargeConfig == null) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则");
            return numMoney;
        }
        List<PayRechargeEntity.RulesBean> rules = payRechargeConfig.getRules();
        if (rules == null || rules.size() == 0) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "未获取到配置规则，payRechargeConfig = " + payRechargeConfig.toString());
            return numMoney;
        }
        // This call also persists the new running total and, on success, the incremented report
        // count, so each top-up must pass through once.
        boolean isSuccess = sortRechargeList(rules, numMoney);
        if (!isSuccess) {
            return -1.0;
        }
        return numMoney;
    }

    /**
     * 充值金额上报规则计算计数
     *
     * @param rules    上报规则
     * @param numMoney 充值金额
     * @return 当前充值金额是否在上报档位内
     */
    private boolean sortRechargeList(List<PayRechargeEntity.RulesBean> rules, double numMoney) {
        // 对规则列表按充值总金额从小到大排序
        Collections.sort(rules, new Comparator<PayRechargeEntity.RulesBean>() {
            @Override
            public int compare(PayRechargeEntity.RulesBean o1, PayRechargeEntity.RulesBean o2) {
                // Tiers are ordered by threshold ascending, the order binarySearchTotalPayPos
                // relies on.
                return Double.compare(o1.getPayTotalDouble(), o2.getPayTotalDouble());
            }
        });
        // 获取当前上报金额、次数
        PayReportEntity payReportEntity = CacheFactory.obtainRepository(PayPurchaseRepository.class).getPayReportInfo();
        // 当次充值，直接更新累计进度
        payReportEntity.setTotalMoney(payReportEntity.getTotalMoney() + numMoney);
        // Saved before the tier lookup, so the spend is kept even when no report results.
        CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportEntity);

        // The report count is how many reports have already been sent in this cumulative mode.
        int numberOfReport = payReportEntity.getReportCount();
        double totalPay = payReportEntity.getTotalMoney();
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase payReportEntity:" + payReportEntity.toString());
        // An index of -1 means the total matched no tier.
        int index = binarySearchTotalPayPos(rules, totalPay);
        Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase index:" + index + ",reportCount:" + numberOfReport);
        if (index != -1) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "setPurchase getNumberOfReport:" + rules.get(index).getNumberOfReport());
            // Each tier caps the total number of reports. For example, with a cap of 2 and a count
            // of 1, the count becomes 2 and this returns true; the next top-up in the same tier
            // returns false.
            if (numberOfReport < rules.get(index).getNumberOfReport()) {
                payReportEntity.setReportCount(numberOfReport + 1);
                // Saved a second time so the incremented count is persisted with the total.
                CacheFactory.obtainRepository(PayPurchaseRepository.class).savePayReportInfo(payReportEntity);
                Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase payReportEntity 满足上报条件:" + payReportEntity.toString());
                return true;
            }
            Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase index 不满足上报条件,只累计充值金额");
            return false;
        }
        Q1LogUtils.i(Q1Tag.Q1_AD, "setPurchase 未找到对应档位，累计充值金额:" + totalPay + ",真实金额numMoney," + numMoney);
        return false;
    }

    /**
     *
     * 单笔峰值上报
     *
     * @param list 上报策略
     * @param numMoney  充值金额
     */
    private static double sortReportEntityList(List<PurchaseReportEntity> list, double numMoney) {
        //先把序列从小到大排列
        sortDataList(list);

        //如果充值金额小于最小的实际支付值，不更改充值金额
        if (numMoney < list.get(0).getRealPay()) {
            // Amounts below the smallest tier are reported as is, which also keeps the search from
            // running below the first tier.
            return numMoney;
        }

        // The search runs on realPay values taken from the list that sortDataList has just sorted
        // ascending.
        int index = binarySearchRealPayPos(list, numMoney);
        Q1LogUtils.d(Q1Tag.Q1_AD, "sortReportEntityList index:" + index);
        if (index != -1) {
            List<PurchaseReportEntity.RuleEntity> ruleEntityList = list.get(index).getRule();
            // The draw is 1..100, so random / 100.0 falls in 0.01..1.00 and is compared with the
            // running sum of percentages. With sorted percentages 0.3 and 0.7, a draw of 45 gives
            // 0.45: it is above 0.3 but at most 1.0, so the second rule wins.
            int random = new Random().nextInt(100) + 1;
            double num = 0;
            for (int i = 0; i < ruleEntityList.size(); i++) {
                PurchaseReportEntity.RuleEntity ruleEntity = ruleEntityList.get(i);
                num += ruleEntity.getPercentage();
                // If the percentages add up to less than the draw, no rule matches and the loop
                // ends, giving -1.
                if (random / 100.0 <= num) {
                    // The configured report value is divided by 100, so 5000 is reported as 50.0.
                    return ruleEntity.getReportPayDouble() / 100.0 ;
                }
            }
        }
        //-1表示未找到对应档位或未命中任何规则
        return -1;
    }

    /**
     * 分批上报
     * @param list 上报策略
     * @param numMoney  充值金额
     * @return 上报次数及上报金额
     */
    private static double[] getSplitPayNums(List<PurchaseReportEntity> list, double numMoney) {
        //先把序列从小到大排列
        sortDataList(list);

        //如果充值金额小于最小的实际支付值，不更改充值金额
        if (numMoney < list.get(0).getRealPay()) {
            // Amounts below the smallest tier are reported unchanged.
            return new double[] {numMoney};
        }

        // Split mode needs an exact realPay match. An amount between tiers, or above all of them,
        // is reported unchanged.
        int index = searchRealPayPos(list, numMoney);
        if (index == -1) {
            return new double[] {numMoney};
        }

        Q1LogUtils.d(Q1Tag.Q1_AD, "sortReportEntityList index:" + index);
        PurchaseReportEntity reportEntity = list.get(index);
        if (reportEntity == null) {
            return new double[] {numMoney};
        }
        List<PurchaseReportEntity.RuleEntity> ruleEntityList = reportEntity.getRule();
        if (ruleEntityList == null) {
            return new double[] {numMoney};
        }
        // The order follows the percentage sort. Values are the raw getReportPay results, with no
        // division by 100 as in the single-peak path.
        double[] rulePays = new double[ruleEntityList.size()];
        for (int i = 0; i < ruleEntityList.size(); i++) {
            rulePays[i] = ruleEntityList.get(i).getReportPay();
        }
        return rulePays;
    }

    /**
     * 对服务器返回的列表进行排序
     *
     * @param list  服务器返回的列表
     */
    private static void sortDataList(List<PurchaseReportEntity> list) {
        //内层的数据按照百分比从小到大排序
        for (PurchaseReportEntity bean : list) {
            // Sorts each tier's rules by percentage in place, which fixes the order of the
            // cumulative walk in sortReportEntityList.
            Collections.sort(bean.getRule(), new Comparator<PurchaseReportEntity.RuleEntity>() {
                @Override
                public int compare(PurchaseReportEntity.RuleEntity o1, PurchaseReportEntity.RuleEntity o2) {
                    return Double.compare(o1.getPercentage(), o2.getPercentage());
                }
            });
        }

        //将外层序列按照实际充值金额从小到大排列
        Collections.sort(list, new Comparator<PurchaseReportEntity>() {
            @Override
            public int compare(PurchaseReportEntity o1, PurchaseReportEntity o2) {
                // Sorts tiers by integer realPay ascending, in place on the list passed in.
                return o1.getRealPay() - o2.getRealPay();
            }
        });
    }

    /**
     * 在返回列表里查询金额对应的list位置
     *
     * @param list 上报策略
     * @param realPayNum 实际金额
     * @return 金额对应的索引，未找到返回-1
     */
    private static int searchRealPayPos(List<PurchaseReportEntity> list, double realPayNum) {
        if (list == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchRealPay 空列表");
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            // This is an exact equality test between the int realPay and the double amount, so
            // 100.5 never matches a tier of 100.
            if (list.get(i).getRealPay() == realPayNum) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 在返回列表里按照累计二分法查询档位对应的list位置
     * @param list 上报策略
     * @param totalPay  累计充值金额
     * @return 档位对应的索引，未找到返回-1
     */
    private int binarySearchTotalPayPos(List<PayRechargeEntity.RulesBean> list, double totalPay) {
        if (list == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchTotalPay 空列表");
            return -1;
        }
        List<Double> parseList = new ArrayList<>();
        for (PayRechargeEntity.RulesBean bean : list) {
            // Thresholds are divided by 100 before comparison with the running total, so a
            // threshold of 10000 is compared as 100.0.
            parseList.add(bean.getPayTotalDouble() / 100.0);
        }
        return Q1Utils.binarySearchPosition(parseList, totalPay);
    }

    /**
     * 在返回列表里按照二分法查询金额对应的list位置
     * @param list 上报策略
     * @param value  实际充值金额
     * @return 实际金额对应的索引，未找到返回-1
     */
    private static int binarySearchRealPayPos(List<PurchaseReportEntity> list, double value) {
        if (list == null) {
            Q1LogUtils.e(Q1Tag.Q1_AD, "binarySearchRealPay 空列表");
            return -1;
        }
        List<Double> parseList = new ArrayList<>();
        for (PurchaseReportEntity bean : list) {
            // realPay is widened to double so it can be searched against the double amount.
            parseList.add((double) bean.getRealPay());
        }
        return Q1Utils.binarySearchPosition(parseList, value);
    }

    /**
     * 判断安装时间是否在指定的天数之间
     * @param validDays 有效天数
     * @return 安装时间是否在指定的天数之间
     */
    private boolean beforeAfterDate(int validDays) {
        return isWithinValidDays(validDays, Q1Utils.getPackageFirstInstallTime(), System.currentTimeMillis());
    }

    private boolean isWithinValidDays(int validDays, long initTime, long currentTime) {
        // The day limit becomes milliseconds with long arithmetic, so large day counts don't
        // overflow int. For example, 7 days adds 604,800,000 ms. A current time equal to the end
        // still counts as inside.
        long endTime = initTime + validDays * 24L * 60L * 60L * 1000L;
        Q1LogUtils.d(Q1Tag.Q1_AD, "getFirstInstallTime " + Q1Utils.getStrTime(String.valueOf(endTime), "yyyy-MM-dd HH:mm:ss"));
        if (currentTime > endTime) {
            Q1LogUtils.d(Q1Tag.Q1_AD, "getFirstInstallTime not contains " + validDays);
            return false;
        }
        Q1LogUtils.d(Q1Tag.Q1_AD, "getFirstInstallTime contains " + validDays);
        return true;
    }

    /**
     * 根据服务器时间判断激活是否在指定的天数内
     * @param validDays 有效天数
     * @return 激活是否在指定的天数内
     */
    private boolean isPayActiveValidPeriod(int validDays) {
        long serverTime = CacheFactory.obtainRepository(AppRepository.class).getServerTime();
        String activeTime = CacheFactory.obtainRepository(AppRepository.class).getActiveTime();

        // A server time of 0 means none is known, so the device clock is used instead.
        if (serverTime == 0) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "获取到服务器时间为空");
            serverTime = System.currentTimeMillis();
        }

        if (TextUtils.isEmpty(activeTime)) {
            Q1LogUtils.w(Q1Tag.Q1_AD, "获取到激活时间为空");
            // 如果激活时间为空则默认设置为当前时间
            activeTime = TimeUtils.convertTime(System.currentTimeMillis(), TIME_FORMAT);
        }
        // Formatted only for the log line below.
        String serverStrTime = TimeUtils.convertTime(serverTime);
        // activeTime is parsed with the day-only pattern, so any time of day is dropped and the
        // window runs from the start of the activation date.
        boolean result = isWithinValidDays(validDays, TimeUtils.convertDate(activeTime, TIME_FORMAT).getTime(), serverTime);
        Q1LogUtils.d(Q1Tag.Q1_AD, "判断安装是否在" + validDays + "天以内:" + result + "; activeTime = " + activeTime + "; serverTime = " + serverStrTime);
        return result;
    }
}
