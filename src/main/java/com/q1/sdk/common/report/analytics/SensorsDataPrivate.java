/*
 * Registers Activity lifecycle callbacks so that, while an Activity is resumed, every global
 * layout pass walks its whole view tree and wraps existing listeners in Wrapper* types that also
 * feed SdkBizDataApi. Wrapping happens only once per listener: a listener that is already the
 * wrapper type is left alone, so repeated layout passes do not stack wrappers. Listeners with no
 * public getter are read by reflection on framework fields, and any view whose lookup fails keeps
 * its listener unwrapped. Resume and stop are forwarded to SdkBizDataApi, while the layout
 * listener lives only between resume and pause.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 全埋点内部实现：在前台 Activity 的每次布局后，把界面上控件的监听换成 Wrapper* 代理，
 * 代理在回调原监听的同时交给 {@link SdkBizDataApi} 上报。前后台切换也在这里转给 SdkBizDataApi。
 * <p>
 * 系统没有公开取回监听的方法的控件，用反射读取其监听字段；读取失败的控件不代理。
 */
class SensorsDataPrivate {

    /**
     * 每个前台 Activity 的布局监听，onActivityPaused 时移除
     */
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> sLayoutListeners = new WeakHashMap<>();

    /**
     * Each call registers a separate callback set, so it is meant to run once per Application; a
     * second call would forward every resume and stop twice.
     */
    static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                // Resume is forwarded before the layout listener is attached, so SdkBizDataApi
                // learns of the Activity before any wrapped listener can fire.
                SdkBizDataApi.onActivityResumed(activity);
                // The decor view is the root of the whole window, so the walk also covers views
                // outside the content layout.
                final View rootView = activity.getWindow().getDecorView();
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass, so views added or re-bound later are wrapped
                        // on the next pass, and the full tree is walked each time.
                        delegateViewsOnClickListener(activity, rootView);
                    }
                };
                // Stored so that onActivityPaused can remove exactly this listener instance.
                sLayoutListeners.put(activity, listener);
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // remove both drops the entry and returns it; null means no listener was recorded
                // for this Activity, such as a pause without a matching resume.
                ViewTreeObserver.OnGlobalLayoutListener listener = sLayoutListeners.remove(activity);
                if (listener != null) {
                    // Once this listener is removed, a paused Activity no longer triggers tree
                    // walks.
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Leaving the foreground is reported on stop, while wrapping stops earlier, on
                // pause.
                SdkBizDataApi.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 代理 view 及其所有子 view 的监听，已代理过的不重复代理
     */
    static void delegateViewsOnClickListener(Context context, View view) {
        // These guards let the recursion pass children through without checking each one for null.
        if (context == null || view == null) {
            return;
        }
        // An AdapterView is handled only by delegateAdapterView: its own click listener is not
        // wrapped and its children are not walked.
        if (view instanceof AdapterView) {
            delegateAdapterView((AdapterView<?>) view);
            return;
        }
        View.OnClickListener onClickListener = getOnClickListener(view);
        // The instanceof test keeps wrapping to a single layer across repeated layout passes.
        if (onClickListener != null && !(onClickListener instanceof WrapperOnClickListener)) {
            view.setOnClickListener(new WrapperOnClickListener(onClickListener));
        }
        // These branches are exclusive, so a view gets at most one checked, rating or seek wrapper
        // in addition to its click wrapper.
        if (view instanceof CompoundButton) {
            // CompoundButton has no public getter for this listener, so the private field is read;
            // a null or unexpected value leaves the view as it is.
            Object listener = getField(CompoundButton.class, view, "mOnCheckedChangeListener");
            if (listener instanceof CompoundButton.OnCheckedChangeListener && !(listener instanceof WrapperOnCheckedChangeListener)) {
                ((CompoundButton) view).setOnCheckedChangeListener(
                        new WrapperOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) listener));
            }
        } else if (view instanceof RadioGroup) {
            Object listener = getField(RadioGroup.class, view, "mOnCheckedChangeListener");
            if (listener instanceof RadioGroup.OnCheckedChangeListener && !(listener instanceof WrapperRadioGroupOnCheckedChangeListener)) {
                ((RadioGroup) view).setOnCheckedChangeListener(
                        new WrapperRadioGroupOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) listener));
            }
        } else if (view instanceof RatingBar) {
            // RatingBar has a public getter, so no reflection is needed here.
            RatingBar.OnRatingBarChangeListener listener = ((RatingBar) view).getOnRatingBarChangeListener();
            if (listener != null && !(listener instanceof WrapperOnRatingBarChangeListener)) {
                ((RatingBar) view).setOnRatingBarChangeListener(new WrapperOnRatingBarChangeListener(listener));
            }
        } else if (view instanceof SeekBar) {
            // The SeekBar listener is also only reachable through its private field.
            Object listener = getField(SeekBar.class, view, "mOnSeekBarChangeListener");
            if (listener instanceof SeekBar.OnSeekBarChangeListener && !(listener instanceof WrapperOnSeekBarChangeListener)) {
                ((SeekBar) view).setOnSeekBarChangeListener(
                        new WrapperOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) listener));
            }
        }
        // A ViewGroup first runs the checks above for itself, then recursion covers every
        // descendant.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                delegateViewsOnClickListener(context, viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Chooses one kind of listener per AdapterView: item selection for a Spinner, group and child
     * clicks for an ExpandableListView, and item clicks for everything else.
     */
    private static void delegateAdapterView(AdapterView<?> adapterView) {
        if (adapterView instanceof Spinner) {
            AdapterView.OnItemSelectedListener listener = adapterView.getOnItemSelectedListener();
            if (listener != null && !(listener instanceof WrapperAdapterViewOnItemSelectedListener)) {
                adapterView.setOnItemSelectedListener(new WrapperAdapterViewOnItemSelectedListener(listener));
            }
        } else if (adapterView instanceof ExpandableListView) {
            ExpandableListView listView = (ExpandableListView) adapterView;
            // Group and child listeners are read and wrapped separately, so one can be wrapped
            // while the other is absent.
            Object groupListener = getField(ExpandableListView.class, listView, "mOnGroupClickListener");
            if (groupListener instanceof ExpandableListView.OnGroupClickListener && !(groupListener instanceof WrapperOnGroupClickListener)) {
                listView.setOnGroupClickListener(
                        new WrapperOnGroupClickListener((ExpandableListView.OnGroupClickListener) groupListener));
            }
            Object childListener = getField(ExpandableListView.class, listView, "mOnChildClickListener");
            if (childListener instanceof ExpandableListView.OnChildClickListener && !(childListener instanceof WrapperOnChildClickListener)) {
                listView.setOnChildClickListener(
                        new WrapperOnChildClickListener((ExpandableListView.OnChildClickListener) childListener));
            }
        } else {
            // Fallback for any other AdapterView, using its public item-click getter.
            AdapterView.OnItemClickListener listener = adapterView.getOnItemClickListener();
            if (listener != null && !(listener instanceof WrapperAdapterViewOnItemClick)) {
                adapterView.setOnItemClickListener(new WrapperAdapterViewOnItemClick(listener));
            }
        }
    }

    /**
     * View 的点击监听保存在其 ListenerInfo 的 mOnClickListener 中
     */
    private static View.OnClickListener getOnClickListener(View view) {
        // A cheap public check comes first, so reflection runs only when a click listener is set.
        if (!view.hasOnClickListeners()) {
            return null;
        }
        try {
            // getListenerInfo is not public, so it must be made accessible before it is invoked.
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object listenerInfo = getListenerInfo.invoke(view);
            if (listenerInfo == null) {
                return null;
            }
            // The field is looked up on the runtime class of the object that getListenerInfo
            // returned.
            Field field = listenerInfo.getClass().getDeclaredField("mOnClickListener");
            field.setAccessible(true);
            return (View.OnClickListener) field.get(listenerInfo);
        } catch (Exception e) {
            // Any reflection failure returns null, and the caller then leaves the view's click
            // listener unwrapped.
            return null;
        }
    }

    /**
     * Looks the field up on the given class rather than the target's runtime class, so a
     * same-named field declared in a subclass is never read; any failure returns null.
     */
    private static Object getField(Class<?> clazz, Object target, String name) {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
