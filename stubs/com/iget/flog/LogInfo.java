package com.iget.flog;

/**
 * Stand-in for the Flog library's record header (com.iget.flog, not served): who wrote a line.
 * mLevel is the one-letter level (V, D, I, W, E) that {@link Log} fills in.
 */
public class LogInfo {
    public String mLevel = "";
    public String mTag;
    public int mPid;
    public long mTid;
    public long mMaintid;
}
