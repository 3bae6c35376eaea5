package com.q1.sdk.video;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

/**
 * Media engine of the player for a video shipped in assets: the data source's url is the asset's
 * name (for example "sdkVideoBg.mp4"). It plays through Android's MediaPlayer, as JZMediaSystem
 * does, opening the asset's file descriptor instead of a url; the IJK player it is named for is
 * not served.
 */
public class JZMediaIjk extends JZMediaSystem {

    public JZMediaIjk(Jzvd jzvd) {
        super(jzvd);
    }

    @Override
    public void prepare() {
        release();
        mMediaHandlerThread = new HandlerThread("JZVD");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        handler = new Handler();
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setLooping(jzvd.jzDataSource.looping);
                    mediaPlayer.setOnPreparedListener(JZMediaIjk.this);
                    mediaPlayer.setOnCompletionListener(JZMediaIjk.this);
                    mediaPlayer.setOnBufferingUpdateListener(JZMediaIjk.this);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setOnSeekCompleteListener(JZMediaIjk.this);
                    mediaPlayer.setOnErrorListener(JZMediaIjk.this);
                    mediaPlayer.setOnInfoListener(JZMediaIjk.this);
                    mediaPlayer.setOnVideoSizeChangedListener(JZMediaIjk.this);
                    AssetFileDescriptor fd = jzvd.getContext().getAssets()
                            .openFd(jzvd.jzDataSource.getCurrentUrl().toString());
                    mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    fd.close();
                    mediaPlayer.prepareAsync();
                    if (SAVED_SURFACE != null) {
                        mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
