package com.q1.mender.receiver;

import android.content.Context;

import java.io.File;

/**
 * Takes a downloaded patch file and has it checked and parsed.
 */
public interface PatchReceiver {
    void onPatchReceived(Context context, File patchFile);
}
