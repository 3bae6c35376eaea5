package com.q1.meituan.robust.patch;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchedClassInfo;
import com.q1.meituan.robust.PatchesInfo;

import java.util.Collections;
import java.util.List;

/**
 * What a dex patch carries, for the tests: the PatchesInfo that PatchManipulateImp names, fixing
 * MenderManagerTest.Greeter with GreeterPatch. Robolectric cannot read dex, so PatchExecutor's
 * DexClassLoader finds these classes through its parent, the test class path.
 */
public class PatchesInfoImpl implements PatchesInfo {

    @Override
    public List<PatchedClassInfo> getPatchedClassesInfo() {
        return Collections.singletonList(new PatchedClassInfo("com.q1.mender.MenderManagerTest$Greeter",
                "com.q1.meituan.robust.patch.PatchesInfoImpl$GreeterPatch"));
    }

    /**
     * Replaces Greeter's method number 1.
     */
    public static class GreeterPatch implements ChangeQuickRedirect {

        @Override
        public boolean isSupport(String methodName, Object[] paramsType) {
            return "1".equals(methodName);
        }

        @Override
        public Object accessDispatch(String methodName, Object[] paramArrayOfObject) {
            return "patched " + paramArrayOfObject[0];
        }
    }
}
