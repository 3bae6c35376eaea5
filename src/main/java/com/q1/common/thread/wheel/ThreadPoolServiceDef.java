/*
 * Maps a ThreadPoolType to a RunTask that forwards runnables to one of the pools held by the
 * ThreadPoolSchedulerDef singleton. Each threadPool call builds a fresh RunTaskDef. IO, CORE and
 * SINGLE pick their matching pools, and any other value falls to the main handler.
 */
package com.q1.common.thread.wheel;

import com.q1.common.thread.wheel.threadPool.ThreadPool;

public class ThreadPoolServiceDef implements ThreadPoolServiceImp {

    @Override
    public RunTask threadPool(ThreadPoolType pool) {
        RunTask rs = null;

        // A null pool throws NullPointerException from the switch itself, before any pool is
        // looked up.
        switch (pool) {
            case IO:
                rs = new RunTaskDef(ThreadPoolSchedulerDef.getInstance().getIoPool(), this);
                break;
            case CORE:
                rs = new RunTaskDef(ThreadPoolSchedulerDef.getInstance().getCorePool(), this);
                break;
            case SINGLE:
                rs = new RunTaskDef(ThreadPoolSchedulerDef.getInstance().getSinglePool(), this);
                break;
            default:
                rs = new RunTaskDef(ThreadPoolSchedulerDef.getInstance().getMainHandler(), this);
        }

        return rs;
    }

    /**
     * Thin adapter: run hands the runnable straight to the wrapped pool, so threading and ordering
     * are whatever that pool provides.
     */
    private static class RunTaskDef implements RunTask {
        private final ThreadPool threadPool;

        private RunTaskDef(final ThreadPool threadPool, ThreadPoolServiceDef threadPoolServiceImp) {
            this.threadPool = threadPool;
        }

        @Override
        public void run(Runnable runnable) {
            this.threadPool.run(runnable);
        }
    }
}
