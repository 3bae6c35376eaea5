package com.q1.common.dispatcher;

import java.io.InterruptedIOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public abstract class AsyncCall implements Runnable {

    /**
     * Attempt to enqueue this async call on {@code executorService}. If the call could not be
     * enqueued, the listener is notified that the call has finished.
     */
    void executeOn(ExecutorService executorService, OnAsyncCallListener listener) {
        boolean success = false;
        try {
            executorService.execute(this);
            success = true;
        } catch (RejectedExecutionException e) {
            InterruptedIOException ioException = new InterruptedIOException("executor rejected");
            ioException.initCause(e);
        } finally {
            // The finally block also runs on other unchecked exceptions from execute. The listener
            // is told whenever the call was not handed to the executor.
            if (!success && listener != null) listener.onFinish(this);
        }
    }

}
