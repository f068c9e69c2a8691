/*
 * Runs the app from its launcher intent: FirstActivity leads to a three-page guide, and each
 * page's text is printed once. Pressing start and launching FirstActivity again leads to
 * MainActivity. The test then checks the four default global bindings and switches through the
 * four bottom tabs, asserting the fragment shown in the frame and printing its screen.
 */
package com.zenmeza.appmouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenmeza.appmouse.AD.FirstActivity;
import com.zenmeza.appmouse.Activity.FirstGuideActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Fragment.MouseFragment;
import com.zenmeza.appmouse.Fragment.NoteFragment;
import com.zenmeza.appmouse.Fragment.SettingFragment;
import com.zenmeza.appmouse.Fragment.SlideFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app started from its launcher intent; prints what each screen shows (the README's start command). */
public class StartAppTest extends AppTestBase {

    @Test
    public void launcherGoesThroughGuideToMainWithFourTabs() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, FirstActivity.class.getName());
        Robolectric.buildActivity(FirstActivity.class, launch).setup();
        FirstGuideActivity guide = next(FirstGuideActivity.class);
        ViewPager pages = guide.findViewById(R.id.id_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // The ViewPager keeps neighbouring pages as children, so one page view appears at several
        // positions. The set makes each print only once.
        java.util.Set<View> printed = new java.util.HashSet<>();
        for (int i = 0; i < 3; i++) {
            pages.setCurrentItem(i);
            idle();
            for (int c = 0; c < pages.getChildCount(); c++) {
                if (printed.add(pages.getChildAt(c))) {
                    System.out.println("[guide page] " + screen(pages.getChildAt(c)));
                }
            }
        }
        guide.findViewById(R.id.id_start).performClick();
        // After the guide's start button, a second launch of FirstActivity leads to MainActivity
        // rather than the guide.
        Robolectric.buildActivity(FirstActivity.class).setup();
        MainActivity main = next(MainActivity.class);

        // A fresh install holds four default bindings under "GlobalID".
        MenuBean global = MenuBeanSqlUtil.getInstance().searchByID("GlobalID");
        assertEquals(4, global.getBindList().size());

        BottomNavigationView nav = main.findViewById(R.id.navigation);
        // tabs and shown are paired by index. For example, the home tab must show MouseFragment.
        int[] tabs = {R.id.id_menu_slide, R.id.id_menu_home, R.id.id_menu_note, R.id.id_menu_setting};
        Class<?>[] shown = {SlideFragment.class, MouseFragment.class, NoteFragment.class, SettingFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            idle();
            android.support.v4.app.Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
            assertTrue(shown[i].isInstance(fragment));
            View tab = main.findViewById(R.id.id_main_framelayout);
            System.out.println("[main: " + nav.getMenu().findItem(tabs[i]).getTitle() + "] " + screen(tab));
        }
    }
}
