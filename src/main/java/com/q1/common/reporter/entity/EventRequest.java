/*
 * Plain mutable holder for one stored event row, with no validation. It carries an int id, a
 * business task id, the JSON payload and the insertion time.
 */
package com.q1.common.reporter.entity;

/**
 * q1_report.db 中 events 表的一行
 */
public class EventRequest {
    private int id;
    // 业务id
    private String taskId;
    // 报文
    private String jsonData;
    // 入库时间
    private String createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * The time is kept as text in whatever format the writer used; nothing here parses or checks
     * it.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
