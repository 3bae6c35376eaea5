package com.CalneZo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.LaunchActivity;
import com.DRALATIA.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.security.Permission;

/**
 * The game's restart: MainActivity binds CalneZo, which schedules the launch activity and ends the
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartJobTest {

    /**
     * What System.exit throws here instead of ending the JVM.
     */
    static class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    @Test
    public void restartSchedulesTheLaunchActivityThenEndsTheProcess() {
        MainActivity main = GameStart.agreed();
        Application app = RuntimeEnvironment.getApplication();
        // the system's part of a bind: the declared service is created and its binder handed over
        CalneZo service = Robolectric.setupService(CalneZo.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CalneZo.class),
                service.onBind(new Intent(app, CalneZo.class)));

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        Exit exit;
        try {
            exit = assertThrows(Exit.class, () -> {
                main.startRestart();
                shadowOf(Looper.getMainLooper()).idle();
            });
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals(0, exit.status);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(1, relaunch.getIntExtra("nowait", 0));
    }
}
