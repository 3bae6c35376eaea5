/*
 * Empty model that ThirdMapP creates for itself; it holds no state.
 */
package com.q1.sdk.common.model;

import com.q1.sdk.common.interf.ThirdMapC;

public class ThirdMapM implements ThirdMapC.M {

}
