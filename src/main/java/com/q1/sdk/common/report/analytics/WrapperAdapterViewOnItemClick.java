/*
 * Wraps an item-click listener so the wrapped callback runs before tracking. The constructor is
 * package-private, so only code in this package can install it.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.AdapterView;

/**
 * 代理 item 点击事件：先回调原监听，再上报点击。
 */
public class WrapperAdapterViewOnItemClick implements AdapterView.OnItemClickListener{

    private AdapterView.OnItemClickListener source;

    /**
     * A null source is accepted, and then each click is only tracked.
     */
    WrapperAdapterViewOnItemClick(AdapterView.OnItemClickListener source){
        this.source = source;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(source != null){
            source.onItemClick(parent,view,position,id);
        }

        // The row id is not passed to tracking.
        SdkBizDataApi.trackAdapterView(parent,view,position);
    }
}
