package com.q1.meituan.robust;

/**
 * @description: 连接点代理：被插桩的方法先把调用交给这里，补丁声明支持该方法编号时由补丁执行
 */
public class PatchProxy {

    /**
     * Offers one call of a guarded method to the class's redirect. The redirect is asked with the
     * method's number as methodName; for an instance method (isStatic false) the receiver follows
     * the arguments as the last element of the array. With a null redirect, or one that does not
     * support the number, isSupported stays false and the caller runs its own body.
     *
     * @param paramsArray        the method's arguments, boxed, in declaration order
     * @param current            the receiver, null for a static method
     * @param changeQuickRedirect the class's redirect, set when a patch for it is applied
     * @param isStatic           whether the method is static
     * @param methodNumber       the method's own number
     * @param paramsClassTypes   the declared parameter types
     * @param returnType         the declared return type
     */
    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult patchProxyResult = new PatchProxyResult();
        if (changeQuickRedirect == null) {
            return patchProxyResult;
        }
        String methodName = String.valueOf(methodNumber);
        Object[] objects = getObjects(paramsArray, current, isStatic);
        if (changeQuickRedirect.isSupport(methodName, objects)) {
            patchProxyResult.isSupported = true;
            patchProxyResult.result = changeQuickRedirect.accessDispatch(methodName, objects);
        }
        return patchProxyResult;
    }

    private static Object[] getObjects(Object[] paramsArray, Object current, boolean isStatic) {
        Object[] params = paramsArray == null ? new Object[0] : paramsArray;
        if (isStatic) {
            return params;
        }
        Object[] objects = new Object[params.length + 1];
        System.arraycopy(params, 0, objects, 0, params.length);
        objects[params.length] = current;
        return objects;
    }
}
