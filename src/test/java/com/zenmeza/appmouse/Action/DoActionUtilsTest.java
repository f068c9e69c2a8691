/*
 * Drives DoActionUtils under Robolectric in two ways: directly through reslove with the app
 * context, or as a user would, by binding an action to the global float menu and tapping it. Each
 * test sets shadow state for system services, permissions and installed activities, runs actions,
 * then checks the resulting service state, started intents, toasts and dialogs. Started intents
 * are taken one at a time from the application shadow, so an empty queue proves nothing was
 * launched. tearDown restores the default locale, hides the float and clears the scan image
 * property so that no test leaks into the next.
 */
package com.zenmeza.appmouse.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ZxindSDK.ZxingSdk;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Locale;

/** System actions, tool actions, third-party shortcuts, as the float menu runs them. */
public class DoActionUtilsTest extends AppTestBase {
    /**
     * Saved before any test runs because the brightness test switches the default locale to
     * German.
     */
    private static final Locale LOCALE = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(LOCALE);
        // Hides the float after each test so the next runFromMenu starts without one.
        app.showFloat(false);
        // Clears the scan image path so a later scan does not read an old file.
        System.clearProperty(ZxingSdk.PROPERTY);
    }

    /** Binds the action to the global menu, taps the floating mouse and taps the action's row. */
    private void runFromMenu(ActionEnum action, String value) {
        // Adds a global menu whose only binding is this action with its value.
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "GlobalID", "GlobalID", "全局", "", "", "", "", "", "",
                0, Collections.singletonList(new BindBean(action, value))));
        // Overlay permission is granted so showFloat can add the floating view; turning it off
        // first means showFloat(true) starts from no float.
        ShadowSettings.setCanDrawOverlays(true);
        app.showFloat(false);
        app.showFloat(true);
        // The floating view is found under the "appmouse" key, and clicking it opens the menu
        // dialog with the global grid.
        YYFloatViewSDK.getInstance().getView("appmouse").performClick();
        idle();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.id_gridview_global);
        // The bound action is expected in the first grid cell.
        grid.getChildAt(0).performClick();
        idle();
    }

    private static void run(ActionEnum action, String value) {
        // Runs the action from the application context, not from an activity.
        DoActionUtils.getInstance().reslove(MyApp.getContext(), action, value);
        idle();
    }

    private Intent started() {
        // getNextStartedActivity takes the next started intent off the queue and returns null when
        // there is none. Each call therefore sees only intents started since the previous call.
        return shadowOf(app).getNextStartedActivity();
    }

    private void install(String pkg, String cls, IntentFilter filter) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(pkg, cls);
        // Registers the component and its filter so intent resolution finds it once
        // checkActivities(true) is on.
        pm.addActivityIfNotPresent(component);
        pm.addIntentFilterForActivity(component, filter);
    }

    private static IntentFilter viewFilter(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        return filter;
    }

    private File png(Bitmap bitmap) throws Exception {
        // The nanoTime name keeps repeated calls in one test from overwriting each other's images.
        File file = new File(app.getCacheDir(), "scan" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Paints each matrix cell black when set and white otherwise, giving a 200x200 QR
                // image a decoder can read.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return png(bitmap);
    }

    @Test
    public void volumeFromMenuSetsMediaVolume() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        runFromMenu(ActionEnum.System_set_volume, "60");
        // The stream maximum here is 15, so 60% gives 15 * 0.6 = 9.
        assertEquals(9, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void volumePercentIsClampedAndRoundedDown() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        String[] in = {"100", "250", "33", "6", "-5", "abc", ""};
        // Volume is percent of 15 rounded down and clamped: 33 gives 4.95, so 4; 6 gives 0.9, so
        // 0; 250 is capped at 15. Negative, non-numeric and empty values all give 0.
        int[] out = {15, 15, 4, 0, 0, 0, 0};
        for (int i = 0; i < in.length; i++) {
            // Resets to 8 before each case so a result of 0 or 15 is a real change.
            am.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
            run(ActionEnum.System_set_volume, in[i]);
            assertEquals(in[i], out[i], am.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    @Test
    public void brightnessIsPercentOfMaximumAndNeedsWriteSettings() throws Exception {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 10);
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With WRITE_SETTINGS denied, the action opens this package's write-settings grant page
        // instead and leaves brightness at 10.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        run(ActionEnum.System_screen_ligth, "37");
        Intent grant = started();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        assertEquals(10, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        run(ActionEnum.System_screen_ligth, "37");
        // 37% of 255 is 94.35, stored as 94. The mode is switched from automatic to manual so the
        // value takes effect.
        assertEquals(94, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        run(ActionEnum.System_screen_ligth, "100");
        assertEquals(255, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        run(ActionEnum.System_screen_ligth, "");
        // An empty value gives 0.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        // German uses a comma as the decimal separator; 37 still gives 94, so the percentage does
        // not depend on the default locale.
        Locale.setDefault(Locale.GERMANY);
        run(ActionEnum.System_screen_ligth, "37");
        assertEquals(94, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
    }

    @Test
    public void ringerModesNeedDoNotDisturbAccess() {
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationPolicyAccessGranted(false);
        // Without do-not-disturb access the action opens the access settings page, shows the toast
        // and leaves the ringer mode unchanged.
        run(ActionEnum.System_setting_queit, null);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, started().getAction());
        assertEquals("请先找到安卓捷径，然后打开免打扰权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());

        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        run(ActionEnum.System_setting_queit, null);
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        run(ActionEnum.System_setting_vibrate, null);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, am.getRingerMode());
        run(ActionEnum.System_setting_standard, null);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, am.getRingerMode());
        // Once access is granted, changing modes starts no settings page.
        assertNull(started());
    }

    @Test
    public void wifiBluetoothAndTorchToggle() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        run(ActionEnum.System_wifi_off, null);
        assertFalse(wifi.isWifiEnabled());
        run(ActionEnum.System_wifi_on, null);
        assertTrue(wifi.isWifiEnabled());

        BluetoothManager bt = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        run(ActionEnum.System_blue_on, null);
        assertTrue(bt.getAdapter().isEnabled());
        run(ActionEnum.System_blue_off, null);
        assertFalse(bt.getAdapter().isEnabled());

        CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(noFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" has no flash; the torch is expected on camera "1", so a camera without a
        // flash is passed over.
        shadowOf(cm).addCamera("0", noFlash);
        shadowOf(cm).addCamera("1", flash);
        run(ActionEnum.System_led_on, null);
        assertTrue(shadowOf(cm).getTorchMode("1"));
        run(ActionEnum.System_led_off, null);
        assertFalse(shadowOf(cm).getTorchMode("1"));
    }

    @Test
    public void settingsPagesOpen() {
        ActionEnum[] pages = {ActionEnum.System_goto_setting, ActionEnum.System_goto_wifi, ActionEnum.System_goto_fly};
        String[] actions = {Settings.ACTION_SETTINGS, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS};
        for (int i = 0; i < pages.length; i++) {
            run(pages[i], null);
            Intent intent = started();
            assertEquals(actions[i], intent.getAction());
            // Activities started from the application context need FLAG_ACTIVITY_NEW_TASK.
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void qrScanFromMenuShowsResultAndCopies() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The scan is fed the image whose path is in ZxingSdk.PROPERTY; here it is a generated QR
        // code.
        System.setProperty(ZxingSdk.PROPERTY, qr("https://m.example.com/p?id=42").getPath());
        runFromMenu(ActionEnum.Tool_zxing_reslove, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog shows "识别结果 | " followed by the decoded text.
        assertTrue(screen(dialog.getWindow().getDecorView()).contains("识别结果 | https://m.example.com/p?id=42"));
        // The positive button copies the text, shows "复制成功！" and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://m.example.com/p?id=42", cb.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void qrScanShowsNothingWithoutCameraGrantOrCode() throws Exception {
        System.setProperty(ZxingSdk.PROPERTY, qr("hello").getPath());
        // Without the camera grant, no result dialog appears even for a readable code.
        run(ActionEnum.Tool_zxing_reslove, null);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        System.setProperty(ZxingSdk.PROPERTY, png(blank).getPath());
        // With the grant but an all-white image there is no code to decode, so again there is no
        // dialog.
        run(ActionEnum.Tool_zxing_reslove, null);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullAndAreaScreenshotsArePreviewed() {
        for (ActionEnum action : new ActionEnum[]{ActionEnum.Tool_shortcut_full, ActionEnum.Tool_shortcut_rect}) {
            File[] before = app.getFilesDir().listFiles();
            run(action, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            // Each screenshot adds exactly one file to the files dir.
            assertEquals(app.getFilesDir().listFiles().length, (before == null ? 0 : before.length) + 1);
            // The preview bitmap is as wide as the screen.
            assertEquals(app.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
            dialog.dismiss();
        }
    }

    @Test
    public void webCallQqAndSchemeOpenTheirTargets() {
        run(ActionEnum.Tool_web, "https://www.example.com/a");
        Intent web = started();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/a", web.getDataString());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // ACTION_CALL is started only after CALL_PHONE is granted.
        run(ActionEnum.Tool_call, "10086");
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        run(ActionEnum.Tool_qq, "123456");
        // The QQ number is placed in the uin parameter of the chat URI.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456", started().getDataString());

        run(ActionEnum.Tool_urlscheme, "weixin://dl/scan");
        assertEquals("weixin://dl/scan", started().getDataString());
    }

    @Test
    public void badAddressMissingAppOrCallGrantAreReported() {
        // With checkActivities(true), starting an intent that resolves to no activity fails as it
        // would on a device, so these cases start nothing.
        shadowOf(app).checkActivities(true);
        install("com.android.browser", "com.android.browser.BrowserActivity", viewFilter("https"));
        // An address without a scheme is refused with a toast even though an https browser is
        // installed.
        run(ActionEnum.Tool_web, "www.example.com");
        assertNull(started());
        assertEquals("请输入正确网址！", ShadowToast.getTextOfLatestToast());

        // A scheme no installed app handles produces the install toast.
        run(ActionEnum.Tool_urlscheme, "snssdk1128://feed");
        assertNull(started());
        assertEquals("请先安装目标APP！", ShadowToast.getTextOfLatestToast());

        shadowOf(app).checkActivities(false);
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        // With CALL_PHONE denied, the call intent is never started.
        run(ActionEnum.Tool_call, "10086");
        assertNull(started());
    }

    @Test
    public void screenshotFromMenuIsSharedToWechat() throws Exception {
        runFromMenu(ActionEnum.Tool_wx_cut_friend, null);
        Intent chooser = started();
        // The share goes through a chooser that wraps an ACTION_SEND aimed directly at WeChat's
        // image-share screen.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), send.getComponent());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared through this app's FileProvider; the "files" segment and the file
        // name locate it in the files dir.
        assertEquals(app.getPackageName() + ".fileprovider", image.getAuthority());
        assertEquals("files", image.getPathSegments().get(0));
        Bitmap shared = BitmapFactory.decodeFile(new File(app.getFilesDir(), image.getLastPathSegment()).getPath());
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, shared.getWidth());
    }

    @Test
    public void wechatScanAndAlipayPagesOpenInTheInstalledApps() {
        shadowOf(app).checkActivities(true);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Only WeChat's launcher and an Alipay activity for the alipayqr scheme exist, so both
        // shortcuts resolve.
        install("com.tencent.mm", "com.tencent.mm.ui.LauncherUI", launcher);
        install("com.eg.android.AlipayGphone", "com.alipay.mobile.quinox.SchemeLauncherActivity", viewFilter("alipayqr"));

        run(ActionEnum.Tool_wx_sao, null);
        Intent wx = started();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), wx.getComponent());
        // The WeChat scanner is opened through LauncherUI with this boolean extra set.
        assertTrue(wx.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));

        run(ActionEnum.Tool_zfb_fu, null);
        // The two Alipay shortcuts differ only in the saId value of the alipayqr URI.
        assertEquals("alipayqr://platformapi/startapp?saId=20000056", started().getDataString());
        run(ActionEnum.Tool_zfb_sao, null);
        assertEquals("alipayqr://platformapi/startapp?saId=10000007", started().getDataString());
    }

    @Test
    public void shortcutsWithoutTheirAppsStartNothing() {
        shadowOf(app).checkActivities(true);
        run(ActionEnum.Tool_wx_sao, null);
        run(ActionEnum.Tool_zfb_shou, null);
        run(ActionEnum.Tool_wx_xiao, "gh_d43f693ca31f");
        // With none of the target apps installed, these three shortcuts start nothing.
        assertNull(started());

        run(ActionEnum.Tool_jd_list, null);
        assertNull(started());
        // The JD shortcut also starts nothing, and it shows the install toast.
        assertEquals("请先安装目标APP！", ShadowToast.getTextOfLatestToast());
    }
}
