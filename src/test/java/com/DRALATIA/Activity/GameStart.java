package com.DRALATIA.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.q1.common.Q1ContextWrapper;
import com.q1.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the program as the system and a user start it, for the tests and for {@link RunProgram}:
 * the server stand-in on loopback, the launcher activity from the manifest's launch intent, a click
 * on the agree button of the SDK's privacy dialog, then the game's activity from the intent the
 * launcher starts it with.
 *
 * <p>Robolectric creates the manifest's Application before a test method runs, and the SDK sends
 * requests from it at once: {@link ServerFirst}, a Robolectric plugin listed in
 * src/test/resources/META-INF/services, starts the server before that Application is created. The
 * server is kept for the rest of the JVM; it collects what every test sent.
 *
 * <p>One Robolectric sandbox is one process of the program: the SDK keeps its state in statics, so
 * the program starts, and the privacy dialog asks, once per sandbox. A later test in the same
 * sandbox finds the program running and initialised; {@link #agreed()} then creates the game's
 * activity again from the launcher's intent. A test that needs a first start of its own runs in a
 * sandbox of its own (see StartJobTest). The test build runs each test class in a JVM of its own,
 * so only the tests of one class share a program.
 */
public final class GameStart {

    /** The longest idle() waits for the program to settle. */
    private static final long SETTLE_LIMIT_MS = 20_000;
    /** How long nothing may happen before idle() counts the program as settled. */
    private static final long QUIET_MS = 300;
    /** Name of the thread that owns the running server; interrupting it stops that server. */
    private static final String SERVER_OWNER = "stub-server-owner";

    private static StubServer server;
    private static Thread serverOwner;
    /** The intent the launcher started the game with, once the program has started. */
    private static Intent gameIntent;
    /** The game's activity last created. */
    private static MainActivity game;
    /** The activities created by this class, in order. */
    private static final List<Activity> activities = new ArrayList<>();

    private GameStart() {
    }

    /**
     * Starts the server before the manifest's Application is created, for every test that runs
     * with that Application.
     */
    public static final class ServerFirst implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            Class<?> application = ConfigurationRegistry.get(Config.class).application();
            if (application == Config.DEFAULT_APPLICATION || YZApplication.class.isAssignableFrom(application)) {
                server();
            }
        }
    }

    /**
     * The running server stand-in, started on first use. The ports are the JVM's: when a test in
     * another sandbox runs a server, that one is stopped and this sandbox's own started.
     */
    public static synchronized StubServer server() {
        if (serverOwner != null && serverOwner.isAlive()) {
            return server;
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (SERVER_OWNER.equals(thread.getName())) {
                thread.interrupt();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        final StubServer started;
        try {
            started = StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server stand-in", e);
        }
        serverOwner = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                started.stop();
            }
        }, SERVER_OWNER);
        serverOwner.setDaemon(true);
        serverOwner.start();
        server = started;
        return server;
    }

    /**
     * Starts the program and agrees to the SDK's privacy dialog; returns the game's activity once
     * it runs. The SDK is then initialised as the game initialises it.
     */
    public static MainActivity agreed() {
        if (gameIntent != null) {
            // The process has one Application; Robolectric makes a new one for each test. The SDK's
            // activity registry is moved to this test's Application, as UtilsInitializer set it
            // up at the start, so that it sees the game's activity created here.
            Application app = RuntimeEnvironment.getApplication();
            if (Q1ContextWrapper.getContext() != app) {
                Q1ContextWrapper.init(app);
            }
            MainActivity game = (MainActivity) create(gameIntent);
            idle();
            return game;
        }
        launch();
        Dialog dialog = shownDialog();
        if (dialog == null) {
            throw new AssertionError("the SDK's privacy dialog did not show");
        }
        click(dialog, com.q1.sdk.core.R.id.btn_agree_bc_pr03);
        MainActivity game = game();
        if (game == null) {
            throw new AssertionError("agreeing to the privacy dialog did not start the game");
        }
        return game;
    }

    /**
     * Runs the main looper, its clock following real time, until neither it nor any of the
     * program's threads (the SDK's background work, the server stand-in) has had work for
     * QUIET_MS; at most SETTLE_LIMIT_MS.
     */
    public static void idle() {
        long start = System.currentTimeMillis();
        long last = start;
        long quietSince = start;
        while (true) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(now - last, TimeUnit.MILLISECONDS);
            last = now;
            if (!shadowOf(Looper.getMainLooper()).isIdle() || programBusy()) {
                quietSince = now;
            }
            if (now - quietSince >= QUIET_MS || now - start >= SETTLE_LIMIT_MS) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * True while a thread of this sandbox (its threads carry its class loader) other than this one
     * runs the program's, the SDK's or the server's code.
     */
    private static boolean programBusy() {
        ClassLoader sandbox = Thread.currentThread().getContextClassLoader();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread == Thread.currentThread() || thread.getState() != Thread.State.RUNNABLE
                    || thread.getContextClassLoader() != sandbox) {
                continue;
            }
            for (StackTraceElement frame : entry.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("com.q1.") || name.startsWith("q1.") || name.startsWith("com.DRALATIA.")
                        || name.startsWith("com.norriria.") || name.startsWith("com.CalneZo.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Starts the launcher activity from the manifest's launch intent, as the system does, and the
     * activities it starts; returns the launcher.
     */
    static Activity launch() {
        server();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        Activity launcher = create(launch);
        startActivities();
        idle();
        return launcher;
    }

    /** The game's activity, once the program has started it in this test; else null. */
    static MainActivity game() {
        return game != null && game.getApplication() == RuntimeEnvironment.getApplication() ? game : null;
    }

    /** The activities this test started and has not finished, in the order they were created. */
    static List<Activity> activities() {
        List<Activity> running = new ArrayList<>();
        for (Activity activity : activities) {
            if (activity.getApplication() == RuntimeEnvironment.getApplication() && !activity.isFinishing()) {
                running.add(activity);
            }
        }
        return running;
    }

    /** Creates, as the system does, each activity the program has asked to start. */
    private static void startActivities() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            create(started);
        }
    }

    /** Creates and resumes the activity the intent names. */
    private static Activity create(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        activities.removeIf(other -> other.getApplication() != activity.getApplication());
        activities.add(activity);
        if (activity instanceof MainActivity) {
            game = (MainActivity) activity;
            gameIntent = intent;
        }
        return activity;
    }

    /** The dialog on screen, or null. */
    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Clicks the view with the id in the dialog, as a user does, and lets the program react: the
     * activities it starts are created, then it settles.
     */
    static void click(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + id + " in " + dialog);
        }
        view.performClick();
        startActivities();
        idle();
    }

    /**
     * Runs the action with System.exit trapped by a SecurityManager (Java 17 still allows one):
     * returns the status the program called System.exit with, or null. The call is shown, not
     * carried out: it throws a SecurityException where it is made, and the JVM goes on.
     */
    public static Integer exitStatus(Runnable action) {
        final AtomicReference<Integer> status = new AtomicReference<>();
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int code) {
                status.compareAndSet(null, code);
                throw new SecurityException("System.exit(" + code + ")");
            }
        });
        try {
            action.run();
        } catch (SecurityException e) {
            if (status.get() == null) {
                throw e;
            }
        } finally {
            System.setSecurityManager(previous);
        }
        return status.get();
    }

    /**
     * Gives the server stand-in app config fields (key, value, key, value, ...) and lets the running
     * SDK fetch its config again through its own config use case, as it does at a start.
     */
    public static void config(Object... keyValues) {
        for (int i = 0; i < keyValues.length; i += 2) {
            server().putConfig((String) keyValues[i], keyValues[i + 1]);
        }
        com.q1.sdk.common.data.cache.CacheFactory.obtainUseCase(com.q1.sdk.common.usecase.ConfigUseCase.class)
                .doGetInitConfig(false, null);
        idle();
    }
}
