/*
 * Runs a single HTTP request on a background thread through AsyncTask and hands the response body
 * or the error to an InnerCallback on the main thread. A caller gets a pending task from
 * sharedInstance, sets the callback, then executes it with the URL as the first parameter.
 * doInBackground reads the whole body and, on any exception, stores it in mError and returns null.
 * onPostExecute then picks onFailure or onSuccess from mError, and onCancelled reports failure.
 */
package com.q1.sdk.common.utils;

import android.os.AsyncTask;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.exception.Q1SdkError;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Q1HttpUtils extends AsyncTask<String,Float,String> {

    /**
     * Holds a task only while it is PENDING; once it has been executed, the next sharedInstance
     * call replaces it.
     */
    private static Q1HttpUtils sInstance;
    private InnerCallback<String> mInnerCallback;

    public void setCallBack(InnerCallback<String> innerCallback){
        mInnerCallback = innerCallback;
    }

    /**
     * Callers get the same task instance until it has been executed, so the last setCallBack
     * wins; an AsyncTask runs only once, so a new one is made after that.
     */
    public static Q1HttpUtils sharedInstance(){
        if(sInstance == null || sInstance.getStatus() != Status.PENDING){
            synchronized (Q1HttpUtils.class){
                if(sInstance == null || sInstance.getStatus() != Status.PENDING){
                    sInstance = new Q1HttpUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * The connection and reader are fields so that the finally block can release them whether the
     * body was read or an exception was thrown.
     */
    private HttpURLConnection connection = null;
    private BufferedReader reader = null;
    private Exception mError = null;

    @Override
    public void onPreExecute() {
        //onPreExecute方法用于在执行后台任务前做一些UI操作
    }

    /*
     * 此方法中的所有代码都会在子线程中运行，我们应该在这里处理所有的耗时任务
     * 可以调用publishProgress方法来更新实时任务进度。
     */
    @Override
    public String doInBackground(String... params) {
        try {
            // Only params[0] is used as the URL; any further parameters are ignored.
            URL url = new URL(params[0]);
            // 打开一个java.net.URLConnection URL的连接，使用它在发出一个HTTP请求或接收HTTP请求。
            connection = (HttpURLConnection) url.openConnection();
            connection.setUseCaches(false);
            // 连接超时时间为1秒
            connection.setConnectTimeout(1000);
            // 读取超时时间为6秒
            connection.setReadTimeout(6000);
            // Any status other than 200 is thrown and caught below, so the request is reported
            // as a failure.
            if(connection.getResponseCode() != HttpURLConnection.HTTP_OK){
                throw new Q1SdkError("http error:"+connection.getResponseCode()+","+connection.getResponseMessage(), UnknownEnum.OtherModule.Network);
            }

            InputStream  inputStream=  connection.getInputStream();
            // readLine drops line terminators, so the body is joined without separators; a body of
            // two lines "a" and "b" comes back as "ab".
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line = "";
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            return stringBuilder.toString();

        } catch (Exception e) {
            // The exception is kept so that onPostExecute reports it through onFailure.
            mError = e;
            return null;
        } finally {
            // A failure while closing the reader is swallowed so that disconnect below still runs
            // and the result already chosen is kept.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
    @Override
    public void onProgressUpdate(Float... values) {
        //onProgressUpdate方法用于更新进度信息
    }
    @Override
    public void onPostExecute(String result) {
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "Reporter adUrl onPostExecute: "+ result);
        // Without a callback the outcome is only logged, both on success and on failure.
        if(mInnerCallback != null){
            if (mError != null) {
                mInnerCallback.onFailure(-1, mError.getMessage() != null ? mError.getMessage() : "请求失败");
                return;
            }
            // On success the body is passed with an empty string as the second argument.
            mInnerCallback.onSuccess(result, "");
        }

    }
    /**
     * Cancellation reports failure, with code -1.
     */
    @Override
    public void onCancelled() {
        if(mInnerCallback != null){
            mInnerCallback.onFailure(-1, "请求失败");
        }
    }
}
