/*
 * Applies per-request timeouts and retries taken from the RequestConfig on an OkRequestTag.
 * Requests without such a tag, or with a null config, proceed once on the unchanged chain.
 */
package com.q1.common.net.okhttp.interceptor;

import com.q1.common.lib.okhttp3.Interceptor;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.net.okhttp.config.RequestConfig;
import com.q1.common.net.okhttp.request.OkRequestTag;

import java.io.IOException;

public class RetryTimeOutInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;
        Response response;
        Object originalRequestTag = chain.request().tag();
        if (originalRequestTag instanceof OkRequestTag) {
            OkRequestTag okTag = (OkRequestTag) originalRequestTag;
            RequestConfig config = okTag.getConfig();
            if (config != null) {
                request = chain.request();
                // All three timeouts share the config's single time unit, and the adjusted chain
                // is reused for every retry.
                Chain newChain = chain.withConnectTimeout(config.getConnTimeOut(), config.getTimeUnit())
                        .withReadTimeout(config.getReadTimeOut(), config.getTimeUnit())
                        .withWriteTimeout(config.getWriteTimeOut(), config.getTimeUnit());
                response = newChain.proceed(request);
                int maxRetry = config.getMaxRetry();
                // Retries only on a non-successful response; an IOException propagates.
                // Post-decrement means maxRetry 3 allows up to 4 attempts, and 0 or less allows
                // one. Each discarded response is closed first.
                while (!response.isSuccessful() && maxRetry-- > 0) {
                    response.close();
                    response = newChain.proceed(request);
                }
                return response;
            }
        }
        return chain.proceed(chain.request());
    }
}
