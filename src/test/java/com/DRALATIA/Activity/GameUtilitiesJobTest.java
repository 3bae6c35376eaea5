/*
 * Runs the clipboard round trip, the photo tool's camera and gallery requests and the notch check
 * on the game's activity returned by GameStart.agreed. The photo tool gets the activity and a
 * callback that records each result as "result requestCode path". The test answers each activity
 * the tool starts with receiveResult, in the order the activities were requested. The callback
 * entries therefore come camera first, then gallery.
 */
package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The utilities the game calls on its activity: clipboard, camera and gallery photo (the results
 * delivered to MainActivity reach the game's PhotoTool), notch check.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUtilitiesJobTest {

    @Test
    public void clipboardPhotoAndNotchWorkOnTheGameActivity() throws Exception {
        MainActivity main = GameStart.agreed();

        ClipboardTools clipboard = new ClipboardTools();
        clipboard.copyTextToClipboard(main, "invite-42");
        assertEquals("invite-42", clipboard.getTextFromClipboard());

        List<String> results = new ArrayList<>();
        PhotoTool photo = main.getPhotoTool();
        photo.Create(main, (result, requestCode, path) -> results.add(result + " " + requestCode + " " + path));
        // The permissions are granted before the photo calls, so takePhoto and choosePhoto find
        // camera and storage access already held.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Both results are expected to report this path, and after the gallery result it must hold
        // bytes.
        File target = new File(main.getExternalCacheDir(), "photo.png");

        photo.takePhoto();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals("content://com.DRALATIA.Activity.fileprovider/photo/photo.png",
                String.valueOf(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        // The activity is answered with no data intent, as a camera answers once it has written to
        // the EXTRA_OUTPUT URI.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);

        photo.choosePhoto();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Each entry holds the result, the request code and the path: result 0 with 2048 for the
        // camera request, then 2049 for the gallery request, both with the same target path.
        assertEquals("0 2048 " + target.getPath(), results.get(0));
        assertEquals("0 2049 " + target.getPath(), results.get(1));
        assertTrue(target.length() > 0);

        // With Robolectric's default build values no notch is reported; changing only the
        // manufacturer and model below turns the answer to true.
        assertFalse(NotchUtil.isNotchScreen(main));
        ShadowBuild.setManufacturer("OnePlus");
        ShadowBuild.setModel("ONEPLUS A6000");
        assertTrue(NotchUtil.isNotchScreen(main));
    }
}
