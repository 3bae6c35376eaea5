/*
 * Checks startup ordering: the component classes listed in the provider's meta-data are
 * discovered, and each runs after its dependencies and only once. A two-class cycle makes
 * discovery fail with a StartupException. The static created list records run order and is cleared
 * before each test. Each test registers its own provider info before building the AppInitializer.
 */
package com.q1.common.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.init.instance.UtilsInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppInitializerTest {

    /**
     * Static so the initializers, built by the framework, can write to it; setUp empties it
     * because it survives between tests.
     */
    static final List<String> created = new ArrayList<>();

    public static class Middle implements Initializer<String> {
        @Override
        public String create(Context context) {
            // UtilsInitializer, Middle's dependency, must already have set up the context wrapper
            created.add("Middle:" + (Q1ContextWrapper.getContext() == context));
            return "middle";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(UtilsInitializer.class);
        }
    }

    public static class Top implements Initializer<String> {
        @Override
        public String create(Context context) {
            created.add("Top");
            return "top";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(Middle.class);
        }
    }

    public static class CycleA implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "a";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            // CycleA and CycleB depend on each other, so resolving either one reaches itself
            // again.
            return Collections.singletonList(CycleB.class);
        }
    }

    public static class CycleB implements Initializer<String> {
        @Override
        public String create(Context context) {
            return "b";
        }

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return Collections.singletonList(CycleA.class);
        }
    }

    @Before
    public void setUp() {
        created.clear();
    }

    /** Lists the classes in the provider's meta-data, as the manifest does, and returns a new AppInitializer. */
    private static AppInitializer startupWith(Class<?>... components) {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.packageName = app.getPackageName();
        info.name = InitializationProvider.class.getName();
        // An authority ending in .q1-startup under the app's package, set on the provider the
        // AppInitializer looks up.
        info.authority = app.getPackageName() + ".q1-startup";
        info.metaData = new Bundle();
        for (Class<?> component : components) {
            // Each component class name becomes a meta-data key, with com.q1.startup as its value.
            info.metaData.putString(component.getName(), "com.q1.startup");
        }
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        return new AppInitializer(app);
    }

    @Test
    public void dependenciesRunFirstAndEachComponentOnce() {
        // UtilsInitializer is not listed; it is reached only as Middle's dependency.
        AppInitializer initializer = startupWith(Top.class, Middle.class);

        initializer.discoverAndInitialize();

        // Middle is both listed and Top's dependency, yet it is created once, and before Top.
        assertEquals(Arrays.asList("Middle:true", "Top"), created);
        assertTrue(initializer.isInitialize());
    }

    @Test
    public void cycleIsReportedAsStartupException() {
        // Only CycleA is listed; CycleB is found through its dependencies.
        AppInitializer initializer = startupWith(CycleA.class);
        try {
            initializer.discoverAndInitialize();
            fail("cycle not detected");
        } catch (StartupException e) {
            Throwable root = e;
            // The cycle error may be wrapped, so the cause chain is followed to its root.
            while (root.getCause() != null) {
                root = root.getCause();
            }
            assertTrue(root instanceof IllegalStateException);
            assertTrue(root.getMessage().contains("Cycle detected"));
        }
    }
}
