/*
 * Integer codes for four payment types, numbered 0 to 3.
 */
package com.q1.sdk.common.constants;

public class PayTypeConstants {

    public static final int WEI_XIN = 0;

    public static final int ZHI_FU_BAO = 1;

    public static final int HUA_BEI = 2;

    public static final int HARMONY = 3;

}
