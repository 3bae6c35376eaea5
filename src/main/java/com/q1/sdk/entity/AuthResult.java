/*
 * Real-name authentication result that adds the age-group code and the age to Result's code and
 * message.
 */
package com.q1.sdk.entity;

/**
 * 实名认证结果
 */
public class AuthResult extends Result {
    /**
     * 1 成年，2 未成年，0 未知
     */
    private int idAuth;
    /**
     * 年龄
     */
    private int age;

    public void setIdAuth(int idAuth) {
        this.idAuth = idAuth;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
