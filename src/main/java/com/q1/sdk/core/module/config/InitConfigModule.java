/*
 * Declares the config module's tasks: a single ConfigRequiredBefore in the required
 * before-agreement phase, and null for the other three phases.
 */
package com.q1.sdk.core.module.config;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitConfigModule extends InitBaseModule {
    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        ArrayList<IRequiredTask> tasks = new ArrayList<>();
        // The module passes itself as the task's callback.
        tasks.add(new ConfigRequiredBefore(this));
        return tasks;
    }

    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeAfter() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeBefore() {
        return null;
    }

    @Override
    public ArrayList<Runnable> getOptionalTaskAgreeAfter() {
        return null;
    }
}
