/*
 * Turns off the bottom navigation bar's shifting mode so its items no longer use the shifting
 * style.
 */
package com.zenmeza.appmouse.Ui;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class MainActivityHelper {
    //禁用底部栏效果
    public static void disableShiftMode(BottomNavigationView view) {
        // Expects the menu view as the bar's first child; it writes the private mShiftingMode flag
        // by reflection, and if the field is absent or inaccessible the whole step, item loop
        // included, is skipped silently. Call it after the menu items exist.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
    }
}
