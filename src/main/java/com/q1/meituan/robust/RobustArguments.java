/*
 * Bundles the arguments of one PatchProxy.proxy call, except the redirect, in public mutable
 * fields with no checks.
 */
package com.q1.meituan.robust;

/**
 * @description: 一次连接点调用的全部信息，与 PatchProxy.proxy 的参数一一对应
 */
public class RobustArguments {

    /**
     * Boxed call arguments. The receiver is kept apart in current instead of being appended, as
     * proxy does for instance methods.
     */
    public Object[] paramsArray;
    public Object current;
    public boolean isStatic;
    /**
     * PatchProxy turns this number into the method name string, so 12 becomes "12".
     */
    public int methodNumber;
    public Class[] paramsClassTypes;
    public Class returnType;

    public RobustArguments(Object[] paramsArray, Object current, boolean isStatic, int methodNumber,
                           Class[] paramsClassTypes, Class returnType) {
        this.paramsArray = paramsArray;
        this.current = current;
        this.isStatic = isStatic;
        this.methodNumber = methodNumber;
        this.paramsClassTypes = paramsClassTypes;
        this.returnType = returnType;
    }
}
