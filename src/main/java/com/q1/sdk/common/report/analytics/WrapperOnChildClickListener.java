/*
 * Wraps an expandable list's child-click listener. The click is reported with both group and child
 * positions, and then the wrapped listener's return value decides whether the click counts as
 * consumed.
 */
package com.q1.sdk.common.report.analytics;

import android.view.View;
import android.widget.ExpandableListView;

public class WrapperOnChildClickListener implements ExpandableListView.OnChildClickListener{

    private ExpandableListView.OnChildClickListener source;

    WrapperOnChildClickListener(ExpandableListView.OnChildClickListener source){
        this.source = source;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        SdkBizDataApi.trackAdapterView(parent,v,groupPosition,childPosition);
        if(source != null){
            return source.onChildClick(parent, v, groupPosition, childPosition, id);
        }

        // With no wrapped listener, the list is told the click was not handled.
        return false;
    }
}
