/*
 * Wraps a seek bar listener so that a drag is reported once, when touch tracking stops, not on
 * every progress step. All three callbacks reach the wrapped listener when one is present.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.SeekBar;

public class WrapperOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener{

    private SeekBar.OnSeekBarChangeListener source;

    WrapperOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener source){
        this.source = source;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes are forwarded without tracking, so setProgress calls made in code
        // produce no report.
        if(source != null){
            source.onProgressChanged(seekBar, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if(source != null){
            source.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        SdkBizDataApi.trackViewOnClick(seekBar);
        if(source != null){
            source.onStopTrackingTouch(seekBar);
        }
    }
}
