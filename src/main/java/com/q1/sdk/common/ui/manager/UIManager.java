/*
 * Keeps one shared registry of open UI windows in insertion order, treating the last window as the
 * top of a stack, and shows, hides and releases their UI objects. Each show call looks up the
 * window's record and reuses a UI whose recorded arguments are the same references. Otherwise it
 * releases the old UIs, builds a new one through the UIWindow, replaces the record and moves the
 * window to the end. Top lookup, back navigation and release all read that order, and UIs are held
 * only through weak references, so a collected UI reads as null. The show, hide and release work
 * is posted to the main-thread pool, and shown or released dialogs are also added to or removed
 * from the analytics use case.
 */
package com.q1.sdk.common.ui.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Its only instance state is the window map below; every public method reads or changes that map
 * directly.
 */
public class UIManager implements IUIManager {
    public static final String TAG = "UIManager";

    /**
     * Double-checked locking: the first check skips the lock once built, and the second check
     * stops two threads that both saw null from creating two instances.
     */
    public static UIManager getInstance() {
        if (sInstance == null) {
            synchronized (UIManager.class) {
                if (sInstance == null) {
                    sInstance = new UIManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The volatile write makes a thread that reads a non-null value also see the fully constructed
     * object.
     */
    private static volatile UIManager sInstance = null;

    /**
     * 弹窗对象的缓存，可根据需求修改数据结构
     */
    private LinkedHashMap<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> uiFunLinkedList
            = new LinkedHashMap<>();

    /**
     * A null argument matches an existing record only if that record also stored null.
     */
    @Override
    public void show(UIWindow uiWindow) {
        show(uiWindow, null, true);
    }

    @Override
    public <V> void show(UIWindow uiWindow, V v) {
        show(uiWindow, v, true);
    }

    /**
     * The pair is recorded as a two-element Object array, so it is compared element by element
     * rather than by the array itself.
     */
    @Override
    public <V> void show(UIWindow uiWindow, V v, V v1) {
        show(uiWindow, v, v1, true);
    }

    /**
     * Matching uses reference identity (==), not equals. Example: show(w, a) builds UI1 with
     * record {UI1→a}, and show(w, a) again reuses UI1. Then show(w, b) releases UI1, builds UI2
     * and replaces the record with {UI2→b}.
     */
    public <V> void show(UIWindow uiWindow, V v,
                         boolean needAdd) {
        BaseUIFun baseUIFun = null;

        // 先查看匹配的弹窗是否已经显示
        LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap =
                uiFunLinkedList.get(uiWindow);
        if (weakReferenceObjectLinkedHashMap != null) {
            Set<Map.Entry<WeakReference<BaseUIFun>, Object>> entries =
                    weakReferenceObjectLinkedHashMap.entrySet();
            for (Map.Entry<WeakReference<BaseUIFun>, Object> item : entries) {
                Object o = item.getValue();
                WeakReference<BaseUIFun> weakReference = item.getKey();
                // A null key carries no UI, so it can be neither reused nor released.
                if (weakReference == null) {
                    continue;
                }

                if (v == o) {
                    // get() is null if the UI was garbage-collected, so a fresh instance is built
                    // below.
                    baseUIFun = weakReference.get();
                } else {
                    // The mismatched UI is only released here; its entry stays until the whole
                    // record is replaced below.
                    release(weakReference.get());
                }
            }
        }

        // 构造额外参数弹窗，并替换该窗口原有的记录
        if (baseUIFun == null) {
            baseUIFun = uiWindow.instance(v);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> newUIFunLinkedList = new LinkedHashMap<>();
            // Storing v is what lets the next call with the same reference find and reuse this UI.
            newUIFunLinkedList.put(new WeakReference<>(baseUIFun), v);
            // put on an existing key keeps that key's original position in the LinkedHashMap, so
            // the window is moved to the top below.
            uiFunLinkedList.put(uiWindow, newUIFunLinkedList);
        }
        // Removing and putting again moves a reopened window to the top.
        uiFunLinkedList.put(uiWindow, uiFunLinkedList.remove(uiWindow));

        // If baseUIFun is still null here, the private show only logs an error and returns.
        show(baseUIFun, false);
    }

    public <V> void show(UIWindow uiWindow, V v, V v1,
                         boolean needAdd) {
        BaseUIFun baseUIFun = null;

        // 先查看匹配的弹窗是否已经显示
        LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap =
                uiFunLinkedList.get(uiWindow);
        if (weakReferenceObjectLinkedHashMap != null) {
            Set<Map.Entry<WeakReference<BaseUIFun>, Object>> entries =
                    weakReferenceObjectLinkedHashMap.entrySet();
            for (Map.Entry<WeakReference<BaseUIFun>, Object> item : entries) {
                Object o = item.getValue();
                WeakReference<BaseUIFun> weakReference = item.getKey();

                if (weakReference == null) {
                    continue;
                }

                // Both references must match in the same order: a record for (a, b) does not match
                // a call with (b, a).
                if (o instanceof Object[] && ((Object[]) o).length == 2
                        && ((Object[]) o)[0] == v && ((Object[]) o)[1] == v1) {
                    baseUIFun = weakReference.get();
                } else {
                    release(weakReference.get());
                }
            }
        }

        // 构造额外参数弹窗，并替换该窗口原有的记录
        if (baseUIFun == null) {
            baseUIFun = uiWindow.instance(v, v1);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> newUIFunLinkedList = new LinkedHashMap<>();
            newUIFunLinkedList.put(new WeakReference<>(baseUIFun), new Object[]{v, v1});
            uiFunLinkedList.put(uiWindow, newUIFunLinkedList);
        }
        uiFunLinkedList.put(uiWindow, uiFunLinkedList.remove(uiWindow));

        show(baseUIFun, false);
    }

    /**
     * The argument array itself is compared by reference, so a record matches only when the caller
     * passes the very same array object; each plain varargs call creates a new array.
     */
    public <V> void show(UIWindow uiWindow, V... v) {
        BaseUIFun baseUIFun = null;

        // 先查看匹配的弹窗是否已经显示
        LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap =
                uiFunLinkedList.get(uiWindow);
        if (weakReferenceObjectLinkedHashMap != null) {
            Set<Map.Entry<WeakReference<BaseUIFun>, Object>> entries =
                    weakReferenceObjectLinkedHashMap.entrySet();
            for (Map.Entry<WeakReference<BaseUIFun>, Object> item : entries) {
                Object o = item.getValue();
                WeakReference<BaseUIFun> weakReference = item.getKey();
                if (weakReference == null) {
                    continue;
                }

                if (v == o) {
                    baseUIFun = weakReference.get();
                } else {
                    release(weakReference.get());
                }
            }
        }

        // 构造额外参数弹窗，并替换该窗口原有的记录
        if (baseUIFun == null) {
            // UIWindow.instance returns null for a null array, and the private show then only
            // logs.
            baseUIFun = uiWindow.instance(v);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> newUIFunLinkedList = new LinkedHashMap<>();
            newUIFunLinkedList.put(new WeakReference<>(baseUIFun), v);
            uiFunLinkedList.put(uiWindow, newUIFunLinkedList);
        }

        uiFunLinkedList.put(uiWindow, uiFunLinkedList.remove(uiWindow));
        show(baseUIFun, false);
    }

    /**
     * 遍历当前创建的 UI
     */
    public void printAllUI() {
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entrySet =
                uiFunLinkedList.entrySet();

        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> uiWindowMapEntry : entrySet) {
            Set<WeakReference<BaseUIFun>> baseUIFunSet =
                    uiWindowMapEntry.getValue().keySet();
            for (WeakReference<BaseUIFun> baseUIFunWeakReference : baseUIFunSet) {
                BaseUIFun baseUIFun = baseUIFunWeakReference.get();
            }
        }
    }

    /**
     * Returns true as soon as a UI is found, before the hide runs on the main thread. The window
     * keeps its record and stack position, so showTopUI or showAll can bring it back.
     */
    @Override
    public boolean hide(UIWindow uiWindow) {
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);

        if (baseUIFun != null) {
            hide(baseUIFun);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides every recorded UI in every window without removing any record. A collected UI is
     * passed as null and skipped inside the posted task.
     */
    @Override
    public void hideAll() {
        Collection<LinkedHashMap<WeakReference<BaseUIFun>, Object>> list = uiFunLinkedList.values();
        for (LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectTreeMap : list) {
            if (weakReferenceObjectTreeMap == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "hideAll value is null");
                continue;
            }

            Set<WeakReference<BaseUIFun>> set =
                    weakReferenceObjectTreeMap.keySet();
            for (WeakReference<BaseUIFun> item : set) {
                if (item == null) {
                    continue;
                }

                BaseUIFun baseUIFun = item.get();
                hide(baseUIFun);
            }
        }
    }

    /**
     * Each UI goes through the private show, which releases a UI that is already showing and then
     * shows it again.
     */
    @Override
    public void showAll() {
        Collection<LinkedHashMap<WeakReference<BaseUIFun>, Object>> list = uiFunLinkedList.values();
        for (LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectTreeMap : list) {
            if (weakReferenceObjectTreeMap == null) {
                Q1LogUtils.w(Q1Tag.Q1_LOGIN, "hideAll value is null");
                continue;
            }

            Set<WeakReference<BaseUIFun>> set =
                    weakReferenceObjectTreeMap.keySet();
            for (WeakReference<BaseUIFun> item : set) {
                if (item == null) {
                    continue;
                }

                BaseUIFun baseUIFun = item.get();
                show(baseUIFun, true);
            }
        }
    }

    /**
     * The result only says a live top UI existed; the hide itself runs later on the main thread.
     */
    @Override
    public boolean hideTopUI() {
        // 隐藏最新的弹窗
        BaseUIFun top = getTopUI();
        hide(top);
        return top != null;
    }

    /**
     * Walks the whole map to reach the last window, then takes the first UI in that window's
     * record. Records built by show hold one entry, so first and last coincide there.
     */
    @Override
    public BaseUIFun getTopUI() {
        Set<Map.Entry<UIWindow,
                LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entries =
                uiFunLinkedList.entrySet();
        Iterator<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> itr =
                entries.iterator();

        // 获取最后添加的一个元素
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        while (itr.hasNext()) {
            topEntry = itr.next();
        }

        if (topEntry == null) {
            return null;
        }
        LinkedHashMap<WeakReference<BaseUIFun>, Object> value = topEntry.getValue();
        if (value == null) {
            return null;
        }
        Iterator<Map.Entry<WeakReference<BaseUIFun>, Object>> itr2 =
                value.entrySet().iterator();

        if (!itr2.hasNext()) {
            return null;
        }
        // 取该窗口记录中的第一个 UI
        Map.Entry<WeakReference<BaseUIFun>, Object> topEntry2 = itr2.next();
        if (topEntry2 == null) {
            return null;
        }

        WeakReference<BaseUIFun> value2 = topEntry2.getKey();
        if (value2 == null) {
            return null;
        }

        return value2.get();
    }

    /**
     * Same walk as getTopUI, but returns the window key, so it works even when the UI has been
     * collected.
     */
    public UIWindow getTopUIWindow() {
        Set<Map.Entry<UIWindow,
                LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entries =
                uiFunLinkedList.entrySet();
        Iterator<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> itr =
                entries.iterator();

        // 获取最后添加的一个元素
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        while (itr.hasNext()) {
            topEntry = itr.next();
        }
        // 这个 topEntry 即为栈顶的对象
        if (topEntry == null) {
            return null;
        }
        return topEntry.getKey();
    }

    /**
     * 获取倒数第二个元素
     */
    public UIWindow getTopSecondUI() {
        Set<Map.Entry<UIWindow,
                LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entries =
                uiFunLinkedList.entrySet();

        // 获取栈顶元素和倒数第二个元素
        int i = 0;
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topEntry = null;
        Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> topSecondEntry = null;
        // topSecondEntry trails topEntry by one step. With windows A, B, C it ends as B, which is
        // returned; with only A it stays null, so null is returned.
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> item : entries) {
            i++;
            topSecondEntry = topEntry;
            topEntry = item;
        }

        // 返回倒数第二个元素
        if (i >= 1 && topSecondEntry != null) {
            return topSecondEntry.getKey();
        }

        Log.d(TAG, "getTopUI(): topEntry: " + topSecondEntry);
        return null;
    }

    /**
     * The record is removed even when the UI was already collected and nothing could be released.
     */
    @Override
    public void release(UIWindow uiWindow) {
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);

        if (baseUIFun != null) {
            release(baseUIFun);
        }

        uiFunLinkedList.remove(uiWindow);
    }

    /**
     * Takes the last UI key in the window's record, unlike getTopUI, which takes the first.
     */
    private BaseUIFun getBaseUIFun(UIWindow uiWindow) {
        LinkedHashMap<WeakReference<BaseUIFun>, Object> value = uiFunLinkedList.get(uiWindow);
        if (value == null) {
            return null;
        }
        // 获取栈顶元素
        Set<WeakReference<BaseUIFun>> keys = value.keySet();
        WeakReference<BaseUIFun> topKey = null;
        for (WeakReference<BaseUIFun> item : keys) {
            topKey = item;
        }

        if (topKey == null) {
            return null;
        }

        return topKey.get();
    }

    @Override
    public void releaseTopUI() {
        UIWindow topUIWindow = getTopUIWindow();
        if (topUIWindow != null) {
            release(topUIWindow);
        }
    }

    /**
     * 显示最上面一个 UI
     */
    public void showTopUI() {
        // Re-shows the top UI without changing the window order.
        BaseUIFun baseUIFun = getTopUI();
        if (baseUIFun != null) {
            show(baseUIFun, false);
        }
    }

    /**
     * 移除倒数第二个元素
     */
    public void releaseTopSecondUI() {
        UIWindow topUIWindow = getTopSecondUI();
        if (topUIWindow != null) {
            release(topUIWindow);
        }
    }

    /**
     * True only when at least two windows are registered.
     */
    public boolean canGoBack() {
        UIWindow topSecondUI = getTopSecondUI();
        return topSecondUI != null;
    }

    @Override
    public void releaseALl() {
        Set<Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entrySet =
                uiFunLinkedList.entrySet();
        for (Map.Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> item : entrySet) {
            if (item == null) {
                continue;
            }

            LinkedHashMap<WeakReference<BaseUIFun>, Object> value = item.getValue();
            if (value == null) {
                continue;
            }

            Set<WeakReference<BaseUIFun>> set = value.keySet();
            for (WeakReference<BaseUIFun> item2 : set) {
                if (item2 == null) {
                    continue;
                }

                release(item2.get());
            }
        }

        // Clearing after the loop avoids a ConcurrentModificationException that removing entries
        // during iteration would cause.
        uiFunLinkedList.clear();
    }

    /**
     * With two or more windows only the top one is popped; with one or none the whole registry is
     * emptied.
     */
    @Override
    public void back() {
        if (canGoBack()) {
            releaseTopUI();
        } else {
            releaseALl();
        }
    }

    /**
     * Counts windows, not UI objects.
     */
    @Override
    public int size() {
        return uiFunLinkedList.size();
    }

    /**
     * 根据特定类型的弹窗进行隐藏 UI 操作
     */
    private void hide(final BaseUIFun baseUIFun) {
        // The hide is always posted, even on the main thread, unlike release, which runs inline
        // there.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (baseUIFun == null) {
                    return;
                }
                baseUIFun.hide();
            }
        });
    }

    private void show(final BaseUIFun baseUIFun, boolean dismissPre) {
        if (baseUIFun == null) {
            String stackTrace = getStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "show -> baseUIFun 为空：" + stackTrace);
            return;
        }

        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // A finished or destroyed activity is only logged with the call stack; the show is still
        // posted below.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            String stackTrace = getStackTrace();
            Q1LogUtils.e(Q1Tag.Q1_LOGIN, "UI管理器展示" + baseUIFun.getClass() + "，activity：" + activity + "已关闭，堆栈信息：" + stackTrace);
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                // Releasing a UI that is already showing before showing it again makes repeated
                // show calls restart it rather than stack it.
                if (baseUIFun.isShowing()) {
                    baseUIFun.release();
                }

                baseUIFun.show();
                Log.d(TAG, "show(), baseUIFun: " + baseUIFun.getClass());
                // Every shown UI class is registered with its page id, while releaseOnUiThread
                // removes only BaseDialog classes.
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                        .addTopDialogMap((Class<? extends Dialog>) baseUIFun.getClass(), baseUIFun.getPageId());
            }
        });
    }

    /**
     * On the main thread the release runs synchronously, so it has finished before this method
     * returns; elsewhere it is posted.
     */
    private void release(final BaseUIFun baseUIFun) {
        if (baseUIFun == null) {
            Q1LogUtils.w(Q1Tag.Q1_LOGIN, "release UI, but baseUIFun is null");
            return;
        }

        //判断当前线程是否主线程
        if (isRunningOnUiThread()) {
            releaseOnUiThread(baseUIFun);
        } else {
            ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                @Override
                public void run() {
                    releaseOnUiThread(baseUIFun);
                }
            });
        }
    }

    private void releaseOnUiThread(BaseUIFun baseUIFun) {
        baseUIFun.release();
        Log.d(TAG, "release(), baseUIFun.getClass(): " + baseUIFun.getClass());
        if (baseUIFun instanceof BaseDialog) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class)
                    .removeTopDialogMap((Class<? extends Dialog>) baseUIFun.getClass());
        }
    }

    /**
     * 返回当前线程是否是主线程
     */
    private boolean isRunningOnUiThread() {

        Thread thread = Thread.currentThread();
        // Looper.myLooper() is null on a thread without a looper, so such threads count as
        // non-main.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        Log.d(TAG, "release(), thread: " + thread + ";isMainThread = " + isMainThread);

        return isMainThread;
    }

    private String getStackTrace() {
        // Frames are joined with no separator, and each class name runs straight into its method
        // name, for example "a.Bfoo(12)".
        StringBuilder stringBuilder = new StringBuilder("getStackTrace -> ");
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement item : elements) {
            stringBuilder.append(item.getClassName());
            stringBuilder.append(item.getMethodName());
            stringBuilder.append("(");
            stringBuilder.append(item.getLineNumber());
            stringBuilder.append(")");
        }

        return stringBuilder.toString();
    }
}
