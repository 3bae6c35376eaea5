/*
 * Supplies the Q1 module's init tasks to InitBaseModule: one optional task for the before phase
 * and one required task for the after phase, each built with this module as its ITaskCallback.
 */
package com.q1.sdk.core.module.q1;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitQ1Module extends InitBaseModule {

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        // Returns null rather than an empty list, so a caller must check for null.
        return null;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        ArrayList<IRequiredTask> list = new ArrayList<>();
        list.add(new Q1RequiredAfter(this));
        return list;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        ArrayList<Runnable> tasks = new ArrayList<>();
        tasks.add(new Q1OptionalBefore(this));
        return tasks;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }

}
