package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.os.Vibrator;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.zenmeza.appmouse.AD.DoubleUtils;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.AddMenuActivity;
import com.zenmeza.appmouse.Activity.FloatSettingActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.OCR.LiveWallpaperService;
import com.zenmeza.appmouse.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

/** J3 floating mouse switch, J4 its bottom menu, J5 its settings. */
public class FloatMouseTest extends AppTestBase {

    @Before
    @After
    public void hideFloats() {
        app.showFloat(false);
    }

    /** The mouse image in the overlay windows, or null. */
    static ImageView mouse(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof ImageView) {
                return (ImageView) v;
            }
        }
        return null;
    }

    static void drag(View v, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        idle();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row, types into the edit dialog it opens and confirms. */
    static void enter(Activity a, int rowId, String text) {
        a.findViewById(rowId).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        find(d.getWindow().getDecorView(), EditText.class).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The clickable item holding the text. */
    static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeSwitchNeedsOverlayThenShowsSavesAndFadesMouse() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNameDetailView floatRow = main.findViewById(R.id.id_float_layout);
        floatRow.performClick();
        idle();
        assertEquals("请先打开悬浮权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(DataUtil.getShowMouseFloat(app));
        assertNull(mouse(app));

        ShadowSettings.setCanDrawOverlays(true);
        floatRow.performClick();
        idle();
        assertTrue(DataUtil.getShowMouseFloat(app));
        ImageView mouse = mouse(app);
        assertEquals(0.8f, mouse.getAlpha(), 0.001f);

        drag(mouse, 200, 300);
        assertEquals(200, DataUtil.getMouseX(app));
        assertEquals(600, DataUtil.getMouseY(app));
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(0.8f, mouse.getAlpha(), 0.001f);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0.1f, mouse.getAlpha(), 0.001f);

        floatRow.performClick();
        idle();
        assertFalse(DataUtil.getShowMouseFloat(app));
        assertNull(mouse(app));
    }

    @Test
    public void mouseTapShowsForegroundAppAndGlobalMenusThatRunActions() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage("com.tencent.mm")
                .setTimeStamp(System.currentTimeMillis() - 1000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        shadowOf(app.getPackageManager()).installPackage(wx);
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "com.tencent.mm", "app", "微信", "", "", "微信", "com.tencent.mm",
                "", "", 0, Arrays.asList(new BindBean(ActionEnum.System_goto_setting))));
        DataUtil.setShowMouseFloat(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();

        mouse(app).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        String shown = screen(menu.getWindow().getDecorView());
        assertTrue(shown, shown.contains("当前APP | 进入系统设置 | 全局菜单 | 全屏截图 | 区域截图 | 识别二维码 | 提取文字(OCR)"));
        row(menu.getWindow().getDecorView(), "进入系统设置").performClick();
        idle();
        assertFalse(menu.isShowing());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        mouse(app).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.id_setting).performClick();
        String addMenu = screen(next(AddMenuActivity.class));
        assertTrue(addMenu, addMenu.contains("com.tencent.mm") && addMenu.contains("进入系统设置"));
    }

    @Test
    public void floatSettingsFromHomeTabAreStoredAndApplied() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        FloatSettingActivity set = next(FloatSettingActivity.class);
        set.findViewById(R.id.mode_stop).performClick();
        assertEquals(1, DataUtil.getMouseModel(app));
        ((SeekBar) set.findViewById(R.id.id_seekbar_alpha)).setProgress(75);
        ((SeekBar) set.findViewById(R.id.id_seekbar_width)).setProgress(150);
        ImageView mouse = mouse(app);
        assertEquals(0.8f, mouse.getAlpha(), 0.001f);
        assertEquals(150, mouse.getLayoutParams().width);
        assertEquals(75, DataUtil.getMouseAlpah(app));

        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        set.findViewById(R.id.id_vibrary_layout).performClick();
        assertFalse(DataUtil.getMouseVibrary(app));
        mouse.performClick();
        assertEquals(0, vibrator.getMilliseconds());
        set.findViewById(R.id.id_vibrary_layout).performClick();
        mouse.performClick();
        assertEquals(40, vibrator.getMilliseconds());

        enter(set, R.id.id_hide_time_layout, "5000");
        assertEquals(5000, DataUtil.getMouseDelayTime(app));
        assertTrue(screen(set).contains("延时消失时间：5000毫秒"));
        ((ViewGroup) set.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertNull(mouse(app));
    }

    @Test
    public void mouseModesDecideHowADragEndsAndARebuildKeepsThePosition() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatSettingActivity set = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        drag(mouse(app), 100, 100);
        set.findViewById(R.id.mode_stop).performClick();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mouse(app).getLayoutParams();
        assertEquals(100, lp.x);
        assertEquals(400, lp.y);
        drag(mouse(app), 100, 100);
        assertEquals(100, DataUtil.getMouseX(app));

        set.findViewById(R.id.mode_side).performClick();
        drag(mouse(app), 50, 0);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - 100, DataUtil.getMouseX(app));
        set.findViewById(R.id.mode_move).performClick();
        drag(mouse(app), -20, 0);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels - 120, DataUtil.getMouseX(app));
    }

    @Test
    public void hideDelayInputIsParsedAndTimesTheFade() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatSettingActivity set = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        enter(set, R.id.id_hide_time_layout, "");
        assertEquals(3000, DataUtil.getMouseDelayTime(app));
        enter(set, R.id.id_hide_time_layout, "abc");
        assertEquals(0, DataUtil.getMouseDelayTime(app));
        enter(set, R.id.id_hide_time_layout, " 1000 ");
        assertEquals(1000, DataUtil.getMouseDelayTime(app));

        ImageView mouse = mouse(app);
        drag(mouse, 30, 30);
        assertEquals(0.8f, mouse.getAlpha(), 0.001f);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(0.1f, mouse.getAlpha(), 0.001f);
    }

    @Test
    public void keepAliveToggleNeedsTipAndPermissionThenOpensLiveWallpaper() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        FloatSettingActivity set = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        MyNameDetailView save = set.findViewById(R.id.id_save);
        Switch toggle = find(save, Switch.class);
        save.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(toggle.isChecked());
        assertFalse(DoubleUtils.getShowTip(app));

        save.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(DoubleUtils.getShowTip(app));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(toggle.isChecked());
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        save.performClick();
        idle();
        Intent wall = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wall.getAction());
        ComponentName live = wall.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), live.getClassName());

        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(live);
        set = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        assertTrue(find(set.findViewById(R.id.id_save), Switch.class).isChecked());
    }
}
