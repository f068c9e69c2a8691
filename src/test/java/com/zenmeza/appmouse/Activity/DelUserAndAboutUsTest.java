/*
 * Reaches MainActivity's settings tab, opens the delete-account and about-us screens from it, and
 * checks their effect on the account kept by DataUtil and on what each screen shows. settingsTab
 * selects the settings item in the bottom navigation and idles so the tab is laid out before its
 * buttons are clicked. next picks up the activity each button starts.
 */
package com.zenmeza.appmouse.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;

import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The delete-account and about-us screens, opened from the settings tab. */
public class DelUserAndAboutUsTest extends AppTestBase {

    private ActivityController<MainActivity> settingsTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) main.get().findViewById(R.id.navigation)).setSelectedItemId(R.id.id_menu_setting);
        idle();
        return main;
    }

    @Test
    public void deleteAccountAsksThenClearsTheStoredAccount() {
        // The account is stored before MainActivity is built so that the settings tab starts in
        // the signed-in state.
        DataUtil.setWxID(app, "oGone");
        DataUtil.setWxNickName(app, "小红");
        ActivityController<MainActivity> main = settingsTab();
        main.get().findViewById(R.id.bt_del_user).performClick();
        DelUserActivity del = next(DelUserActivity.class);

        del.findViewById(R.id.id_del_user).performClick();
        // Answering the confirmation negatively must keep the stored ID and leave the delete
        // screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("oGone", DataUtil.getWxID(app));
        assertFalse(del.isFinishing());

        del.findViewById(R.id.id_del_user).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(del.isFinishing());
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        // An empty concatenation holds only if both the ID and the nickname come back as empty
        // strings after deletion.
        assertEquals("", DataUtil.getWxID(app) + DataUtil.getWxNickName(app));
        // Pausing and resuming makes the tab redraw from the cleared store, so its frame now
        // begins with the sign-in entry.
        main.pause().resume();
        assertTrue(screen(main.get().findViewById(R.id.id_main_framelayout)).startsWith("登录/注册"));
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        settingsTab().get().findViewById(R.id.bt_about_us).performClick();
        AboutUsActivity about = next(AboutUsActivity.class);
        assertTrue(screen(about).endsWith("关于我们 | ⋮ | AppMouse | 版本号：V1.0 |"));
        ((ViewGroup) about.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        assertTrue(about.isFinishing());
    }
}
