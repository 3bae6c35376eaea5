/*
 * Contract for turning a JSON string into the callback's result type.
 */
package com.q1.mender.http.parser;

import com.q1.common.net.callback.ResponseCallback;

public interface IHttpParser {

	<T> T parse(String json, ResponseCallback<T> callback);

}
