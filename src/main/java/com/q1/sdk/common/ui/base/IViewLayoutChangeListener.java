/*
 * Callback invoked when a dialog is shown.
 */
package com.q1.sdk.common.ui.base;

public interface IViewLayoutChangeListener {
    void onDialogShow();
}
