/*
 * Contract deciding when, and whether, the SDK itself shows the age prompt.
 */
package com.q1.sdk.pop.strategy;

public interface IAgeStrategy {

    public void onResume();

    // 适龄弹窗
    public void showAge();

    // 隐藏适龄弹窗
    public void hideAge();
}
