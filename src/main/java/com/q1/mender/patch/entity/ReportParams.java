/*
 * Payload for each PatchReporter callback that takes one, holding a menderId and an integer result
 * code.
 */
package com.q1.mender.patch.entity;

public class ReportParams {
    public String menderId;
    public int code;

    @Override
    public String toString() {
        return "ReportParams{" +
                "menderId='" + menderId + '\'' +
                ", code=" + code +
                '}';
    }
}
