package com.q1.mender.utils;

public final class R {

    private R(){}

}
