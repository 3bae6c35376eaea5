/*
 * Names a UI class for UIManager and builds instances of it through DialogFactory, packing
 * arguments into an Object array.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.sdk.common.ui.DialogFactory;

/**
 * equals and hashCode are not overridden, so UIManager matches windows by instance identity.
 */
public class UIWindow {

    private Class clazz;

    public UIWindow(Class clazz) {
        this.clazz = clazz;
    }

    public Class getClazz() {
        return clazz;
    }

    public <V> BaseUIFun instance(V v) {
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{v});
    }

    public <V> BaseUIFun instance(V v, V v1) {
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{v, v1});
    }

    public <V> BaseUIFun instance(V... v) {
        if (v == null) {
            return null;
        }
        return (BaseUIFun) DialogFactory.obtainClazz(this, v);
    }
}
