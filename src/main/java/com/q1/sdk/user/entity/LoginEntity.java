package com.q1.sdk.user.entity;

/**
 * 登录结果: the login answer of the account module, handed on to the caller as it is.
 */
public class LoginEntity {
}
