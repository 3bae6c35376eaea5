/*
 * Reports a compound button's check-state change through SdkBizDataApi.trackViewOnClick before
 * handing it to the wrapped listener, so tracking happens even when there is none.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.CompoundButton;

public class WrapperOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

    private CompoundButton.OnCheckedChangeListener source;

    WrapperOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener source){
        this.source = source;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button view is reported, not the new isChecked value.
        SdkBizDataApi.trackViewOnClick(buttonView);
        if(source != null){
            source.onCheckedChanged(buttonView, isChecked);
        }

    }
}
