/*
 * Applies a dex patch by putting its elements at the front of the app's PathClassLoader element
 * array through reflection. It then confirms the patch by reading a marker field through that
 * loader. load prepares a fresh optimized directory beside the patch and hands off to
 * SystemClassLoaderAdder, which picks the V23 or V19 routine by SDK level. The loader that
 * received the patch is kept in a static field shared by all instances, and unload removes the
 * first element from it again. A failed confirmation is rolled back at once and reported as
 * CODE_DEX_PATCH_LOAD_FAILED.
 */
package com.q1.mender.loader.impl;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.DexPatchResult;
import com.q1.mender.helper.Reflector;
import com.q1.mender.loader.IDexLoader;
import com.q1.mender.util.LogUtils;
import com.q1.mender.util.MenderFileUtils;
import com.q1.common.util.FileUtils;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public class DexLoader implements IDexLoader {

	/**
	 * Class loader that currently carries the patch; null when none is installed, and cleared
	 * again by rollback or unload. Being static, it is shared by every DexLoader.
	 */
	private static PathClassLoader usingClassLoader;

	public static PathClassLoader getUsingClassLoader() {
		return usingClassLoader;
	}

	static final class V23 {
		/**
		 * For Android M and later: builds elements for the extra files with the path list's
		 * makePathElements, then writes back the patch elements followed by the original ones.
		 * Because the path list searches its elements in order, a class found in both resolves to
		 * the patched copy. With one original and one patch element, the combined array is patch
		 * then original.
		 */
		static void install(PathClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory) throws Reflector.ReflectedException {


			List<Exception> suppressedExceptions = (List<Exception>) new ArrayList();

			Object baseDexClassLoader = Reflector.with(loader).field("pathList").get();
			Reflector reflector = Reflector.with(baseDexClassLoader);

			Object[] extraElements
					= (Object[]) reflector.method("makePathElements", List.class, File.class, List.class)
					.call(additionalClassPathEntries, optimizedDirectory, suppressedExceptions);

			for (int i = 0; i < extraElements.length; i++) {
				Log.d("DexLoader", "extraElements[" + i + "]: " + extraElements[i].toString());
			}

			reflector = reflector.field("dexElements");
			Object[] origin = (Object[]) reflector.get();
			for (int i = 0; i < origin.length; i++) {
				Log.d("DexLoader", "original[" + i + "]: " + origin[i].toString());
			}

			// The new array keeps the original's component type, because reflectively setting the
			// field to a plain Object[] would be rejected.
			Object[] combined = (Object[]) Array.newInstance(origin.getClass().getComponentType(), origin.length + extraElements.length);


			System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
			System.arraycopy(origin, 0, combined, extraElements.length, origin.length);

			for (int i = 0; i < combined.length; i++) {
				Log.d("DexLoader", "combined[" + i + "]: " + combined[i].toString());
			}

			reflector.set(combined);
		}
	}

	static final class V19 {
		/**
		 * KitKat-to-Lollipop form of the same prepend, calling makeDexElements with ArrayList
		 * parameter types instead.
		 */
		static void install(PathClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory) throws Reflector.ReflectedException {

			List<Exception> suppressedExceptions = (List<Exception>) new ArrayList();

			Object baseDexClassLoader = Reflector.with(loader).field("pathList").get();
			Reflector reflector = Reflector.with(baseDexClassLoader);

			Object[] extraElements = (Object[]) reflector.method("makeDexElements", ArrayList.class, File.class, ArrayList.class).call(additionalClassPathEntries, optimizedDirectory, suppressedExceptions);

			reflector = reflector.field("dexElements");
			Object[] origin = (Object[]) reflector.get();
			Object[] combined = (Object[]) Array.newInstance(origin.getClass().getComponentType(), origin.length + extraElements.length);
			// 插在原 dex 文件之前
			System.arraycopy(extraElements, 0, combined, 0, extraElements.length);
			System.arraycopy(origin, 0, combined, extraElements.length, origin.length);

			reflector.set(combined);
		}
	}

	public static final class SystemClassLoaderAdder {

		/**
		 * Injects the dexes, publishes the loader in usingClassLoader, then verifies. If the check
		 * fails, it removes the first element, clears the field and throws, so load reports
		 * failure.
		 */
		static void install(Application app, PathClassLoader loader, File optimizedDirectory, List<File> extraDexList) throws Throwable {
			Log.d("DexLoader", "SystemClassLoaderAdder(), Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
			Log.d("DexLoader", "SystemClassLoaderAdder(), optimizedDirectory: " + optimizedDirectory);


			injectDexesInternal(optimizedDirectory, extraDexList, loader);
			usingClassLoader  = loader;

			Log.d("ResHelper", "SystemClassLoaderAdder usingClassLoader:  " + usingClassLoader.getClass().getName() + " ,hashCode: " + usingClassLoader.hashCode());

			if (!checkDexInstall(usingClassLoader)) {    // 验证机制
				// reset status
				uninstallPatchDex(usingClassLoader);
				usingClassLoader = null;
				throw new RuntimeException("mender install patch failed");
			}
		}

		/**
		 * Add patch dexes to the existing application class loader
		 */
		public static void injectDexesInternal(File optimizedDirectory, List<File> extraDexPathList, PathClassLoader loader) throws Reflector.ReflectedException {

			// Below KitKat neither branch runs, so nothing is injected and only the later check
			// reports the failure.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				V23.install(loader, extraDexPathList, optimizedDirectory);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				V19.install(loader, extraDexPathList, optimizedDirectory);
			}
		}

		/**
		 * Drops element 0, where the install routines put the patch, by copying the rest into an
		 * array one shorter. For patch then base.apk the result is base.apk alone. With one
		 * element or none, the array is left as it is.
		 */
		private static void uninstallPatchDex(PathClassLoader classLoader) throws Reflector.ReflectedException {
			Object dexPathList = Reflector.with(classLoader).field("pathList").get();

			Object[] dexElements = (Object[]) Reflector.with(dexPathList).field("dexElements").get();

			int newLength = dexElements.length - 1;
			if (newLength <= 0) {
				return;
			}

			// copy
			Object[] result = (Object[]) Array.newInstance(dexElements.getClass().getComponentType(), newLength);

			System.arraycopy(dexElements, 1, result, 0, newLength);

			Reflector.with(dexPathList).field("dexElements").set(result);
		}

		/**
		 * Loads the marker class through the given loader and reads its static isPatch field; any
		 * reflection failure counts as false.
		 */
		private static boolean checkDexInstall(PathClassLoader pathClassLoader) {
			boolean result = false;
			try {
				Object obj = Reflector.on("com.q1.mender.loader.MenderTestDexLoad", true, pathClassLoader).field("isPatch").get();
				result = (boolean) obj;
			} catch (Reflector.ReflectedException e) {
			}

			LogUtils.w("checkDexInstall result:" + result);
			return result;
		}
	}

	@Override
	public DexPatchResult load(Application app, String patchDexPath) {
		DexPatchResult dexPatchResult = new DexPatchResult();

		LogUtils.d("DexLoader:  " + app.getClassLoader().getClass().getSimpleName());
		// 获取宿主程序原生的 classloader
		ClassLoader origClassLoader = app.getClassLoader();
		PathClassLoader pathClassLoader;

		// The install routines take a PathClassLoader, so any other loader type stops here with
		// CODE_CLASS_LOADER_TYPE_ERROR.
		if (origClassLoader instanceof PathClassLoader) {
			pathClassLoader = (PathClassLoader) origClassLoader;
		} else {
			dexPatchResult.setCode(CommonResultCode.CODE_CLASS_LOADER_TYPE_ERROR);
			return dexPatchResult;
		}

		File dexPatchFile = new File(patchDexPath);

		// The patch directory is two levels above the file: for .../patch/dex/fix.jar it is
		// .../patch, and optimized output goes to .../patch/opt.
		File patchDir = dexPatchFile.getParentFile().getParentFile();

		File optimizedDirectoryFile = new File(patchDir, "opt");
		// Deleting and recreating opt on each load means no optimized output from an earlier load
		// remains.
		deleteOptDir(optimizedDirectoryFile);
		MenderFileUtils.createDirIfNotExist(optimizedDirectoryFile);

		LogUtils.d("optimizedDirectory: " + optimizedDirectoryFile.getAbsolutePath());
		LogUtils.d("dexPath: " + patchDexPath);
		List<File> extraDexList = new ArrayList<File>();
		extraDexList.add(dexPatchFile);

		try {
			SystemClassLoaderAdder.install(app, pathClassLoader, optimizedDirectoryFile, extraDexList);

			dexPatchResult.setCode(CommonResultCode.CODE_OK);
			LogUtils.d("load dex successful");
		} catch (Exception e) {
			// A failed marker check arrives here as the RuntimeException thrown by
			// SystemClassLoaderAdder.install.
			LogUtils.d("load dex failed with exception");
			e.printStackTrace();
			dexPatchResult.setCode(CommonResultCode.CODE_DEX_PATCH_LOAD_FAILED);
		} catch (Error e) {
			LogUtils.d("load dex failed with error");
			e.printStackTrace();
			dexPatchResult.setCode(CommonResultCode.CODE_DEX_PATCH_LOAD_FAILED);

		} catch (Throwable t) {
			t.printStackTrace();
		}

		return dexPatchResult;
	}

	/**
	 * Removes the patch element from the recorded loader and clears the record; a reflection
	 * failure leaves both in place, and with nothing installed it returns at once.
	 */
	@Override
	public void unload() {
		ClassLoader loader = usingClassLoader;
		if (usingClassLoader == null) {
			return;
		}

		if (loader instanceof PathClassLoader) {
			try {
				// reset status
				SystemClassLoaderAdder.uninstallPatchDex((PathClassLoader) loader);
				usingClassLoader = null;
				LogUtils.e(" uninstall successful");
			} catch (Reflector.ReflectedException e) {
				LogUtils.e(" uninstall failed");
				e.printStackTrace();
			}
		}

	}

	private void deleteOptDir(File dir) {
		final boolean result = FileUtils.deleteDir(dir);
		LogUtils.d("deleteOptDir: " + result);
	}
}
