/*
 * Exercises AddMenuActivity, which picks an installed app from a picker dialog's grid, filters it
 * by search text, binds actions through FloatEditActivity, and saves a MenuBean keyed by package
 * name through MenuBeanSqlUtil. The helpers install labelled packages, press the title bar's third
 * child as save, open the picker and wait for its adapter, and type into the search box beside the
 * grid. Saving is refused while no app or no binding is chosen. A package passed as "appPackName"
 * loads its stored bindings.
 */
package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.AddMenuActivity;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Bind.FloatEditActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The add-app-menu screen, its app picker and search. */
public class AddMenuTest extends AppTestBase {

    private void install(String pack, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pack;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pack;
        // nonLocalizedLabel supplies the name the picker lists and matches search text against.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void save(AddMenuActivity screen) {
        ((ViewGroup) screen.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        idle();
    }

    private static GridView openPicker(AddMenuActivity screen) throws Exception {
        screen.findViewById(R.id.id_app_layout).performClick();
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.id_gridview);
        // The grid's adapter is set asynchronously, so counts and cells are read only after it
        // appears.
        await(() -> grid.getAdapter() != null);
        return grid;
    }

    private static void search(GridView grid, String text) {
        // The search box is found through the grid's parent, and its first child is taken to be
        // the EditText; idle lets the filter apply.
        ViewGroup search = ((View) grid.getParent()).findViewById(R.id.id_search);
        ((EditText) search.getChildAt(0)).setText(text);
        idle();
    }

    @Test
    public void pickAppBindAndSaveRefusingMissingParts() throws Exception {
        install("com.tencent.mm", "微信");
        install("com.tencent.mobileqq", "QQ");
        AddMenuActivity screen = Robolectric.buildActivity(AddMenuActivity.class).setup().get();
        save(screen);
        assertEquals("请先选择一个应用！", ShadowToast.getTextOfLatestToast());

        GridView grid = openPicker(screen);
        // Among the labels installed here, only one contains this character, so the filtered grid
        // keeps a single cell.
        search(grid, "微");
        assertEquals(1, grid.getAdapter().getCount());
        grid.getChildAt(0).performClick();
        idle();
        // Picking a cell closes the picker and shows the app's label and package on the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen(screen).contains("微信 | com.tencent.mm"));
        save(screen);
        assertEquals("请至少绑定一个菜单！", ShadowToast.getTextOfLatestToast());

        ListView binds = screen.findViewById(R.id.id_bind_listview);
        // With nothing bound yet, the bind list's first row is the one with the add button.
        binds.getChildAt(0).findViewById(R.id.id_add).performClick();
        FloatEditActivity editor = next(FloatEditActivity.class);
        // The action is chosen by its row text, and the editor's third title-bar child confirms it
        // back to the bind list.
        clickRow(editor.getWindow().getDecorView(), "微信扫一扫");
        ((ViewGroup) editor.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        idle();
        assertTrue(screen(binds).startsWith("微信扫一扫 | + 添加动作"));
        save(screen);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        MenuBean saved = MenuBeanSqlUtil.getInstance().searchByID("com.tencent.mm");
        assertEquals("微信", saved.getMenuName());
        // The saved bindings are compared by BindBean equality against one Tool_wx_sao entry built
        // without a value.
        assertEquals(Collections.singletonList(new BindBean(ActionEnum.Tool_wx_sao)), saved.getBindList());
    }

    @Test
    public void searchKeepsNamesContainingTheTextHighlightedAndEmptyRestoresAll() throws Exception {
        install("com.tencent.mm", "微信");
        install("com.tencent.weread", "微信读书");
        install("com.tencent.mobileqq", "QQ");
        GridView grid = openPicker(Robolectric.buildActivity(AddMenuActivity.class).setup().get());
        int all = grid.getAdapter().getCount();
        search(grid, "微信");
        // Both matching labels start with the search text, so each carries one ForegroundColorSpan
        // over characters 0 to 2.
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            Spanned name = (Spanned) ((TextView) grid.getChildAt(i).findViewById(R.id.id_name)).getText();
            ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
            assertEquals(1, spans.length);
            assertEquals(0, name.getSpanStart(spans[0]));
            assertEquals(2, name.getSpanEnd(spans[0]));
        }
        search(grid, "支付宝");
        assertEquals(0, grid.getAdapter().getCount());
        // Empty text restores the full list. It is at least three, because three packages were
        // installed and other packages may also be listed.
        search(grid, "");
        assertEquals(all, grid.getAdapter().getCount());
        assertTrue(all >= 3);
    }

    @Test
    public void preselectedAppLoadsItsBindingsAndSaveReplacesItsMenu() {
        install("com.tencent.mm", "微信");
        // A menu stored beforehand with one Tool_qq binding carrying "10001" must be loaded when
        // the screen opens for that package.
        MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "com.tencent.mm", "app", "微信", "", "", "微信", "com.tencent.mm", "", "", 0,
                new ArrayList<>(Collections.singletonList(new BindBean(ActionEnum.Tool_qq, "10001")))));
        Intent intent = new Intent(app, AddMenuActivity.class).putExtra("appPackName", "com.tencent.mm");
        AddMenuActivity screen = Robolectric.buildActivity(AddMenuActivity.class, intent).setup().get();
        idle();
        assertTrue(screen(screen).contains("微信 | com.tencent.mm | 已绑定的功能 | 指定QQ聊天 | 10001 | + 添加动作"));

        ((ListView) screen.findViewById(R.id.id_bind_listview)).getChildAt(1).findViewById(R.id.id_add).performClick();
        FloatEditActivity editor = next(FloatEditActivity.class);
        clickRow(editor.getWindow().getDecorView(), "微信扫一扫");
        ((ViewGroup) editor.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        save(screen);
        // Saving replaces the stored menu rather than adding a second one, and keeps the old
        // binding ahead of the new one.
        assertEquals(1, MenuBeanSqlUtil.getInstance().searchAll().size());
        assertEquals(Arrays.asList(new BindBean(ActionEnum.Tool_qq, "10001"), new BindBean(ActionEnum.Tool_wx_sao)),
                MenuBeanSqlUtil.getInstance().searchByID("com.tencent.mm").getBindList());

        // A package that was never installed counts as no app chosen, so save is refused.
        Intent removed = new Intent(app, AddMenuActivity.class).putExtra("appPackName", "com.example.removed");
        save(Robolectric.buildActivity(AddMenuActivity.class, removed).setup().get());
        assertEquals("请先选择一个应用！", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the list row that shows this text. */
    static void clickRow(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so the loop keeps only an exact match.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                // Walks up to the view whose parent is the ListView, which is the row that
                // receives the click; the match must therefore sit inside a ListView.
                while (!(view.getParent() instanceof ListView)) {
                    view = (View) view.getParent();
                }
                view.performClick();
                idle();
                return;
            }
        }
        // No exact match fails the calling test with the missing text in the message.
        throw new AssertionError("no row " + text);
    }
}
