/*
 * Uploader whose upload only logs the given file path under the Q1SDK_Android tag name and returns
 * false.
 */
package com.q1.common.logsys.apm;

import android.util.Log;

import com.iget.datatranshub.DataTransHub;
import com.q1.common.logsys.entity.Q1Tag;

/**
 * Flog 的日志上传实现。日志文件由 APM 的日志回捞任务按服务端下发的时间段上传，
 * 这里不自动上传，文件留在数据目录中直到过期。
 */
public class UploadImp implements DataTransHub.Uploader {

    @Override
    public boolean upload(String filePath) {
        Log.d(Q1Tag.Q1SDK_Android.name(), "日志文件保留待回捞：" + filePath);
        return false;
    }
}
