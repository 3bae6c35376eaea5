/*
 * Loads a resource patch APK into its own AssetManager and Resources, matched to the host's
 * display metrics and configuration, and reads the APK's package name. All outcomes come back in
 * one ResPatchResult whose code tells which step failed.
 */
package com.q1.mender.loader.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.ResPatchResult;
import com.q1.mender.helper.Reflector;
import com.q1.mender.loader.IResLoader;
import com.q1.mender.util.LogUtils;

public class ResLoader implements IResLoader {
	@Override
	public ResPatchResult load(Context context, String resPath) {
		ResPatchResult resPatchResult = new ResPatchResult();

		try {
			/**
			 * 1.创建一个 AssetManager
			 */
			AssetManager assetManager = AssetManager.class.newInstance();

			/**
			 * 2. 加载新的apk文件到额外的资源目录下
			 */
			Reflector.with(assetManager).method("addAssetPath", String.class).call(resPath);

			/**
			 * 3.创建新的资源
			 */
			Resources superRes = context.getResources();
			// Display metrics and configuration are copied from the host's Resources, so values
			// resolve for the same screen and configuration.
			Resources resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
			resPatchResult.setResources(resources);
			resPatchResult.setAssetManager(assetManager);

			resPatchResult.setCode(CommonResultCode.CODE_OK);

			// get res apk's package name
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageArchiveInfo(resPath, PackageManager.GET_ACTIVITIES);
			// A null package info sets CODE_RES_GET_PACKAGE_FAILED while the Resources and
			// AssetManager stay on the result, so callers must check the code before using them.
			if (packageInfo == null) {
				resPatchResult.setCode(CommonResultCode.CODE_RES_GET_PACKAGE_FAILED);
				return resPatchResult;
			}

			ApplicationInfo applicationInfo = packageInfo.applicationInfo;
			String resPackageName = applicationInfo.packageName;

			resPatchResult.setResPackageName(resPackageName);
			resPatchResult.setCode(CommonResultCode.CODE_OK);
			LogUtils.d("Res load successful");
		} catch (Exception ex) {
			// Any exception from the reflection or from creating the resources replaces the code
			// with CODE_RES_PATCH_LOAD_FAILED.
			resPatchResult.setCode(CommonResultCode.CODE_RES_PATCH_LOAD_FAILED);
		}
		return resPatchResult;
	}
}
