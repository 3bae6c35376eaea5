/*
 * Keeps a process-wide list of module receivers, reached through the lazily created
 * sharedInstance, and initializes each module as it is registered.
 */
package com.q1.sdk.common.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块间连接管理类
 *
 */
public class ReceiverManager {

    private List<IModuleReceiver> receivers;
    private static volatile ReceiverManager sInstance = null;

    public ReceiverManager() {
        this.receivers = new ArrayList<>();
    }


    public static ReceiverManager sharedInstance() {
        if (sInstance == null) {
            synchronized (ReceiverManager.class) {
                if (sInstance == null) {
                    sInstance = new ReceiverManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null and already-listed receivers are ignored; onInit runs before the add, so a receiver
     * whose onInit throws is not stored.
     */
    public void registerReceiver(IModuleReceiver receiver) {
        if (!receivers.contains(receiver) && (receiver != null)) {
            receiver.onInit();
            receivers.add(receiver);
        }
    }
}
