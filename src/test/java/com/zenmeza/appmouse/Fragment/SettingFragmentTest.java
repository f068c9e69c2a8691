/*
 * Drives the settings tab of MainActivity under Robolectric, checking which screen or intent each
 * row starts, the exit and logout dialogs, and how the VIP rows follow what the account server
 * reports. Each test builds the activity through settingsTab, which keeps the controller in main
 * so later steps can pause and resume it and make the tab look the user up again. click first
 * drains Robolectric's queue of started activities, so the intent it returns is the one caused by
 * that click. offline swaps the OkHttpUtils singleton for one whose client fails every call, which
 * lets a test reach the network-failure branch.
 */
package com.zenmeza.appmouse.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TextView;

import com.zenmeza.appmouse.AD.OnBasicListener;
import com.zenmeza.appmouse.Activity.AboutUsActivity;
import com.zenmeza.appmouse.Activity.BasePerActivity;
import com.zenmeza.appmouse.Activity.DelUserActivity;
import com.zenmeza.appmouse.Activity.LoginActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Activity.PayVIPActivity;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Ui.WebViewActivity;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.PhoneUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import standin.StandInServer;

/** The settings tab, and the VIP state it reads from the account server. */
public class SettingFragmentTest extends AppTestBase {
    /**
     * Set by settingsTab; the logged-in test pauses and resumes it so the tab queries the server
     * again.
     */
    private ActivityController<MainActivity> main;

    private View settingsTab() {
        // setup runs create, start and resume before the bottom navigation switches to the
        // settings item; idle lets the fragment transaction finish before the container is
        // returned.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
        return main.get().findViewById(R.id.id_main_framelayout);
    }

    private Intent click(View tab, int id) {
        // Empties the queue of intents started earlier, so a click that starts nothing returns
        // null rather than a stale intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        tab.findViewById(id).performClick();
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Works only for explicit intents; an intent with no component would throw a
        // NullPointerException here.
        return intent.getComponent().getClassName();
    }

    /** Runs the request started by the action through a client that cannot reach the network. */
    public static void offline(Runnable action) throws Exception {
        // mInstance is the library's static singleton; the live instance is read first so it can
        // be put back.
        Field instanceField = OkHttpUtils.class.getDeclaredField("mInstance");
        instanceField.setAccessible(true);
        Object online = instanceField.get(null);
        // The constructor taking an OkHttpClient is not public, hence setAccessible; the new
        // client's interceptor throws IOException before any connection is made, so every request
        // fails as a network error.
        Constructor<OkHttpUtils> constructor = OkHttpUtils.class.getDeclaredConstructor(OkHttpClient.class);
        constructor.setAccessible(true);
        instanceField.set(null, constructor.newInstance(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build()));
        try {
            action.run();
        } finally {
            instanceField.set(null, online);
        }
    }

    @Test
    public void loggedOutTabOpensItsPagesAndAsksBeforeExit() {
        View tab = settingsTab();
        // With no stored account, the header shows the login row, and that row leads to
        // LoginActivity.
        assertTrue(screen(tab).startsWith("登录/注册 | 点此登录或注册账号 | 支持一下"));
        assertEquals(LoginActivity.class.getName(), target(click(tab, R.id.id_login_layout)));
        assertEquals(BasePerActivity.class.getName(), target(click(tab, R.id.id_permission)));
        assertEquals(AboutUsActivity.class.getName(), target(click(tab, R.id.bt_about_us)));
        Intent server = click(tab, R.id.id_server);
        assertEquals(WebViewActivity.class.getName(), target(server));
        assertEquals("《服务协议》 file:///android_asset/server.html", server.getStringExtra("title") + " " + server.getStringExtra("url"));
        assertEquals("file:///android_asset/private.html", click(tab, R.id.id_private).getStringExtra("url"));
        // The update row opens the store listing for this app's own package, so the expected data
        // string is built from getPackageName.
        assertEquals("market://details?id=" + app.getPackageName(), click(tab, R.id.id_bt_update).getDataString());
        Intent mail = click(tab, R.id.id_bt_quetion);
        assertEquals(Intent.ACTION_SENDTO + " mailto:feedback@mail.example", mail.getAction() + " " + mail.getDataString());
        // The feedback mail body carries the device id from PhoneUtil.getIMEI, the same value the
        // logged-in header shows.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(PhoneUtil.getIMEI(app)));
        // The share row starts a chooser, so the actual send intent is read from its EXTRA_INTENT.
        Intent share = click(tab, R.id.id_bt_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("apkName=" + app.getPackageName()));
        // This row starts no screen; the only effect checked is its toast.
        click(tab, R.id.id_bt_ad);
        assertEquals("感谢支持！", ShadowToast.getTextOfLatestToast());

        click(tab, R.id.id_bt_exit);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要退出APP?", shadowOf(exit).getMessage().toString());
        // The negative button dismisses the dialog and leaves the app running; idle lets the
        // dismissal settle before isShowing is read.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
    }

    @Test
    public void loggedInTabShowsServerVipStateCopiesIdAndLogsOut() throws Exception {
        // The id shown on the tab, and used as the server key for VIP state, is the device id
        // rather than the stored account id.
        String id = PhoneUtil.getIMEI(app);
        // Storing an account id and nickname before the tab is built is what selects the logged-in
        // layout.
        DataUtil.setWxID(app, "oUser");
        DataUtil.setWxNickName(app, "小明");
        View tab = settingsTab();
        assertTrue(screen(tab).startsWith("小明 | ID： | " + id + " | 开通会员"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.id_vip_no).getVisibility());
        assertEquals(PayVIPActivity.class.getName(), target(click(tab, R.id.id_vip_layout)));
        assertEquals(DelUserActivity.class.getName(), target(click(tab, R.id.bt_del_user)));
        click(tab, R.id.id_user_id_copy);
        assertEquals(id, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("ID复制成功！", ShadowToast.getTextOfLatestToast());

        // setVip changes the record on the server; the tab sees it only after pause and resume,
        // which issues a new lookup, and await waits for the asynchronous reply.
        StandInServer.setVip(SERVER, id, true);
        main.pause().resume();
        await(() -> tab.findViewById(R.id.id_vip_yes).getVisibility() == View.VISIBLE);
        // The expiry text is matched only by its prefix and a 20xx year, because the exact date
        // comes from the server.
        assertTrue(((TextView) tab.findViewById(R.id.id_offtime)).getText().toString().matches("会员到期时间：20\\d\\d-.*"));
        assertEquals(View.GONE, tab.findViewById(R.id.id_vip_layout).getVisibility());

        StandInServer.setVip(SERVER, id, false);
        main.pause().resume();
        // Turning VIP off on the server brings the buy row back and clears the stored VIP flag as
        // well.
        await(() -> tab.findViewById(R.id.id_vip_layout).getVisibility() == View.VISIBLE);
        assertFalse(DataUtil.getVip(app));

        click(tab, R.id.id_login_out);
        // Confirming logout clears account id, nickname and expiry together, so their
        // concatenation must be the empty string.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen(tab).startsWith("登录/注册 | 点此登录或注册账号"));
        assertEquals("", DataUtil.getWxID(app) + DataUtil.getWxNickName(app) + DataUtil.getOffTime(app));
    }

    @Test
    public void failedUserLookupKeepsTheStoredVipState() throws Exception {
        // A one-slot array lets the lambda record the listener's result; await polls it until a
        // reply arrives.
        String[] answer = new String[1];
        OnBasicListener listener = (flag, msg) -> answer[0] = flag + " " + msg;
        DataUtil.setVip(app, true);
        // The first lookup reaches the server and ends with flag false and a request-failure
        // message; the stored VIP flag set just above has to survive it.
        HttpUtilXYPro.getInstance().findUserBean(listener);
        await(() -> answer[0] != null);
        assertEquals("false 请求失败", answer[0]);
        answer[0] = null;
        // The server now says not VIP, but offline makes the call fail as a network error, so the
        // stored true flag is expected to stay unchanged.
        StandInServer.setVip(SERVER, PhoneUtil.getIMEI(app), false);
        offline(() -> HttpUtilXYPro.getInstance().findUserBean(listener));
        await(() -> answer[0] != null);
        assertEquals("false 网络连接失败！", answer[0]);
        assertTrue(DataUtil.getVip(app));
    }
}
