/*
 * Injects a patch directory of native libraries into the app's class loader, placing it ahead of
 * the existing native library entries. load validates its inputs, takes the first ABI from
 * getCpuAbis, resolves the ABI-named child of the patch directory and hands it to SoPatcher.
 * SoPatcher picks an installer by SDK level. Each installer reads the loader's pathList through
 * Reflector and writes a rebuilt native library field back. unload has an empty body, so an
 * injection stays in place.
 */
package com.q1.mender.loader.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.SoPatchResult;
import com.q1.mender.helper.Reflector;
import com.q1.mender.loader.ISoLoader;
import com.q1.mender.util.LogUtils;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class SoLoader implements ISoLoader {
    @Override
    public SoPatchResult load(Context context, String soDirPath) {
        // Each early return below carries one failure code; CODE_OK is set only after the
        // installer returns without throwing.
        SoPatchResult soPatchResult = new SoPatchResult();
        if (TextUtils.isEmpty(soDirPath)) {
            soPatchResult.setCode(CommonResultCode.CODE_SO_PATCH_DIR_NOT_EXISTS);
            return soPatchResult;
        }
        if (context == null) {
            soPatchResult.setCode(CommonResultCode.CODE_CONTEXT_PARAMS_INVALID);
            return soPatchResult;
        }
        String[] abis = getCpuAbis(context);
        if (abis.length <= 0) {
            soPatchResult.setCode(CommonResultCode.CODE_SO_PATCH_GET_SYS_ABI_ERROR);
            return soPatchResult;
        }
        // Only index 0 is tried: that is the primary ABI, or Build.CPU_ABI on the fallback path,
        // so Build.CPU_ABI2 is never used here.
        String abi = abis[0];
        // For example, soDirPath "/data/patch/so" and abi "arm64-v8a" give
        // /data/patch/so/arm64-v8a, and that File is what gets injected as a native library entry.
        File soFile = getSoPatchFileByAbi(soDirPath, abi);
        // The null check covers getSoPatchFileByAbi's result when the ABI path does not exist.
        if (soFile == null || !soFile.exists()) {
            soPatchResult.setCode(CommonResultCode.CODE_SO_PATCH_FILE_WRONG);
            return soPatchResult;
        }
        LogUtils.d("load so file: " + soFile.getAbsolutePath());

        ClassLoader classLoader = context.getClassLoader();
        // The cast sits outside the try, so a loader that is not a PathClassLoader makes load
        // itself throw instead of returning a result.
        BaseDexClassLoader baseDexClassLoader = (PathClassLoader) classLoader;
        try {
            List<File> files = new ArrayList<>();
            files.add(soFile);
            // Only the V23 and V24 installers pass this list on to makePathElements; load does not
            // read it afterwards.
            List<IOException> suppressedExceptions = new ArrayList<>();
            SoPatcher.install(baseDexClassLoader, files, suppressedExceptions);
            soPatchResult.setCode(CommonResultCode.CODE_OK);
        } catch (Exception e) {
            // Any reflection or installer failure is only printed, so the result is returned
            // without CODE_OK.
            e.printStackTrace();
        }

        return soPatchResult;
    }

    @Override
    public void unload() {

    }

    /**
     * Returns the abi-named child of soDirPath when it exists, otherwise null; it does not check
     * that the child is a directory.
     */
    private File getSoPatchFileByAbi(String soDirPath, String abi) {
        File abiDir = new File(soDirPath, abi);
        if (abiDir.exists()) {
            return abiDir;
        }
        return null;
    }

    /**
     * Order matters because load uses only index 0. The array is empty only when an exception
     * interrupts the code before the fallback assignment.
     */
    private String[] getCpuAbis(Context context) {
        String[] abis = new String[]{};
        try {
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && pm != null) {
                ApplicationInfo appInfo = pm.getApplicationInfo(
                        context.getPackageName(), 0);

                // Read through Reflector; a null or empty value sends control to the Build ABI
                // fallback below.
                String primaryCpuAbi = (String) Reflector.with(appInfo)
                        .field("primaryCpuAbi")
                        .get();
                abis = new String[] { primaryCpuAbi };
            }
            // Falls back to the build ABIs when the field is empty or the platform is older than
            // Lollipop. An exception thrown before this check skips the fallback and returns an
            // empty array, which load reports as CODE_SO_PATCH_GET_SYS_ABI_ERROR.
            if (abis.length <= 0 || TextUtils.isEmpty(abis[0])) {
                abis = new String[] { Build.CPU_ABI, Build.CPU_ABI2 };
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return abis;
    }

    public static final class SoPatcher {
        /**
         * Dispatches by SDK level: 26 and up go to V26, 24–25 to V24, 23 to V23, 19–22 to V19.
         * Below KitKat no branch runs and install returns normally, so load still reports CODE_OK.
         */
        static void install(BaseDexClassLoader classLoader, List<File> additionalClassPathEntries,
                            List<IOException> suppressedExceptions) throws Exception {
            int SDK_INT = Build.VERSION.SDK_INT;
            if (SDK_INT >= Build.VERSION_CODES.O) {
                V26.install(classLoader, additionalClassPathEntries, suppressedExceptions);
            } else if (SDK_INT >= Build.VERSION_CODES.N) {
                V24.install(classLoader, additionalClassPathEntries, suppressedExceptions);
            } else if (SDK_INT >= Build.VERSION_CODES.M) {
                V23.install(classLoader, additionalClassPathEntries, suppressedExceptions);
            } else if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
                V19.install(classLoader, additionalClassPathEntries, suppressedExceptions);
            }
        }
    }

    /**
     * Installer for platform versions 19 to 22.
     */
    static final class V19 {
        static void install(BaseDexClassLoader loader,
                                    List<File> additionalClassPathEntries,
                                    List<IOException> suppressedExceptions)
                throws Exception {
            // pathList is the DexPathList object held by BaseDexClassLoader; every installer
            // starts from it.
            Object dexPathList = Reflector.with(loader)
                    .field("pathList")
                    .get();
            Reflector nativeLibraryDirectories = Reflector.with(dexPathList).field("nativeLibraryDirectories");
            // Here the field holds an array, so a new array of the same component type is built
            // rather than grown in place.
            Object[] result = (Object[]) nativeLibraryDirectories.get();
            Object[] extraPaths = additionalClassPathEntries.toArray();
            Object[] newValue = (Object[]) Array.newInstance(result.getClass().getComponentType(), result.length + extraPaths.length);
            // Extra entries are copied first so they come before the originals. With 2 existing
            // directories and 1 patch directory, the new array has length 3 and the patch is at
            // index 0.
            System.arraycopy(extraPaths, 0, newValue, 0, extraPaths.length);
            System.arraycopy(result, 0, newValue, extraPaths.length, result.length);
            nativeLibraryDirectories.set(newValue);
        }
    }

    /**
     * Installer for platform versions 23.
     */
    static final class V23 {
        static void install(BaseDexClassLoader loader,
                                    List<File> additionalClassPathEntries,
                                    List<IOException> suppressedExceptions)
                throws Exception {
            Object dexPathList = Reflector.with(loader)
                    .field("pathList")
                    .get();
            // On this version the directory field is a List, and the patch is appended to its end,
            // while the path elements below get it at the front.
            List<File> result = (List<File>) Reflector.with(dexPathList).field("nativeLibraryDirectories")
                    .get();

            result.addAll(additionalClassPathEntries);

            Reflector nativeLibraryPathElements = Reflector.with(dexPathList).field("nativeLibraryPathElements");
            Object[] originalElements = (Object[]) nativeLibraryPathElements.get();
            // The File parameter is passed null. The call converts the files into the element type
            // used by nativeLibraryPathElements, and any IOExceptions it reports go into
            // suppressedExceptions.
            Object[] entries = (Object[]) Reflector.with(dexPathList).method("makePathElements",
                    List.class, File.class, List.class).call(additionalClassPathEntries, null, suppressedExceptions);
            Object[] newEntries = (Object[]) Array.newInstance(originalElements.getClass().getComponentType(), originalElements.length + entries.length);
            // The new elements are copied first, so the patch elements come before the original
            // ones.
            System.arraycopy(entries, 0, newEntries, 0, entries.length);
            System.arraycopy(originalElements, 0, newEntries, entries.length, originalElements.length);
            nativeLibraryPathElements.set(newEntries);
            // get(0) needs at least one entry; load always passes exactly one.
            LogUtils.d("files : " + additionalClassPathEntries.get(0));
            for (Object o: newEntries) {
                LogUtils.d("" + o);
            }
        }
    }

    /**
     * Installer for platform versions 24 and 25.
     */
    static final class V24 {
        static void install(BaseDexClassLoader loader,
                                    List<File> additionalClassPathEntries, List<IOException> suppressedExceptions)
                throws Exception {
            Object dexPathList = Reflector.with(loader)
                    .field("pathList")
                    .get();
            Reflector nativeLibraryPathElements = Reflector.with(dexPathList).field("nativeLibraryPathElements");
            Object[] result = (Object[]) nativeLibraryPathElements.get();

            // On 24 and 25, makePathElements takes the file list, the exception list and the class
            // loader, in that order.
            Object[] extraPaths = (Object[]) Reflector.with(dexPathList)
                    .method("makePathElements",
                            List.class, List.class, ClassLoader.class)
                    .call(additionalClassPathEntries, suppressedExceptions, loader);
            Object[] newValue = (Object[]) Array.newInstance(result.getClass().getComponentType(), result.length + extraPaths.length);
            System.arraycopy(extraPaths, 0, newValue, 0, extraPaths.length);
            System.arraycopy(result, 0, newValue, extraPaths.length, result.length);
            nativeLibraryPathElements.set(newValue);
        }
    }

    /**
     * Installer for platform versions 26 and above.
     */
    static final class V26 {
        static void install(BaseDexClassLoader loader,
                                    List<File> additionalClassPathEntries,
                                    List<IOException> suppressedExceptions)
                throws Exception {
            Object dexPathList = Reflector.with(loader)
                    .field("pathList")
                    .get();
            Reflector nativeLibraryPathElements = Reflector.with(dexPathList).field("nativeLibraryPathElements");
            Object[] result = (Object[]) nativeLibraryPathElements.get();

            // From 26 on, the single-argument overload is used, so suppressedExceptions is
            // accepted but never passed on.
            Object[] extraPaths = (Object[]) Reflector.with(dexPathList)
                    .method("makePathElements",
                            List.class)
                    .call(additionalClassPathEntries);
            Object[] newValue = (Object[]) Array.newInstance(result.getClass().getComponentType(), result.length + extraPaths.length);
            System.arraycopy(extraPaths, 0, newValue, 0, extraPaths.length);
            System.arraycopy(result, 0, newValue, extraPaths.length, result.length);
            nativeLibraryPathElements.set(newValue);
        }
    }
}
