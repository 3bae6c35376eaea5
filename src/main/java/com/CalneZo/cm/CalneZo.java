/*
 * Lets a bound client restart the whole app. The client binds, gets MyBinder from onBind and calls
 * startRestart with its own activity and connection. ChangeActivity then schedules the app's
 * launch activity through AlarmManager, unbinds the caller and ends the process, so the alarm
 * starts a fresh process. The other lifecycle callbacks only log.
 */
package com.CalneZo.cm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class CalneZo extends Service {

    public static final String TAG = "CalneZo";

    /**
     * The single binder handed to every client by onBind; as an inner class it can reach this
     * service's ChangeActivity.
     */
    private MyBinder mBinder = new MyBinder();

    public class MyBinder extends Binder {
        /**
         * 执行start动作*/
        public void startRestart(Activity currentActivity, ServiceConnection myconn) {
            android.util.Log.d("YZTag", "startRestart() executed");
            ChangeActivity(currentActivity, myconn);
        }
    }

    public void ChangeActivity(Activity currentActivity , ServiceConnection myconn)
    {
         // 10 毫秒后重新启动应用（此时当前进程已退出）
        Intent intent = getBaseContext().getPackageManager()
        .getLaunchIntentForPackage(getBaseContext().getPackageName());
        intent.putExtra("nowait",1);
        // FLAG_ONE_SHOT lets this pending intent fire once, and the extra nowait=1 travels with it
        // to the relaunched activity.
        PendingIntent restartIntent = PendingIntent.getActivity(
                getApplicationContext(), 0,
                intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The alarm must be set before System.exit below, which never returns. RTC uses wall-clock
        // time and does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10,
                restartIntent); // 10毫秒后重启
        try{
             if(currentActivity != null)
            {
                // Detaches the caller's connection before the process ends; a null activity is
                // only logged.
                currentActivity.unbindService(myconn);
               
            }
            else
            {
                android.util.Log.d("YZTag" , "Server  startActivity currentActivity is null");
                
            }
        }
        catch (NullPointerException e) {
            android.util.Log.d("YZTag" , "Server  startActivity error :" + e.toString());
        }
       
        // 退出自身进程
        System.exit(0);
    }

    

    /**
     * 必须实现的方法，用于返回Binder对象
     * */
    @Override
    public IBinder onBind(Intent intent) {
        android.util.Log.d("YZTag", "onBind");
        return mBinder;
        
    }

    @Override
    public void onCreate() {
        super.onCreate();
        
        android.util.Log.d("YZTag", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
        android.util.Log.d("YZTag", "onStartCommand");
        
        return super.onStartCommand(intent, flags, startId);
        
    }

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        android.util.Log.d("YZTag", "onDestroy() executed");
    }

}
