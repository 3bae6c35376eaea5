/*
 * A mutable holder for four values: a long timestamp, an int count, a content digest string and an
 * error flag. Each has its own getter and setter, with no checks or logic, and a new instance
 * starts at 0, 0, null and false.
 */
package com.q1.sdk.common.report.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

public class CoolingReportEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long lastTimestamp;
    private int frequentCount;
    /**
     * Stored as given; no hashing takes place here, so the caller must pass an already computed
     * digest.
     */
    private String contentMd5;
    private boolean hasReportError;

    public CoolingReportEntity() {
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public int getFrequentCount() {
        return frequentCount;
    }

    public void setFrequentCount(int frequentCount) {
        this.frequentCount = frequentCount;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public boolean isHasReportError() {
        return hasReportError;
    }

    /**
     * Overwrites the flag with no history, so a later false call clears an earlier true.
     */
    public void setHasReportError(boolean hasReportError) {
        this.hasReportError = hasReportError;
    }
}
