package com.q1.meituan.robust;

/**
 * @description: 连接点的代理执行返回结果
 */
public class PatchProxyResult {
    /**
     * Held as Object, so a primitive return value arrives boxed and must be unboxed by the reader.
     */
    public Object result; // 连接代理返回值
    public boolean isSupported; // 是否使用的修复逻辑，还是使用的旧的
}
