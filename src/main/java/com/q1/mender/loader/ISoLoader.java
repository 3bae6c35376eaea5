/*
 * load takes a patch's so directory and returns a SoPatchResult, and unload is its paired
 * teardown.
 */
package com.q1.mender.loader;

import android.content.Context;

import com.q1.mender.entity.SoPatchResult;

public interface ISoLoader {
	SoPatchResult load(Context context, String soDirPath);

	void unload();
}
