/*
 * Runs the log-retrieval flow against the backend: it fetches pending upload tasks, gathers the
 * local log files each task's time range and optional extra path select, zips them, uploads the
 * zip and reports the outcome. queryLogUploadTasks drives the per-task loop and hands off to
 * doZipFile, uploadFile and, on failure, updateTaskStatus; uploadFile calls reportUploadResult
 * after a successful upload. uploadLogFile reuses the same zip-and-upload steps for logs from
 * yesterday to now, without a server task. Every request reads appid, pid and uuid from Properties
 * and signs its parameters through HttpHelper.putSignParams before sending. All network results
 * arrive on asynchronous callbacks.
 */
package com.q1.sdk.apm.fileserver;

import android.text.TextUtils;

import androidx.collection.ArraySet;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.lib.okhttp3.Call;
import com.q1.common.lib.okhttp3.Callback;
import com.q1.common.lib.okhttp3.MediaType;
import com.q1.common.lib.okhttp3.Request;
import com.q1.common.lib.okhttp3.RequestBody;
import com.q1.common.lib.okhttp3.Response;
import com.q1.common.net.callback.BaseResponseCallback;
import com.q1.common.util.FileUtils;
import com.q1.common.util.GsonUtils;
import com.q1.common.util.HttpUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.bean.QueryLogUploadTaskRsp;
import com.q1.sdk.apm.constants.UploadSourceTypeEnum;
import com.q1.sdk.apm.core.UploadCallback;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.network.HttpHelper;
import com.q1.sdk.apm.network.Router;
import com.q1.sdk.apm.report.BcReporterHelper;
import com.q1.sdk.apm.report.Properties;
import com.q1.common.util.StringUtil;
import com.q1.common.reporter.TimeSync;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.apm.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class UploadFileAPI {

    /**
     * query log upload info from server
     */
    public void queryLogUploadTasks() {
        String cmdUrl = Router.makeUrl(Router.Cmd.QueryLogUploadTask);
        String appId = String.valueOf(Properties.getParam("appid"));
        long timeStamp = TimeSync.currentTimeMillis();
        // The (int) cast needs pid stored as an Integer. userId and roleId that were never put
        // read as "".
        int sdkPid = (int) Properties.getParam("pid");
        String uuid = Properties.getParam("uuid").toString();
        String userId = Objects.toString(Properties.getParam("userId"), "");
        String roleId = Objects.toString(Properties.getParam("roleId"), "");

        // Query parameters for the task lookup. Uuid, roleId and userId are sent only when
        // non-empty, so an empty value leaves the key out instead of sending a blank.
        Map<String, Object> params = new HashMap<>();
        params.put("AppId", appId);
        params.put("Pid", sdkPid);
        params.put("ClientType", 2);
        if (!TextUtils.isEmpty(uuid)){
            params.put("Uuid", uuid);
        }
        params.put("EncryptFlag", 4);
        if (!TextUtils.isEmpty(roleId)) {
            params.put("roleId", roleId);
        }
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        params.put("version", "v2");
        params.put("timestamp", timeStamp);

        // Called after every entry, including timestamp, is in the map, so putSignParams sees the
        // complete map; null means this GET has no body.
        HttpHelper.putSignParams(params, null);
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "开始查询日志回捞任务， " + cmdUrl + ", " + "uuid: " + uuid);

        HttpUtils.get(cmdUrl, params, new BaseResponseCallback<QueryLogUploadTaskRsp>() {
            @Override
            public void onSuccess(QueryLogUploadTaskRsp response) {
                // A null response or an empty result list ends the callback with no status update
                // and no upload.
                if (response == null) {
                    return;
                }

                LogUtils.i(ApmTag.Q1_APM_UPLOAD, "onSuccess: " + response.toString());

                if (response.result == null || response.result.size() <= 0) {
                    return;
                }

                BcReporterHelper.queryUploadFileTaskSuc(response.toString());
                // One set is reused across tasks and cleared at the top of each pass; doZipFile
                // copies its entries into an array and zips before returning, so clearing the set
                // for the next task leaves a finished zip untouched.
                Set<String> files = new ArraySet<>();

                long taskId;
                QueryLogUploadTaskRsp.Period period;
                int taskNum = response.result.size();
                for (int i = 0; i < response.result.size(); i++) {
                    period = response.result.get(i);
                    files.clear();
                    List<String> fs = UploadTaskUtils.queryTargetLogFiles(period.startTime, period.endTime);
                    // Both checks below can fail for the same task, and their messages accumulate.
                    // For example, no logs in range plus a missing extra path yields one remark
                    // holding both texts, sent once through updateTaskStatus with status 0.
                    StringBuilder errorMsg = new StringBuilder();
                    boolean isTaskSuccess = true;
                    if (fs.size() <= 0) {
                        LogUtils.d(ApmTag.Q1_APM_UPLOAD, "查找到的目标文件个数为0");
                        MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "查找到的目标文件个数为0"));
                        errorMsg.append("未查找到符合日期范围内的日志文件; ");
                        isTaskSuccess = false;
                    }
                    LogUtils.d(ApmTag.Q1_APM_UPLOAD, "查找到的目标文件个数:" + fs.size());
                    MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "查找到的目标文件个数:" + fs.size()));

                    for (String filePath : fs) {
                        files.add(filePath);
                    }

                    // downloadUrl is used as a path relative to the app's external files
                    // directory, not fetched as a URL; see addCustomFilePath.
                    if (!TextUtils.isEmpty(period.downloadUrl)) {
                        if (!addCustomFilePath(files, period.downloadUrl)) {
                            errorMsg.append("未查找到指定的需要上传的文件：");
                            errorMsg.append(period.downloadUrl);
                            isTaskSuccess = false;
                        }
                    }

                    taskId = period.rid;
                    // A failed task is reported and skipped; it is never zipped or uploaded.
                    if (!isTaskSuccess) {
                        updateTaskStatus(0, errorMsg.toString(), taskId);
                        continue;
                    }

                    String outDir = doZipFile(files);
                    // If zipping fails, the loop moves on to the next task, and no status update
                    // is sent for this one.
                    if (TextUtils.isEmpty(outDir)) {
                        LogUtils.e(ApmTag.Q1_APM_UPLOAD, "doZipFile outDir isEmpty");
                        continue;
                    }
                    // Source type 5 and the server task id reach reportUploadResult once the
                    // upload succeeds; no caller callback is attached here.
                    uploadFile(5, taskId, outDir, null);
                }
            }

            // Resolves appendFilePath under the external files dir and adds it only if it stays
            // inside that dir after canonicalisation and also exists. For example, "logs/a.txt" is
            // accepted when present, while "../other/a.txt" resolves outside the base and returns
            // false even if that file exists.
            private boolean addCustomFilePath(Set<String> files, String appendFilePath) {
                File baseDir = Q1ContextWrapper.getContext().getExternalFilesDir("");
                String filePath = baseDir.getAbsolutePath() + "/"
                        + appendFilePath;
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "addCustomFilePath(), filePath:" + filePath);

                File file = new File(filePath);
                if (!isInsideDir(baseDir, file)) {
                    return false;
                }
                if (file.exists()) {
                    files.add(filePath);
                    return true;
                }

                return false;
            }

            // A failed query only logs and publishes the error; no task status is sent, since no
            // task ids are known yet.
            @Override
            public void onFailure(int code, Throwable throwable) {
                LogUtils.e(ApmTag.Q1_APM_UPLOAD, "onFailure: " + throwable.getMessage());
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87,
                        "查询任务失败, " + throwable.getMessage()));
            }
        });
    }

    /**
     * 对文件进行压缩
     */
    private String doZipFile(Set<String> files) {
        // Returns "" for a null or empty set and when zipping throws; callers test the result with
        // TextUtils.isEmpty instead of catching.
        if (files == null || files.size() == 0) {
            LogUtils.d(ApmTag.Q1_APM_UPLOAD, "doZipFile files为空");
            return "";
        }

        // The archive is written into the same log/data directory that queryTargetLogFiles scans,
        // named by the current synced time in milliseconds. It stays there until a successful
        // upload deletes it.
        String outDir = LogUtils.getDirPath() + "/log/data/log_" + TimeSync.currentTimeMillis() + ".zip";
        String[] srcDir = new String[files.size()];
        int count = 0;
        Iterator<String> it = files.iterator();
        while (it.hasNext()) {
            srcDir[count] = it.next().toString();
            count++;
        }

        try {
            ZipUtils.toZip(srcDir, outDir, true);
            LogUtils.d(ApmTag.Q1_APM_UPLOAD, "已压缩文件 file: " + outDir);
            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87,
                    "已压缩文件 file: " + outDir));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return outDir;
    }

    /**
     * Uploads the zip at outDir through FileUploader. On success the local zip is deleted first,
     * then the URL is reported through reportUploadResult and BcReporterHelper, then a non-null
     * uploadCallback gets (true, url). On failure the zip is kept, the failure is reported and the
     * callback gets (false, "").
     */
    private void uploadFile(final int sourceType, final long taskId, final String outDir, UploadCallback uploadCallback) {
        FileUploader fileUploader = new FileUploader();
        fileUploader.uploadFile(outDir, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                FileUtils.deleteFile(new File(outDir));
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "文件上传成功 file: " + url);
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87,
                        "文件上传成功 file: " + outDir));

                // report upload result
                reportUploadResult(sourceType, url, taskId);
                BcReporterHelper.fileUploadSuc("log", outDir, url);

                if (uploadCallback != null) {
                    uploadCallback.uploadResult(true, url);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "文件上传失败 errorMsg: " + errorMsg);
                BcReporterHelper.fileUploadFail("log", outDir);
                if (uploadCallback != null) {
                    uploadCallback.uploadResult(false, "");
                }
            }
        });
    }

    /**
     * 上传日志文件
     */
    public void uploadLogFile(UploadCallback uploadCallback) {
        // The window runs from the start of yesterday's date to now. uploadCallback is called
        // without a null check when no files match, so this path needs a non-null callback. If
        // zipping fails, the method returns without invoking the callback.
        long endTime = System.currentTimeMillis();
        long startTime = TimeUtils.date2Millis(TimeUtils.getYesterdayDate());
        List<String> fs = UploadTaskUtils.queryTargetLogFiles(startTime, endTime);
        if (fs.size() == 0) {
            uploadCallback.uploadResult(false, "");
            LogUtils.e(ApmTag.Q1_APM_UPLOAD, "[uploadLogFile]查询到符合条件的文件个数为0，" +
                    "startTime：" + startTime + "; endTime: " + endTime);
            return;
        }

        Set<String> files = new ArraySet<>();
        files.addAll(fs);
        String outDir = doZipFile(files);
        if (TextUtils.isEmpty(outDir)) {
            LogUtils.e(ApmTag.Q1_APM_UPLOAD, "uploadLogFile doZipFile outDir isEmpty");
            return;
        }

        // taskId 0 marks an upload tied to no server task; the source type comes from the enum,
        // not the literal 5 used for server tasks.
        uploadFile(UploadSourceTypeEnum.game_upload_log.getValue(), 0, outDir, uploadCallback);
    }

    /**
     * report file upload results to cloud
     */
    public void reportUploadResult(int sourceType, String filePath, long taskId) {
        // Builds a POST whose signed parameters travel in the query string and whose upload
        // details travel as a JSON body, then sends it asynchronously. The outcome is only logged
        // and published, and the request is not retried.
        String appId = (String) Properties.getParam("appid");
        String sdkVersion = Properties.getParam("sdkVer").toString();
        long timeStamp = TimeSync.currentTimeMillis();
        int sdkPid = (int) Properties.getParam("pid");
        String uuid = Properties.getParam("uuid").toString();

        Map<String, Object> params = new HashMap<>();
        params.put("AppId", appId);
        params.put("Pid", sdkPid);
        params.put("Uuid", uuid);
        params.put("ClientType", 2);
        params.put("version", "v2");
        params.put("EncryptFlag", 4);
        params.put("timestamp", timeStamp);

        Map<String, Object> body = new HashMap<>();
        body.put("uploadUrl", filePath);
        body.put("sdkVersion", sdkVersion);
        body.put("taskId", taskId);
        body.put("sourceType", sourceType);

        // putSignParams runs before wrapperUrl and toJson, so any entries it adds to either map
        // end up in the URL or in the body.
        HttpHelper.putSignParams(params, body);
        String url = wrapperUrl(Router.Cmd.AddUploadRecord, params);
        String bodyString = GsonUtils.toJson(body);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, bodyString);

        Request request = new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .addHeader("Content-Type", "application/json")
                .build();

        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87,
                        "上传结果上报到后台失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() is read once here; a response with no body is logged as an empty
                // string.
                String responseBody = "";
                if (response.body() != null) {
                    responseBody = response.body().string();
                }
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "上报上传结果：" + responseBody);
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87,
                        "上报上传结果：" + responseBody));
            }
        });
    }

    /**
     *
     * @param result 任务状态（0任务失败）
     * @param remark 任务失败原因
     * @param taskId 任务Id
     */
    public void updateTaskStatus(int result, String remark, long taskId) {
        // Sends the task outcome in the same layout as reportUploadResult, with signed parameters
        // in the query and the status in a JSON body. The remark carries the failure text
        // accumulated in queryLogUploadTasks.
        String appId = (String) Properties.getParam("appid");
        String sdkVersion = Properties.getParam("sdkVer").toString();
        long timeStamp = TimeSync.currentTimeMillis();
        int sdkPid = (int) Properties.getParam("pid");
        String uuid = Properties.getParam("uuid").toString();

        Map<String, Object> params = new HashMap<>();
        params.put("AppId", appId);
        params.put("Pid", sdkPid);
        params.put("Uuid", uuid);
        params.put("ClientType", 2);
        params.put("version", "v2");
        params.put("EncryptFlag", 4);
        params.put("timestamp", timeStamp);

        Map<String, Object> body = new HashMap<>();
        body.put("status", result);
        body.put("taskId", taskId);
        body.put("remark", remark);

        HttpHelper.putSignParams(params, body);
        String url = wrapperUrl(Router.Cmd.UpdateTaskStatus, params);
        String bodyString = GsonUtils.toJson(body);
        MediaType JSON = MediaType.parse("application/json");
        RequestBody requestBody = RequestBody.create(JSON, bodyString);

        Request request = new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .addHeader("Content-Type", "application/json")
                .build();

        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.e(ApmTag.Q1_APM_UPLOAD, "修改任务状态失败：" + e.getMessage());
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "修改任务状态失败"));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseBody = "";
                if (response.body() != null) {
                    responseBody = response.body().string();
                }
                LogUtils.d(ApmTag.Q1_APM_UPLOAD, "修改任务状态：" + responseBody);
                MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, responseBody));
            }
        });
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * Appending the separator stops a sibling such as /base2 from passing for /base, and an
     * IOException while resolving counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(basePath) || path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Joins the command URL and the map's query string with "?"; with null params the result ends
     * in a bare "?".
     */
    private static String wrapperUrl(Router.Cmd cmd, Map<String, Object> params) {
        //获取url
        String url = Router.makeUrl(cmd);

        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");

        if (params != null) {
            sb.append(StringUtil.convertMap2String(params));
        }
        return sb.toString();
    }

}
