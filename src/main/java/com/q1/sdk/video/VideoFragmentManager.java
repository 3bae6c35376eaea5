/*
 * Process-wide singleton that adds the video fragment over an activity's content view and removes
 * it again. show stores the activity and a new fragment, and close depends on both, so close does
 * nothing until show has succeeded. After removing the fragment, close clears the reference and
 * releases every Jzvd player, so a second close only logs a warning.
 */
package com.q1.sdk.video;

import android.app.Activity;
import android.app.FragmentTransaction;

import cn.jzvd.Jzvd;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

public class VideoFragmentManager {

    private Activity activity;

    private VideoFragment fragment;

    private static volatile VideoFragmentManager sInstance;

    /**
     * Double-checked locking: the volatile field lets other threads see a fully built instance
     * without taking the lock.
     */
    public static VideoFragmentManager instance() {
        if (sInstance == null) {
            synchronized (VideoFragmentManager.class) {
                if (sInstance == null) {
                    sInstance = new VideoFragmentManager();
                }
            }
        }
        return sInstance;
    }

    public void show(Activity activity) {
        if (activity == null) {
            Q1LogUtils.w(getTag(), "show failed, activity is null.");
            return;
        } else {
            Q1LogUtils.i(getTag(), "show success. activity = " + activity.getClass().getCanonicalName());
        }

        this.activity = activity;

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        fragment = new VideoFragment();
        transaction.setCustomAnimations(
                R.animator.fragment_fade_enter,
                R.animator.fragment_fade_exit
        );
        // The fragment was created just above, so isAdded() is false here and the replace branch
        // runs, placing the video over android.R.id.content under VideoFragment.TAG.
        if (!fragment.isAdded()) {
            transaction.replace(android.R.id.content, fragment, VideoFragment.TAG).commit();
        } else {
            transaction.show(fragment).commit();
        }
    }

    private Q1Tag getTag() {
        return Q1Object.Q1LoginObject.getTag();
    }

    public void close() {
        if (activity == null) {
            Q1LogUtils.w(getTag(), "close failed, activity is null.");
            return;
        }

        if (fragment == null) {
            Q1LogUtils.w(getTag(), "close failed, fragment is null.");
            return;
        }

        Q1LogUtils.i(getTag(), "close success.");
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.remove(fragment).commit();
        fragment = null;

        Jzvd.releaseAllVideos();
    }
}
