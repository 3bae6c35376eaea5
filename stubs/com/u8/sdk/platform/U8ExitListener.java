package com.u8.sdk.platform;

/**
 * Stand-in for the u8 channel SDK (channel SDK, not rebuilt): the callback of U8Platform.exitSDK;
 * the stand-in has no exit dialog of its own and always hands the exit to the game.
 */
public interface U8ExitListener {

    void onGameExit();
}
