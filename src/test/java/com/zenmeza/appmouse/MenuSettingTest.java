/*
 * Exercises MenuSettingActivity over two stored menus. Selecting a menu shows its actions, and a
 * long press opens a dialog whose item 0 renames the menu and item 1 deletes it. The global menu
 * refuses deletion with a toast. Each change is checked in MenuBeanSqlUtil as well as on screen,
 * and the trailing add row and the support button are checked last.
 */
package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Ui.AddMenuActivity;
import com.zenmeza.appmouse.Ui.MenuSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** The menu settings screen. */
public class MenuSettingTest extends AppTestBase {

    /**
     * Long-presses a row, picks a dialog item by index, then idles so the chosen change is applied
     * before any assertion.
     */
    private static void longClickChoose(ListView menus, int row, int which) {
        menus.getChildAt(row).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        idle();
    }

    @Test
    public void selectRenameDeleteAddAndSupport() {
        // The menu id GlobalID is what marks the global menu, the one the delete branch below
        // refuses.
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "GlobalID", "global", "全局菜单", "", "", "", "", "", "", 0,
                new ArrayList<>(Collections.singletonList(new BindBean(ActionEnum.Tool_shortcut_full)))));
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "com.tencent.mm", "app", "微信", "", "", "微信", "com.tencent.mm", "", "", 0,
                new ArrayList<>(Collections.singletonList(new BindBean(ActionEnum.Tool_qq, "10001")))));
        MenuSettingActivity screen = Robolectric.buildActivity(MenuSettingActivity.class).setup().get();
        idle();
        ListView menus = screen.findViewById(R.id.id_menu_listview);
        assertTrue(screen(screen).contains("全局菜单 | 微信 | ＋ 添加 | APP任意界面可出弹出以下菜单 | 全屏截图 | + 添加动作"));

        menus.getChildAt(1).performClick();
        idle();
        assertTrue(screen(screen).contains("在微信APP可弹出以下菜单 | 指定QQ聊天 | 10001 | + 添加动作"));

        // Item 0 opens a second dialog whose content view is the name field; confirming writes the
        // new name to storage under the same menu id.
        longClickChoose(menus, 1, 0);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("WeChat");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("WeChat", MenuBeanSqlUtil.getInstance().searchByID("com.tencent.mm").getMenuName());

        // Choosing delete on the global row only shows a toast and leaves the stored menu in
        // place.
        longClickChoose(menus, 0, 1);
        assertEquals("全局规则不允许删除哦！", ShadowToast.getTextOfLatestToast());
        assertNotNull(MenuBeanSqlUtil.getInstance().searchByID("GlobalID"));
        // The same choice on the app row removes it, leaving the global row followed by the add
        // row, which is now at index 1.
        longClickChoose(menus, 1, 1);
        assertNull(MenuBeanSqlUtil.getInstance().searchByID("com.tencent.mm"));
        assertTrue(screen(menus).startsWith("全局菜单 | ＋ 添加"));

        // The add row's button starts AddMenuActivity.
        menus.getChildAt(1).findViewById(R.id.id_add).performClick();
        next(AddMenuActivity.class);

        screen.findViewById(R.id.id_zan).performClick();
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
