/*
 * Keeps one shared IViewLayoutChangeListener: getInstance hands out a single lazily built
 * ViewLayoutManager, one caller stores a listener through the setter, and others read it back; the
 * listener is held as given, with no null check or locking.
 */
package com.q1.sdk.common.ui;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.ui.base.IViewLayoutChangeListener;

public class ViewLayoutManager {

    private IViewLayoutChangeListener mViewLayoutChangeListener;

    public static ViewLayoutManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1564, new Class[0], ViewLayoutManager.class);
        if (result.isSupported) {
            return (ViewLayoutManager) result.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised only on first access, so the JVM creates instance lazily and
     * exactly once, even with concurrent callers.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static ViewLayoutManager instance = new ViewLayoutManager();
    }

    private ViewLayoutManager() {
    }

    public IViewLayoutChangeListener getViewLayoutChangeListener() {
        return mViewLayoutChangeListener;
    }

    public void setViewLayoutChangeListener(IViewLayoutChangeListener viewLayoutChangeListener) {
        mViewLayoutChangeListener = viewLayoutChangeListener;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
