/*
 * Holds package-private fields for brand lists, an x86 phone list and check switches.
 */
package com.q1.sdk.common.utils.emulator.bean;

import java.util.List;

public class EmCheckCfgBean {
    boolean useNewCheckFun;
    boolean checkBrand;
    List<String> brands;
    List<String> brandsWithOutTab;
    List<String> x86Phones;
    boolean useX86;
}
