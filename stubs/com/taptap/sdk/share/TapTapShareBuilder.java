package com.taptap.sdk.share;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the TapTap SDK (sign-in/community SDK, not rebuilt): builds a TapTapShare from the
 * title, contents, hashtags, group label and footer images it is given.
 */
public class TapTapShareBuilder {

    private final List<String> parts = new ArrayList<>();

    private TapTapShareBuilder add(String name, Object value) {
        parts.add(name + "=" + value);
        return this;
    }

    public TapTapShareBuilder addTitle(String title) {
        return add("title", title);
    }

    public TapTapShareBuilder addContents(String contents) {
        return add("contents", contents);
    }

    public TapTapShareBuilder addHashtagIds(String hashtagIds) {
        return add("hashtagIds", hashtagIds);
    }

    public TapTapShareBuilder addGroupLabelId(String groupLabelId) {
        return add("groupLabelId", groupLabelId);
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> footerImageUrls) {
        return add("footerImageUrls", footerImageUrls);
    }

    public TapTapShare build() {
        return new TapTapShare(String.join(", ", parts));
    }
}
