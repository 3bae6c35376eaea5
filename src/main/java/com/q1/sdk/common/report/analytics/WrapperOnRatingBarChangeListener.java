/*
 * Reports each rating change through SdkBizDataApi.trackViewOnClick, then forwards the change to
 * the wrapped listener.
 */
package com.q1.sdk.common.report.analytics;

import android.widget.RatingBar;

public class WrapperOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener{

    private RatingBar.OnRatingBarChangeListener source;

    WrapperOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener source){
        this.source = source;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so changes made in code are tracked too, and the rating value
        // itself is not reported.
        SdkBizDataApi.trackViewOnClick(ratingBar);
        if(source != null){
            source.onRatingChanged(ratingBar, rating, fromUser);
        }
    }
}
