package com.q1.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;

/**
 * WeChat opens this activity with the answer to a request the SDK sent (a share). The intent is
 * handed to the WeChat share use case, which reports the result and finishes this activity.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doWXHandleIntent(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class).doWXHandleIntent(this);
    }
}
