/*
 * Walks the share flow in order. It starts the game, marks the QQ and WeChat packages as installed
 * in Robolectric's package manager and opens the share dialog. It then clicks the dialog's QQ,
 * WeChat and close views, and finally calls openShare and thirdInit. What each path sent is read
 * from static lists on Tencent, WXAPIFactory and TapTapSdk, and share results reach the game
 * through setQ1Callback serialized as JSON. Most checks read the last entry of a list, so each
 * must follow its own call directly.
 */
package com.q1.sdk;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;

import com.DRALATIA.Activity.GameStart;
import com.DRALATIA.Activity.MainActivity;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.common.ui.ThirdShareDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.ThirdEntity;
import com.q1.sdk.entity.ThirdShareInfo;
import com.q1.sdk.entity.ThirdShareResult;
import com.taptap.sdk.core.TapTapSdk;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's share dialog shares through the QQ and WeChat stand-ins, openShare through the
 * TapTap plugin; the SDK inits the third-party plugin after the privacy agreement, the game may
 * init it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Test
    public void shareDialogQqWeChatTapTapAndThirdInit() {
        MainActivity game = GameStart.agreed();
        // The game start has already initialized TapTap once; compare the last record after
        // thirdInit at the end.
        assertTrue(TapTapSdk.RECORDED.contains("init[TAP_CLIENTID_PLACEHOLDER, 0, 1]"));
        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // Registering both packages makes the dialog treat the apps as installed; the
            // iv_qq_zone visibility check depends on it.
            shadowOf(game.getPackageManager()).installPackage(info);
        }
        List<String> told = new CopyOnWriteArrayList<>();
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onShareCallback(ThirdShareResult result) {
                told.add(GsonUtils.toJson(result));
            }
        });
        ThirdShareInfo share = new ThirdShareInfo();
        share.setTitle("Dralatia");
        share.setContent("Join my guild");
        share.setLinkUrl("https://game.example/invite");
        share.setContentType(3);

        Q1PlatformSDK.showShareDialog(game, share);
        // Lets the dialog show before getLatestDialog reads it.
        GameStart.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ThirdShareDialog && dialog.isShowing());
        // the "not installed" mark is hidden for an installed app
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_qq_zone).getVisibility());

        // Clicks the QQ item; the last Bundle in Tencent.SHARED holds the title and link from the
        // share info.
        dialog.findViewById(R.id.ll_share_bc_ts05).performClick();
        Bundle qq = Tencent.SHARED.get(Tencent.SHARED.size() - 1);
        assertEquals("Dralatia", qq.getString("title"));
        assertEquals("https://game.example/invite", qq.getString("targetUrl"));
        assertEquals(1, qq.getInt("cflag"));
        // QQ cannot be reached from here: the game is told, the dialog stays open
        assertEquals(asList("{\"success\":false,\"code\":-1,\"message\":\"QQ cannot be reached from here\"}"), told);
        assertTrue(dialog.isShowing());

        // Clicks the WeChat item; idle runs before SENT is read, and the request targets the
        // session scene.
        dialog.findViewById(R.id.ll_share_bc_ts02).performClick();
        GameStart.idle();
        SendMessageToWX.Req wx = (SendMessageToWX.Req) WXAPIFactory.SENT.get(WXAPIFactory.SENT.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, wx.scene);
        assertEquals("Dralatia", wx.message.title);
        assertEquals("https://game.example/invite", ((WXWebpageObject) wx.message.mediaObject).webpageUrl);
        // Clicks the close view; after idle the dialog is no longer showing.
        dialog.findViewById(R.id.iv_share_bc_ts98).performClick();
        GameStart.idle();
        assertFalse(dialog.isShowing());

        Q1PlatformSDK.openShare(game, share);
        // The title and content come from the share info; the other fields are null because the
        // share info sets none of them.
        assertEquals("share[title=Dralatia, contents=Join my guild, hashtagIds=null, groupLabelId=null,"
                + " footerImageUrls=null]", TapTapSdk.RECORDED.get(TapTapSdk.RECORDED.size() - 1));

        ThirdEntity entity = new ThirdEntity();
        entity.setClientId("game-client");
        entity.setClientToken("game-token");
        // Initializing again from the game replaces the last init record with the game's client
        // id.
        Q1PlatformSDK.thirdInit(game, entity);
        assertEquals("init[game-client, 0, 0]", TapTapSdk.RECORDED.get(TapTapSdk.RECORDED.size() - 1));
    }
}
