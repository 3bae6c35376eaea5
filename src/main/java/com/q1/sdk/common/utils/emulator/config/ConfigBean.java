/*
 * Supplies the emulator-check configuration as a built-in default plus an optional remote config
 * that replaces it. The default is built lazily when the nested holder class is first touched, by
 * getDefaultConfig, getCurrConfig or setRemoteConfig. getCurrConfig returns the remote config when
 * one is stored and the default otherwise, so storing null brings the default back. The default
 * pairs scored CheckItems with a CustomConfig that holds the score line, the screen-size threshold
 * and the brand lists.
 */
package com.q1.sdk.common.utils.emulator.config;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConfigBean {

    /**
     * This array is public and mutable. The default CustomConfig wraps it with Arrays.asList,
     * which is backed by the array, so writing an element here also changes the default brand
     * list.
     */
    public static String[] brands = {"HUAWEI", "OnePlus", "Xiaomi", "OPPO", "asus", " vivo", "samsung", "blackshark", "meizu", "MEITU", "GOOGLE", "HMD GLOBAL", "SONY", "HONOR", "NUBIA", "realme", "MOTOROLA", "Nokia", "Lenovo", "LG", "RedBrid", "xiaolajiao", "Netease", "PTAC", "redmi", "Honeywell", "iQIYI", "XIAOHUANGFENG", "hongxiangyuan", "google", "pixel"};
    /**
     * Every entry here also appears in brands; the trailing comma adds no element.
     */
    private static String[] brandsWithNoTable = {"OnePlus", "MEITU", "SONY", "blackshark", "LG", "asus", "HMD GLOBAL", "MOTOROLA", "NUBIA",};
    private static String[] brandsBlackList = {"android", "ChangShaXiaoPuKeJiYouXianGongSi", "FriendlyELEC (www.friendlyelec.com)"};

    /**
     * Holder idiom: the JVM runs this class's static initializer once, on first access, so
     * DefaultConfig is built only once even if several threads arrive together.
     */
    private static class DefaultConfigHolder {
        public static ConfigBean DefaultConfig = buildDefaultConfig();
        /**
         * Null means no remote config is set, and getCurrConfig then falls back to DefaultConfig.
         */
        public static ConfigBean RemoteConfig = null;
    }

    /**
     * Items keep the order in which they were added. The default holds 20 items whose points add
     * up to 36.
     */
    public List<CheckItem> mCheckItemList;


    public CustomConfig customConfig;

    private static ConfigBean buildDefaultConfig() {

        ConfigBean configBean;

        List<CheckItem> checkItemList;
        // The method is static, so the proxy gets null as its instance. A supported patch result
        // becomes the default config in place of the one built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2765, new Class[0], ConfigBean.class);
        if (result.isSupported) {
            return (ConfigBean) result.result;
        } else {
            configBean = new ConfigBean();
            checkItemList = new ArrayList<>();
            CustomConfig customConfig = new CustomConfig();
            // A score line of 3 and a screen threshold of 7.1 apply only to the default; a remote
            // ConfigBean brings its own CustomConfig.
            customConfig.scoreLine = 3;
            customConfig.physicsScreenSize = 7.1f;
            // Arrays.asList gives fixed-size views, so adding to or removing from these lists
            // throws UnsupportedOperationException.
            customConfig.brands = Arrays.asList(brands);
            customConfig.brandsWithNoTab = Arrays.asList(brandsWithNoTable);
            customConfig.brandsBlackList = Arrays.asList(brandsBlackList);

            // checkOperatorNameIsEmpty
            CheckItem checkItem;
            // List order follows ascending type codes. Codes 13 and 14, the user-app-count checks,
            // are skipped and get no default item.
            checkItem = new CheckItem(CheckItem.checkOperatorNameIsEmpty, CheckItem.typeCheckOperatorNameIsEmpty);
            checkItem.score = 1;
            // Literal targets are autoboxed, so a rule target here is a Boolean, an Integer or a
            // String depending on the literal.
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, true);
            checkItemList.add(checkItem);

            // checkOperatorName
            checkItem = new CheckItem(CheckItem.checkOperatorName, CheckItem.typeCheckOperatorName);
            checkItem.score = 2;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_STR_EQUAL, "OTHER");
            checkItemList.add(checkItem);

            // checkDial
            checkItem = new CheckItem(CheckItem.checkDial, CheckItem.typeCheckDial);
            checkItem.score = 3;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, false);
            checkItemList.add(checkItem);

            // checkBatteryCapacity
            checkItem = new CheckItem(CheckItem.checkBatteryCapacity, CheckItem.typeCheckBatteryCapacity);
            checkItem.score = 2;
            // The target 1000 is an Integer, while EmCheckReportInfo keeps batteryCapacity as a
            // double.
            checkItem.checkRule = new CheckRule(CheckRule.RULE_EQUAL_OR_SMALLER, 1000);
            checkItemList.add(checkItem);

            // checkDrmId
            checkItem = new CheckItem(CheckItem.checkDrmId, CheckItem.typeCheckDrmId);
            checkItem.score = 2;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, true);
            checkItemList.add(checkItem);

            // checkProperty
            checkItem = new CheckItem(CheckItem.checkProperty, CheckItem.typeCheckProperty);
            checkItem.score = 3;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, true);
            checkItemList.add(checkItem);

            // checkSupportCamera
            checkItem = new CheckItem(CheckItem.checkSupportCamera, CheckItem.typeCheckSupportCamera);
            checkItem.score = 2;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, false);
            checkItemList.add(checkItem);

            // checkSupportCameraFlash
            checkItem = new CheckItem(CheckItem.checkSupportCameraFlash, CheckItem.typeCheckSupportCameraFlash);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, false);
            checkItemList.add(checkItem);

            // checkSupportBluetooth
            checkItem = new CheckItem(CheckItem.checkSupportBluetooth, CheckItem.typeCheckSupportBluetooth);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, false);
            checkItemList.add(checkItem);

            // checkSensorNum
            checkItem = new CheckItem(CheckItem.checkSensorNum, CheckItem.typeCheckSensorNum);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_SMALLER, 15);
            checkItemList.add(checkItem);

            // checkSensorNum2
            checkItem = new CheckItem(CheckItem.checkSensorNum2, CheckItem.typeCheckSensorNum2);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_SMALLER, 10);
            checkItemList.add(checkItem);

            // checkQemu
            checkItem = new CheckItem(CheckItem.checkQemu, CheckItem.typeCheckQemu);
            checkItem.score = 3;
            // The target is the String "1", not a number, matching the String type of the qemu
            // report field.
            checkItem.checkRule = new CheckRule(CheckRule.RULE_STR_EQUAL, "1");
            checkItemList.add(checkItem);

            // checkEmulatorSelfAppNum1
            checkItem = new CheckItem(CheckItem.checkEmulatorSelfAppNum1, CheckItem.typeCheckEmulatorSelfAppNum1);
            checkItem.score = 1;
            // The three app-count items use the thresholds 1, 2 and 3, and each is worth 1 point.
            checkItem.checkRule = new CheckRule(CheckRule.RULE_EQUAL_OR_BIGGER, 1);
            checkItemList.add(checkItem);

            // checkEmulatorSelfAppNum2
            checkItem = new CheckItem(CheckItem.checkEmulatorSelfAppNum2, CheckItem.typeCheckEmulatorSelfAppNum2);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_EQUAL_OR_BIGGER, 2);
            checkItemList.add(checkItem);

            // checkEmulatorSelfAppNum3
            checkItem = new CheckItem(CheckItem.checkEmulatorSelfAppNum3, CheckItem.typeCheckEmulatorSelfAppNum3);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_EQUAL_OR_BIGGER, 3);
            checkItemList.add(checkItem);

            // checkOsAndX86
            checkItem = new CheckItem(CheckItem.checkOsAndX86, CheckItem.typeCheckOsAndX86);
            checkItem.score = 3;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, true);
            checkItemList.add(checkItem);


            // checkPhyScrenSizeAndBrand
            checkItem = new CheckItem(CheckItem.checkPhyScrenSizeAndBrand, CheckItem.typeCheckPhyScrenSizeAndBrand);
            checkItem.score = 3;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, true);
            checkItemList.add(checkItem);


            // check isCustomBrand
            checkItem = new CheckItem(CheckItem.checkIsCustomBrand, CheckItem.typeCheckIsCustomBrand);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, true);
            checkItemList.add(checkItem);

            // check brandInBlackList
            checkItem = new CheckItem(CheckItem.checkIsBrandInBlackList, CheckItem.typeCheckIsBrandInBlackList);
            checkItem.score = 3;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_BOOL, true);
            checkItemList.add(checkItem);

            // checkPayAppNum
            checkItem = new CheckItem(CheckItem.checkPayAppNum, CheckItem.typeCheckPayAppNum);
            checkItem.score = 1;
            checkItem.checkRule = new CheckRule(CheckRule.RULE_EQUAL_OR_SMALLER, 0);
            checkItemList.add(checkItem);

            // Both fields are set only on the unpatched path; a patched result is returned exactly
            // as the patch built it.
            configBean.mCheckItemList = checkItemList;
            configBean.customConfig = customConfig;
        }
        return configBean;
    }

    /**
     * Stores the given object directly, without copying or validating it. Touching the holder also
     * triggers the default build if it has not run yet.
     */
    public static void setRemoteConfig(ConfigBean remoteConfig) {
        DefaultConfigHolder.RemoteConfig = remoteConfig;
    }

    /**
     * Looks up the remote config on every call instead of caching it, so a later setRemoteConfig
     * takes effect on the next call.
     */
    public static ConfigBean getCurrConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2766, new Class[0], ConfigBean.class);
        if (result.isSupported) {
            return (ConfigBean) result.result;
        } else {
            return DefaultConfigHolder.RemoteConfig == null ? getDefaultConfig() : DefaultConfigHolder.RemoteConfig;
        }
    }

    /**
     * Returns the same instance every time, so changes made to it last for the rest of the
     * process.
     */
    public static ConfigBean getDefaultConfig() {
        return DefaultConfigHolder.DefaultConfig;
    }

    /**
     * Patch hook that buildDefaultConfig and getCurrConfig check; getDefaultConfig and
     * setRemoteConfig never consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


}
