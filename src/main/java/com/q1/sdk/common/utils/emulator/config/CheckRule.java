/*
 * Pairs a rule code with what it compares against: a single target object, a string list, or
 * neither. Each constructor sets at most one of the two, so at most one is non-null after
 * construction.
 */
package com.q1.sdk.common.utils.emulator.config;

import java.util.List;

public class CheckRule {
    public int rule;
    public Object target;
    public List<String> listTarget;

    /**
     * The codes are grouped by tens: 1x for numeric comparisons, 2x for string tests, 3x for list
     * membership and 41 for boolean.
     */
    public static final int RULE_IN_LIST = 31;
    public static final int RULE_NOT_IN_LIST = 32;

    public static final int RULE_BIGGER = 11;
    public static final int RULE_SMALLER = 12;
    public static final int RULE_EQUAL = 13;
    public static final int RULE_EQUAL_OR_BIGGER = 14;
    public static final int RULE_EQUAL_OR_SMALLER = 15;

    public static final int RULE_BOOL = 41;
    public static final int RULE_STR_CONTAIN = 22;
    public static final int RULE_STR_EQUAL = 23;
    public static final int RULE_STR_EQUAL_IGNORE_CASE = 24;
    public static final int RULE_STR_START_WITH = 21;


    public CheckRule(int rule) {
        this.rule = rule;
    }

    public CheckRule(int rule, Object target) {
        this.rule = rule;
        this.target = target;
    }

    /**
     * A List<String> argument selects this constructor over the Object one, because it is the more
     * specific overload.
     */
    public CheckRule(int rule, List<String> listTarget) {
        this.rule = rule;
        this.listTarget = listTarget;
    }
}
