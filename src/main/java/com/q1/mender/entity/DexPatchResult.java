package com.q1.mender.entity;

/**
 * Outcome of loading the dex part of a patch.
 */
public class DexPatchResult extends BaseResult {
}
