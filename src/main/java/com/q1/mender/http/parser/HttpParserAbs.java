/*
 * Supplies parsers with the generic type a response callback was declared with, so JSON can be
 * turned into that type at runtime.
 */
package com.q1.mender.http.parser;

import com.q1.common.net.callback.ResponseCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class HttpParserAbs implements IHttpParser {

	/**
	 * Chooses where the type argument is declared: when the callback's superclass is Object, the
	 * first generic interface is used, otherwise the generic superclass; a raw declaration makes
	 * the cast throw ClassCastException.
	 */
	protected <T> ParameterizedType getParameterizedType(ResponseCallback<T> callback) {
		Class<?> superclass = callback.getClass().getSuperclass();
		ParameterizedType parameterizedType = null;
		if ("Object".equals(superclass.getSimpleName())) {
			Type[] genericInterfaces = callback.getClass().getGenericInterfaces();
			parameterizedType = (ParameterizedType) genericInterfaces[0];
		} else {
			parameterizedType = (ParameterizedType) callback.getClass().getGenericSuperclass();
		}
		return parameterizedType;
	}
}
