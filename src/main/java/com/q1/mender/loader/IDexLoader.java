/*
 * Contract for applying a dex patch file to an application and removing it again.
 */
package com.q1.mender.loader;

import android.app.Application;

import com.q1.mender.entity.DexPatchResult;

public interface IDexLoader {
	DexPatchResult load(Application app, String patchDexPath);

	void unload();
}
