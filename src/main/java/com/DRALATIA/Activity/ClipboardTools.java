/*
 * Copies plain text to the system clipboard and reads it back, sharing one static ClipboardManager
 * that only the copy method sets.
 */
package com.DRALATIA.Activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardTools {
    public static ClipboardManager clipboard = null;

    public void copyTextToClipboard(Context context, String input) throws Exception {
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("data", input);
        clipboard.setPrimaryClip(clipData);
    }

    public String getTextFromClipboard() {
        if ((clipboard == null)
                || !clipboard.hasPrimaryClip()
                || !(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
            // Returns the word "null" as a string when no copy has run yet, there is no clip, or
            // the clip is not plain text.
            return "null";
        }
        String result = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        return result;
    }
}
