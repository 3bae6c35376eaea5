/*
 * Finds a method by name and by the runtime types of the given arguments, searching a class and
 * then its superclasses, and invokes it reflectively. reflect stores the class as both the search
 * type and the receiver. method looks the method up, calls it, and wraps the return value in a new
 * instance whose type is the value's runtime class, so a chained method call searches that class
 * and uses the value as its receiver. Lookup failures and call failures both surface as
 * RuntimeException.
 */
package com.q1.common.util;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 反射工具类：ReflectUtils.reflect(类).method(方法名, 参数...) 调用静态方法。
 * 找不到方法或调用失败时抛出 RuntimeException。
 */
public class ReflectUtils {

    private final Class<?> type;
    private final Object object;

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    /**
     * 以类为目标，之后调用其静态方法
     */
    public static ReflectUtils reflect(Class<?> clazz) {
        return new ReflectUtils(clazz, clazz);
    }

    /**
     * 按方法名和实参类型查找方法（基本类型与包装类互相匹配）并调用，返回包装了返回值的 ReflectUtils
     */
    public ReflectUtils method(String name, Object... args) {
        // A null varargs array is treated as no arguments, so only a zero-parameter method can
        // match.
        Object[] params = args == null ? new Object[0] : args;
        Method method = findMethod(name, params);
        try {
            method.setAccessible(true);
            // A static method is invoked with a null receiver; any other method uses the stored
            // object.
            Object target = Modifier.isStatic(method.getModifiers()) ? null : object;
            Object result = method.invoke(target, params);
            // A null result gives Object.class as the type, so a chained call can only find
            // methods declared on Object.
            return new ReflectUtils(result == null ? Object.class : result.getClass(), result);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Method findMethod(String name, Object[] args) {
        // A subclass declaration is found before an inherited one. getDeclaredMethods also returns
        // private methods, which setAccessible then opens for the call.
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            for (Method method : t.getDeclaredMethods()) {
                if (method.getName().equals(name) && match(method.getParameterTypes(), args)) {
                    return method;
                }
            }
        }
        throw new RuntimeException(new NoSuchMethodException(type.getName() + "." + name));
    }

    private static boolean match(Class<?>[] declaredTypes, Object[] args) {
        if (declaredTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            // A null argument matches any reference parameter but no primitive one, since null
            // cannot be unboxed.
            if (args[i] == null) {
                if (declaredTypes[i].isPrimitive()) {
                    return false;
                }
                continue;
            }
            // Primitive parameters are compared through their wrapper: an int parameter matches
            // Integer 5, but not Long 5, because no widening is applied.
            if (!wrapper(declaredTypes[i]).isAssignableFrom(args[i].getClass())) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrapper(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        // void is the only primitive left at this point.
        return Void.class;
    }
}
