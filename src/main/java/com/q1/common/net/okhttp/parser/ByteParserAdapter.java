/*
 * Passes the raw response bytes through unchanged as the result.
 */
package com.q1.common.net.okhttp.parser;

public class ByteParserAdapter implements ParserImp<byte[]> {
    @Override
    public byte[] parse(byte[] response) {
        return response;
    }
}
