/*
 * Supplies the third-party module's init tasks: no required tasks in either phase, and one
 * optional Runnable each for the before and after phases, both built with this module as their
 * ITaskCallback.
 */
package com.q1.sdk.core.module.thirdsdk;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitThirdModule extends InitBaseModule {
    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        // Both required phases return null, not an empty list, so callers must check for null.
        return null;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        ArrayList<Runnable> tasks = new ArrayList<>();
        tasks.add(new ThirdOptionalTaskBefore(this));
        return tasks;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        ArrayList<Runnable> tasks = new ArrayList<>();
        tasks.add(new ThirdOptionalTaskAfter(this));
        return tasks;
    }

}
