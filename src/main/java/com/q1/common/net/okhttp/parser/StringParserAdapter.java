/*
 * Returns the response bytes as text decoded with the platform default charset.
 */
package com.q1.common.net.okhttp.parser;

public class StringParserAdapter implements ParserImp<String> {
    @Override
    public String parse(byte[] response) {
        return new String(response);
    }
}
