/*
 * Keeps the latest gyroscope and accelerometer readings as four-decimal strings and returns them
 * as comma-joined attitude strings. One shared instance lazily builds the SensorManager, the two
 * default sensors and a single listener, but only when the privacy policy is agreed, a current
 * Activity exists and the OS is Android N or later. registerListener and stop attach and detach
 * that listener for both sensors. The listener overwrites the axis fields, and each getNow call
 * snapshots them while moving the previous snapshot into the matching last field.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventCallback;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SensorHelper {

    /**陀螺仪传感器*/
    private String gyroscopeX = "0";
    /**
     * Axis values start as "0", so an attitude getter returns "0,0,0" until the first event for
     * that sensor arrives.
     */
    private String gyroscopeY = "0";
    private String gyroscopeZ = "0";
    /**加速计传感器*/
    private String accelerometerX = "0";
    private String accelerometerY = "0";
    private String accelerometerZ = "0";


    /**
     * Volatile is required by the double-checked locking in getInstance, so other threads see a
     * fully constructed instance.
     */
    private static volatile SensorHelper sInstance;
    private SensorManager sensorManager;
    /**加速计传感器*/
    private Sensor accelerometerSensor;
    /**陀螺仪传感器*/
    private Sensor gyroscopeSensor;
    /**陀螺仪传感器数据显示*/
    private String nowGyroAttitude;
    /**
     * Previous snapshot; it stays an empty string until the second call of the matching getNow
     * method.
     */
    private String lastGyroAttitude="";
    private String nowAccAttitude;
    private String lastAccAttitude="";

    /**
     * US symbols force '.' as the decimal separator in every locale, so a value never contains the
     * commas used between axes; for example -0.12f formats as "-0.1200".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    private SensorEventListener mSensorEventListener;

    public static SensorHelper getInstance() {
        if (sInstance == null) {
            synchronized (SensorHelper.class) {
                if (sInstance == null) {
                    sInstance = new SensorHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 传感器管理器
     */
    public SensorManager getSensorManager() {
        // This check runs on every call, so null is returned whenever the policy is not agreed,
        // even after the manager was built.
        if (!CacheFactory.obtainRepository(PrivacyRepository.class).isAgreePrivacyPolicy()) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "隐私协议未同意，不能获取传感器信息");
            return null;
        }

        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        if (activity == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "activity is null");
            return null;
        }
        // Below Android N nothing is created, so sensorManager stays null and registerListener and
        // stop return at their first null check.
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N) {
            Q1LogUtils.d(getTag(), "系统版本大于Android 8");
            // The listener is created once and reused, so stop unregisters the same object that
            // registerListener registered.
            if (mSensorEventListener == null)
                mSensorEventListener = new SensorEventCallback() {
                    @Override
                    public void onSensorChanged(SensorEvent event) {
                        // One listener serves both sensors, telling them apart by event type;
                        // values[0], [1] and [2] are the x, y and z axes.
                        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                            float x = event.values[0];
                            float y = event.values[1];
                            float z = event.values[2];
                            gyroscopeX=decimalFormat.format(x);
                            gyroscopeY=decimalFormat.format(y);
                            gyroscopeZ=decimalFormat.format(z);
                        }
                        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                            float x = event.values[0];
                            float y = event.values[1];
                            float z = event.values[2];
                            accelerometerX=decimalFormat.format(x);
                            accelerometerY=decimalFormat.format(y);
                            accelerometerZ=decimalFormat.format(z);
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {
                        super.onAccuracyChanged(sensor, accuracy);
                    }


                };

            // The manager and both sensors are looked up only once, through the Activity that is
            // current at that first successful call.
            if (sensorManager == null) {
                // 获取传感器管理器的实例
                sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                // 获取加速度传感器
                accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                // 获取陀螺仪传感器
                gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            }
        }
        return sensorManager;
    }

    private Q1Tag getTag() {
        return Q1Object.Q1DeviceObject.getTag();
    }

    /**
     * 停止传感器
     */
    public void stop() {
        if (getSensorManager() == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "sensorManager is null");
            return;
        }
        if (mSensorEventListener == null){
            Q1LogUtils.w(getTag(), "Android 6.0 版本及以下不支持获取");
            return;
        }
        // Each call to getSensorManager repeats the privacy and Activity checks; unregistering per
        // sensor detaches the listener from both.
        getSensorManager().unregisterListener(mSensorEventListener,accelerometerSensor);
        getSensorManager().unregisterListener(mSensorEventListener, gyroscopeSensor);
    }

    /**
     * 注册加速计和陀螺仪传感器事件监听
     */
    public void registerListener() {
        if (getSensorManager() == null) {
            Q1LogUtils.w(Q1Tag.Q1_DEVICE, "sensorManager is null");
            return;
        }
        if (mSensorEventListener == null){
            Q1LogUtils.w(getTag(), "Android 6.0 版本及以下不支持获取");
            return;
        }
        // Both sensors report at SENSOR_DELAY_UI rate into the same listener.
        getSensorManager().registerListener(mSensorEventListener,accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        getSensorManager().registerListener(mSensorEventListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 返回当前陀螺仪传感器数据，并保存上次的数据
     */
    public String getNowGyroAttitude() {
        // On the first call nowGyroAttitude is null, so lastGyroAttitude keeps its empty initial
        // value.
        if (nowGyroAttitude != null) {
            lastGyroAttitude = nowGyroAttitude;
        }
        nowGyroAttitude = gyroscopeX + "," + gyroscopeY + "," + gyroscopeZ;
        return nowGyroAttitude;
    }

    public String getNowAccAttitude() {
        // Same rotation as the gyroscope getter: the old snapshot becomes last before the new one
        // is built.
        if (nowAccAttitude != null) {
            lastAccAttitude = nowAccAttitude;
        }
        nowAccAttitude = accelerometerX + "," + accelerometerY + "," + accelerometerZ;
        return nowAccAttitude;
    }

    public String getLastGyroAttitude() {
        return lastGyroAttitude;
    }

    public String getLastAccAttitude() {
        return lastAccAttitude;
    }
}
