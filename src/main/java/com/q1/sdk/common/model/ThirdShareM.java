/*
 * Empty model that ThirdShareP creates for itself; it holds no state.
 */
package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdShareC;

public class ThirdShareM implements ThirdShareC.M {
}
