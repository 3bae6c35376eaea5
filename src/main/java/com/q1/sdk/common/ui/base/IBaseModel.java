/*
 * Marker type for models; BasePresenter's generic bound requires it.
 */
package com.q1.sdk.common.ui.base;

public interface IBaseModel {
}
