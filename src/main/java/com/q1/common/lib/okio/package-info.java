/**
 * Applies ParametersAreNonnullByDefault to this whole package.
 */
@ParametersAreNonnullByDefault
package com.q1.common.lib.okio;
