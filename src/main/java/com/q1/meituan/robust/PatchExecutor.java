/*
 * Runs the patch flow on its own thread. PatchManipulate supplies the patch list and checks each
 * file, and each step is reported to the RobustCallBack. For each patch it confirms the file
 * exists, verifies it, loads it with a DexClassLoader, creates its PatchesInfo, and for each
 * listed class sets the static redirect field to a new instance of the patch class. A patch counts
 * as applied only if every class in it was redirected, and the run succeeds only if every patch
 * applied.
 */
package com.q1.meituan.robust;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.List;

import dalvik.system.DexClassLoader;

/**
 * @description: 补丁执行线程：取得补丁列表，逐个校验并加载，把补丁中的 ChangeQuickRedirect 设到被修复类的静态字段上
 */
public class PatchExecutor extends Thread {

    /**
     * The static field that every guarded class declares and hands to PatchProxy.proxy.
     */
    private static final String REDIRECT_FIELD = "changeQuickRedirect";

    /**
     * The constructor's collaborators are kept protected so subclasses overriding run or patch can
     * reach them.
     */
    protected Context context;
    protected PatchManipulate patchManipulate;
    protected RobustCallBack robustCallBack;

    public PatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack robustCallBack) {
        this.context = context;
        this.patchManipulate = patchManipulate;
        this.robustCallBack = robustCallBack;
    }

    /**
     * Ends with exactly one of onAllPatchAppliedSuc or onPatchFinalAppliedFail.
     */
    @Override
    public void run() {
        try {
            // A null list ends the run as failed. An empty list applies nothing and is reported as
            // full success.
            List<Patch> patches = patchManipulate.fetchPatchList(context);
            // isNet is passed as false, since the list comes from patchManipulate.
            robustCallBack.onPatchListFetched(patches != null, false, patches);
            if (patches == null) {
                robustCallBack.onPatchFinalAppliedFail();
                return;
            }
            boolean allApplied = true;
            for (Patch patch : patches) {
                boolean applied = patch(patch);
                robustCallBack.onPatchApplied(applied, patch);
                // Later patches are still tried after one fails; the flag only records the overall
                // result.
                allApplied = allApplied && applied;
            }
            if (allApplied) {
                robustCallBack.onAllPatchAppliedSuc();
            } else {
                robustCallBack.onPatchFinalAppliedFail();
            }
        } catch (Throwable t) {
            // A throw from the manipulator, from a callback or from a patch still ends the run
            // with the fail callback.
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:run");
            robustCallBack.onPatchFinalAppliedFail();
        }
    }

    /**
     * Loads one patch file with a DexClassLoader whose parent is the app's class loader, so the
     * patch classes see the app's classes, then points each patched class at its redirect.
     */
    protected boolean patch(Patch patch) {
        // onPatchFetched reports whether the file is present, in both branches with isNet false.
        if (!patchManipulate.ensurePatchExist(patch)) {
            robustCallBack.onPatchFetched(false, false, patch);
            robustCallBack.logNotify("patch file not found: " + patch.getLocalPath(), "class:PatchExecutor method:patch");
            return false;
        }
        robustCallBack.onPatchFetched(true, false, patch);
        if (!patchManipulate.verifyPatch(context, patch)) {
            robustCallBack.logNotify("verifyPatch failed: " + patch.getLocalPath(), "class:PatchExecutor method:patch");
            return false;
        }

        // Optimized dex output goes to the app cache directory. The null library path gives the
        // patch no native libraries.
        ClassLoader classLoader = new DexClassLoader(patch.getLocalPath(), context.getCacheDir().getAbsolutePath(),
                null, context.getClassLoader());
        PatchesInfo patchesInfo;
        try {
            // Class.newInstance needs an accessible no-argument constructor on the PatchesInfo
            // class.
            patchesInfo = (PatchesInfo) classLoader.loadClass(patch.getPatchesInfoImplClassFullName()).newInstance();
        } catch (Throwable t) {
            robustCallBack.exceptionNotify(t, "class:PatchExecutor method:patch");
            return false;
        }

        boolean result = true;
        // A failure on one class is reported and marks the patch failed, but later classes are
        // still redirected, so a patch can end up partly applied.
        for (PatchedClassInfo patchedClassInfo : patchesInfo.getPatchedClassesInfo()) {
            try {
                // The loader asks its parent, the app's loader, first, so this resolves to the
                // app's own class that running code already uses.
                Class<?> patchedClass = classLoader.loadClass(patchedClassInfo.patchedClassName);
                Field redirectField = patchedClass.getDeclaredField(REDIRECT_FIELD);
                redirectField.setAccessible(true);
                Object redirect = classLoader.loadClass(patchedClassInfo.patchClassName).newInstance();
                // The static field is set with a null target. PatchProxy.proxy then offers that
                // class's guarded calls to this redirect.
                redirectField.set(null, redirect);
                robustCallBack.logNotify("patched " + patchedClassInfo.patchedClassName,
                        "class:PatchExecutor method:patch");
            } catch (Throwable t) {
                robustCallBack.exceptionNotify(t, "class:PatchExecutor method:patch");
                result = false;
            }
        }
        return result;
    }
}
