package com.DRALATIA.Activity;

import android.app.Application;

/**
 * Contract for the application plugin that YZApplication loads (plugin type 0) and hands its
 * create and terminate events to.
 */
public interface IYZApplication {

	public void onProxyCreate(Application application);

	public void onProxyTerminate(Application application);
}
