/*
 * Wraps an expandable list's group-click listener. It reports the group click with child position
 * -1, and the wrapped listener's return value then decides whether the click is consumed.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

public class WrapperOnGroupClickListener implements ExpandableListView.OnGroupClickListener{

    private ExpandableListView.OnGroupClickListener source;

    WrapperOnGroupClickListener(ExpandableListView.OnGroupClickListener source){
        this.source = source;
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // childPosition 传 -1 表示点击的是分组本身
        SdkBizDataApi.trackAdapterView(parent, v, groupPosition, -1);
        if(source != null){
            return source.onGroupClick(parent, v, groupPosition, id);
        }

        // Returning false tells the list the click was not handled, so the list's own expand or
        // collapse behaviour still applies.
        return false;
    }
}
