/*
 * Video player view built on JzvdStdAssert that supplies its own layout and moves the root view to
 * a hardware layer before playback.
 */
package com.q1.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.q1.sdk.core.R;

public class CustomVideo extends JzvdStdAssert {

    public CustomVideo(Context context) {
        super(context);
    }

    public CustomVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ag_video;
    }

    @Override
    public void startVideo() {
        // 硬件加速
        getRootView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The layer type is set first, so the parent's start runs with it in place.
        super.startVideo();
    }
}
