/*
 * Creates instances of a given class by reflection, either through its no-argument constructor or
 * through a public constructor matched by parameter types. On any failure they catch, both
 * overloads print the exception, log an error, report it to Q1SDKExceptionManager and return null
 * instead of throwing, so callers must null-check the result. Both methods are static
 * synchronized, so every call waits on the Reflect class lock.
 */
package com.q1.sdk.common.utils;

import android.util.Log;

import com.q1.common.error.Q1SDKExceptionManager;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class Reflect {

    /**
     * 通过反射获取对象
     *
     * @param clazz 需要生成的对象
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T obtainClazz(Class<T> clazz) {
        // Stays null when newInstance fails with one of the caught exceptions; any other exception
        // from the constructor is not caught here and propagates to the caller.
        Object dataSource = null;
        try {
            dataSource = clazz.newInstance();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (null == dataSource) {
            String msg = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
            Q1LogUtils.e(Q1Tag.Q1_UTILS, msg);
            Q1SDKExceptionManager.getInstance().onException(msg, Q1Tag.Q1_OTHER);
        }

        return (T) dataSource;
    }

    /**
     * 通过反射获取对象
     *
     * @param clazz          需要生成的对象
     * @param parameters     构造函数参数
     * @param parameterTypes 构造函数参数类型
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T obtainClazz(Class<T> clazz, Object[] parameters, Class<?>... parameterTypes) {
        Object dataSource = null;
        try {
            Log.d("Reflect1604", "clazz:" + clazz.getName());
            if (parameterTypes.length > 0) Log.d("Reflect1604", "parameterTypes[0]:" + parameterTypes[0].getName());
            // getConstructor matches only public constructors whose parameter types equal
            // parameterTypes exactly; passing no types selects the public no-argument constructor,
            // and parameters must line up with the types in count and order.
            Constructor constructor = clazz.getConstructor(parameterTypes);
            dataSource = constructor.newInstance(parameters);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "反射 " + clazz.getCanonicalName() + " 失败，请检查该对象方法是否存在，异常信息：" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "反射 " + clazz.getCanonicalName() + " 失败，获取构造参数失败，异常信息：" + e.getMessage());
            e.printStackTrace();
        }

        // Reached with null after every caught failure, so the same report goes out whichever
        // exception occurred.
        if (null == dataSource) {
            String msg = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
            Q1LogUtils.e(Q1Tag.Q1_UTILS, msg);
            Q1SDKExceptionManager.getInstance().onException(msg, Q1Tag.Q1_OTHER);
        }

        return (T) dataSource;
    }
}
