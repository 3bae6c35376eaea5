package com.q1.sdk.user.entity;

/**
 * Stand-in for the account module (a sign-in service, which is not part of this program).
 * 登录结果: the login answer of the account module, handed on to the caller as it is.
 */
public class LoginEntity {
}
