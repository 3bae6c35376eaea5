/*
 * Contract for third-party sharing to a zone or to friends with string callbacks, an installed-app
 * check, and hooks that receive activity results and a WXEntryActivity.
 */
package com.q1.sdk.common.usecase.interf;

import android.app.Activity;
import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.wxapi.WXEntryActivity;

public interface IShare {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doWXHandleIntent(WXEntryActivity activity);

    void doShareZone(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback);

    void doShareFriends(Activity activity, ThirdShareInfo shareInfo, InnerCallback<String> callback);

    boolean isAppInstalled();
}
