/*
 * Contract for types that expose a login-type UI string through getLoginTypeUI.
 */
package com.q1.sdk.common.constants.enums;

public interface ILoginTypeUIEnum {
    String getLoginTypeUI();
}
