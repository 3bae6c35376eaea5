package com.q1.common.dispatcher;

/**
 * Told when an {@link AsyncCall} has finished, or could not be handed to its executor.
 */
public interface OnAsyncCallListener {

    void onFinish(AsyncCall call);
}
