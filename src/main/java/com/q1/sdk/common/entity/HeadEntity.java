/*
 * JWT header model that can only be written through its two setters, since no getters are shown.
 */
package com.q1.sdk.common.entity;

/**
 * JWT 头部：签名算法 alg 与类型 typ
 */
public class HeadEntity {

    private String alg;
    private String typ;

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }
}
