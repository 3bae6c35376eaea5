/*
 * Keeps a shared, changeable set of property keys, seeded with eleven defaults from Properties,
 * and a separate blacklist set. The shared instance is created on the first getInstance call. The
 * add and remove methods log and reject empty or null input, then pass the call to the set and
 * return its boolean result. Both getters return the internal sets themselves.
 */
package com.q1.sdk.apm.report;

import android.text.TextUtils;

import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.util.HashSet;

public class PropertiesManager {
    private static PropertiesManager propertiesManager;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static PropertiesManager getInstance() {
        if (propertiesManager == null) {
            propertiesManager = new PropertiesManager();
        }
        return propertiesManager;
    }

    private HashSet<String> propertiesList;

    public PropertiesManager() {
        init();
    }

    private HashSet<String> blackProperties;

    /**
     * Replaces both sets, so calling this again also clears the blacklist.
     */
    private void init() {
        propertiesList = new HashSet<>();
        blackProperties = new HashSet<>();
        propertiesList.add(Properties.os);
        propertiesList.add(Properties.ver);
        propertiesList.add(Properties.mod);
        propertiesList.add(Properties.mac);
        propertiesList.add(Properties.imei);
        propertiesList.add(Properties.androidId);
        propertiesList.add(Properties.startNum);
        propertiesList.add(Properties.updateTime);
        propertiesList.add(Properties.startTime);
        propertiesList.add(Properties.installTime);
        propertiesList.add(Properties.environment);
    }

    private HashSet<String> properties() {
        // If propertiesList is null, init runs again, which also creates a new blacklist.
        if (propertiesList == null) {
            init();
        }
        return propertiesList;
    }

    public HashSet<String> getProperties() {
        // Returns the live set, so changes made by the caller affect later reads.
        return properties();
    }


    public boolean add(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.w(ApmTag.Q1_APM_PROP, "Properties add failed, key is null.");
            return false;
        }
        // Returns false both for an empty key and for a key that is already present.
        return properties().add(key);
    }

    public boolean add(HashSet<String> p) {
        if (p == null) {
            LogUtils.w(ApmTag.Q1_APM_PROP, "Properties add failed, properties is null.");
            return false;
        }
        // Returns true if at least one key was new.
        return properties().addAll(p);
    }

    public boolean remove(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtils.w(ApmTag.Q1_APM_PROP, "Properties remove failed, key is null.");
            return false;
        }
        return properties().remove(key);
    }

    public boolean remove(HashSet<String> p) {
        if (p == null) {
            LogUtils.w(ApmTag.Q1_APM_PROP, "Properties remove failed, properties is null.");
            return false;
        }
        // Returns true if at least one key was present and removed.
        return properties().removeAll(p);
    }


    /**
     * Unlike add, no empty-key check is made, so null or "" can enter the blacklist.
     */
    public void addToBlackList(String propertyKey) {
        blackProperties.add(propertyKey);
    }

    public void removeFormBlackList(String propertyKey) {
        blackProperties.remove(propertyKey);
    }


    public boolean inBlackList(String propertyKey) {
        return blackProperties.contains(propertyKey);
    }

    public HashSet<String> getBlackProperties() {
        // Returns the live blacklist set, not a copy.
        return blackProperties;
    }
}
