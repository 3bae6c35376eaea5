package com.q1.mender.patch.entity;

/**
 * Response of the hot-update switch request: result 1 means hot update is on.
 */
public class IsMenderOpenEntity {
    private int result;

    public int getResult() {
        return result;
    }
}
