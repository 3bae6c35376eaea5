/*
 * Declares the ad module's tasks: only the optional after-agreement phase has one, an
 * AdOptionalAfter, while the other three phases return null.
 */
package com.q1.sdk.core.module.ad;

import com.q1.sdk.core.module.IRequiredTask;
import com.q1.sdk.core.module.InitBaseModule;

import java.util.ArrayList;

public class InitAdModule extends InitBaseModule {


    @Override
    public ArrayList<IRequiredTask> getRequiredTaskAgreeBefore() {
        return null;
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
        ArrayList<Runnable> tasks = new ArrayList<>();
        // AdOptionalAfter fits a Runnable list because IRequiredTask is a Runnable; the module
        // passes itself as the task callback.
        tasks.add(new AdOptionalAfter(this));
        return tasks;
    }
}
