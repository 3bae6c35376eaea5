/*
 * Serializable filter record that pairs a field name and a string value with an integer operator
 * code. The three constants give the codes for the contain, bigger and smaller comparisons.
 */
package com.q1.mender.patch.entity;

import java.io.Serializable;

public class Condition implements Serializable{
    public static final int OPERATOR_CONTAIN = 1;
    public static final int OPERATOR_BIGGER = 2;
    public static final int OPERATOR_SMALLER = 3;

    public String field;
    public int operator;
    public String value;

    @Override
    public String toString() {
        return "Condition{" +
                "field='" + field + '\'' +
                ", operator=" + operator +
                ", value='" + value + '\'' +
                '}';
    }
}
