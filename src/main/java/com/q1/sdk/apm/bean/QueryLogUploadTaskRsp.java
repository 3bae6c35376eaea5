/*
 * Reply listing log pull-back tasks, where each Period gives a task id, a window from startTime to
 * endTime and an extra file to upload. toString renders every period on one line; a null result
 * prints as result=null.
 */
package com.q1.sdk.apm.bean;

import java.util.List;

/**
 * 查询日志回捞任务的应答
 */
public class QueryLogUploadTaskRsp {

    public List<Period> result;

    public static class Period {
        // 任务id
        public long rid;
        public long startTime;
        public long endTime;
        // 需要额外上传的文件，相对 app 外部文件目录的路径
        public String downloadUrl;

        @Override
        public String toString() {
            return "Period{rid=" + rid + ", startTime=" + startTime + ", endTime=" + endTime
                    + ", downloadUrl='" + downloadUrl + '\'' + '}';
        }
    }

    @Override
    public String toString() {
        return "QueryLogUploadTaskRsp{result=" + result + '}';
    }
}
