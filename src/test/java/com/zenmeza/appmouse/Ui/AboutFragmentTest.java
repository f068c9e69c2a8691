/*
 * Checks that MainActivity, recreated while its settings tab is selected, sets up again and shows
 * the "悬浮鼠标" text.
 */
package com.zenmeza.appmouse.Ui;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;

import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The other-version main screen's settings tab. */
public class AboutFragmentTest extends AppTestBase {

    @Test
    public void screenRecreatedOnTheSettingsTabStartsAgain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.id_menu_setting);
        idle();
        // Recreating after the tab switch rebuilds the activity and its fragments from saved
        // state.
        main.recreate();
        idle();
        assertTrue(screen(main.get()).contains("悬浮鼠标"));
    }
}
