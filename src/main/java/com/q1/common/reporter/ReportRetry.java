/*
 * Re-sends failed reports in the background. addEvent retries one report up to the configured
 * count with doubling sleeps; if every attempt fails, it serializes the params into the database.
 * enqueueDBEvents starts a periodic task that reads stored events, resends each through
 * HttpHelper.reportSync, and deletes rows that succeed or cannot be deserialized.
 * retryInitBeforeRequests drains the queue of requests made before init. Work runs on a pool
 * created on first use.
 */
package com.q1.common.reporter;

import android.text.TextUtils;
import android.util.Log;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.db.DatabaseAdapter;
import com.q1.common.reporter.entity.EventDBEntity;
import com.q1.common.reporter.entity.ReportEntity;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.CommLogUtils;
import com.q1.common.util.SerializableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Report 重试机制模块.
 */
public class ReportRetry {
    private static volatile ReportRetry sInstance;
    /**
     * Period handed to RetryTask for polling the database; its unit is set by RetryTask.
     */
    private final int DEFAULT_INTERVAL = 300;
    private ExecutorService executorService;
    private RetryTask retryTask;

    public static ReportRetry getInstance() {
        if (sInstance == null) {
            synchronized (ReportRetry.class) {
                if (sInstance == null) {
                    sInstance = new ReportRetry();
                }
            }
        }
        return sInstance;
    }

    public void enqueueDBEvents() {
        // The task is built once, so a repeated init reuses it and only calls start again.
        if (retryTask == null) {
            retryTask = new RetryTask(DEFAULT_INTERVAL, new Runnable() {
                @Override
                public void run() {
                    // Each poll hands the database work to the executor, so the poll callback
                    // returns at once while the blocking requests run on the pool.
                    execute(new Runnable() {
                        @Override
                        public void run() {
                            List<EventDBEntity> eventList = queryEvents();
                            if (eventList.size() == 0) {
                                return;
                            }

                            CommLogUtils.i(Q1Tag.Q1_REPORT, "轮询数据库中失败事件，准备上报重试个数: " + eventList.size());
                            for (EventDBEntity entity : eventList) {
                                String url = entity.getUrl();
                                byte[] data = entity.getData();
                                HashMap<String, Object> paramsMap = SerializableUtils.deserialize(data);
                                // A row with an empty URL or data that no longer deserializes can
                                // never succeed, so it is deleted rather than retried on every
                                // poll.
                                if (TextUtils.isEmpty(url) || paramsMap == null) {
                                    CommLogUtils.w(Q1Tag.Q1_REPORT, "Report failed , url or params is null.");
                                    DatabaseAdapter.getInstance().delete(entity.getId());
                                    continue;
                                }
                                ReportEntity reportEntity = HttpHelper.reportSync(url, paramsMap);
                                // Any code other than 1 leaves the row in place for the next poll,
                                // so stored events have no attempt limit.
                                if (reportEntity.getCode() == 1) {
                                    DatabaseAdapter.getInstance().delete(entity.getId());
                                    CommLogUtils.i(Q1Tag.Q1_REPORT, "重试上报成功，delete id = " + entity.getId());
                                }
                            }
                        }
                    });
                }
            });
        }
        retryTask.start();
    }

    public void retryInitBeforeRequests() {
        Log.i("Q1SDK_REPORT", "重试缓存上报");
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                if (ReportRepository.getInstance().getInitBeforeSdkReport() == null) {
                    Log.i("Q1SDK_REPORT", "重试上报失败, initBeforeSdkReport is null.");
                    return;
                }

                // Polls until the queue is empty, handing each request to ReportCall.track on this
                // IO thread; requests added meanwhile are drained too.
                while (ReportRepository.getInstance().getInitBeforeSdkReport().size() > 0) {
                    ReportRequest reportRequest = ReportRepository.getInstance().getInitBeforeSdkReport().poll();
                    if (reportRequest == null) {
                        Log.i("Q1SDK_REPORT", "重试上报失败, reportRequest is null.");
                        continue;
                    }
                    ReportCall call = new ReportCall(reportRequest);
                    call.track();
                }
            }
        });
    }

    public void addEvent(final String url, final HashMap<String, Object> paramsMap) {
        execute(new Runnable() {
            @Override
            public void run() {
                int reportRetryCount;
                // A configured count of zero or less falls back to DEFAULT_RETRY_COUNT, which is
                // 3.
                if (ReportRepository.getInstance().getConfig().getRetryCount() > 0) {
                    reportRetryCount = ReportRepository.getInstance().getConfig().getRetryCount();
                } else {
                    reportRetryCount = ReportConstants.DEFAULT_RETRY_COUNT;
                }
                for (int i = 0; i < reportRetryCount; i++) {
                    // 请求失败重试机制，每次间隔的时间乘指数2
                    int sleepTime = (int) Math.pow(2, i) * 1000;
                    ReportEntity entity = HttpHelper.reportSync(url, paramsMap);
                    if (entity.getCode() == 1) {
                        CommLogUtils.i(Q1Tag.Q1_REPORT, "重试上报成功, "
                                + String.format("冰川上报成功, [ %s ]", paramsMap.get("action")));
                        return;
                    }

                    try {
                        // An interrupt only cuts the current sleep short; the loop goes on to the
                        // next attempt.
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                CommLogUtils.i(Q1Tag.Q1_REPORT, "超过最大重试次数，插入数据库, " + paramsMap.get("action"));

                // Events that used up their attempts are persisted, and the enqueueDBEvents poll
                // picks them up later.
                byte[] data = SerializableUtils.serialize(paramsMap);
                DatabaseAdapter.getInstance().insert(url, data);
            }
        });
    }

    private List<EventDBEntity> queryEvents() {
        List<EventDBEntity> eventList = DatabaseAdapter.getInstance().queryHistoryList();

        // A null query result becomes an empty list, so the caller's size check is enough.
        if (eventList == null) {
            eventList = new ArrayList<EventDBEntity>();
        }

        return eventList;
    }

    /**
     * Synchronized so the executor is created only once. With a SynchronousQueue and no thread
     * cap, each task gets an idle thread or a new one, and idle threads end after 60 seconds.
     */
    private synchronized void execute(Runnable task) {
        if (executorService == null) {
            executorService = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        executorService.execute(task);
    }

}
