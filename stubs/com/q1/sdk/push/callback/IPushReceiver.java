package com.q1.sdk.push.callback;

/**
 * Stand-in for the push module (a push service, which is not rebuilt here).
 * 消息到达接口: the game's receiver of push messages, registered with the push module.
 */
public interface IPushReceiver {
}
