/*
 * Shows a dialog fragment whose layout holds a JzvdStd player and plays a looping background video
 * for real-name verification, with every player control hidden. init reports a log event, sets up
 * the player, attaches a progress listener that restarts playback at the end, and then starts
 * playback. The log tag is fetched from the shared login object each time it is needed.
 */
package com.q1.sdk.video;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.ui.base.BaseDialogFragment;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

/**
 * Fragment，展示实名认证视频背景
 */
public class VideoFragment extends BaseDialogFragment {

    public static final String TAG = "VideoFragment";

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_video;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Q1Logger.report("showAuthenticationVideo", null, getQ1Tag());

        Jzvd.setVideoImageDisplayType(2);
        final JzvdStd jzvdStd = (JzvdStd) findViewById(R.id.jz_video);
        //隐藏进度条及其他控件
        jzvdStd.setAllControlsVisiblity(View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE);

        //设置视频播放，这个例子是播放本地视频
        jzvdStd.setUp(
                "sdkVideoBg.mp4"
                , "Play Assert Video"
                , 2, JZMediaIjk.class);

        //获取进度改变事件，使视频可以无缝循环播放
        jzvdStd.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Q1LogUtils.i(getQ1Tag(), TAG + " onProgressChanged :: " + progress);
                // Only a reported progress above 99 restarts playback: 98 and 99 are just logged,
                // while 100 calls startVideo again, which makes the clip loop without a visible
                // gap.
                if (progress > 99) {
                    Q1LogUtils.i(getQ1Tag(), TAG + " onProgressChanged startVideo");
                    //通过循环播放实现粘贴开头播放
                    jzvdStd.startVideo();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //播放视频
        jzvdStd.startVideo();
    }

    /**
     * The tag is read on every call rather than cached, so each log line uses whatever tag the
     * login object holds at that moment.
     */
    private Q1Tag getQ1Tag() {
        return Q1Object.Q1LoginObject.getTag();
    }
}
