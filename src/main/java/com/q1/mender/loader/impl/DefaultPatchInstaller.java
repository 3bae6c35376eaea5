/*
 * Installs a parsed patch by first checking its files, then applying resources and then dex
 * through the loaders held as fields. installParsedPatch fills one PatchResult step by step and
 * returns it at the first failing step, carrying that step's code. Only when every requested part
 * succeeds is the result saved through PatchManager and marked succeeded. uninstall reads the
 * result kept from the last install, so it acts only after a successful installParsedPatch.
 */
package com.q1.mender.loader.impl;

import android.app.Application;
import android.content.Context;

import com.q1.mender.constant.CommonResultCode;
import com.q1.mender.entity.DexPatchResult;
import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;
import com.q1.mender.entity.ResPatchResult;
import com.q1.mender.entity.SoPatchResult;
import com.q1.mender.loader.IDexLoader;
import com.q1.mender.loader.IResLoader;
import com.q1.mender.loader.ISoLoader;
import com.q1.mender.loader.PatchInstaller;
import com.q1.mender.manager.PatchManager;
import com.q1.mender.util.LogUtils;

import java.io.File;
import java.util.Set;

public class DefaultPatchInstaller implements PatchInstaller {

	/**
	 * Result of the latest installParsedPatch call, replaced on every call; uninstall reads it to
	 * decide whether there is anything to undo.
	 */
	private PatchResult mPatchResult;

	private IDexLoader mDexLoader = new DexLoaderV2();
	private IResLoader mResLoader = new ResLoader();
	private ISoLoader mSoLoader = new SoLoader();

	@Override
	public PatchResult installParsedPatch(Application context, PatchInfo patchInfo) {
		// Created before any check, so even the null-info case returns a result that carries a
		// code.
		mPatchResult = new PatchResult();
		if (patchInfo == null) {
			mPatchResult.setCode(CommonResultCode.CODE_PATCH_INFO_NOT_EXISTS);
			LogUtils.e("DefaultPatchInstaller, installParsedPatch(), patchInfo == null");
			return mPatchResult;
		}
		mPatchResult.setMenderId(patchInfo.getMenderId());
		// File checks run before any loader is called, so a missing or misnamed file returns
		// before anything is applied.
		int checkPatchInfoCompleteCode = checkPatchInfoComplete(patchInfo);
		if (checkPatchInfoCompleteCode != CommonResultCode.CODE_OK) {
			mPatchResult.setCode(checkPatchInfoCompleteCode);
			LogUtils.e("DefaultPatchInstaller, installParsedPatch(), checkPatchInfoCompleteCode: " + CommonResultCode.codeStr(checkPatchInfoCompleteCode));
			return mPatchResult;
		}

		Set<String> patchTypes = patchInfo.getType();

		// 1.处理 res
		boolean containRes = (patchTypes.contains("res"));
		// Resources go before dex, and a resource failure returns early, so dex is then never
		// loaded.
		if (containRes) {
			ResPatchResult resPatchResult = installRes(context, patchInfo.getResPatchPath());
			int resPatchResultCode = resPatchResult.getCode();
			if (resPatchResultCode != CommonResultCode.CODE_OK) {
				mPatchResult.setCode(resPatchResultCode);
				LogUtils.e("DefaultPatchInstaller, installParsedPatch(), resPatchResultCode: " + CommonResultCode.codeStr(resPatchResultCode));
				return mPatchResult;
			} else {
				mPatchResult.setResPatchResult(resPatchResult);
			}
		}

		// 2.处理 dex
		boolean containDex = (patchTypes.contains("dex"));
		// A dex failure returns here after resources may already have been applied, and
		// setSucceed(true) is never reached for that result.
		if (containDex) {
			DexPatchResult dexPatchResult = installDex(context, patchInfo.getDexPatchPath());
			int dexPatchResultCode = dexPatchResult.getCode();
			if (dexPatchResultCode != CommonResultCode.CODE_OK) {
				mPatchResult.setCode(dexPatchResultCode);
				LogUtils.e("DefaultPatchInstaller, installParsedPatch(), dexPatchResultCode: " + CommonResultCode.codeStr(dexPatchResultCode));
				return mPatchResult;
			} else {
				mPatchResult.setDexPatchResult(dexPatchResult);
			}
		}

		// 记录补丁
		PatchManager.getInstance(context).saveLoadedPatchResult(mPatchResult);
		// The saved object is this same instance, so the version and success flag are set on it
		// after saveLoadedPatchResult has received it.
		mPatchResult.setPatchVersion(patchInfo.getPatchVersionCode());
		mPatchResult.setSucceed(true);

		return mPatchResult;
	}

	private SoPatchResult installSo(Context context, String soPatchDir) {
		SoPatchResult soPatchResult =  mSoLoader.load(context, soPatchDir);
		return soPatchResult;
	}

	/**
	 * Turns a null return from the resource loader into a result with CODE_RES_PATCH_LOAD_FAILED,
	 * so the caller can always read a code.
	 */
	private ResPatchResult installRes(Context context, String assetPath) {
		ResPatchResult resPatchResult =  mResLoader.load(context, assetPath);
		if (resPatchResult == null) {
			resPatchResult = new ResPatchResult();
			resPatchResult.setCode(CommonResultCode.CODE_RES_PATCH_LOAD_FAILED);
		}
		return resPatchResult;
	}

	/**
	 * Same null fallback as installRes, using CODE_DEX_PATCH_LOAD_FAILED.
	 */
	private DexPatchResult installDex(Application context, String dexPatchPath) {
		DexPatchResult dexPatchResult =  mDexLoader.load(context, dexPatchPath);
		if (dexPatchResult == null) {
			dexPatchResult = new DexPatchResult();
			dexPatchResult.setCode(CommonResultCode.CODE_DEX_PATCH_LOAD_FAILED);
		}
		return dexPatchResult;
	}

	/**
	 * Checks only the parts named in the patch types: a dex file must exist and end in .jar, a
	 * resource file must exist and end in .apk. Dex is checked first, so if both are broken the
	 * dex code wins; a missing jar returns CODE_PATCH_FILE_NOT_EXISTS before the apk is looked at.
	 */
	private int checkPatchInfoComplete(PatchInfo patchInfo) {
		Set<String> patchTypes = patchInfo.getType();
		if (patchTypes.contains("dex")) {
			String dexPatchPath = patchInfo.getDexPatchPath();
			File dexPatchFile = new File(dexPatchPath);
			if (!dexPatchFile.exists()) {
				return CommonResultCode.CODE_PATCH_FILE_NOT_EXISTS;
			}
			if (!dexPatchFile.getName().endsWith(".jar")) {
				return CommonResultCode.CODE_PATCH_FILE_FORMAT_WRONG;
			}
		}
		if (patchTypes.contains("res")) {
			String resPatchPath = patchInfo.getResPatchPath();
			File resPatchFile = new File(resPatchPath);
			if (!resPatchFile.exists()) {
				return CommonResultCode.CODE_PATCH_FILE_NOT_EXISTS;
			}
			if (!resPatchFile.getName().endsWith(".apk")) {
				return CommonResultCode.CODE_PATCH_FILE_FORMAT_WRONG;
			}
		}
		return CommonResultCode.CODE_OK;
	}

	/**
	 * Undoes only the dex part, and only when the last install reached its success flag; before
	 * any install it does nothing.
	 */
	@Override
	public void uninstall() {
		if (mPatchResult == null) {
			return;
		}
		if (!mPatchResult.isSucceed()) {
			return;
		}

		// uninstall dex patch
		mDexLoader.unload();
	}
}
