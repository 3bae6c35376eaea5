/*
 * Contract for installing an already parsed patch description and undoing the installation.
 */
package com.q1.mender.loader;

import android.app.Application;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.entity.PatchResult;

public interface PatchInstaller {
	PatchResult installParsedPatch(Application context, PatchInfo patchInfo);
	void uninstall();
}
