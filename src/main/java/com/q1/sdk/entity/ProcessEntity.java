/*
 * Pairs a process name with an integer state that the constructor sets and the setters can change;
 * the field comment lists 0, -1 and 1, but nothing here checks the value.
 */
package com.q1.sdk.entity;

public class ProcessEntity {

    /**
     * 进程名
     */
    private String processName;

    /**
     * 状态 0 初始化，-1捕获异常，1允许
     */
    private int process_state;

    public ProcessEntity(String processName, int process_state) {
        this.processName = processName;
        this.process_state = process_state;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getProcess_state() {
        return process_state;
    }

    public void setProcess_state(int process_state) {
        this.process_state = process_state;
    }
}
