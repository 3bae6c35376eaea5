/*
 * Empty static method: calling modify() runs nothing and returns at once.
 */
package com.q1.meituan.robust.patch;

public final class RobustModify {
    public static final void modify() {
    }
}
