/*
 * Age-prompt strategy whose resume, show and hide calls all do nothing.
 */
package com.q1.sdk.pop.strategy;

public class AgeFromGame implements IAgeStrategy {

    @Override
    public void onResume() {
    }

    @Override
    public void showAge() {
    }

    @Override
    public void hideAge() {
    }
}
