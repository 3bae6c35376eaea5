/*
 * Detects main-thread stalls from nanosecond timestamps fed to addElement. Each timestamp goes
 * through a single-thread executor into a BlockCheckQueen holding the latest frameCount entries; a
 * gap of at least littleBlockTime since the previous one, combined with a span from the queue head
 * above period, counts as a block. A HandlerThread meanwhile samples the main thread's stack
 * whenever no timestamp arrives within littleBlockTime, and those samples with memory and CPU data
 * are published as a BLOCK message. After a report the volatile cooling flag suppresses checks for
 * 10000 ms.
 */
package com.q1.sdk.apm.block;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.BlockInfo;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.ReportInfo;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.utils.AppInfo;
import com.q1.sdk.apm.utils.DeviceInfo;
import com.q1.sdk.apm.utils.LifeCyclerCallback;
import com.q1.sdk.apm.utils.LimitedSizeQueue;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.TimeUtils;
import com.q1.common.util.device.cpu.CpuHelper;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.q1.sdk.apm.utils.memory.MemoryInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockChecker {

    /**
     * A single worker keeps each store-then-check pair in submission order and confines element
     * and the queue to one thread.
     */
    private ExecutorService singleThreadExecutor;
    private BlockCheckRunnable mBlockCheckRunnable;
    /**
     * Read once at construction; later setFrameCount calls change frame_count in reports but not
     * this checker's queue length.
     */
    private int dequeLength = BlockCheckConfig.getFrameCount();
    /**
     * Stack samples written from the log thread and the executor; every access locks on this
     * object.
     */
    private LimitedSizeQueue<String> stackTraces;
    /**
     * Started in the constructor before BlockCheckRunnable is built, because that runnable's
     * Handler asks for this thread's looper in its field initializer.
     */
    private HandlerThread mDumpLogThread = new HandlerThread("log");

    /**
     * Set on the executor, cleared on the log thread and read by addElement callers, hence
     * volatile.
     */
    private volatile boolean cooling = false;

    public BlockChecker(){
        mDumpLogThread.start();
        mBlockCheckRunnable = new BlockCheckRunnable();
        stackTraces = new LimitedSizeQueue<>(4);
        singleThreadExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Queues two tasks per timestamp, one storing it and one checking it; while cooling nothing is
     * queued.
     */
    public void addElement(long element) {
        if(cooling){
            return;
        }
        singleThreadExecutor.execute(new AddElementRunnable(element));
        singleThreadExecutor.execute(mBlockCheckRunnable);
    }

    private class AddElementRunnable implements Runnable{

        private final long mElement;
        public AddElementRunnable(long element){
            mElement = element;
        }

        @Override
        public void run() {
            mBlockCheckRunnable.setElement(mElement);
        }
    }

    private class BlockCheckRunnable implements Runnable{

        private long element;

        public void setElement(long element) {
            this.element = element;
        }

        Runnable coolingTime = new Runnable() {
            @Override
            public void run() {
                cooling = false;
            }
        };


        /**
         * Zero means no timestamp seen since the last reset.
         */
        private long lastFrameTimeNanos;
        private BlockCheckQueen mQueen = new BlockCheckQueen(dequeLength);
        private Handler mHandler = new Handler(mDumpLogThread.getLooper());

        public BlockCheckRunnable(){
        }

        /**
         * Any newer timestamp cancels this before it fires, so a sample is taken only after
         * littleBlockTime ms with no new timestamp.
         */
        Runnable dumpRunnable = new  Runnable(){
            @Override
            public void run() {
                String s = stackTrace();
                addStaceTraceInfo(s);
            }
        };

        @Override
        public void run() {
            // Tasks queued before cooling started still drain and are dropped here.
            if(cooling){
                return;
            }
            // While in background, timestamps are not stored and history is cleared, so no gap is
            // measured across the background period.
            if(LifeCyclerCallback.AppInBackground){ //进程切换到后台
                resetCheckData();
                return;
            }
            // Re-arms the sample timer on every timestamp, like a watchdog.
            mHandler.removeCallbacks(dumpRunnable);
            mHandler.postDelayed(dumpRunnable, BlockCheckConfig.littleBlockTime);
            mQueen.add(element);
            long tmp;
            tmp = 0;
            // Example: previous 1000000000 ns and current 1400000000 ns give 400 ms; with no
            // previous timestamp the gap stays 0 and no check runs.
            if (lastFrameTimeNanos != tmp) {
                tmp = TimeUnit.MILLISECONDS.convert(element - lastFrameTimeNanos, TimeUnit.NANOSECONDS);
            }
            lastFrameTimeNanos = element;

            // With defaults, a 400 ms gap starts the span test; if the queue head is 2100 ms older
            // than the current timestamp, 2100 > 2000 reports a block.
            if (tmp >= BlockCheckConfig.littleBlockTime) {
                long bigDiff = TimeUnit.MILLISECONDS.convert(element - mQueen.getOldest(), TimeUnit.NANOSECONDS);
                LogUtils.d(ApmTag.Q1_APM_BLOCK, "mQueen.size(): " + mQueen.size() + ", bigDiff:" + bigDiff);
                // One entry means the head is the current timestamp and the span is 0.
                if (mQueen.size() > 1 && bigDiff > BlockCheckConfig.period) {
                    LogUtils.d(ApmTag.Q1_APM_BLOCK, "mQueen.size(): " + mQueen.size() + ", element: " + element + ",oldest: " + mQueen.getOldest() + ", bigDiff:" + bigDiff);
                    handleBlock(false, bigDiff);
                }
            }
        }

        /**
         * Appends each timestamp with no separator, and after every one but the first its gap in
         * ms, so 1000000000 then 1300000000 gives "10000000001300000000,[300]"; the text is also
         * written to the block_log file.
         */
        private String printQueenData() {
            Iterator<Long> iterator = mQueen.iterator();
            StringBuilder stringBuilder = new StringBuilder();
            long last = 0;
            while (iterator.hasNext()) {
                long next = iterator.next();
                stringBuilder.append(next);
                if (last != 0) {
                    stringBuilder.append(",[");
                    long diffMs = TimeUnit.MILLISECONDS.convert(next - last, TimeUnit.NANOSECONDS);
                    stringBuilder.append(diffMs);
                    stringBuilder.append("]");
                }
                last = next;
            }
            LogUtils.write2File("block_log", "发现卡顿事件", stringBuilder.toString());
            return stringBuilder.toString();
        }

        /**
         * Zeroing lastFrameTimeNanos makes the next gap 0, so detection restarts from an empty
         * window.
         */
        private void resetCheckData() {
            lastFrameTimeNanos = 0;
            mQueen.clear();
            synchronized (stackTraces) {
                stackTraces.clear();
            }
        }

        private void handleBlock(boolean biggerThan1_5, long diffMs) {
            // Spans over 15000 ms are discarded without a report, e.g. 20000 ms just resets the
            // window.
            if (diffMs > 15000) {
                resetCheckData();
                return;
            }
            BlockInfo blockInfo = new BlockInfo();
            // Adds a sample taken now so the report holds the stack at detection time even if no
            // delayed dump has fired.
            addStaceTraceInfo(stackTrace());
            blockInfo.stackTraceInfo = reportInfo().toString();
            blockInfo.frame_count = BlockCheckConfig.getFrameCount();
            blockInfo.period = BlockCheckConfig.period;
            blockInfo.frame_cost = diffMs;
            blockInfo.osVersion = Build.VERSION.RELEASE;
            blockInfo.blockTime = TimeUtils.getDate2(TimeSync.currentTimeMillis());
            blockInfo.apm_version = "1.12.0.2509";
            blockInfo.frame_data = printQueenData();
            blockInfo.mem_free = MemoryInfo.getAvailMemory(Q1ContextWrapper.getContext());
            blockInfo.cpu_free = CpuHelper.getAvailMemory(Q1ContextWrapper.getContext());
            blockInfo.cpu_arc = CpuInfo.getCpuArchitecture();

            MsgPublisher.get().blockMsgBus().publishMsg(new Message(ReportInfo.Type.BLOCK, blockInfo));

            // Clears history and pauses checks; coolingTime clears the flag 10000 ms later on the
            // log thread.
            resetCheckData();
            cooling = true;
            mHandler.postDelayed(coolingTime,10000);
        }

        /**
         * Builds a text report: header, device and memory info, then each distinct sample once in
         * queue order, each ending with CRLF.
         */
        private String allStackTrace() {
            StringBuilder stringBuilder = new StringBuilder();
            HashMap<String, Integer> map = new HashMap<>();
            synchronized (stackTraces) {
                stringBuilder.append("发生卡顿：\r\n");
                stringBuilder.append(DeviceInfo.HEAD_INFO);
                stringBuilder.append(AppInfo.memoryInfo());
                stringBuilder.append("主线程堆栈:\r\n");
                for (String s : stackTraces) {
                    if (map.containsKey(s)) {
                        continue;
                    }
                    stringBuilder.append(s);
                    stringBuilder.append("\r\n");
                    map.put(s, 1);
                }
            }
            return stringBuilder.toString();
        }

        /**
         * 上报的卡顿信息
         *
         * @return JSONObject
         */
        private JSONObject reportInfo() {
            // Distinct non-empty samples are joined with no separator into error.stack_trace, and
            // memory info goes under system.memory.
            StringBuilder stackTrace = new StringBuilder();
            HashMap<String, Integer> map = new HashMap<>();
            if (stackTraces != null && stackTraces.size() > 0) {
                synchronized (stackTraces) {
                    for (String s : stackTraces) {
                        if (s.length() == 0) {
                            continue;
                        }
                        if (map.containsKey(s)) {
                            continue;
                        }
                        stackTrace.append(s);
                        map.put(s, 1);
                    }
                }
            }
            JSONObject blockInfoJson = new JSONObject();
            JSONObject error = new JSONObject();
            JSONObject system = new JSONObject();
            try {
                error.put("stack_trace", stackTrace);
                system.put("memory", AppInfo.memoryInfoJson());
                blockInfoJson.put("error", error);
                blockInfoJson.put("system", system);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return blockInfoJson;
        }
    }

    /**
     * Locks because dumpRunnable adds from the log thread while handleBlock adds from the
     * executor.
     */
    private void addStaceTraceInfo(String stackTraceInfo) {
        synchronized (stackTraces) {
            StringBuilder builder = new StringBuilder(stackTraceInfo);
            builder.append("\n");
            builder.append("--stack_trace_collect_time:" + TimeSync.currentTimeMillis());//堆栈获取时间
            stackTraces.add(stackTraceInfo);
        }
    }

    private void clearStaceTraceInfo() {
        synchronized (stackTraces) {
            stackTraces.clear();
        }
    }

    /**
     * Reads the main thread's stack from another thread, giving a snapshot of where it is at that
     * moment, one frame per CRLF-terminated line.
     */
    public String stackTrace() {
        StringBuilder sb = new StringBuilder();
        Thread thread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        for (StackTraceElement s : stackTraceElements) {
            sb.append(s.toString() + "\r\n");
        }
        return sb.toString();
    }

    /**
     * 卡顿检测配置
     */
    public static class BlockCheckConfig {
        /**
         * 统计周期，超过时间则认为卡顿
         */
        private static long period = 2000;//基准时间
        /**
         * Both the minimum gap in ms that starts a span test and the delay before a stack sample;
         * read on every check, so changes apply at once.
         */
        private static long littleBlockTime = 300;
        /**
         * 检测的帧数
         */
        private static int frameCount = 10;

        /**
         * Values below 1 become 1.
         */
        public static void setFrameCount(int frameCount) {
            BlockCheckConfig.frameCount = frameCount >= 1 ? frameCount : 1;
        }

        public static int getFrameCount() {
            return frameCount;
        }

        /**
         * Values below 150 ms become 150.
         */
        public static void setSmallBlockThreshold(long timeThreshold) {
            if (timeThreshold < 150) {
                BlockCheckConfig.littleBlockTime = 150;
            } else {
                BlockCheckConfig.littleBlockTime = timeThreshold;
            }
        }

        /**
         * 时间调整[2000,5000]
         *
         * @param time 时间区间
         */
        public static void setPeriod(long time) {
            // Example: 8000 becomes 5000 and 1000 becomes 2000.
            if (time > 5000L) {
                BlockCheckConfig.period = 5000L;
            } else if (time < 2000L) {
                BlockCheckConfig.period = 2000L;
            } else {
                BlockCheckConfig.period = time;
            }
        }

        @Override
        public String toString() {
            return "BlockCheckConfig{period=" + period +
                    ", times=" + frameCount +
                    '}';
        }
    }

    /**
     * quitSafely drops delayed messages not yet due, so a pending sample or cooling reset never
     * runs; stopped during cooling, the flag stays set.
     */
    public void stop() {
        mDumpLogThread.quitSafely();
    }
}
