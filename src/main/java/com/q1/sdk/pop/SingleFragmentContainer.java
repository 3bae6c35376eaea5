package com.q1.sdk.pop;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.ArrayList;

/**
 * Shows SDK pages (BaseFragment) in a panel over the game's activity, outside the user center.
 * The panel holds a title, a close button and the single_frame_layout that BaseFragment adds its
 * next pages to, so pages opened from inside go on the same back stack. Pages shown here get the
 * argument from = "SingleFragment" and hide their own title bar.
 */
public class SingleFragmentContainer {
    private static final String BACK_STACK_NAME = "SingleFragmentContainer";

    private Activity mActivity;
    private View mContainerView;
    private TextView mTitleTv;
    /**
     * Title of each page on the back stack, in order; the last one is shown.
     */
    private final ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Back stack entries of the activity before the first page was added.
     */
    private int mBaseBackStackCount;

    private final FragmentManager.OnBackStackChangedListener mBackStackListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            if (mActivity == null) {
                return;
            }
            int pages = mActivity.getFragmentManager().getBackStackEntryCount() - mBaseBackStackCount;
            while (mTitles.size() > pages && !mTitles.isEmpty()) {
                mTitles.remove(mTitles.size() - 1);
            }
            if (mTitles.isEmpty()) {
                close();
            } else {
                setTitle(mTitles.get(mTitles.size() - 1));
            }
        }
    };

    private static class SingleFragmentContainerHolder {
        private static final SingleFragmentContainer INSTANCE = new SingleFragmentContainer();
    }

    private SingleFragmentContainer() {
    }

    public static SingleFragmentContainer getInstance() {
        return SingleFragmentContainerHolder.INSTANCE;
    }

    /**
     * 在当前 Activity 上显示容器及第一个页面
     *
     * @param heightPercent 容器高度占屏幕高度的百分比，例如 80.0
     * @param title         标题
     */
    public void showFragment(Activity activity, BaseFragment fragment, double heightPercent, String title) {
        if (activity == null || activity.isFinishing()) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "SingleFragmentContainer showFragment activity is null or finishing");
            return;
        }
        // A container left open on another page is closed first, so only one is shown.
        close();
        mActivity = activity;
        mContainerView = LayoutInflater.from(activity).inflate(R.layout.q1_single_fragment_container, null);
        mTitleTv = mContainerView.findViewById(R.id.tv_single_title);
        mContainerView.findViewById(R.id.iv_single_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        int height = (int) (DisplayUtil.getScreenHeight(activity) * heightPercent / 100);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mContainerView, params);

        CacheFactory.obtainUseCase(EventServiceUserCase.class).setSingletContainerListener(new EventServiceUserCase.SingleContainerListener() {
            @Override
            public void onClose() {
                close();
            }
        });

        FragmentManager fragmentManager = activity.getFragmentManager();
        mBaseBackStackCount = fragmentManager.getBackStackEntryCount();
        mTitles.add(title);
        setTitle(title);
        markShownInContainer(fragment);
        fragmentManager.beginTransaction()
                .add(R.id.single_frame_layout, fragment)
                .addToBackStack(BACK_STACK_NAME)
                .commit();
        fragmentManager.addOnBackStackChangedListener(mBackStackListener);
    }

    /**
     * 在容器内打开下一个页面，返回时回到当前页面
     */
    public void nextFragment(BaseFragment fragment, String title) {
        if (mActivity == null || mContainerView == null) {
            Q1LogUtils.w(Q1Tag.Q1_USER_CENTER, "SingleFragmentContainer nextFragment, container is not showing");
            return;
        }
        mTitles.add(title);
        setTitle(title);
        FragmentManager fragmentManager = mActivity.getFragmentManager();
        // The page on top of the container is hidden, not removed, so going back shows it again.
        Fragment current = fragmentManager.findFragmentById(R.id.single_frame_layout);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        markShownInContainer(fragment);
        transaction.add(R.id.single_frame_layout, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 关闭容器，移除其中的所有页面
     */
    public void close() {
        if (mActivity == null) {
            return;
        }
        Activity activity = mActivity;
        mActivity = null;
        mTitles.clear();
        CacheFactory.obtainUseCase(EventServiceUserCase.class).setSingletContainerListener(null);
        FragmentManager fragmentManager = activity.getFragmentManager();
        fragmentManager.removeOnBackStackChangedListener(mBackStackListener);
        if (!activity.isFinishing() && !fragmentManager.isDestroyed()) {
            fragmentManager.popBackStack(BACK_STACK_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        if (mContainerView != null && mContainerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
        }
        mContainerView = null;
        mTitleTv = null;
    }

    private void markShownInContainer(BaseFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
            fragment.setArguments(args);
        }
        args.putString("from", "SingleFragment");
    }

    private void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(TextUtils.isEmpty(title) ? "" : title);
        }
    }
}
