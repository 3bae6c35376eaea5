/*
 * An IYZApplication whose create and terminate events do nothing but write a debug log under the
 * tag YZTag.
 */
package com.DRALATIA.Activity;

import android.app.Application;
import android.util.Log;

public class SimpleApplication implements IYZApplication {
    @Override
    public void onProxyCreate(Application application) {
        Log.d("YZTag", "default Application onProxyCreate");
    }

    @Override
    public void onProxyTerminate(Application application) {
        Log.d("YZTag", "default Application onProxyTerminate");
    }
}
