/*
 * Reads Android system properties by reflecting on android.os.SystemProperties. getInstance lazily
 * creates one shared instance with double-checked locking. Its constructor resolves the static
 * get(String) method once into a static field, which get then invokes. Each method except the
 * constructor first lets PatchProxy supply a replacement result.
 */
package com.q1.sdk.common.utils.device.screen.notch;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class SystemProperties {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the unlocked first check in getInstance never sees a partly constructed
     * instance.
     */
    private static volatile SystemProperties sSystemProperties;

    public static SystemProperties getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2664, new Class[0],
                SystemProperties.class);
        if (result.isSupported) {
            return (SystemProperties) result.result;
        }
        if (sSystemProperties == null) {
            synchronized (SystemProperties.class) {
                if (sSystemProperties == null) {
                    sSystemProperties = new SystemProperties();
                }
            }
        }
        return sSystemProperties;
    }

    /**
     * Static and written by the constructor; stays null when the class or method cannot be
     * resolved, and get then answers an empty string.
     */
    private static Method getStringProperty;

    /**
     * 私有构造方法，里面实现类的反射
     */
    private SystemProperties() {
        getStringProperty = getMethod(getClass("android.os.SystemProperties"));
    }

    private Class getClass(String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 2665,
                new Class[]{String.class}, Class.class);
        if (result.isSupported) {
            return (Class) result.result;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // When Class.forName fails, the system class loader is tried; null is returned only if
            // both fail.
            try {
                return ClassLoader.getSystemClassLoader().loadClass(className);
            } catch (ClassNotFoundException ex) {
                return null;
            }
        }
    }

    /**
     * 反射 getStringProperty
     */
    private Method getMethod(Class clazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 2666,
                new Class[]{Class.class}, Method.class);
        if (result.isSupported) {
            return (Method) result.result;
        }
        Method method = null;
        try {
            // Lookup failures are swallowed here, so a missing get(String) leaves the method null
            // rather than failing construction.
            method = clazz != null ? clazz.getMethod("get", String.class) : null;
        } catch (Exception e) {
        }
        return method;
    }

    /**
     * 根据不同的厂商参数名获取不同的参数内容
     */
    public final String get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2667,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (key == null) {
            return "";
        }
        try {
            String ret = null;
            if (getStringProperty != null) {
                // The reflected method is static, so the receiver is null.
                ret = (String) getStringProperty.invoke(null, key);
            }
            // A null result, a missing method or any invocation exception all become an empty
            // string, so callers never receive null.
            if (ret != null) {
                return ret.trim();
            } else {
                return "";
            }

        } catch (Exception e) {
            return "";
        }
    }
}
