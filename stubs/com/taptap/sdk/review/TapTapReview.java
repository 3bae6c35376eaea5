package com.taptap.sdk.review;

import com.taptap.sdk.core.TapTapSdk;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): the review page, which it
 * does not show; the call is kept in TapTapSdk.RECORDED.
 */
public class TapTapReview {

    public static void openReview() {
        TapTapSdk.RECORDED.add("openReview[]");
    }
}
