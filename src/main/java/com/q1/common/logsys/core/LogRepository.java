/*
 * Singleton holding the logging settings: the logcat minimum level, the report percentages, the
 * log directory and the Flog setup. Construction draws a random number from 1 to 100 and
 * initialises Flog with a default config. getLogConfig reads the current config from
 * Q1ConfigRepository. When that object differs by reference from the last one seen, it
 * re-initialises Flog and re-parses the report percentage. The log directory is computed lazily
 * from the Context and cached once non-empty.
 */
package com.q1.common.logsys.core;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.iget.datatranshub.DataTransHub;
import com.iget.flog.Flog;
import com.q1.common.Q1ConfigRepository;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.logsys.apm.UploadImp;
import com.q1.common.logsys.entity.DeveloperConfig;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.NumericUtils;

import java.io.File;
import java.util.Random;

public class LogRepository {

    /**
     * Multiplied by 1024 for the file size limit: 1024 × 1000 = 1,024,000.
     */
    private static final int maxFileSize = 1000;
    /**
     * Taken from the reportPercentage custom parameter; 0 when that parameter is missing or empty.
     */
    private int logReportPercent = 0;//上报百分比
    /**
     * Drawn once per process, in the range 1-100.
     */
    private int randomReportPercent = 0;//随机上报百分比
    private DeveloperConfig logConfig = null;
    private String logDir;
    // 日志输出到Logcat时的最小级别，默认INFO,range:0-6
    private int logcatLevel = Log.INFO;

    // 初始化：生成随机数并初始化Flog
    private LogRepository() {
        makeRandomReport();
        // The default config is local and not stored in the field. The first non-null config from
        // getLogConfig therefore differs from the null field and triggers a re-initialisation.
        DeveloperConfig logConfig = new DeveloperConfig();
        initFlog(logConfig);
    }

    /**
     * 设置日志输出到Logcat时的最小级别
     * @param logcatLevel 取值范围0-6，超出范围时置为0
     */
    public void setLogcatLevel(int logcatLevel) {
        if (logcatLevel >= 0 && logcatLevel <= 6) {
            this.logcatLevel = logcatLevel;
        } else {
            // For example, both 7 and -1 end up as 0.
            this.logcatLevel = 0;
        }
    }

    /**
     * 获取当前日志输出到Logcat的最小级别
     */
    public int getLogcatLevel() {
        return logcatLevel;
    }

    // 单例
    public static LogRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Synchronized so concurrent callers seeing a new config do not initialise Flog twice for it.
     */
    public synchronized DeveloperConfig getLogConfig() {
        DeveloperConfig developerConfig =  Q1ConfigRepository.getInstance().getLogConfig();
        if (developerConfig == null) {
            Log.w(Q1Tag.Q1SDK_Android.name(), "CommonLib使用默认配置");
            // The default is returned without being stored, so Flog and the percentages stay as
            // they were.
            return new DeveloperConfig();
        }
        // Reference comparison: an equal but distinct config object still triggers a
        // re-initialisation.
        if (this.logConfig != developerConfig) {
            this.logConfig = developerConfig;
            initFlog(logConfig);
            parseLogPercent(logConfig);
            Log.d(Q1Tag.Q1SDK_Android.name(), "上报随机数 reportPercentageRandom：" + randomReportPercent + "; logReportPercent：" + logReportPercent);
        }

        return developerConfig;
    }

    // 只生成一次随机数，防止波动
    private void makeRandomReport() {
        // nextInt(100) yields 0-99, and adding 1 shifts the range to 1-100.
        randomReportPercent = new Random().nextInt(100) + 1;
    }

    private void parseLogPercent(DeveloperConfig config) {
        // The cast requires a String value; any other type throws ClassCastException.
        String logReportPercent = (String) config.getCustomParamsMap().get("reportPercentage");
        if (TextUtils.isEmpty(logReportPercent)) {
            this.logReportPercent = 0;
            return;
        }
        this.logReportPercent = NumericUtils.parseInt(logReportPercent, 0);
    }

    public int getLogReportPercent() {
        return logReportPercent;
    }

    public int getRandomReportPercent() {
        return randomReportPercent;
    }

    public String getLogDir() {
        // Only a non-empty value is cached. With no Context, logDir stays null and the next call
        // tries again.
        if (!TextUtils.isEmpty(logDir)) {
            return logDir;
        }
        Context context = Q1ContextWrapper.getContext();
        if (context!= null) {
            logDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "q1_apm_log";
        }
        return logDir;
    }

    public void initFlog(DeveloperConfig logConfig) {
        String flogPath = getLogDir();
        Log.d(Q1Tag.Q1SDK_Android.name(), "Flog初始化路径：" + flogPath);
        // The cache and data directories sit under <logDir>/log and are created if they are
        // absent.
        String cacheFileName = flogPath + File.separator + "log" + File.separator +"cache";
        String dataFileName = flogPath + File.separator + "log" + File.separator +"data";

        File cacheFileDir = new File(cacheFileName);
        if (!cacheFileDir.exists()) {
            cacheFileDir.mkdirs();
        }
        File dataFileDir = new File(dataFileName);
        if (!dataFileDir.exists()) {
            dataFileDir.mkdirs();
        }

        Flog mFlog = Flog.makeFlog(cacheFileName, dataFileName, logConfig.getLogKey());
        // 24 × 60 × 60 × 15 = 1,296,000, which is 15 days counted in seconds.
        mFlog.setReportingInterval(24 * 60 * 60L * 15);                          // 上报时间间隔
        mFlog.setRetryInterval(10000);                                     // 上报失败重试时间间隔
        // 1024 × 5 × 30 = 153,600.
        mFlog.setBufferSize(1024 * 5 * 30);                                // 写数据是Flog内部缓存的大小
        mFlog.setDataFilePrefix("log");                                    // 日志文件名前缀
        // Days are converted to seconds; for example, a validity of 7 gives 604,800.
        mFlog.setExpiredTime(logConfig.getLogValidity() * 24 * 60 * 60);   // 过期时间 秒
        mFlog.setFileMaxSize(1024L * maxFileSize);                         // 日志文件内容最大值
        mFlog.setUploadTriggerWayWay(DataTransHub.UploadTriggerWayWayAuto);// 日志上传方式
        mFlog.setWriteDiskPeriod(100); //自动上传模式下的写磁盘周期间隔时间
        mFlog.setUploadImp(new UploadImp());

        // Flog is registered as the global log implementation before it is started.
        com.iget.flog.Log.setLogImp(mFlog);

        mFlog.start();
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialisation makes that thread-safe.
         */
        private static final LogRepository INSTANCE = new LogRepository();
    }
}
