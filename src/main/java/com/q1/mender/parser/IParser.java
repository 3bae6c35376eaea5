/*
 * Extracts one kind of patch payload and returns its path, or null.
 */
package com.q1.mender.parser;

import android.content.Context;

import java.io.File;

public interface IParser {
    String parse(Context context, File patchFile, String appId, String patchVersion);
}
