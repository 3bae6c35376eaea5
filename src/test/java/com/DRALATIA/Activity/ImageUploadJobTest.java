package com.DRALATIA.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.IQ1Callback;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.entity.ImageStatusResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The game's image upload (the SDK's picker dialog, the album, the upload to the image
 * server, the result to the game's callback) and the image's review status. A process of its own
 * (a distinct instrumentation setting gives it a sandbox of its own): the SDK's pages need the
 * activity and resources of the application it started with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "events.image.upload")
public class ImageUploadJobTest {

    private final String[] uploaded = new String[2];
    private final String[] reviewStatus = new String[1];

    @Test
    public void pickedImageIsUploadedAndItsReviewStatusRead() throws IOException {
        MainActivity game = GameStart.agreed();
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onUpLoadImageResult(int code, String result, UploadEntity.ResultEntity entity) {
                uploaded[0] = String.valueOf(code);
                uploaded[1] = GsonUtils.toJson(entity);
            }
        });
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);

        Q1PlatformSDK.uploadImage("1", "1", "7", "r1", "Hero", 1024, "", false);
        GameStart.idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(ResUtils.getId("tv_album")).performClick();
        GameStart.idle();
        Intent album = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picture = new File(game.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(game).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        GameStart.idle();

        // the server names the image after the game id and actor id it was sent
        assertEquals("0", uploaded[0]);
        String imageId = GsonUtils.toBean(uploaded[1], Map.class).get("imageId").toString();
        assertTrue(imageId, imageId.startsWith("1-r1-"));
        List<StubServer.Received> uploads = GameStart.server().received("/bulletin/photo/upload");
        assertTrue(uploads.get(uploads.size() - 1).text().contains("name=\"worldId\"\r\n\r\n7\r\n"));

        readReviewStatus(imageId);
        assertTrue(reviewStatus[0], reviewStatus[0].contains("\"status\":0"));
        GameStart.server().setImageStatus(imageId, 1);
        readReviewStatus(imageId);
        assertTrue(reviewStatus[0], reviewStatus[0].contains("\"status\":1"));

        // an answer with an empty body reaches the game as an error
        List<StubServer.Received> reads = GameStart.server().received("/bulletin/photo/status/single");
        GameStart.server().serveFile(reads.get(0).path, new byte[0]);
        readReviewStatus(imageId);
        assertEquals("error -1", reviewStatus[0]);
    }

    private void readReviewStatus(String imageId) {
        Q1PlatformSDK.getImageReviewStatus(imageId, new IQ1Callback<ImageStatusResult>() {
            @Override
            public void onSuccess(ImageStatusResult result) {
                reviewStatus[0] = GsonUtils.toJson(result);
            }

            @Override
            public void onError(int code, String msg) {
                reviewStatus[0] = "error " + code;
            }
        });
        GameStart.idle();
    }
}
