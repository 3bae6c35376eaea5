/*
 * Scores a device against a configured list of check items to decide whether it looks like an
 * emulator. isEmulator calls checkAllItem, which walks configBean.mCheckItemList in order. For
 * each item it fetches a raw value through execute, selected by the item's type, and stores it on
 * item.value. handleRule then compares that value with checkRule.target under checkRule.rule and
 * returns the item's score or 0. The per-item values, matched names, device fields and total are
 * sent as one "checkEmulator" report, and isEmulator compares the total with
 * customConfig.scoreLine.
 */
package com.q1.sdk.common.utils.emulator;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.emulator.config.CheckItem;
import com.q1.sdk.common.utils.emulator.config.CheckRule;
import com.q1.sdk.common.utils.emulator.config.ConfigBean;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * CheckItem 的对比类
 * 负责获取 CheckItem 的检查值
 * 负责根据检查项检查结果的对比规则对比检查值
 * 负责获取检查结果并上报
 *
 */
public class EmulatorItemChecker {

    public List<CheckItem> checkItemList;

    /**
     * 检测手机是否为模拟器，该方法主要根据 CheckItem 的检查结果评分判定
     */
    public boolean isEmulator(ConfigBean configBean, Context context) {

        Q1LogUtils.d(getTag(), "EmulatorCheck, isEmulator()");
        // The threshold is inclusive: with scoreLine 60, a total of exactly 60 returns true and 59
        // returns false. Because checkAllItem also sends the report, every isEmulator call
        // produces one report.
        if (checkAllItem(configBean, context) >= configBean.customConfig.scoreLine) {
            Q1LogUtils.d(getTag(), "EmulatorCheck, 是否为模拟器：true");
            return true;
        }

        Q1LogUtils.d(getTag(), "EmulatorCheck, 是否为模拟器：false");
        return false;
    }


    /**
     * Every log and report call in this class goes through this tag, so they all share the device
     * category from Q1Object.
     */
    private Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }

    /**
     * 对 configBean 中的所有检测项进行 CheckItem 的检查
     * 把此次上报相关的检测点信息以及检测结果、评分信息进行上报
     */
    public int checkAllItem(ConfigBean configBean, Context context) {
        // Sum of handleRule results, which is each matched item's configured score; an unmatched
        // item adds 0.
        int total_point = 0;
        // Items are processed in list order. Their value field is overwritten on each run, so the
        // shared config objects keep the values from the latest run.
        List<CheckItem> itemList = configBean.mCheckItemList;
        // Holds the names of items that scored above zero; map is the report payload.
        List<String> targetMatchList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();

        Q1LogUtils.d(getTag(), "EmulatorCheck, checkAllItem(), itemList.size: " + itemList.size() );
        for (int i = 0; i < itemList.size(); i++) {
            CheckItem item = itemList.get(i);
            //执行采集点数据的检测逻辑
            item.value = execute(item, context);
            // The -1000 sentinel means the type was null or unrecognised. Such an item is left out
            // of the total, the payload and targetMatchList.
            if (item.value instanceof Integer && (Integer) item.value == -1000) {
                Q1LogUtils.w(getTag(), "EmulatorCheck, 没有找到这条策略 或者策略数据配置有误：" + item.itemName );
                continue;
            }
            //根据采集点的检测规则判定积分
            int point = handleRule(item);
            // An item with a negative configured score that matches lowers the total.
            total_point += point;

            Q1LogUtils.d(getTag(), "EmulatorCheck, 检查项： " + item.itemName + ", 获取到的值: " + item.value + ", 对比的目标值(target): "
                    + item.checkRule.target + ", 对比规则：" + item.checkRule.rule + ", 配置分数:" + item.score + " , 该条检查项得分："
            + point);

            // Keyed by itemName, so two items with the same name leave only the later value in the
            // report, while both still add to the total.
            map.put(item.itemName, item.value);
            // An item that matched but has a score of 0 is not listed as a match.
            if (point > 0) {
                targetMatchList.add(item.itemName);
            }
        }
        // These fields are added after the loop, so they appear in every report whatever items
        // ran. An item whose itemName is one of these keys, such as cpuAbi, has its value
        // overwritten here.
        map.put("cpuAbi", EmulatorChecker.pubInfo.get("cpuAbi"));
        map.put("cpuInfo", EmulatorChecker.pubInfo.get("cpuInfo"));
        map.put("physicsScreenSize", EmulatorChecker.pubInfo.get("physicsScreenSize"));
        map.put("build_fingerprint", Build.FINGERPRINT);
        map.put("build_manufacturer", Build.MANUFACTURER);
        map.put("build_device", Build.DEVICE);
        map.put("build_product", Build.PRODUCT);
        map.put("build_model", Build.MODEL);
        map.put("build_brand", Build.BRAND);
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("targetMatch", targetMatchList);
        map.put("scoreLine", configBean.customConfig.scoreLine);
        map.put("totalScore", total_point);
        map.put("useNewFun", configBean.customConfig.useNewFun);
        Q1Logger.report("checkEmulator", map, getTag());

        // Logs the same map that was just reported, serialised with Gson.
        Q1LogUtils.i(getTag(), "EmulatorCheck, 上报信息：" + GsonUtils.toJson(map) );
        Q1LogUtils.d(getTag(), "EmulatorCheck, 总得分：" + total_point );

        // Returned to callers as well as used by isEmulator, so callers can apply their own
        // threshold.
        return total_point;
    }

    /**
     * 具体的检测逻辑，包装在 EmulatorChecker 和 PackageChecker 和 BrandChecker 中
     * 每个检测点使用 type 配置，未知 type 返回 -1000
     */
    public Object execute(CheckItem checkItem, Context context) {
        // Switching on a null value throws NullPointerException, so a null type is mapped to the
        // same sentinel as an unknown type.
        if (checkItem.type == null) {
            return -1000;
        }
        switch (checkItem.type) {
            case CheckItem.typeCheckOperatorNameIsEmpty:
                return EmulatorChecker.operatorNameIsEmpty(context);
            case CheckItem.typeCheckOperatorName:
                return EmulatorChecker.checkOperatorName(context);
            case CheckItem.typeCheckDial:
                return EmulatorChecker.isCheckDial(context);
            case CheckItem.typeCheckBatteryCapacity:
                return EmulatorChecker.getBatteryCapacity(context);
            case CheckItem.typeCheckDrmId:
                return EmulatorChecker.drmIdIsEmpty();
            case CheckItem.typeCheckProperty:
                return EmulatorChecker.checkProperty();
            case CheckItem.typeCheckSupportCamera:
                return EmulatorChecker.supportCamera(context);
            case CheckItem.typeCheckSupportCameraFlash:
                return EmulatorChecker.supportCameraFlash(context);
            case CheckItem.typeCheckSupportBluetooth:
                return EmulatorChecker.supportBluetooth(context);
            // Paired labels send different config types to the same probe. Two items can then
            // score one value under different rules, for example one item using RULE_BIGGER and
            // another using RULE_SMALLER with different targets.
            case CheckItem.typeCheckSensorNum:
            case CheckItem.typeCheckSensorNum2:
                return EmulatorChecker.getSensorNumber(context);
            case CheckItem.typeCheckQemu:
                return EmulatorChecker.checkQemu();
            case CheckItem.typeCheckUserAppNum1:
            case CheckItem.typeCheckUserAppNum2:
                return PackageChecker.checkUserApp(context);
            case CheckItem.typeCheckEmulatorSelfAppNum1:
            case CheckItem.typeCheckEmulatorSelfAppNum2:
            case CheckItem.typeCheckEmulatorSelfAppNum3:
                return PackageChecker.checkEmulatorSelfApp(context);
            case CheckItem.typeCheckOsAndX86:
                return EmulatorChecker.checkOsAndCpu(context);
            case CheckItem.typeCheckPhyScrenSizeAndBrand:
                return EmulatorChecker.checkScreenSizeAndBrand(context);
            case CheckItem.typeCheckIsCustomBrand:
                return BrandChecker.isCustomBrand();
            case CheckItem.typeCheckIsBrandInBlackList:
                return BrandChecker.brandInBlackList();
            case CheckItem.typeCheckPayAppNum:
                return PackageChecker.checkPayApp(context);
            default:
                return -1000;
        }
    }

    /**
     * 分数校验，根据分数规则进行计分
     */
    public int handleRule(CheckItem checkItem) {
        // A probe that returned null scores 0 here instead of failing inside a rule.
        if (checkItem.value == null) {
            Log.e("CheckItem", "EmulatorCheck, handleRule(), 模拟器检查策略根据判定规则计分，还未获取到该条策略执行的返回值");
            return 0;
        }
        try {
            // A null checkRule throws NullPointerException, which the catch below turns into a
            // score of 0.
            switch (checkItem.checkRule.rule) {

                case CheckRule.RULE_BOOL: //布尔值匹配
                    // When a target is configured, the value is compared with it, so value false
                    // with target false scores. Without a target, only a true value scores.
                    if (checkItem.checkRule.target != null) {
                        if ((Boolean) checkItem.value ==
                                (Boolean) checkItem.checkRule.target) {
                            return checkItem.score;
                        }
                    } else {
                        if ((Boolean) checkItem.value) {
                            return checkItem.score;
                        }
                    }
                    break;
                case CheckRule.RULE_BIGGER: //大于
                    // The numeric rules parse both sides from toString, so Integer, Float or
                    // numeric String values all work. For example, value 3 with target "5" becomes
                    // 3.0 < 5.0 and scores under RULE_SMALLER. A Boolean or non-numeric value
                    // throws NumberFormatException, which is caught and scores 0.
                    if (Float.valueOf(checkItem.value.toString()) >
                            Float.valueOf(checkItem.checkRule.target.toString())) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_SMALLER: //小于
                    if (Float.valueOf(checkItem.value.toString()) <
                            Float.valueOf(checkItem.checkRule.target.toString())) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_EQUAL: //等于
                    // Compares primitive floats, so value 2 and target "2.0" count as equal.
                    if (Float.valueOf(checkItem.value.toString()).floatValue() ==
                            Float.valueOf(checkItem.checkRule.target.toString()).floatValue()) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_EQUAL_OR_BIGGER: //大于等于
                    if (Float.valueOf(checkItem.value.toString()) >=
                            Float.valueOf(checkItem.checkRule.target.toString())) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_EQUAL_OR_SMALLER: //小于等于
                    if (Float.valueOf(checkItem.value.toString()) <=
                            Float.valueOf(checkItem.checkRule.target.toString())) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_STR_EQUAL_IGNORE_CASE: //字符串相等（忽略大小写）
                    // The string rules cast both sides, so a non-String value throws
                    // ClassCastException and scores 0. A null target makes equals and
                    // equalsIgnoreCase false, while contains and startsWith throw and score 0.
                    if (((String)checkItem.value).equalsIgnoreCase(((String) checkItem.checkRule.target))) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_STR_EQUAL: //字符串相等
                    if (((String)checkItem.value).equals(((String) checkItem.checkRule.target))) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_STR_CONTAIN: //字符串包含
                    if (((String)checkItem.value).contains(((String) checkItem.checkRule.target))) {
                        return checkItem.score;
                    }
                    break;
                case CheckRule.RULE_STR_START_WITH: //字符串前缀
                    if (((String)checkItem.value).startsWith(((String) checkItem.checkRule.target))) {
                        return checkItem.score;
                    }
                    break;
                // An unrecognised rule logs the item and scores 0 without touching the value.
                default:
                    Q1LogUtils.e(getTag(),
                            "EmulatorCheck, 未查询到符合条件的规则："
                                    + "itemName:" + checkItem.itemName +
                                    ", 本条计分为0, rule:" + checkItem.checkRule.rule);
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(getTag(), "EmulatorCheck, 执行对比时发生错误："
                    + " itemName:" + checkItem.itemName +
                    ", 本条计分为0; "
                    + " Exception: " +e.getMessage()
            );

            return 0;
        }
        // Reached when the rule was recognised but its comparison did not match.
        return 0;
    }
}
