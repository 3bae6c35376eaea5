package com.q1.meituan.robust;

import java.util.List;

/**
 * @description: 补丁文件信息
 */
public interface PatchesInfo {

    /**
     * 可以修复的类
     * @return
     */
    List<PatchedClassInfo> getPatchedClassesInfo();
}
