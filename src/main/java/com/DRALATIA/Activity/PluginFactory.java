package com.DRALATIA.Activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the game's plugins by type. loadPluginInfo reads from the manifest's meta-data the class
 * named for each plugin type, and initPlugin makes a new instance of it. A type without a class,
 * or a class that can't be made, gives null, and the caller uses its default plugin instead.
 */
public class PluginFactory {

    /**
     * Meta-data key of each plugin type, indexed by the type: 0 is the IYZApplication that
     * YZApplication loads, 1 (IYZPlugins.PLUGIN_TYPE) the IYZPlugins of the game's activity.
     */
    private static final String[] PLUGIN_KEYS = {"IYZApplication", "IYZPlugins"};

    private static final PluginFactory instance = new PluginFactory();

    private final Map<Integer, String> m_pluginInfo = new HashMap<>();

    public static PluginFactory getInstance() {
        return instance;
    }

    public synchronized void loadPluginInfo(Context context) {
        m_pluginInfo.clear();
        for (int type = 0; type < PLUGIN_KEYS.length; type++) {
            String className = Utils.getMetaValue(context, PLUGIN_KEYS[type], 0);
            if (!TextUtils.isEmpty(className)) {
                m_pluginInfo.put(type, className);
            }
        }
        Log.d("YZTag", "PluginFactory loadPluginInfo " + m_pluginInfo);
    }

    public synchronized Object initPlugin(int type) {
        String className = m_pluginInfo.get(type);
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            Log.e("YZTag", "PluginFactory initPlugin " + type + " failed: " + className, e);
            return null;
        }
    }
}
