/*
 * Robolectric tests for the side handle: MainActivity's slide tab, the side settings screen and
 * the debug dev screens. handle() finds the handle among the app's overlays, swipe() drags across
 * it, and the tests check the handle's window params, alpha, vibration, the bindings stored under
 * "SlideID" and the app task's excluded-from-recents flag. Every test but the last grants overlay
 * permission first, because each settings screen finishes at once without it. The hideSide hook
 * resets the shared handle state around every test.
 */
package com.zenmeza.appmouse;

import static com.zenmeza.appmouse.FloatMouseTest.back;
import static com.zenmeza.appmouse.FloatMouseTest.enter;
import static com.zenmeza.appmouse.FloatMouseTest.overlay;
import static com.zenmeza.appmouse.FloatMouseTest.title;
import static com.zenmeza.appmouse.FloatMouseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.zenmeza.appmouse.Activity.FloatSettingActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Bind.FloatEditActivity;
import com.zenmeza.appmouse.MouseDeving.MouserDev001;
import com.zenmeza.appmouse.MouseDeving.MouserDev002;
import com.zenmeza.appmouse.MouseDeving.MouserDev003;
import com.zenmeza.appmouse.MouseDeving.MouserDev004;
import com.zenmeza.appmouse.MouseDeving.MouserDev005;
import com.zenmeza.appmouse.MouseDeving.MouserDev006;
import com.zenmeza.appmouse.OCR.LiveWallpaperService;
import com.zenmeza.appmouse.Ui.SideSettingActivity;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.PhoneUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Slide tab, side settings, debug dev screen. */
public class SlideTest extends AppTestBase {

    /**
     * Runs both before and after each test, so a handle left shown by an earlier test is hidden
     * and handle(app) starts out null.
     */
    @Before
    @After
    public void hideSide() {
        app.showSide(false);
    }

    /**
     * The handle is the overlay whose class is exactly View, not a subclass of it. The tests read
     * null as meaning no handle is shown.
     */
    static View handle(Context ctx) {
        return overlay(ctx, v -> v.getClass() == View.class);
    }

    /**
     * Sends a down at (300, 200) and an up dx pixels to the side 100 ms later, then idles so
     * posted work runs. For example, dx -100 ends at x 200, a leftward swipe.
     */
    static void swipe(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 300 + dx, 200, 0));
        idle();
    }

    /**
     * Returns a freshly set-up MainActivity on its slide tab. The idle() call lets the tab switch
     * finish before callers read the screen.
     */
    static MainActivity slideTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_slide);
        idle();
        return main;
    }

    @Test
    public void slideTabSwitchesHandleBindsActionsAndSlideRunsThem() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = slideTab();
        assertTrue(screen(main).contains("还没有绑定功能"));
        // The first click turns the side on and stores that setting, so the handle overlay exists
        // from here on.
        main.findViewById(R.id.id_slide_layout).performClick();
        assertTrue(DataUtil.getShowMouseSide(app));
        View handle = handle(app);

        main.findViewById(R.id.id_add).performClick();
        pick("关闭wifi");
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // One binding is stored under "SlideID" after a single pick.
        assertEquals(1, MenuBeanSqlUtil.getInstance().searchByID("SlideID").getBindList().size());
        String tab = screen(main.findViewById(R.id.id_main_framelayout));
        assertTrue(tab, tab.contains("关闭wifi") && !tab.contains("还没有绑定功能"));

        // A leftward swipe over the handle opens the bound-action menu dialog. Clicking its wifi
        // row runs the action, turning wifi off, and closes the menu.
        swipe(handle, -100);
        Dialog menu = ShadowDialog.getLatestDialog();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.isWifiEnabled());
        row(menu.getWindow().getDecorView(), "关闭wifi").performClick();
        idle();
        assertFalse(menu.isShowing());
        assertFalse(wifi.isWifiEnabled());

        // A second click on the same layout toggles the side off again and removes the handle.
        main.findViewById(R.id.id_slide_layout).performClick();
        assertFalse(DataUtil.getShowMouseSide(app));
        assertNull(handle(app));
    }

    /**
     * Takes the FloatEditActivity the add button started and moves its pager to page 3, where
     * these action rows are. It clicks each named row, then calls title(edit, 2). The callers
     * check the saved bindings only after that call.
     */
    private void pick(String... actions) {
        FloatEditActivity edit = next(FloatEditActivity.class);
        ((ViewPager) edit.findViewById(R.id.id_viewpager)).setCurrentItem(3);
        idle();
        for (String action : actions) {
            row(edit.findViewById(R.id.id_viewpager), action).performClick();
        }
        title(edit, 2);
    }

    @Test
    public void slideBindingsAccumulateAndStopAtFiveWithoutVip() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = slideTab();
        main.findViewById(R.id.id_slide_layout).performClick();
        swipe(handle(app), -100);
        // With nothing bound, a swipe shows this toast instead of a menu.
        assertEquals("请先绑定功能到侧滑！", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.id_add).performClick();
        pick("关闭wifi");
        main.findViewById(R.id.id_add).performClick();
        // The limit is reached here: 1 + 4 = 5 bindings.
        pick("打开wifi", "打开蓝牙", "关闭蓝牙", "打开闪光灯");
        assertEquals(5, MenuBeanSqlUtil.getInstance().searchByID("SlideID").getBindList().size());

        // A sixth add starts no edit screen and shows the VIP dialog instead.
        main.findViewById(R.id.id_add).performClick();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(screen(vip.getWindow().getDecorView()).contains("普通用户最多只能绑定5个动作哦！"));

        // Marks this device's IMEI as VIP on the test server. findUserBean then refreshes the
        // user, and await blocks until its callback has fired. After that, a sixth binding is
        // accepted.
        StandInServer.setVip(SERVER, PhoneUtil.getIMEI(app), true);
        boolean[] answered = {false};
        HttpUtilXYPro.getInstance().findUserBean((ok, msg) -> answered[0] = true);
        await(() -> answered[0]);
        main.findViewById(R.id.id_add).performClick();
        pick("关闭闪光灯");
        assertEquals(6, MenuBeanSqlUtil.getInstance().searchByID("SlideID").getBindList().size());
    }

    @Test
    public void sideSettingsFromSlideTabShapeTheHandleAndHideFromRecents() {
        ShadowSettings.setCanDrawOverlays(true);
        // A shadow app task is installed so the excluded-from-recents flag set by the app can be
        // read back.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Arrays.asList(task));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_slide);
        idle();
        title(main.get(), 2);
        // title(main.get(), 2) started the side settings screen. Pausing main mimics leaving it
        // for that screen.
        main.pause();
        SideSettingActivity set = next(SideSettingActivity.class);
        View handle = handle(app);
        ((SeekBar) set.findViewById(R.id.id_seekbar_alpha)).setProgress(40);
        ((SeekBar) set.findViewById(R.id.id_seekbar_width)).setProgress(20);
        ((SeekBar) set.findViewById(R.id.id_seekbar_height)).setProgress(50);
        ((SeekBar) set.findViewById(R.id.id_seekbar_top)).setProgress(10);
        // Choosing the left side gives TOP|LEFT gravity.
        set.findViewById(R.id.id_left_layout).performClick();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) handle.getLayoutParams();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(0.4f, handle.getAlpha(), 0.001f);
        assertEquals((int) (20 * dm.density), lp.width);
        assertEquals(dm.heightPixels / 2, lp.height);
        assertEquals(dm.heightPixels / 10, lp.y);
        assertEquals(Gravity.TOP | Gravity.LEFT, lp.gravity);

        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        // The first click turns vibration off, so a swipe vibrates 0 ms. The second click turns it
        // back on, giving a 40 ms vibration.
        set.findViewById(R.id.id_vibrary_layout).performClick();
        swipe(handle, 100);
        assertEquals(0, vibrator.getMilliseconds());
        set.findViewById(R.id.id_vibrary_layout).performClick();
        swipe(handle, 100);
        assertEquals(40, vibrator.getMilliseconds());

        // With a 2000 ms hide delay, the handle keeps alpha 0.4 at 1900 ms and drops to 0 once the
        // full 2000 ms has passed.
        enter(set, R.id.id_hide_time_layout, "2000");
        assertTrue(screen(set).contains("延时消失时间：2000毫秒"));
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertEquals(0.4f, handle.getAlpha(), 0.001f);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0f, handle.getAlpha(), 0.001f);

        // Leaving settings hides the handle. The recents exclusion is applied only when main
        // resumes.
        set.findViewById(R.id.id_recent_layout).performClick();
        title(set, 0);
        assertNull(handle(app));
        assertFalse(shadowOf(task).isExcludedFromRecents());
        main.resume();
        assertTrue(shadowOf(task).isExcludedFromRecents());

        title(main.get(), 2);
        main.pause();
        // Reopens settings from the intent main started and toggles recents back. This pass leaves
        // with system back, which also hides the handle and clears the exclusion on resume.
        ActivityController<SideSettingActivity> again = Robolectric.buildActivity(SideSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertNotNull(handle(app));
        again.get().findViewById(R.id.id_recent_layout).performClick();
        back(again);
        assertNull(handle(app));
        main.resume();
        assertFalse(shadowOf(task).isExcludedFromRecents());
    }

    @Test
    public void debugLongPressOpensDevScreenThatTunesHandleAndKeepAlive() {
        ShadowSettings.setCanDrawOverlays(true);
        // Grants READ_MEDIA_IMAGES before the dev screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A long press on the bottom navigation opens the MouserDev001 dev screen.
        main.findViewById(R.id.navigation).performLongClick();
        MouserDev001 dev = next(MouserDev001.class);
        assertTrue(screen(dev).contains("侧边滑动设置"));
        ((SeekBar) dev.findViewById(R.id.id_seekbar_alpha)).setProgress(30);
        assertEquals(0.3f, handle(app).getAlpha(), 0.001f);
        // Saving starts the system live-wallpaper chooser, with the extra naming
        // LiveWallpaperService as the wallpaper component.
        dev.findViewById(R.id.id_save).performClick();
        idle();
        Intent wall = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wall.getAction());
        ComponentName live = wall.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), live.getClassName());
        title(dev, 0);
        assertNull(handle(app));

        main.findViewById(R.id.navigation).performLongClick();
        // Second pass: the screen is left with system back instead of its title bar, and it must
        // still hide its preview handle.
        ActivityController<MouserDev001> again = Robolectric.buildActivity(MouserDev001.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertNotNull(handle(app));
        back(again);
        assertNull(handle(app));
    }

    @Test
    public void otherDevScreensHideTheirPreviewHandleWhenLeftWithSystemBack() {
        ShadowSettings.setCanDrawOverlays(true);
        Class<?>[] screens = {MouserDev002.class, MouserDev003.class, MouserDev004.class, MouserDev005.class, MouserDev006.class};
        for (Class<?> type : screens) {
            // Each dev screen shows a preview handle as soon as it is set up and removes it on
            // back. The class's simple name labels a failing assertion.
            ActivityController<? extends Activity> dev = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup();
            assertNotNull(type.getSimpleName(), handle(app));
            back(dev);
            assertNull(type.getSimpleName(), handle(app));
        }
    }

    /**
     * No overlay permission is granted here. Each screen finishes during setup and starts the
     * system overlay-permission settings, and neither the mouse nor the handle overlay is left
     * shown.
     */
    @Test
    public void settingScreensWithoutOverlayAskForItAndClose() {
        Class<?>[] screens = {FloatSettingActivity.class, SideSettingActivity.class, MouserDev001.class};
        for (Class<?> type : screens) {
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            assertTrue(activity.isFinishing());
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        }
        assertNull(FloatMouseTest.mouse(app));
        assertNull(handle(app));
    }
}
