package com.q1.mender.patch.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.q1.mender.patch.manager.R;

/**
 * Tells the player that a patch needs a restart; confirming schedules a fresh launch of the app
 * and ends this process. It cannot be dismissed otherwise.
 */
public class RestartDialog extends Dialog {

    public RestartDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_restart);
        setCancelable(false);
        Button btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setBackgroundResource(R.drawable.drawable_blue_btn);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restart();
            }
        });
    }

    private void restart() {
        Context context = getContext().getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm outlives this process, so the launch fires after the exit below.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent);
        System.exit(0);
    }
}
