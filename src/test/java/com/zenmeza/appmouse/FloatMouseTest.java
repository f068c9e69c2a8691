/*
 * Checks the floating mouse overlay: the home switch that shows it, dragging, fading and the
 * stored position, and the menu a tap opens. It also covers the settings screen that changes the
 * mouse's mode, size, alpha, vibration, fade delay and keep-alive wallpaper. Overlays are read
 * from the views Robolectric's window manager recorded, and the first ImageView among them is
 * taken as the mouse. Overlay permission, usage access, the foreground app and installed packages
 * are set through shadows before the code that reads them runs. Every test starts and ends with
 * the mouse hidden and the default locale restored.
 */
package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Predicate;

/** Floating mouse switch, its bottom menu, its settings. */
public class FloatMouseTest extends AppTestBase {
    /**
     * The default locale when the class loads; hideFloats puts it back because one test switches
     * to GERMANY.
     */
    private static final Locale LOCALE = Locale.getDefault();

    @Before
    @After
    public void hideFloats() {
        // Runs before and after each test, so no mouse overlay carries over from one test to the
        // next.
        app.showFloat(false);
        Locale.setDefault(LOCALE);
    }

    /** The first overlay window view that matches, or null. */
    static View overlay(Context ctx, Predicate<View> match) {
        // Robolectric's window manager shadow lists the views added to it; null comes back when
        // none matches.
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().stream().filter(match).findFirst().orElse(null);
    }

    static ImageView mouse(Context ctx) {
        return (ImageView) overlay(ctx, v -> v instanceof ImageView);
    }

    static void drag(View view, float dx, float dy) {
        long now = SystemClock.uptimeMillis();
        // One gesture: down at (10,10), then a move and an up offset by dx and dy, all sharing the
        // down time. Idling runs any work the touch handlers post.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        idle();
    }

    static View find(View root, Predicate<View> match) {
        // Searches depth first with the root checked first, so the first match in layout order
        // wins; returns null when nothing matches.
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The clickable item holding the text. */
    static View row(View root, String text) {
        // Climbs from the exact-text match to the nearest view with a click listener. The text
        // must exist and have such an ancestor.
        View view = find(root, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText()));
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the row, types into the edit dialog it opens and confirms. */
    static void enter(Activity activity, int rowId, String text) {
        // The row's click must open an AlertDialog holding an EditText. The first EditText found
        // gets the text, and the positive button confirms.
        activity.findViewById(rowId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps the title bar's back (0) or menu (2) button. */
    static void title(Activity activity, int button) {
        ((ViewGroup) activity.findViewById(R.id.id_title_bar)).getChildAt(button).performClick();
        idle();
    }

    /** Leaves the screen with the system back key, through to its destroy. */
    static void back(ActivityController<?> controller) {
        // onBackPressed does not move a Robolectric controller through the lifecycle, so pause,
        // stop and destroy are called to run the screen's teardown.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        idle();
    }

    /** The package installed, last moved to the foreground, with these bindings stored for it. */
    static void foreground(String pkg, BindBean... binds) {
        Context ctx = RuntimeEnvironment.getApplication();
        // A MOVE_TO_FOREGROUND event one second in the past makes pkg the latest foreground app in
        // usage stats. The package is also installed, and a MenuBean holding the given binds is
        // stored for it.
        shadowOf((UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(ShadowUsageStatsManager.EventBuilder
                .buildEvent().setPackage(pkg).setTimeStamp(System.currentTimeMillis() - 1000).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(ctx.getPackageManager()).installPackage(info);
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, pkg, "app", pkg, "", "", pkg, pkg, "", "", 0, Arrays.asList(binds)));
    }

    static void usageAccess(int mode) {
        Context ctx = RuntimeEnvironment.getApplication();
        // Sets the usage stats app-op for this app's uid; it decides whether the tap menu shows an
        // app section.
        shadowOf((AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), ctx.getPackageName(), mode);
    }

    @Test
    public void homeSwitchNeedsOverlayThenShowsSavesAndFadesMouse() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyNameDetailView floatRow = main.findViewById(R.id.id_float_layout);
        // Without overlay permission the switch only toasts and opens the overlay settings screen.
        // The stored flag stays false and no overlay is added.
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
        // A freshly shown mouse has alpha 0.8.
        assertEquals(0.8f, mouse.getAlpha(), 0.001f);

        // A 200,300 drag leaves the stored position at x 200, y 600.
        drag(mouse, 200, 300);
        assertEquals(200, DataUtil.getMouseX(app));
        assertEquals(600, DataUtil.getMouseY(app));
        // With a 3000 ms fade delay, the alpha is still 0.8 at 2900 ms after the drag and has
        // dropped to 0.1 by 3100 ms.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(0.8f, mouse.getAlpha(), 0.001f);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0.1f, mouse.getAlpha(), 0.001f);

        // A second click turns the flag off and removes the overlay.
        floatRow.performClick();
        idle();
        assertFalse(DataUtil.getShowMouseFloat(app));
        assertNull(mouse(app));

        // Shown again under a German default locale, the mouse must come out at the same 0.8
        // alpha.
        Locale.setDefault(Locale.GERMANY);
        floatRow.performClick();
        idle();
        assertEquals(0.8f, mouse(app).getAlpha(), 0.001f);
    }

    @Test
    public void mouseTapShowsForegroundAppAndGlobalMenusThatRunActions() {
        ShadowSettings.setCanDrawOverlays(true);
        // Usage access is granted and a foreground package has a System_goto_setting bind, so the
        // tap menu shows an app section above the global one.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        foreground("com.tencent.mm", new BindBean(ActionEnum.System_goto_setting));
        DataUtil.setShowMouseFloat(app, true);
        // Building the main screen with the stored show flag on brings the mouse up without a
        // switch click.
        Robolectric.buildActivity(MainActivity.class).setup();

        mouse(app).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        String shown = screen(menu.getWindow().getDecorView());
        // The app section's bind is listed first, followed by the global menu's four actions.
        assertTrue(shown, shown.contains("当前APP | 进入系统设置 | 全局菜单 | 全屏截图 | 区域截图 | 识别二维码 | 提取文字(OCR)"));
        // Running an action closes the menu and starts the settings intent.
        row(menu.getWindow().getDecorView(), "进入系统设置").performClick();
        idle();
        assertFalse(menu.isShowing());
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        mouse(app).performClick();
        idle();
        // The menu's setting button opens AddMenuActivity for the foreground app, listing its
        // package and its bind.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_setting).performClick();
        String addMenu = screen(next(AddMenuActivity.class));
        assertTrue(addMenu, addMenu.contains("com.tencent.mm") && addMenu.contains("进入系统设置"));
    }

    @Test
    public void menuShowsAppSectionOnlyWithUsageAccessAndHidesAnEmptyGlobalSection() {
        ShadowSettings.setCanDrawOverlays(true);
        // MODE_IGNORED denies usage access, so the app section stays hidden even though a
        // foreground app with binds exists.
        usageAccess(AppOpsManager.MODE_IGNORED);
        foreground("com.tencent.mm", new BindBean(ActionEnum.System_goto_setting));
        DataUtil.setShowMouseFloat(app, true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // With a GlobalID menu holding no binds added after the main screen's setup, the global
        // section is hidden too.
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "GlobalID", "global", "全局菜单", "", "", "", "", "", "", 0, new ArrayList<>()));
        mouse(app).performClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, menu.findViewById(R.id.id_gridview_app_layout).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.id_gridview_global_layout).getVisibility());
    }

    @Test
    public void floatSettingsFromHomeTabAreStoredAndApplied() {
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Title bar child 2 on the home tab opens the float settings screen, and the mouse is
        // shown while that screen is open.
        title(main, 2);
        FloatSettingActivity set = next(FloatSettingActivity.class);
        // mode_stop stores mouse model 1.
        set.findViewById(R.id.mode_stop).performClick();
        assertEquals(1, DataUtil.getMouseModel(app));
        ((SeekBar) set.findViewById(R.id.id_seekbar_alpha)).setProgress(75);
        ((SeekBar) set.findViewById(R.id.id_seekbar_width)).setProgress(150);
        // The width seek bar sets the overlay's layout width in pixels (150). The alpha seek bar
        // stores its progress (75), while the shown alpha stays 0.8.
        ImageView mouse = mouse(app);
        assertEquals(0.8f, mouse.getAlpha(), 0.001f);
        assertEquals(150, mouse.getLayoutParams().width);
        assertEquals(75, DataUtil.getMouseAlpah(app));

        // Vibration is toggled off and then on again: a mouse click vibrates 0 ms while it is off
        // and 40 ms once it is back on.
        ShadowVibrator vibrator = shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE));
        set.findViewById(R.id.id_vibrary_layout).performClick();
        assertFalse(DataUtil.getMouseVibrary(app));
        mouse.performClick();
        assertEquals(0, vibrator.getMilliseconds());
        set.findViewById(R.id.id_vibrary_layout).performClick();
        mouse.performClick();
        assertEquals(40, vibrator.getMilliseconds());

        // The delay dialog stores the parsed value, and the row's label shows it.
        enter(set, R.id.id_hide_time_layout, "5000");
        assertEquals(5000, DataUtil.getMouseDelayTime(app));
        assertTrue(screen(set).contains("延时消失时间：5000毫秒"));
        // Leaving by the title bar's back button removes the mouse.
        title(set, 0);
        assertNull(mouse(app));

        title(main, 2);
        // Opened a second time, the screen shows the mouse again. Leaving by the system back key
        // through destroy removes it as well.
        ActivityController<FloatSettingActivity> again = Robolectric.buildActivity(FloatSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertNotNull(mouse(app));
        back(again);
        assertNull(mouse(app));
    }

    @Test
    public void mouseModesDecideHowADragEndsAndARebuildKeepsThePosition() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatSettingActivity set = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        // In the starting mode a 100,100 drag puts the overlay at x 100, y 400. Switching to
        // mode_stop rebuilds the mouse at that stored position.
        drag(mouse(app), 100, 100);
        set.findViewById(R.id.mode_stop).performClick();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mouse(app).getLayoutParams();
        assertEquals(100, lp.x);
        assertEquals(400, lp.y);
        // In mode_stop a further drag leaves the stored x at 100.
        drag(mouse(app), 100, 100);
        assertEquals(100, DataUtil.getMouseX(app));

        // mode_side snaps x to widthPixels - 100 after a small drag. mode_move then keeps the drag
        // offset, so a -20 drag gives widthPixels - 120.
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
        // Empty input stores 3000 and unparsable input stores 0. Surrounding spaces are trimmed
        // before parsing, so " 1000 " gives 1000.
        enter(set, R.id.id_hide_time_layout, "");
        assertEquals(3000, DataUtil.getMouseDelayTime(app));
        enter(set, R.id.id_hide_time_layout, "abc");
        assertEquals(0, DataUtil.getMouseDelayTime(app));
        enter(set, R.id.id_hide_time_layout, " 1000 ");
        assertEquals(1000, DataUtil.getMouseDelayTime(app));

        // With a 1000 ms delay the mouse is at 0.8 right after a drag and at 0.1 once 1000 ms have
        // passed.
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
        // The keep-alive row holds a Switch, and the test reads its checked state.
        MyNameDetailView save = set.findViewById(R.id.id_save);
        Switch toggle = ((Switch) find(save, v -> v instanceof Switch));
        // The first click shows a tip dialog; refusing it leaves the switch off and the tip flag
        // false.
        save.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(toggle.isChecked());
        assertFalse(DoubleUtils.getShowTip(app));

        // Accepting the tip sets its flag and leads to a storage permission dialog. Refusing that
        // dialog toasts and leaves the switch off.
        save.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(DoubleUtils.getShowTip(app));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(toggle.isChecked());
        assertEquals("软件需要申请存储权限才可以正常运行哦！'", ShadowToast.getTextOfLatestToast());

        // With READ_MEDIA_IMAGES granted, the click goes straight to the live wallpaper chooser
        // for LiveWallpaperService.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        save.performClick();
        idle();
        Intent wall = shadowOf(app).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wall.getAction());
        ComponentName live = wall.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperService.class.getName(), live.getClassName());

        // Setting that component as the wallpaper needs this permission under Robolectric. A fresh
        // settings screen then shows the switch on.
        shadowOf(app).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(app).setWallpaperComponent(live);
        set = Robolectric.buildActivity(FloatSettingActivity.class).setup().get();
        assertTrue(((Switch) find(set.findViewById(R.id.id_save), v -> v instanceof Switch)).isChecked());
    }
}
