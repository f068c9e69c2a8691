/*
 * Checks the home tab's ViewPager against the menus stored through MenuBeanSqlUtil: one page per
 * stored menu, with the global menu first. Menus are added after MainActivity is created, so each
 * test pauses and resumes the controller to make the home fragment reload from storage. The tests
 * also delete a bound action from the global page, wait for an app icon to load into a page,
 * follow the tip and add buttons to their screens, and check that a menu deleted in storage drops
 * its page.
 */
package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.BasePerActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Ui.MenuSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The home tab's pager of stored menus. */
public class HomePagerTest extends AppTestBase {

    @Test
    public void pagePerMenuRemoveSavesTipAndAddOpenScreens() throws Exception {
        // Robolectric's package manager is given a solid green icon for the package, so the page's
        // icon can be checked by its exact colour.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.tencent.mm", new ColorDrawable(Color.GREEN));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The second argument is the menu id that searchByID and delByID look up; the two binds
        // become two rows on the menu's page.
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "com.tencent.mm", "app", "微信", "", "", "微信", "com.tencent.mm", "", "", 0,
                new ArrayList<>(Arrays.asList(new BindBean(ActionEnum.Tool_wx_sao), new BindBean(ActionEnum.Tool_web, "https://a.example")))));
        // Reload after inserting, because the pager was built in setup before this menu existed.
        controller.pause().resume();
        idle();
        MainActivity main = controller.get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        View root = home.getView();
        ViewPager pager = root.findViewById(R.id.id_view_pager);
        // Two pages: the global menu, present without being added here, and the new app menu at
        // index 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("微信", pager.getAdapter().getPageTitle(1));
        assertTrue(screen(root).contains("全局菜单 | 微信"));

        ListView global = pager.getChildAt(0).findViewById(R.id.id_bind_listview);
        assertTrue(screen(global).startsWith("全屏截图 | 区域截图"));
        // Deleting the first row of the global list is saved at once; the stored bind list loses
        // that action and keeps the remaining three in order.
        global.getChildAt(0).findViewById(R.id.id_del).performClick();
        idle();
        assertEquals(Arrays.asList(new BindBean(ActionEnum.Tool_shortcut_rect), new BindBean(ActionEnum.Tool_zxing_reslove),
                new BindBean(ActionEnum.Tool_OCR_cut)), MenuBeanSqlUtil.getInstance().searchByID("GlobalID").getBindList());

        pager.setCurrentItem(1);
        idle();
        assertTrue(screen(root).contains("在微信APP可弹出以下菜单 | 微信扫一扫 | 打开某个网页xx | https://a.example"));
        ImageView icon = pager.getChildAt(1).findViewById(R.id.id_menu_img);
        // The icon arrives asynchronously, so the test waits for a ColorDrawable before reading
        // its colour.
        await(() -> icon.getDrawable() instanceof ColorDrawable);
        assertEquals(Color.GREEN, ((ColorDrawable) icon.getDrawable()).getColor());

        // The tip row leads to the permission screen, and the add button leads to the menu
        // settings screen listing both menus.
        root.findViewById(R.id.id_tip_layout).performClick();
        assertTrue(screen(next(BasePerActivity.class)).contains("去开启"));
        root.findViewById(R.id.id_add).performClick();
        assertTrue(screen(next(MenuSettingActivity.class)).contains("全局菜单 | 微信"));
    }

    @Test
    public void pagesFollowAMenuDeletedElsewhere() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "com.tencent.mm", "app", "微信", "", "", "微信", "com.tencent.mm", "", "", 0, new ArrayList<>()));
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "com.tencent.mobileqq", "app", "QQ", "", "", "QQ", "com.tencent.mobileqq", "", "", 0,
                new ArrayList<>(Arrays.asList(new BindBean(ActionEnum.Tool_qq, "10001")))));
        controller.pause().resume();
        idle();
        // Deletion goes straight to storage rather than through the UI; after the next pause and
        // resume the pager drops that page, so index 1 is now the remaining app menu.
        MenuBeanSqlUtil.getInstance().delByID("com.tencent.mm");
        controller.pause().resume();
        idle();
        View root = controller.get().getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout).getView();
        ((ViewPager) root.findViewById(R.id.id_view_pager)).setCurrentItem(1);
        idle();
        assertTrue(screen(root).contains("全局菜单 | QQ | APP任意界面可出弹出以下菜单"));
        assertTrue(screen(root).contains("在QQAPP可弹出以下菜单 | 指定QQ聊天 | 10001"));
    }
}
