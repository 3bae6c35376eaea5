/*
 * Reports a radio group's checked-item change through SdkBizDataApi.trackViewOnClick with the
 * group view, then forwards the change to the wrapped listener if one was given.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RadioGroup;

public class WrapperRadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup.OnCheckedChangeListener source;

    WrapperRadioGroupOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener source){
        this.source = source;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not reported, so clearing the group (-1) is tracked like any other change.
        SdkBizDataApi.trackViewOnClick(group);

        if(source != null){
            source.onCheckedChanged(group, checkedId);
        }
    }
}
