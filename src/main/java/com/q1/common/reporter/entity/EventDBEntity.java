/*
 * Plain mutable holder for one stored event, with no validation: an int id, the target url,
 * serialized request bytes and a creation time in milliseconds.
 */
package com.q1.common.reporter.entity;

/**
 * events 表的一行：上报失败待重试的事件
 */
public class EventDBEntity {
    private int id;
    private String url;
    // 序列化后的请求参数
    private byte[] data;
    // 入库时间，毫秒
    private long create_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored array itself, not a copy, so changes made by the caller show up in the
     * entity.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }
}
