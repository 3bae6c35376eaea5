package com.q1.mender.entity;

/**
 * Outcome of adding the so part of a patch to the library path.
 */
public class SoPatchResult extends BaseResult {
}
