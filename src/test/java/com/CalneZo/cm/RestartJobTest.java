/*
 * Robolectric test of the restart path. CalneZo is registered with the shadow application as the
 * bind target, and MainActivity.startRestart runs inside GameStart.exitStatus. The test then
 * checks the exit status and the alarm left in the shadow AlarmManager.
 */
package com.CalneZo.cm;

import static org.junit.Assert.assertEquals;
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

/**
 * The game's restart: MainActivity binds CalneZo, which schedules the launch activity and ends the
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartJobTest {

    @Test
    public void restartSchedulesTheLaunchActivityThenEndsTheProcess() {
        MainActivity main = GameStart.agreed();
        Application app = RuntimeEnvironment.getApplication();
        // the system's part of a bind: the declared service is created and its binder handed over
        CalneZo service = Robolectric.setupService(CalneZo.class);
        // Robolectric does no real bind, so this component name is registered with the service's
        // binder, which lets the activity's bindService receive it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CalneZo.class),
                service.onBind(new Intent(app, CalneZo.class)));

        Integer status = GameStart.exitStatus(() -> {
            main.startRestart();
            // Idling the main looper runs queued work, such as the service connection callback,
            // before exitStatus returns.
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals(Integer.valueOf(0), status);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // RTC fires at a wall-clock time without waking the device.
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), relaunch.getComponent().getClassName());
        // The default of 0 makes this assert fail when the relaunch intent carries no nowait
        // extra.
        assertEquals(1, relaunch.getIntExtra("nowait", 0));
    }
}
