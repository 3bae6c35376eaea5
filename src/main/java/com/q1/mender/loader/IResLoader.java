/*
 * Loads the resource patch found at resPath for the given context and returns its outcome.
 */
package com.q1.mender.loader;

import android.content.Context;

import com.q1.mender.entity.ResPatchResult;

public interface IResLoader {
	ResPatchResult load(Context context, String resPath);
}
