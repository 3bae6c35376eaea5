/*
 * Wraps an item-selection listener. Each selection is forwarded to the wrapped listener and then
 * reported through SdkBizDataApi.trackAdapterView, while a cleared selection is only forwarded and
 * never reported.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

public class WrapperAdapterViewOnItemSelectedListener implements AdapterView.OnItemSelectedListener{

    private AdapterView.OnItemSelectedListener source;

    /**
     * A null source is accepted, and then selections are still tracked.
     */
    WrapperAdapterViewOnItemSelectedListener(AdapterView.OnItemSelectedListener source){
        this.source = source;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(source != null){
            source.onItemSelected(parent,view,position,id);
        }

        SdkBizDataApi.trackAdapterView(parent,view,position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if(source != null){
            source.onNothingSelected(parent);
        }
    }
}
