package com.quicksdk;

import android.app.Application;

/**
 * Stand-in for QuickSDK's Application (channel SDK, not rebuilt): the base class of the app's
 * YZApplication; a plain Application with no channel start-up of its own.
 */
public class QuickSdkApplication extends Application {
}
