package com.q1.mender.helper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection on one target: a class (after on) or an object (after with). field and method pick
 * a member, searched in the target's class and then its superclasses, private ones included; get,
 * set and call then use it on the target, or statically when the target is a class.
 */
public class Reflector {

    /**
     * Wraps any failure of a reflective step, with the original as its cause.
     */
    public static class ReflectedException extends Exception {
        public ReflectedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private Class<?> mType;
    private Object mCaller;
    private Field mField;
    private Method mMethod;

    private Reflector(Class<?> type, Object caller) {
        mType = type;
        mCaller = caller;
    }

    public static Reflector on(String name, boolean initialize, ClassLoader loader) throws ReflectedException {
        try {
            return new Reflector(Class.forName(name, initialize, loader), null);
        } catch (Throwable e) {
            throw new ReflectedException("class not found: " + name, e);
        }
    }

    public static Reflector with(Object caller) {
        return new Reflector(caller.getClass(), caller);
    }

    public Reflector field(String name) throws ReflectedException {
        for (Class<?> type = mType; type != null; type = type.getSuperclass()) {
            try {
                mField = type.getDeclaredField(name);
                mField.setAccessible(true);
                return this;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Throwable e) {
                throw new ReflectedException("field not accessible: " + name, e);
            }
        }
        throw new ReflectedException("field not found: " + name + " in " + mType.getName(), null);
    }

    public Reflector method(String name, Class<?>... parameterTypes) throws ReflectedException {
        for (Class<?> type = mType; type != null; type = type.getSuperclass()) {
            try {
                mMethod = type.getDeclaredMethod(name, parameterTypes);
                mMethod.setAccessible(true);
                return this;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Throwable e) {
                throw new ReflectedException("method not accessible: " + name, e);
            }
        }
        throw new ReflectedException("method not found: " + name + " in " + mType.getName(), null);
    }

    public <T> T get() throws ReflectedException {
        try {
            return (T) mField.get(mCaller);
        } catch (Throwable e) {
            throw new ReflectedException("get failed: " + mField, e);
        }
    }

    public void set(Object value) throws ReflectedException {
        try {
            mField.set(mCaller, value);
        } catch (Throwable e) {
            throw new ReflectedException("set failed: " + mField, e);
        }
    }

    public <T> T call(Object... args) throws ReflectedException {
        try {
            return (T) mMethod.invoke(mCaller, args);
        } catch (Throwable e) {
            throw new ReflectedException("call failed: " + mMethod, e);
        }
    }
}
