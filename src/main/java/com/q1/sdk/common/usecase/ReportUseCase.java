/*
 * Use case with no members beyond implementing IUseCase.
 */
package com.q1.sdk.common.usecase;

import com.q1.sdk.common.usecase.interf.IUseCase;

public class ReportUseCase implements IUseCase {
}
