/*
 * Samples main-thread frame times for block detection. start() feeds each Choreographer frame
 * timestamp to a BlockChecker and re-arms every 52 ms. stop() clears the shared flag so the chain
 * ends.
 */
package com.q1.sdk.apm.block;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.BcReporterHelper;

public class BlockListener {
    /**
     * Read by the frame callback: once it is false, the callback stops re-posting itself.
     */
    private static boolean started = false;

    private static BlockChecker mBlockChecker;

    public static void start(){
        if(started)
            return ;

        LogUtils.d(ApmTag.Q1_APM_BLOCK, "BlockListener, start() 开始上报，开启卡顿监听");
        BcReporterHelper.startBlockListening();
        //  监听开关
        started = true;
        mBlockChecker = new BlockChecker();

        // Choreographer.getInstance() is bound to the calling thread's Looper, so posting to the
        // main looper first makes the callback sample main-thread frames.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
                    @Override
                    public void doFrame(long frameTimeNanos) {
                        //  开关
                        if (!GlobalConfig.getConfigBean().openBlocked) {
                            return;
                        }
                        mBlockChecker.addElement(frameTimeNanos);
                        //   下一帧检测，延迟52ms
                        if (started) {
                            Choreographer.getInstance().postFrameCallbackDelayed(this,52);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns false if start() never ran.
     */
    public static boolean stop(){
        if(mBlockChecker == null)
            return false;

        started = false;
        mBlockChecker.stop();
        return true;
    }

    public static void reStart(){
        if(stop()){
            // The no-argument Handler uses the calling thread's Looper, so reStart() needs a
            // looper thread. start() runs on it 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            },1000);
        }
    }
}
