/*
 * Keeps one process-wide pair of event-name sets, a blacklist and a whitelist, with add, remove
 * and contains passed straight to HashSets. Nothing here stops an event from being in both lists,
 * so callers decide which wins.
 */
package com.q1.sdk.apm.report;

import java.util.HashSet;

/***
 *  黑白名单列表管理
 */
public class EventListManager {

    private HashSet<String> mBlackList;
    private HashSet<String> mWhiteList;

    private EventListManager() {
        mBlackList = new HashSet<>();
        mWhiteList = new HashSet<>();
    }

    public static EventListManager getInstance() {
        return SingleHolder.instance;
    }

    public void addToBlackList(String event) {
        mBlackList.add(event);
    }

    public void removeFormBlackList(String event) {
        mBlackList.remove(event);
    }

    public boolean inBlackList(String event) {
        return mBlackList.contains(event);
    }

    public void addToWhiteList(String event) {
        mWhiteList.add(event);
    }

    public void removeFormWhiteList(String event) {
        mWhiteList.remove(event);
    }

    public boolean inWhiteList(String event) {
        return mWhiteList.contains(event);
    }

    /**
     * The holder class is initialized on the first getInstance call, which builds the single
     * instance lazily under the JVM's class-init lock.
     */
    private static class SingleHolder {
        public static EventListManager instance = new EventListManager();
    }
}
