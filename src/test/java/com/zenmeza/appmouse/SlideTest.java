package com.zenmeza.appmouse;

import static com.zenmeza.appmouse.FloatMouseTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Bind.FloatEditActivity;
import com.zenmeza.appmouse.Util.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J10 slide tab, J11 side settings, J26 debug dev screen. */
public class SlideTest extends AppTestBase {

    @Before
    @After
    public void hideSide() {
        app.showSide(false);
    }

    /** The edge handle in the overlay windows, or null. */
    static View handle(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v.getClass() == View.class) {
                return v;
            }
        }
        return null;
    }

    static void swipe(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 200, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 200, 0));
        idle();
    }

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
        main.findViewById(R.id.id_slide_layout).performClick();
        assertTrue(DataUtil.getShowMouseSide(app));
        View handle = handle(app);

        main.findViewById(R.id.id_add).performClick();
        FloatEditActivity edit = next(FloatEditActivity.class);
        ((ViewPager) edit.findViewById(R.id.id_viewpager)).setCurrentItem(3);
        idle();
        row(edit.findViewById(R.id.id_viewpager), "关闭wifi").performClick();
        ((android.view.ViewGroup) edit.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        idle();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MenuBeanSqlUtil.getInstance().searchByID("SlideID").getBindList().size());
        String tab = screen(main.findViewById(R.id.id_main_framelayout));
        assertTrue(tab, tab.contains("关闭wifi") && !tab.contains("还没有绑定功能"));

        swipe(handle, -100);
        Dialog menu = ShadowDialog.getLatestDialog();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.isWifiEnabled());
        row(menu.getWindow().getDecorView(), "关闭wifi").performClick();
        idle();
        assertFalse(menu.isShowing());
        assertFalse(wifi.isWifiEnabled());

        main.findViewById(R.id.id_slide_layout).performClick();
        assertFalse(DataUtil.getShowMouseSide(app));
        assertNull(handle(app));
    }
}
