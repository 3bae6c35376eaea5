/*
 * Runs one report request at most once. track() first runs the configured main-thread interceptors
 * on the caller's thread, and if they return code 0 it queues an AsyncCall with the dispatcher. On
 * a pool thread the AsyncCall builds a separate chain for each report target: a validity check,
 * the config interceptors matching the target's platform, then a strategies interceptor, run on a
 * clone of the request. Each target's outcome goes to the callback, and the dispatcher is told
 * when the call ends so waiting calls can start. Before the repository is initialised, the request
 * is cached there instead.
 */
package com.q1.common.reporter.core;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.callback.DefaultReportCallback;
import com.q1.common.reporter.callback.ReportCallback;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.interceptor.StrategiesInterceptor;
import com.q1.common.reporter.interceptor.ValidityCheckInterceptor;
import com.q1.common.reporter.interf.IReportCall;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.util.CommLogUtils;

import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

/**
 * 上报调用
 */
public class ReportCall implements IReportCall {
    /**
     * 上报请求模型
     */
    private ReportRequest request;
    /**
     * 是否被执行
     */
    private boolean executed = false;


    public ReportCall(ReportRequest request) {
        this.request = request;
    }


    public ReportRequest getRequest() {
        return request;
    }

    @Override
    public void track() {
        // With no callback supplied, outcomes are only logged.
        track(new DefaultReportCallback());
    }

    @Override
    public void track(ReportCallback callback) {
        // The flag is checked and set under the lock, so a second track() on the same call throws
        // even from another thread.
        synchronized (this) {
            if (executed)
                throw new IllegalStateException("Already Executed");
            executed = true;
        }

        // The executed flag is already set at this point, so the call cannot be tracked again
        // later; the cached request is handed to the repository instead.
        if (!ReportRepository.getInstance().isInit()) {
            CommLogUtils.i(Q1Tag.Q1_REPORT, "上报SDK未初始化, 缓存ReportRequest信息：" + request.toString());
            ReportRepository.getInstance().addInitBeforeSdkReport(request);
            return;
        }


        //在执行异步上报拦截器之前先执行需要在主线程执行的拦截器
        ReportResponse responseInMainThread = executeMainInterceptor(this.request, callback);
        // A non-zero code ends the call here without notifying the callback or touching the
        // dispatcher.
        if (responseInMainThread.getCode() != 0) {
            CommLogUtils.i(Q1Tag.Q1_REPORT, "MainInterceptor return error");
            return;
        }

        ReportDispatcher.getInstance().enqueue(new AsyncCall(callback));
    }

    /**
     * Returns code 0 when there are no main-thread interceptors; otherwise the response of the
     * chain built over them.
     */
    public ReportResponse executeMainInterceptor(ReportRequest request, ReportCallback reportCallback) {
        ReportResponse response;
        List<ReportInterceptor> mainThreadInterceptors =
                ReportRepository.getInstance().getConfig().getMainThreadInterceptors();

        if (mainThreadInterceptors.size() == 0) {
            ReportResponse.ReportResponseBuilder reportResponseBuilder = new ReportResponse.ReportResponseBuilder().code(0);
            response = reportResponseBuilder.build();
            return response;
        }

        // reportStrategies() returns null for interceptors in this chain.
        RealInterceptorChain chain = new RealInterceptorChain(mainThreadInterceptors, null,
                request, 0);
        response = chain.proceed(request);
        return response;
    }

    /**
     * 异步调用
     */
    final class AsyncCall implements Runnable {

        /**
         * 上报回调
         */
        private ReportCallback reportCallback;

        public AsyncCall(ReportCallback reportCallback) {
            this.reportCallback = reportCallback;
        }


        /**
         * If the executor rejects the task, the call is still removed from the running queue so
         * its slot is freed; the callback is notified of the failure.
         */
        void executeOn(ExecutorService executorService) {
            // execute() either hands the task to the pool or throws; success stays false only on
            // rejection.
            boolean success = false;
            try {
                executorService.execute(this);
                success = true;
            } catch (RejectedExecutionException e) {
                InterruptedIOException ioException = new InterruptedIOException("executor rejected");
                ioException.initCause(e);
                // No target has been tried yet, so the failure is reported with a null target.
                reportCallback.onFailed(ReportCall.this, null, new RuntimeException(ioException));
            } finally {
                if (!success) {
                    ReportDispatcher.getInstance().finished(this); // This call is no longer running!
                }
            }
        }

        @Override
        public void run() {
            HashSet<ReportTarget> reportTargets = request.getReportTargets();
            if (reportTargets == null || reportTargets.isEmpty()) {
                // A request with no targets fails once with a null target and still releases its
                // dispatcher slot.
                reportCallback.onFailed(ReportCall.this, null, new RuntimeException("上报目标为空"));
                ReportDispatcher.getInstance().finished(this);
            } else {
                // Targets run one after another on this thread; a failure for one target does not
                // stop the others, and the callback hears once per target.
                for (ReportTarget reportTarget : reportTargets) {
                    ReportResponse response = getResponseWithInterceptorChain(reportTarget);
                    if (response.getCode() == 0) {
                        reportCallback.onSuccess(ReportCall.this, reportTarget, response);
                    } else {
                        reportCallback.onFailed(ReportCall.this, reportTarget, new RuntimeException(response.getMsg()));
                    }

                }
                // The slot is released once, after every target has been handled.
                ReportDispatcher.getInstance().finished(this);
            }
        }

        /**
         * Interceptor order is fixed: the validity check first, then the config interceptors for
         * this target's platform in config order, and the strategies interceptor last.
         */
        private ReportResponse getResponseWithInterceptorChain(ReportTarget reportTarget) {
            List<ReportInterceptor> interceptors = new ArrayList<>();
            interceptors.add(new ValidityCheckInterceptor());

            //过滤拦截器
            List<ReportInterceptor> configInterceptors = getFilterInterceptors(reportTarget);
            // getFilterInterceptors returns null when the config has no interceptor list; the
            // chain then holds only the two built-in interceptors.
            if (configInterceptors != null && configInterceptors.size() > 0) {
                interceptors.addAll(configInterceptors);
            }
            interceptors.add(new StrategiesInterceptor());

            //过滤策略
            ArrayList<ReportStrategy> reportStrategies = getFilterStrategies(reportTarget);

            //克隆原始请求
            ReportRequest clone = request.clone();

            // Each target's chain starts from a new clone() of the request instead of the request
            // field itself.
            RealInterceptorChain chain = new RealInterceptorChain(interceptors, reportStrategies,
                    clone, 0);
            return chain.proceed(clone);
        }

        /**
         * Returns null when the config holds no strategy set; otherwise the strategies whose
         * target equals this one, so a null target gives an empty list.
         */
        private ArrayList<ReportStrategy> getFilterStrategies(ReportTarget reportTarget) {
            HashSet<ReportStrategy> reportStrategies = ReportRepository.getInstance().getConfig().getReportStrategies();
            if (reportStrategies == null) {
                CommLogUtils.e(Q1Tag.Q1_REPORT, "上报策略为空");
                return null;
            }
            ArrayList<ReportStrategy> strategies = new ArrayList<>();
            for (ReportStrategy reportStrategy : reportStrategies) {
                if (reportTarget != null && reportTarget.equals(reportStrategy.getReportTarget())) {
                    strategies.add(reportStrategy);
                }
            }
            return strategies;
        }

        /**
         * 过滤掉不属于当前上报目标的拦截器
         *
         * @param reportTarget 上报目标
         * @return 拦截器集合
         */
        public List<ReportInterceptor> getFilterInterceptors(ReportTarget reportTarget) {
            List<ReportInterceptor> configInterceptors = ReportRepository.getInstance().getConfig().getInterceptors();
            if (configInterceptors == null) {
                CommLogUtils.e(Q1Tag.Q1_REPORT, "上报拦截器为空");
                return null;
            }

            // For example, an interceptor declared for Platform.ALL joins every target's chain,
            // while one declared for a single platform joins only chains whose target maps to that
            // platform.
            ReportTarget.Platform targetPlatform = ReportTarget.getTargetPlatform(reportTarget);
            ArrayList<ReportInterceptor> interceptors = new ArrayList<>();
            for (ReportInterceptor reportInterceptor : configInterceptors) {
                ReportTarget.Platform interceptorPlatform = reportInterceptor.targetPlatform();
                //只添加平台与上报目标平台一致或为 ALL 的拦截器
                if (targetPlatform.equals(interceptorPlatform)
                        || ReportTarget.Platform.ALL.equals(interceptorPlatform)) {
                    interceptors.add(reportInterceptor);
                }
            }
            return interceptors;
        }
    }
}
