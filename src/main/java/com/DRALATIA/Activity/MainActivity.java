/*
 * onCreate first obtains the game's IYZPlugins from PluginFactory, falling back to
 * SimplePluginsUser, and then activates the ad-channel PluginManager. Afterwards each lifecycle
 * callback calls super, then Q1SdkHelper, then PluginManager. Activity results reach Q1SdkHelper
 * and then the photo tool. Permission results, new intents, configuration changes and focus
 * changes reach Q1SdkHelper alone. startRestart hands the restart to the CalneZo service's binder
 * once the service connects.
 */
package com.DRALATIA.Activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.CalneZo.cm.CalneZo;
import com.norriria.usrcck.plugin.PluginManager;

/**
 * The game's activity. The engine is not rebuilt here, so it is a plain activity that forwards its
 * lifecycle and results to Q1SdkHelper and the ad-channel plugin, and owns the game's IYZPlugins
 * and PhotoTool.
 */
public class MainActivity extends Activity {

    /**
     * Null only until onCreate assigns it; from then on it always holds a plugin, so AppendEvent
     * forwards without a null check.
     */
    private IYZPlugins m_yzPlugins = null;

    private final PhotoTool m_photoTool = new PhotoTool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPlugin gives null when loadPluginInfo read no class name for this type or when that
        // class can't be instantiated; in either case the default below is used.
        m_yzPlugins = (IYZPlugins) PluginFactory.getInstance().initPlugin(IYZPlugins.PLUGIN_TYPE);
        if (m_yzPlugins == null) {
            m_yzPlugins = new SimplePluginsUser();
        }
        m_yzPlugins.Init(this);
        // 广告渠道插件：游戏启动即激活
        PluginManager.getInstance().activate(this);
        // activate comes before onCreate, and both run again whenever this activity is created
        // anew.
        PluginManager.getInstance().onCreate(this);
        Log.d("YZTag", "MainActivity onCreate");
    }

    /**
     * 游戏事件交给插件
     */
    public void AppendEvent(byte Category, String Act, String[] Label, String Extension) {
        m_yzPlugins.AppendEvent(Category, Act, Label, Extension);
    }

    /**
     * 游戏的拍照/相册工具：游戏以 Create(this, listener) 设置监听，结果由 onActivityResult 交给它
     */
    public PhotoTool getPhotoTool() {
        return m_photoTool;
    }

    /**
     * 重启游戏：绑定 CalneZo 服务，连上后由它安排重新启动并结束当前进程
     */
    public void startRestart() {
        // BIND_AUTO_CREATE starts the service if it isn't running. The connection passes itself
        // along with the activity to the binder, which must be a CalneZo.MyBinder or the cast
        // throws.
        bindService(new Intent(this, CalneZo.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((CalneZo.MyBinder) service).startRestart(MainActivity.this, this);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Q1SdkHelper.onStart();
        PluginManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Q1SdkHelper.onRestart();
        PluginManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Q1SdkHelper.onResume();
        PluginManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Q1SdkHelper.onPause();
        PluginManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Q1SdkHelper.onStop();
        PluginManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Q1SdkHelper.onDestroy();
        PluginManager.getInstance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Q1SdkHelper.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the photo tool after Q1SdkHelper, with no filtering by request code
        // here.
        m_photoTool.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unlike the lifecycle callbacks above, this handler and the three below are not passed to
     * PluginManager.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Q1SdkHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Q1SdkHelper.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Q1SdkHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Q1SdkHelper.onWindowFocusChanged(hasFocus);
    }
}
