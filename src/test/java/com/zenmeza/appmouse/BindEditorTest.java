/*
 * Drives the bind editor in the two ways it opens. From the home tab's global menu, a confirmed
 * edit is saved to the stored "GlobalID" menu. Through FloatEditActivity.jump, a caller's list
 * receives the edits. The helpers find rows by exact text, click them and answer the latest input
 * dialog. The VIP tests switch a device's VIP flag on the account server at SERVER and clear it
 * again afterwards.
 */
package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.LoginActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Bind.FloatEditActivity;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.PhoneUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The bind editor, a tab per group, and the 5-binding limit for non-VIP users (a tall screen shows whole lists). */
@Config(qualifiers = "h2000dp")
public class BindEditorTest extends AppTestBase {

    /**
     * The global menu's actions after tabsToggleAndDetailInputSaveToTheMenu: the four it starts
     * with, minus Tool_shortcut_full, with Tool_wx_sao and Tool_qq appended in click order.
     * backDiscardsTheEdits counts those four.
     */
    private static final List<ActionEnum> GLOBAL_AFTER_EDIT = Arrays.asList(ActionEnum.Tool_shortcut_rect,
            ActionEnum.Tool_zxing_reslove, ActionEnum.Tool_OCR_cut, ActionEnum.Tool_wx_sao, ActionEnum.Tool_qq);

    /** Opens the editor from the global menu's add row on the home tab. */
    private FloatEditActivity openFromHome(MainActivity main) {
        // The home tab is whichever fragment fills the main frame layout, and its binds list ends
        // with the add row.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        ListView binds = home.getView().findViewById(R.id.id_bind_listview);
        // Selecting the last position and idling lays that row out, so the last laid-out child is
        // the add row.
        binds.setSelection(binds.getCount() - 1);
        idle();
        binds.getChildAt(binds.getChildCount() - 1).findViewById(R.id.id_add).performClick();
        return next(FloatEditActivity.class);
    }

    private static View row(FloatEditActivity editor, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText also returns views whose text only contains the string, so the loop
        // keeps an exact match only. The climb then stops at the ListView's direct child, so the
        // text must sit inside a ListView.
        editor.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.contentEquals(((TextView) view).getText())) {
                while (!(view.getParent() instanceof ListView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void click(FloatEditActivity editor, String text) {
        row(editor, text).performClick();
        idle();
    }

    private static void input(String text) {
        // Takes the view set on the latest AlertDialog as its EditText, types into it and confirms
        // with the positive button. An empty string checks how the editor treats blank input.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static List<ActionEnum> actions(List<BindBean> binds) {
        List<ActionEnum> list = new ArrayList<>();
        for (BindBean bind : binds) {
            list.add(bind.getActionEnum());
        }
        return list;
    }

    /**
     * Builds binds from the first count of five fixed actions; a count above 5 makes subList
     * throw.
     */
    private static List<BindBean> binds(int count) {
        List<BindBean> list = new ArrayList<>();
        for (ActionEnum action : Arrays.asList(ActionEnum.Tool_shortcut_full, ActionEnum.Tool_shortcut_rect,
                ActionEnum.Tool_zxing_reslove, ActionEnum.Tool_OCR_cut, ActionEnum.Note_Input).subList(0, count)) {
            list.add(new BindBean(action));
        }
        return list;
    }

    @Test
    public void tabsToggleAndDetailInputSaveToTheMenu() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloatEditActivity editor = openFromHome(main);
        // The editor shows one tab per action group, in this order.
        assertEquals("快捷 | 工具 | 笔记 | 系统设置 |", screen(editor.findViewById(R.id.tab_layout)));

        // 全屏截图 is already in the global menu, so this click removes it; 微信扫一扫 is then added and
        // shows its check view.
        click(editor, "全屏截图");
        click(editor, "微信扫一扫");
        assertEquals(View.VISIBLE, row(editor, "微信扫一扫").findViewById(R.id.id_checked).getVisibility());
        // This action asks for a value. Confirming it adds the bind, saves the edited list to the
        // stored global menu and closes the editor.
        click(editor, "指定QQ聊天");
        input("10001");
        assertTrue(editor.isFinishing());
        List<BindBean> saved = MenuBeanSqlUtil.getInstance().searchByID("GlobalID").getBindList();
        assertEquals(GLOBAL_AFTER_EDIT, actions(saved));
        // The typed value is kept on the fifth bind, the Tool_qq one.
        assertEquals("10001", saved.get(4).getValue());
    }

    @Test
    public void backDiscardsTheEdits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FloatEditActivity editor = openFromHome(main);
        click(editor, "微信扫一扫");
        ((ViewGroup) editor.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        idle();
        assertEquals(4, MenuBeanSqlUtil.getInstance().searchByID("GlobalID").getBindList().size());
    }

    @Test
    public void recreatedEditorKeepsItsTabsAndClosesOnSave() {
        List<BindBean> list = new ArrayList<>();
        // The list handed to jump is the one the editor fills; the callback does nothing here.
        FloatEditActivity.jump(app, list, (save, l) -> { });
        ActivityController<FloatEditActivity> editor = Robolectric.buildActivity(FloatEditActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // After a recreate the editor still works on the same list, so saving writes into the list
        // passed to jump.
        editor.recreate();
        idle();
        click(editor.get(), "指定QQ聊天");
        input("10001");
        assertTrue(editor.get().isFinishing());
        assertEquals(Arrays.asList(new BindBean(ActionEnum.Tool_qq, "10001")), list);
    }

    @Test
    public void nonVipStopsAtFiveButMayStillRemove() {
        List<BindBean> list = binds(4);
        FloatEditActivity.jump(app, list, (save, l) -> { });
        FloatEditActivity editor = next(FloatEditActivity.class);
        // Empty input adds nothing and leaves the editor open, so the list stays at 4.
        click(editor, "拨打电话xx");
        input("");
        assertFalse(editor.isFinishing());
        assertEquals(4, list.size());

        click(editor, "微信扫一扫");
        assertEquals(5, list.size());
        // At 5 binds, a new action is refused with the limit dialog. An action that needs input is
        // refused the same way, before any input dialog appears.
        click(editor, "支付宝扫一扫");
        assertEquals("普通用户最多只能绑定5个动作哦！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(editor, "指定QQ聊天");
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("普通用户最多只能绑定5个动作哦！", shadowOf(vip).getMessage().toString());
        assertEquals(5, list.size());

        // The dialog's positive button leads to LoginActivity. Removing a bound action is still
        // allowed at the limit and drops the list back to 4.
        vip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(LoginActivity.class);
        click(editor, "微信扫一扫");
        assertEquals(4, list.size());
    }

    @Test
    public void vipUserFromTheAccountServerBindsMore() throws Exception {
        String devId = PhoneUtil.getIMEI(app);
        // The server keys its VIP flag by the device id the app reports. SERVER is shared by every
        // test in the process, so the finally block clears the flag.
        StandInServer.setVip(SERVER, devId, true);
        try {
            // The user lookup answers on the main looper, so await idles it until the stored VIP
            // flag turns true. With that flag a sixth bind is accepted.
            HttpUtilXYPro.getInstance().findUserBean(null);
            await(() -> DataUtil.getVip(app));
            List<BindBean> list = binds(5);
            FloatEditActivity.jump(app, list, (save, l) -> { });
            click(next(FloatEditActivity.class), "微信扫一扫");
            assertEquals(6, list.size());
        } finally {
            StandInServer.setVip(SERVER, devId, false);
        }
    }
}
