/*
 * Fallback IYZPlugins implementation whose two methods only write a debug log and do nothing else.
 */
package com.DRALATIA.Activity;

import android.app.Activity;
import android.util.Log;

public class SimplePluginsUser implements IYZPlugins {
    @Override
    public void Init(Activity activity) {
        Log.d("YZTag", "default Plgins Init");
    }

    @Override
    public void AppendEvent(byte Eventtype, String eventType, String[] eventValues, String msg) {
        Log.d("YZTag", "default Plgins AppendEvent");
    }
}
