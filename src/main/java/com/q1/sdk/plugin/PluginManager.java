/*
 * A single shared instance that routes game calls to the login, pay, reporting, properties and
 * third-party managers, and passes Activity and Application lifecycle events on to registered
 * listeners. Login and pay calls that take no adapter build a new one on every call, picking Q1 or
 * channel by which user class can be loaded. The application-listener list is rebuilt inside
 * onAppAttachBaseContext from two fixed class names, so that call must come before onAppCreate,
 * onAppConfigurationChanged or onTerminate can reach any listener. Activity callbacks build up
 * through registerActivityCallback and are called in the order they were registered.
 */
package com.q1.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.adapter.ILoginAdapter;
import com.q1.sdk.adapter.IPayAdapter;
import com.q1.sdk.adapter.login.ChannelLoginAdapter;
import com.q1.sdk.adapter.login.Q1LoginAdapter;
import com.q1.sdk.adapter.pay.ChannelPayAdapter;
import com.q1.sdk.adapter.pay.Q1PayAdapter;
import com.q1.sdk.callback.ChannelInnerDefaultCallback;
import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.LogoutType;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.callback.IQ1ThirdCallback;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.ThirdManager;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.plugin.utils.SDKLogUtils;
import com.taptap.sdk.core.TapTapLanguage;
import com.taptap.sdk.moment.model.PublishMetaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginManager {

    /**
     * Public plugin type codes; inside this class the adapter choice compares against the private
     * SDKType values, which use the same numbers 1 and 2.
     */
    public static final int Q1_PLUGIN_TYPE    = 1;
    public static final int CHANNEL_PLUGIN_TYPE    = 2;
    public static final int CLOUD_PLUGIN_TYPE = 3;

    /**
     * volatile lets the double-checked locking in sharedInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PluginManager sInstance;
    /**
     * No method here removes entries, so a callback stays registered for the life of this instance
     * and gets every later Activity event.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();
    private List<IApplicationListener> applicationListeners = new ArrayList<IApplicationListener>();
    /**
     * Public and written by setInnerCallback; the other methods here only store it and hand it
     * back through getDefaultCallback.
     */
    public ChannelInnerDefaultCallback sDefaultCallback;

    /**
     * Fully qualified names loaded by reflection in onAppAttachBaseContext, so these classes need
     * only be on the classpath, not linked at compile time.
     */
    private static final String DEFAULT_CORE_APPLICATION      = "com.q1.sdk.callback.CoreApplicationListener";
    private static final String DEFAULT_CHANNEL_APPLICATION      = "com.q1.sdk.channel.ChannelApplicationListener";

    /**
     * The first null check skips the lock once the instance exists; the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static PluginManager sharedInstance() {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager();
                }
            }
        }
        return sInstance;
    }

    public void setInnerCallback(ChannelInnerDefaultCallback callback){
        SDKLogUtils.i("Q1U8SDK.setInnerCallback() called.");
        sDefaultCallback = callback;
    }

    public ChannelInnerDefaultCallback getDefaultCallback(){
        SDKLogUtils.i("Q1U8SDK.getDefaultCallback() called." + sDefaultCallback);
        return sDefaultCallback;
    }

    public void init(Application application){
        // Only logs the current top activity; initialisation itself runs on the Application passed
        // in.
        SDKLogUtils.i("[PluginManager] init()" + Q1ContextWrapper.getTopActivity());
        InitManager.getInstance().init(application);
    }

    public void init(Activity activity,Q1Callback callback){
        // The callback goes into CallbackManager before InitManager starts, so it is already
        // registered when initialisation runs.
        CallbackManager.getInstance().registerCallback(callback);
        InitManager.getInstance().init(activity.getApplication());
    }
    public void init(Activity activity){
        // Passes a null callback; what CallbackManager does with null is left to CallbackManager.
        init(activity,null);
    }

    // Login
    public void login() {
        // Each call builds a fresh adapter through getDefaultAccountAdapter, so no adapter state
        // carries over between calls made through this class.
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.login(Q1ContextWrapper.getTopActivity());
    }
    /**
     * The adapter-taking overloads skip the SDK type probe, and the caller chooses the
     * implementation.
     */
    public void login(ILoginAdapter adapter) {
        adapter.login(Q1ContextWrapper.getTopActivity());
    }

    public void logout() {
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        // The no-argument logout always sends LogoutType.DEFAULT to the chosen adapter.
        defaultAdapter.logout(LogoutType.DEFAULT);
    }


    public void logout(ILoginAdapter adapter) {
        adapter.logout(LogoutType.DEFAULT);
    }

    public void logout(LogoutType logoutType) {
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.logout(logoutType);
    }

    public void logout(ILoginAdapter adapter, LogoutType logoutType) {
        adapter.logout(logoutType);
    }

    public void switchAccount(ILoginAdapter adapter) {
        adapter.switchAccount();
    }

    public void switchAccount() {
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.switchAccount();
    }

    public void showUserCenter(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.showUserCenter();
    }

    public void visitorUpgrade(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.visitorUpgrade();
    }

    public int getIdAuth(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        // The integer comes straight from the adapter; this class does not interpret it.
        return defaultAdapter.getIdAuth();
    }

    public int getRealNameStatus(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        return defaultAdapter.getRealNameStatus();
    }

    public boolean isVisitor(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        return defaultAdapter.isVisitor();
    }

    public void register() {
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.register();
    }

    public void authentication() {
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.authentication();
    }

    public void showAddictionTip(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.showAddictionTip();
    }

    public void showRedPacket(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.showRedPacket();
    }

    public void queryAntiAddiction(){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.queryAntiAddiction();
    }

    public boolean isSupport(String key){
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        // The answer comes from whichever adapter getDefaultAccountAdapter picks, so the same key
        // can give different answers in Q1 and channel builds.
        return defaultAdapter.isSupport(key);
    }

    public void exit() {
        ILoginAdapter defaultAdapter = getDefaultAccountAdapter();
        defaultAdapter.exit();
    }


    // Pay
    public void pay(IPayAdapter adapter, PayParams params) {
        adapter.pay(params);
    }

    public void pay(PayParams params) {
        // Adapter choice follows the same probe as login: Q1PayAdapter unless only the channel
        // user class is present.
        IPayAdapter payAdapter = getDefaultPayAdapter();
        payAdapter.pay(params);
    }

    // Analytics
    public void report(String eventName, Map<String, Object> kv) {
        ReportManager.getInstance().report(eventName, kv);
    }

    // Properties
    public PropertiesManager getProperties() {
        // Returns the PropertiesManager singleton itself, so changes made through it are seen by
        // every caller.
        return PropertiesManager.getInstance();
    }


    // Common
    public void registerActivityCallback(IActivityCallback callback) {
        // Duplicates are found with equals, so registering the same callback twice still gives one
        // entry; null is dropped without being stored.
        if (activityCallbacks.contains(callback) || callback == null) {
            return;
        }
        activityCallbacks.add(callback);
    }

    public void registerApplicationListener(IApplicationListener listener) {
        // Recreates the list if it is null, which keeps the contains call below from throwing.
        if (applicationListeners == null) {
            applicationListeners = new ArrayList<IApplicationListener>();
        }
        // Listeners added here are discarded when onAppAttachBaseContext clears the list, so they
        // only take effect if added after that call.
        if (applicationListeners.contains(listener) || listener == null) {
            return;
        }
        applicationListeners.add(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every forwarding method walks the list with its iterator, so a callback that registers
        // another callback during dispatch makes ArrayList throw ConcurrentModificationException.
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    /**
     * Kept for callers that have no Bundle; it sends null to each callback, just like a first
     * creation with no saved state.
     */
    @Deprecated
    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate(null);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate(savedInstanceState);
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        SDKLogUtils.i("[PluginManager] onStop");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        SDKLogUtils.i("[PluginManager] onDestroy");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        SDKLogUtils.i("[PluginManager] onRestart");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        SDKLogUtils.i("[PluginManager] onWindowFocusChanged");
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onWindowFocusChanged(hasFocus);
            }
        }
    }

    public void onAppCreate(Application application) {
        SDKLogUtils.i("[PluginManager] onAppCreate");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppCreate applicationListeners is null.");
            return;
        }
        // Reaches only the listeners that onAppAttachBaseContext placed in the list, because that
        // method clears it first.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate(application);
        }
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        SDKLogUtils.i("[PluginManager] onAppAttachBaseContext");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext applicationListeners is null.");
            applicationListeners = new ArrayList<IApplicationListener>();
        }
        // Clearing before adding means a repeated attach call does not double the listeners, and
        // it also drops any listener added earlier through registerApplicationListener.
        applicationListeners.clear();
        // The channel listener is created first and added first, so its hooks run before the core
        // listener's hooks in every application event.
        IApplicationListener listener = newApplicationInstance(DEFAULT_CHANNEL_APPLICATION);
        IApplicationListener coreListener = newApplicationInstance(DEFAULT_CORE_APPLICATION);
        // A null result means the class was missing or could not be built; that listener is left
        // out and startup continues with whatever was built.
        if (listener != null && !applicationListeners.contains(listener)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add listener suc.");
            applicationListeners.add(listener);
        };
        if (coreListener != null && !applicationListeners.contains(coreListener)) {
            SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add coreListener suc.");
            applicationListeners.add(coreListener);
        };
        // Both listeners get attachBaseContext only after the list is complete, so neither gets
        // the event before the other has been created.
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyAttachBaseContext(application, context);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration configuration) {
        SDKLogUtils.i("[PluginManager] onAppConfigurationChanged");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onAppConfigurationChanged applicationListeners is null.");
            return;
        }
        // Runs in list order: channel listener first, then core listener, for every listener that
        // onAppAttachBaseContext created.
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(application, configuration);
        }
    }

    public void onTerminate(Application application) {
        SDKLogUtils.i("[PluginManager] onTerminate");
        if (applicationListeners == null) {
            SDKLogUtils.i("[PluginManager] onTerminate applicationListeners is null.");
            return;
        }
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate(application);
        }
    }

    public void attachBaseContext(Activity activity, Context newBase) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.attachBaseContext(activity, newBase);
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    public void onRequestPermissionResult(int requestCode, String [] permissions,int[] grantResults){
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Returns null for a null or empty name, a missing class, or a class that cannot be created;
     * each failure prints its stack trace instead of throwing. A class that loads but does not
     * implement IApplicationListener is not caught here, and its ClassCastException reaches the
     * caller.
     */
    private IApplicationListener newApplicationInstance(String proxyAppName) {
        if (proxyAppName == null || PluginTools.isNullOrEmpty(proxyAppName)) {
            return null;
        }
        try {
            // Class.forName also runs the class's static initialiser, and newInstance needs an
            // accessible no-argument constructor.
            Class<?> clazz = Class.forName(proxyAppName);
            IApplicationListener applicationListener = (IApplicationListener) clazz.newInstance();
            return applicationListener;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void thirdInit(Activity activity, ThirdEntity thirdEntity){

        // All third-party calls below pass their arguments unchanged to the ThirdManager
        // singleton; this class keeps no state for them.
        ThirdManager.getInstance().thirdInit(activity, thirdEntity);
    }

    public void updateGame(Activity activity, IQ1ThirdCallback callback){

        ThirdManager.getInstance().updateGame(activity, callback);
    }

    public void openReview(){

        ThirdManager.getInstance().openReview();

    }

    public int openShare(Activity activity, ThirdShareInfo thirdShareInfo){

        // The int result is ThirdManager's own return value, handed back unchanged.
        return ThirdManager.getInstance().openShare(activity, thirdShareInfo);
    }
    public void unlock(String achievementId){
        ThirdManager.getInstance().unlock(achievementId);
    }

    public void increment(String achievementId,int steps){
        // steps goes through as given; this class checks neither its sign nor its size.
        ThirdManager.getInstance().increment(achievementId,steps);
    }

    public void fetchNotification(){
        ThirdManager.getInstance().fetchNotification();
    }

    public void momentOpen(){
        ThirdManager.getInstance().momentOpen();
    }

    public void showAchievements(){
        ThirdManager.getInstance().showAchievements();
    }

    public void openScene(String sceneId){
        ThirdManager.getInstance().openScene(sceneId);
    }

    public void closeWithTitle(String title, String  content){
        ThirdManager.getInstance().closeWithTitle(title, content);
    }

    public void close(){
        ThirdManager.getInstance().close();
    }

    /**
     * The TapTap moment metadata is passed through unchanged; ThirdManager does the publishing.
     */
    public void publish(PublishMetaData publishMetaData){

        ThirdManager.getInstance().publish(publishMetaData);
    }
    public void setPreferredLanguage(TapTapLanguage tapTapLanguage){

        ThirdManager.getInstance().setPreferredLanguage(tapTapLanguage);
    }

    public void setToastEnable(boolean toastEnable){
        ThirdManager.getInstance().setToastEnable(toastEnable);
    }

    /**
     * These setters only store callbacks in ThirdManager; they do not trigger any moment or
     * achievement action.
     */
    public void setMomentCallback(IQ1ThirdCallback callback){
        ThirdManager.getInstance().setMomentCallback(callback);
    }

    public void setAchievementCallback(IQ1ThirdCallback callback){
        ThirdManager.getInstance().setAchievementCallback(callback);
    }

    // Tests whether the bit at position log2(value) is set in total
    public boolean math(int total, int value){

        // Shift binds tighter than &, so this is (1 << floor(log2 value)) & total. For example
        // math(6, 4): log2 4 = 2, 1<<2 = 4, 4 & 6 = 4, so true; math(6, 1): log2 1 = 0, 1 & 6 = 0,
        // so false. A value of 5 truncates to 2 and tests bit 2. Zero gives negative infinity,
        // which casts to Integer.MIN_VALUE, and a shift uses only the low five bits, so bit 0 is
        // tested. A negative value gives NaN, which casts to 0, so bit 0 is tested too.
        return (1<<(int)(Math.log(value)/Math.log(2))&total)!=0;
    }

    /**
     * A type of 0, meaning neither user class was found, falls to the else branch and gets the Q1
     * adapter, the same as an explicit Q1 build.
     */
    private ILoginAdapter getDefaultAccountAdapter() {
        ILoginAdapter adapter = null;
        int type = SDKTypeUtils.getType();
        if (type == SDKType.SDK.type) {  // Q1
            adapter = new Q1LoginAdapter();
        } else if (type == SDKType.CHANNEL.type) {   // 渠道
            adapter = new ChannelLoginAdapter();
        } else {
            adapter = new Q1LoginAdapter();
        }
        return adapter;
    }

    private IPayAdapter getDefaultPayAdapter() {
        IPayAdapter adapter = null;
        int type = SDKTypeUtils.getType();
        if (type == SDKType.SDK.type) {  // Q1
            adapter = new Q1PayAdapter();
        } else if (type == SDKType.CHANNEL.type) {   // 渠道
            adapter = new ChannelPayAdapter();
        } else {
            adapter = new Q1PayAdapter();
        }
        return adapter;
    }

    /**
     * Only these two values exist; any other number from SDKTypeUtils falls through to the Q1
     * default in both adapter factories.
     */
    private enum SDKType {
        SDK(1),
        CHANNEL(2);

        int type;

        SDKType(int type) {
            this.type = type;
        }
    }

    /**
     * Caches the detected type in a static field so the classpath is probed only once after a
     * class has been found.
     */
    private static class SDKTypeUtils {
        private static int type;

        public static int getType() {
            // A cached value above zero is returned at once; 0 means not yet detected or nothing
            // found, so the probe runs again on every call until a class loads.
            if (type > 0) {
                return type;
            }
            try {
                // Both probes always run, and the channel check comes second, so when both classes
                // are present the channel type wins over Q1.
                Class.forName("com.q1.sdk.user.Q1User");
                type = SDKType.SDK.type;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            try {
                Class.forName("com.q1.sdk.channel.ChannelUser");
                type = SDKType.CHANNEL.type;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            // Returns 1 for Q1 only, 2 when the channel class is present, or 0 when neither class
            // can be loaded.
            return type;
        }
    }


}
