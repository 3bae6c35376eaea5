/*
 * Shows the age-appropriateness prompt once per process after a resume: onResume posts a show call
 * onto the current activity's decor view, and showAge sets a static flag so later resumes skip it.
 */
package com.q1.sdk.pop.strategy;

import android.app.Activity;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * Description：初始化后展示
 */
public class AgeFromSdk implements IAgeStrategy {

    /**
     * Static, so it is shared by every instance and keeps its value when a new AgeStrategySign is
     * built later in the same process.
     */
    private static boolean hasShowAge = false;

    @Override
    public void onResume() {
        Q1LogUtils.i(Q1Tag.Q1_OTHER, "AgeFromSdk onResume");
        if (!hasShowAge) {
            // 延时弹窗
            Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
            // Posting defers showAge until the decor view's message queue runs it, after the
            // current resume work.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    Q1LogUtils.i(Q1Tag.Q1_OTHER, "AgeFromSdk showAge");
                    showAge();
                }
            });
        }
    }

    @Override
    public void showAge() {
        hasShowAge = true;
        PopBizUtils.showAge();
    }

    @Override
    public void hideAge() {
        PopBizUtils.hideAge();
    }
}
