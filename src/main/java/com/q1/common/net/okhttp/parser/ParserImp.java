/*
 * Contract for turning a raw response byte array into a typed result.
 */
package com.q1.common.net.okhttp.parser;

/**
 * 把响应字节解析为 T
 */
public interface ParserImp<T> {

    T parse(byte[] response);
}
