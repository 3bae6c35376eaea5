/*
 * Lets WXEntryActivity hand its onCreate and onActivityResult calls to an implementation, passing
 * itself as the first argument.
 */
package com.q1.sdk.common.usecase.interf;

import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.wxapi.WXEntryActivity;

public interface IWxActivityLifeCycle {
    void onCreate(WXEntryActivity wxEntryActivity, Bundle savedInstanceState);

    void onActivityResult(WXEntryActivity wxEntryActivity, int requestCode, int resultCode, Intent data);
}
