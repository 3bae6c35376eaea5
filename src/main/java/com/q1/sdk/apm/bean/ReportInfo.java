/*
 * Pairs an upload payload with a numeric type code and maps the code to a text label.
 */
package com.q1.sdk.apm.bean;

/**
 * 上传的信息
 */
public class ReportInfo {

    /**
     * Type codes as compared in reportTypeStr; the constructor accepts any int without checking it
     * against these.
     */
    public static class Type{
        public static final int EVENT = 1;
        public static final int LOG = 2;
        public static final int CRASH = 16;
        public static final int BLOCK = 48;
        public static final int BLOCK_V2 = 49;
        public static final int ANR = 64;
    }

    //类型：1为普通事件；2为log；16为crash；48为卡顿；49为卡顿V2；64为ANR
    public int reportType = 0;

    //具体的上报信息
    public Object reportBody;

    public ReportInfo(int type,Object object){
        reportType = type;
        reportBody = object;
    }

    /**
     * Unknown codes fall back to their decimal text: 5 returns "5", and the field's default 0
     * would return "0".
     */
    public String reportTypeStr(){
        switch (reportType){
            case Type.ANR:
                return "ANR";
            case Type.BLOCK:
                return "BLOCK";
            case Type.BLOCK_V2:
                return "BLOCK_V2";
            case Type.CRASH:
                return "CRASH";
            case Type.EVENT:
                return "EVENT";
            case Type.LOG:
                return "LOG";
            default:
                return String.valueOf(reportType);
        }
    }
}
