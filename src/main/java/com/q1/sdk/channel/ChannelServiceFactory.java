/*
 * Lazily creates and caches one login service and one pay service for the channel, each with
 * double-checked locking on the class object. After the first call, every caller of a getter, such
 * as ChannelPay, receives the same instance for the life of the process.
 */
package com.q1.sdk.channel;

import com.q1.sdk.channel.service.ChannelLoginServiceImpl;
import com.q1.sdk.channel.service.ChannelPayServiceImpl;
import com.q1.sdk.server.IChannelLoginService;
import com.q1.sdk.server.IChannelPayService;

public class ChannelServiceFactory {

    /**
     * Both fields are volatile, so a thread that reads them as non-null outside the lock also sees
     * a fully constructed object. Both getters lock the same class monitor.
     */
    private volatile static IChannelLoginService sChannelLoginService;
    private volatile static IChannelPayService sChannelPayService;

    public static IChannelLoginService obtainLoginService() {
        if (sChannelLoginService == null) {
            synchronized (ChannelServiceFactory.class) {
                if (sChannelLoginService == null) {
                    sChannelLoginService = new ChannelLoginServiceImpl();
                }
            }
        }

        return sChannelLoginService;
    }

    public static IChannelPayService obtainPayService() {
        if (sChannelPayService == null) {
            synchronized (ChannelServiceFactory.class) {
                if (sChannelPayService == null) {
                    sChannelPayService = new ChannelPayServiceImpl();
                }
            }
        }

        return sChannelPayService;
    }
}
