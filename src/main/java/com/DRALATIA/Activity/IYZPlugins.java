/*
 * Contract for plugins: Init receives the owning Activity, and AppendEvent receives categorized
 * events with labels and an extension string.
 */
package com.DRALATIA.Activity;

import android.app.Activity;

public interface IYZPlugins {
	static final int PLUGIN_TYPE = 1;
	
	public void Init(Activity owner);
	
	public void AppendEvent(byte Category, String Act, String[] Label, String Extension);
}
