package com.q1.meituan.robust;

import android.content.Context;

import java.util.List;

/**
 * @description: 获取补丁集合的对象抽象类
 */
public abstract class PatchManipulate {

    /**
     * 获取所有的patch
     *
     * @return List<Patch>
     */
    protected abstract List<Patch> fetchPatchList(Context context);

    /**
     * 校验补丁包
     *
     * @param context
     * @param patch
     * @return
     */
    protected abstract boolean verifyPatch(Context context, Patch patch);

    /**
     * 本地补丁文件是否存在
     * @param patch
     * @return
     */
    protected abstract boolean ensurePatchExist(Patch patch);

}
