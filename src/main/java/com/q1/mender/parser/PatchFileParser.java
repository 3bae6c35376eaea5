package com.q1.mender.parser;

import com.q1.mender.entity.PatchInfo;

import java.io.File;

/**
 * Reads the patch metadata out of a decrypted patch file.
 */
public interface PatchFileParser {
    PatchInfo parse(File patchFile);
}
