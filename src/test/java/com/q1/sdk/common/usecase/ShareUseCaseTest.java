/*
 * Calls the QQ and WeChat share use cases with content types 1 and 2 and reads what each library
 * received. Tencent.SHARED holds the Bundles passed for QQ shares, and WXAPIFactory.SENT holds the
 * requests passed for WeChat. The last entry of each list is the share just made, because every
 * check reads it right after the call.
 */
package com.q1.sdk.common.usecase;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.entity.ThirdShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a share sends for each content type, on a device with QQ and WeChat: QQ shares an image by
 * its local path and has no plain text share; WeChat sends text and image messages; friends and
 * zone pick the scene.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUseCaseTest {

    /**
     * Fills every field so each case can take what its content type uses: the text, a local path
     * used as the image, and three bytes of image data.
     */
    private static ThirdShareInfo info(int contentType) {
        ThirdShareInfo info = new ThirdShareInfo();
        info.setContentType(contentType);
        info.setContent("Join my guild");
        info.setThumbImageUrl("/sdcard/shot.png");
        info.setImageData(new byte[]{1, 2, 3});
        return info;
    }

    @Test
    public void contentTypesAndScenes() {
        MainActivity game = GameStart.agreed();
        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            shadowOf(game.getPackageManager()).installPackage(installed);
        }
        QqShareUseCase qq = CacheFactory.obtainUseCase(QqShareUseCase.class);
        qq.doShareFriends(game, info(2), null);
        // With content type 2, the QQ friends share sends the thumb path as imageLocalUrl and
        // leaves out cflag.
        Bundle image = Tencent.SHARED.get(Tencent.SHARED.size() - 1);
        assertEquals(5, image.getInt("req_type"));
        assertEquals("/sdcard/shot.png", image.getString("imageLocalUrl"));
        assertFalse(image.containsKey("cflag"));
        // Saves the list size so the assert below can show that a content-type-1 share to the QQ
        // zone adds nothing.
        int shared = Tencent.SHARED.size();
        qq.doShareZone(game, info(1), null);
        assertEquals(shared, Tencent.SHARED.size());

        WeChatOpenCommunityUseCase wx = CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class);
        wx.doShareZone(game, info(1), null);
        // Content type 1 on the zone call sends a text message to the timeline scene. Content type
        // 2 on the friends call below sends the raw image bytes to the session scene.
        SendMessageToWX.Req text = (SendMessageToWX.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, text.scene);
        assertEquals("Join my guild", ((WXTextObject) text.message.mediaObject).text);
        wx.doShareFriends(game, info(2), null);
        SendMessageToWX.Req picture = (SendMessageToWX.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, picture.scene);
        assertArrayEquals(new byte[]{1, 2, 3}, ((WXImageObject) picture.message.mediaObject).imageData);
    }
}
