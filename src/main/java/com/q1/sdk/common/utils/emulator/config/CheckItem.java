/*
 * Describes one scored check: a name, a numeric type code, an optional value, the points it adds
 * and the rule that judges it. The constants pair each check name with its type code. The codes
 * cover 1 to 22 without gaps, but they are not declared in numeric order. ConfigBean builds its
 * default item list from these constants.
 */
package com.q1.sdk.common.utils.emulator.config;

public class CheckItem {
    public String itemName;

    /**
     * Boxed Integer, but the constructor always fills it from an int, so it is non-null unless
     * reassigned to null later.
     */
    public Integer type;

    /**
     * The constructor does not set this, so it stays null until something assigns it.
     */
    public Object value;
    /**
     * 单个维度分数
     */
    public int score;

    /**
     * The constructor leaves this null; ConfigBean assigns a rule right after creating each item.
     */
    public CheckRule checkRule;

    public CheckItem(String itemName, int type) {
        this.itemName = itemName;
        this.type = type;
    }

    public static final String checkOperatorNameIsEmpty = "checkOperatorNameIsEmpty";
    public static final String checkOperatorName = "checkOperatorName";
    public static final String checkBatteryCapacity = "checkBatteryCapacity";
    public static final String checkDrmId = "checkDrmId";
    public static final String checkProperty = "checkProperty";
    public static final String checkSupportCamera = "checkSupportCamera";
    public static final String checkSupportCameraFlash = "checkSupportCameraFlash";
    public static final String checkSupportBluetooth = "checkSupportBluetooth";
    public static final String checkDial = "checkDial";
    public static final String checkSensorNum = "checkSensorNum";
    public static final String checkSensorNum2 = "checkSensorNum2";
    public static final String checkQemu = "checkQemu";
    /**
     * These two name strings drop the "check" prefix that the other names carry, so compare
     * against the constant, not a guessed string.
     */
    public static final String checkUserAppNum1 = "userAppNum1";
    public static final String checkUserAppNum2 = "userAppNum2";
    public static final String checkEmulatorSelfAppNum1 = "checkEmulatorSelfAppNum1";
    public static final String checkEmulatorSelfAppNum2 = "checkEmulatorSelfAppNum2";
    public static final String checkEmulatorSelfAppNum3 = "checkEmulatorSelfAppNum3";


    public static final String checkOsAndX86 = "checkOsAndX86";
    public static final String checkPhyScrenSizeAndBrand = "checkPhyScrenSizeAndBrand";
    public static final String checkIsCustomBrand = "checkIsCustomBrand";
    public static final String checkIsBrandInBlackList = "checkIsBrandInBlackList";
    public static final String checkPayAppNum = "checkPayAppNum";


    public static final int typeCheckOperatorNameIsEmpty = 1;
    public static final int typeCheckOperatorName = 2;
    public static final int typeCheckBatteryCapacity = 4;
    public static final int typeCheckDrmId = 5;
    public static final int typeCheckProperty = 6;
    public static final int typeCheckSupportCamera = 7;
    public static final int typeCheckSupportCameraFlash = 8;
    public static final int typeCheckSupportBluetooth = 9;
    /**
     * Dial has code 3 although it is declared after code 9, so declaration order does not follow
     * code order.
     */
    public static final int typeCheckDial = 3;
    public static final int typeCheckSensorNum = 10;
    public static final int typeCheckSensorNum2 = 11;
    public static final int typeCheckQemu = 12;
    public static final int typeCheckUserAppNum1 = 13;
    public static final int typeCheckUserAppNum2 = 14;
    public static final int typeCheckEmulatorSelfAppNum1 = 15;
    public static final int typeCheckEmulatorSelfAppNum2 = 16;
    public static final int typeCheckEmulatorSelfAppNum3 = 17;
    public static final int typeCheckOsAndX86 = 18;
    public static final int typeCheckPhyScrenSizeAndBrand = 19;
    public static final int typeCheckIsCustomBrand = 20;
    public static final int typeCheckIsBrandInBlackList = 21;
    public static final int typeCheckPayAppNum = 22;
}
