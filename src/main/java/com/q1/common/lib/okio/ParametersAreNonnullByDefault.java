/*
 * Documented annotation kept at runtime and marked by TypeQualifierDefault to apply to parameters;
 * package-info places it on this package.
 */
package com.q1.common.lib.okio;

import com.q1.common.lib.okhttp3.TypeQualifierDefault;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@TypeQualifierDefault({ElementType.PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ParametersAreNonnullByDefault {
}
