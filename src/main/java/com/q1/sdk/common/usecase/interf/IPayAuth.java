/*
 * Contract for a payment authorization: start it with a string callback, check that the app is
 * installed, and receive activity results.
 */
package com.q1.sdk.common.usecase.interf;

import android.content.Intent;

import com.q1.sdk.callback.InnerCallback;

public interface IPayAuth {
    void auth(InnerCallback<String> callback);

    boolean isAppInstalled();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
