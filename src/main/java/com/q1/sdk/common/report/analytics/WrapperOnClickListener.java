/*
 * Reports every view click through SdkBizDataApi.trackViewOnClick before the wrapped listener
 * runs. A null wrapped listener still leaves the click tracked.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;

public class WrapperOnClickListener implements View.OnClickListener {

    private View.OnClickListener source;

    WrapperOnClickListener(View.OnClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        SdkBizDataApi.trackViewOnClick(v);
        if (source != null) {
            source.onClick(v);
        }
    }
}
