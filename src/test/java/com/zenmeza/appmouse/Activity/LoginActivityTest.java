/*
 * Runs sign-in from the settings tab. Without WeChat installed, the login button only shows a
 * toast. WeChat's reply is delivered by building WXEntryActivity with an intent in the form the
 * WeChat SDK reads. On success the test checks the ID, nickname and avatar URL that DataUtil
 * keeps, and the user record StandInServer returns for the device's IMEI. On cancel it checks that
 * nothing is stored locally or on the server.
 */
package com.zenmeza.appmouse.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.PhoneUtil;
import com.zenmeza.appmouse.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** WeChat sign-in from the settings tab; WeChat's answer reaches WXEntryActivity. */
public class LoginActivityTest extends AppTestBase {

    /** What the WeChat app sends back after the user answered the sign-in request. */
    private WXEntryActivity answer(int errCode) {
        // SendAuth.Resp.toBundle writes errCode, code and state into the extras, and the activity
        // reads them back from there.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = "CODE";
        resp.state = "appmouse_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent(app, WXEntryActivity.class).putExtras(extras);
        String content = "weixin://sendresp";
        int sdkVersion = 638058496;
        String appPackage = "com.tencent.mm";
        // The checksum below is computed from the same content, SDK version and package values
        // placed in the intent, so those three must change together.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdkVersion);
        intent.putExtra("_mmessage_appPackage", appPackage);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, appPackage));
        // Only create runs. The activity handles the response while being created and is expected
        // to finish itself.
        return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
    }

    @Test
    public void weChatAnswerStoresAndRegistersTheUser() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
        main.findViewById(R.id.id_login_layout).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        login.get().findViewById(R.id.id_wx_login).performClick();
        // Nothing installs the WeChat package in this test, so the login button stops at the
        // not-installed toast.
        assertEquals("您还没有安装微信客户端！", ShadowToast.getTextOfLatestToast());

        // The IMEI is the key under which the server's user record is looked up below.
        String id = PhoneUtil.getIMEI(app);
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK);
        // Handling the code involves asynchronous requests, so the test polls until the entry
        // activity finishes.
        await(() -> entry.isFinishing());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        String wxId = DataUtil.getWxID(app);
        assertTrue(wxId.startsWith("o"));
        // The nickname is a fixed prefix plus the last four characters of the ID; for example, an
        // ID ending in "ab12" gives the prefix followed by "ab12".
        assertEquals("微信用户" + wxId.substring(wxId.length() - 4), DataUtil.getWxNickName(app));
        assertEquals(SERVER + "standin/avatar/" + wxId + ".png", DataUtil.getWxImg(app));
        JsonObject user = JsonParser.parseString(StandInServer.getUser(SERVER, id)).getAsJsonObject();
        assertEquals(wxId, user.get("bind_wx_id").getAsString());
        assertEquals(DataUtil.getWxImg(app), user.get("user_img_url").getAsString());
        assertEquals(0, user.get("is_vip").getAsInt());

        // Once an account is stored, resuming LoginActivity makes it finish.
        login.pause().resume();
        assertTrue(login.get().isFinishing());
    }

    @Test
    public void cancelledSignInStoresNothing() throws Exception {
        WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        idle();
        assertTrue(entry.isFinishing());
        assertEquals("已取消登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", DataUtil.getWxID(app));
        // A cancelled answer must not create a user record for this device on the server.
        assertNull(StandInServer.getUser(SERVER, PhoneUtil.getIMEI(app)));
    }
}
