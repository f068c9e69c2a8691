/*
 * Checks MenuBeanSqlUtil directly, without any screen. add inserts a new menu or replaces the one
 * with the same menu id, searchAll keeps insertion order, and delByID removes a single entry. A
 * bind list and the other fields read back equal to what was stored. The menu helper fills every
 * MenuBean the same way, so the tests differ only in id, name and binds.
 */
package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The menu table the home pager, menu settings, add-menu screen and floats read. */
public class MenuStorageTest extends AppTestBase {

    /**
     * The name doubles as app name and the id as package name, so round-trip assertions can
     * compare directly against the arguments.
     */
    private static MenuBean menu(String id, String name, BindBean... binds) {
        return new MenuBean(null, id, "app", name, "", "", name, id, "", "2026-01-01 10:00:00", 0, new ArrayList<>(Arrays.asList(binds)));
    }

    @Test
    public void addInsertsOrReplacesByIdKeepingOrderAndDeleteRemovesOne() {
        MenuBeanSqlUtil db = MenuBeanSqlUtil.getInstance();
        db.add(menu("GlobalID", "全局菜单", new BindBean(ActionEnum.Tool_shortcut_full)));
        db.add(menu("com.tencent.mm", "微信", new BindBean(ActionEnum.Tool_wx_sao)));
        db.add(menu("com.tencent.mobileqq", "QQ"));
        // A second add with id GlobalID replaces the first: the count stays three, the entry keeps
        // first position, and both name and binds are the new ones.
        db.add(menu("GlobalID", "全部", new BindBean(ActionEnum.Tool_OCR_cut)));

        List<MenuBean> all = db.searchAll();
        assertEquals(3, all.size());
        assertEquals("GlobalID", all.get(0).getMenuID());
        assertEquals("全部", all.get(0).getMenuName());
        assertEquals(Arrays.asList(new BindBean(ActionEnum.Tool_OCR_cut)), all.get(0).getBindList());

        // Deleting the middle entry leaves the other two untouched.
        db.delByID("com.tencent.mm");
        assertNull(db.searchByID("com.tencent.mm"));
        assertEquals(2, db.searchAll().size());
        // A menu added with no binds reads back as an empty list, not null.
        assertEquals(0, db.searchByID("com.tencent.mobileqq").getBindList().size());
    }

    @Test
    public void bindListAndFieldsSurviveTheRoundTrip() {
        // The binds include quotes inside a URL query, a numeric value, an action with no value
        // and a repeated action, so storage has to keep order, duplicates and special characters
        // intact.
        List<BindBean> binds = Arrays.asList(new BindBean(ActionEnum.Tool_web, "https://a.example/?q=\"x\""),
                new BindBean(ActionEnum.System_set_volume, "50"), new BindBean(ActionEnum.Note_Input), new BindBean(ActionEnum.Tool_web, "https://b.example"));
        MenuBeanSqlUtil.getInstance().add(menu("com.tencent.mm", "微信", binds.toArray(new BindBean[0])));

        MenuBean read = MenuBeanSqlUtil.getInstance().searchByID("com.tencent.mm");
        assertEquals(binds, read.getBindList());
        assertEquals("微信", read.getAppName());
        assertEquals("com.tencent.mm", read.getPackName());
        assertEquals("app", read.getMenuType());
        assertEquals("2026-01-01 10:00:00", read.getTime());
    }
}
