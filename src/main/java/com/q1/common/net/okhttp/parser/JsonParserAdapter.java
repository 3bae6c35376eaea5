/*
 * Turns response bytes into an object with Gson, decoding them as text in the platform default
 * charset.
 */
package com.q1.common.net.okhttp.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

public class JsonParserAdapter<T> implements ParserImp<T> {

    private Class<T> tClass;
    private Type type;

    public JsonParserAdapter(Class<T> tClass) {
        this.tClass = tClass;
    }

    public JsonParserAdapter(Type type) {
        this.type = type;
    }

    @Override
    public T parse(byte[] response) {
        // A fresh Gson, with IntTypeAdapter registered for both int and Integer, is built on every
        // parse call.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(int.class, new IntTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                .create();
        String rsp = new String(response);
        // Only the Type constructor sets type, so an adapter built from a Class always takes the
        // Class branch.
        if (type == null) {
            return gson.fromJson(rsp, tClass);
        } else {
            return gson.fromJson(rsp, type);
        }
    }
}
