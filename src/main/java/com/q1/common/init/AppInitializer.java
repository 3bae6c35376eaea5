/*
 * Runs app startup components declared in the manifest. discoverAndInitialize reads the meta-data
 * of the InitializationProvider entry, loads each class marked "com.q1.startup" that implements
 * Initializer, and passes it to doInitialize. doInitialize builds each component after recursively
 * building its dependencies, caches the result per class, and detects cycles through a shared
 * in-progress set. One shared instance comes from getInstance, and sLock serializes both
 * initialization and the isInitialize check.
 */
package com.q1.common.init;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.CommLogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppInitializer {

    private static final String SECTION_NAME = "Startup";

    /**
     * Guards singleton creation, isInitialize and doInitialize; Java monitors are reentrant, so
     * recursive doInitialize calls for dependencies can take it again.
     */
    private static final Object sLock = new Object();

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AppInitializer sInstance;

    private final Context mContext;

    /**
     * Only classes found in the manifest meta-data; dependencies that are pulled in indirectly are
     * not added here.
     */
    private final Set<Class<? extends Initializer>> mDiscovered;

    /**
     * Holds the create result for every initialized class, dependencies included. A null result is
     * still stored, and containsKey rather than get decides whether a class is done.
     */
    private final Map<Class<?>, Object> mInitialized;

    AppInitializer(final Context context) {
        // Keeps the application context, so the possibly shorter-lived context passed in is not
        // retained.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static AppInitializer getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public boolean isInitialize() {
        synchronized (sLock) {
            if (mContext == null) {
                CommLogUtils.w(Q1Tag.Q1_INIT, "isInitialize = false , mContext == null");
                return false;
            }
            if (Q1ContextWrapper.getContext() == null) {
                CommLogUtils.w(Q1Tag.Q1_INIT, "isInitialize = false , Q1ContextWrapper.getContext() == null");
                return false;
            }
            if (mDiscovered == null || mInitialized == null) {
                CommLogUtils.w(Q1Tag.Q1_INIT, "isInitialize = false , mDiscovered == null || mInitialized == null");
                return false;
            }
            // Counts as initialized only after at least one manifest component was discovered and
            // at least one result cached. With no startup entries this stays false, so
            // discoverAndInitialize scans again on every call.
            if (mDiscovered.size() > 0 && mInitialized.size() > 0) {
                return true;
            } else {
                CommLogUtils.w(Q1Tag.Q1_INIT, "isInitialize = false , mDiscovered.size() == " + mDiscovered.size() + ", mInitialized.size() == " + mInitialized.size());
                return false;
            }
        }
    }

    /**
     * 初始化目标组件的相关依赖项。
     *
     * @param component 待初始化的目标组件
     * @param initializing 正在初始化的组件集合
     * @param <T> 初始化后的返回对象
     * @return 初始化结果。
     */
    @SuppressWarnings("TypeParameterUnusedInFormals")
    <T> T doInitialize(final Class<? extends Initializer> component, final Set<Class<?>> initializing) {
        synchronized (sLock) {
            final boolean isTracingEnabled =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
            try {
                if (isTracingEnabled) {
                    Trace.beginSection(component.getSimpleName());
                }
                // A class already in the in-progress set depends on itself through its chain. For
                // example, if A lists B and B lists A, initializing A adds A, recurses into B, and
                // B's recursion into A hits this check.
                if (initializing.contains(component)) {
                    final String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                    CommLogUtils.e(Q1Tag.Q1_INIT, String.format("Initialized IllegalStateException : %s", message));
                    throw new IllegalStateException(message);
                }

                Object result = null;
                if (!mInitialized.containsKey(component)) {
                    initializing.add(component);
                    // Not yet initialized
                    try {
                        // Requires a no-argument constructor; a failure here, in a dependency or
                        // in create is wrapped in StartupException below.
                        @SuppressWarnings("unchecked") final Object object = component.getDeclaredConstructor().newInstance();
                        final Initializer initializer = (Initializer) object;
                        final List<Class<? extends Initializer>> dependencies = initializer.dependencies();
                        // Retrieve dependencies
                        if ((dependencies != null) && !dependencies.isEmpty()) {
                            // Dependencies are built in list order before this component's create
                            // runs, and they share the same in-progress set, so cycles across the
                            // whole chain are seen.
                            for (final Class<? extends Initializer> dependency : dependencies) {
                                if (!mInitialized.containsKey(dependency)) {
                                    doInitialize(dependency, initializing);
                                }
                            }
                        }
                        CommLogUtils.i(Q1Tag.Q1_INIT, String.format("Initialized start : %s", component.getName()));
                        result = initializer.create(mContext);
                        CommLogUtils.i(Q1Tag.Q1_INIT, String.format("Initialized end : %s", component.getName()));
                        // Leaves the in-progress set only after create succeeds; the result is
                        // then cached so later requests reuse it.
                        initializing.remove(component);
                        // 初始化
                        mInitialized.put(component, result);
                    } catch (final Throwable throwable) {
                        CommLogUtils.e(Q1Tag.Q1_INIT, String.format("Initialized throwable : %s", throwable.toString()));
                        // Wraps every failure, including a dependency's cycle error or its own
                        // StartupException, so callers always receive StartupException.
                        throw new StartupException(throwable);
                    }
                } else {
                    // Already built: returns the cached result without creating a new instance.
                    result = mInitialized.get(component);
                }
                // Unchecked cast to whatever type the caller expects; a mismatch can only surface
                // at the call site.
                @SuppressWarnings("unchecked") final T typedResult = (T) result;
                return typedResult;
            } finally {
                Trace.endSection();
            }
        }
    }

    /**
     * 发现并初始化应用程序中所有{@link Initializer}的实现。
     * 根据{@link Initializer#dependencies()}的返回的依赖项
     * 确定初始化顺序。
     * <p>
     * Discovers all implementations of {@link Initializer} in your application and
     * runs them on the current thread.
     * The order of initialization is determined by the result of
     * {@link Initializer#dependencies()}.
     */
    public void discoverAndInitialize() {
        // Returns early once a previous run discovered and initialized at least one component.
        if (isInitialize()) {
            CommLogUtils.i(Q1Tag.Q1_INIT, "AppInitializer discoverAndInitialize 已经初始化~！！！");
            return;
        }
        try {
            Trace.beginSection(AppInitializer.SECTION_NAME);

            final ComponentName provider = new ComponentName(mContext.getPackageName(), InitializationProvider.class.getName());
            // Looks up this package's provider entry with its meta-data; a missing entry throws
            // NameNotFoundException, which is rethrown as StartupException.
            final ProviderInfo providerInfo = mContext.getPackageManager().getProviderInfo(provider, PackageManager.GET_META_DATA);
            final Bundle metadata = providerInfo.metaData;
            final String startup = "com.q1.startup";
            // Without meta-data there is nothing to start, so it returns quietly with isInitialize
            // still false.
            if (metadata == null) {
                return;
            }
            final Set<Class<?>> initializing = new HashSet<>();
            final Set<String> keys = metadata.keySet();
            if (keys != null) {
                CommLogUtils.d(Q1Tag.Q1_INIT, "AppInitializer discoverAndInitialize metadata keys:" + Arrays.toString(keys.toArray()));
                for (final String key : keys) {
                    final String value = metadata.getString(key, null);
                    // Only keys whose string value equals the marker count, and the key itself
                    // must be a fully qualified class name. Other keys and non-string values are
                    // skipped.
                    if (startup.equals(value)) {
                        final Class<?> clazz = Class.forName(key);
                        // A marked class that does not implement Initializer is skipped without a
                        // log entry.
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            @SuppressWarnings("unchecked") final Class<? extends Initializer> component = (Class<? extends Initializer>) clazz;
                            mDiscovered.add(component);
                            CommLogUtils.i(Q1Tag.Q1_INIT, String.format("Discovered %s", key));
                            // A component already built as a dependency of an earlier key comes
                            // back from the cache here instead of being built twice.
                            doInitialize(component, initializing);
                        }
                    }
                }
                CommLogUtils.d(Q1Tag.Q1_INIT, "AppInitializer discoverAndInitialize finish:" + Arrays.toString(mDiscovered.toArray()));
            } else {
                CommLogUtils.e(Q1Tag.Q1_INIT, "AppInitializer discoverAndInitialize metadata keys is null.");
            }
        } catch (final PackageManager.NameNotFoundException | ClassNotFoundException exception) {
            CommLogUtils.e(Q1Tag.Q1_INIT, "AppInitializer discoverAndInitialize Exception:" + exception.toString());
            throw new StartupException(exception);
        } finally {
            Trace.endSection();
        }
    }
}
