package com.q1.meituan.robust;

/**
 * @description: 补丁修复的一个类：被修复的类，和补丁中为它实现 ChangeQuickRedirect 的类
 */
public class PatchedClassInfo {

    public String patchedClassName; // 被修复的类，持有静态字段 changeQuickRedirect
    public String patchClassName; // 补丁中的 ChangeQuickRedirect 实现类

    public PatchedClassInfo(String patchedClassName, String patchClassName) {
        this.patchedClassName = patchedClassName;
        this.patchClassName = patchClassName;
    }
}
