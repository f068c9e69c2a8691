/*
 * Turns off the shifting style of a BottomNavigationView by setting the internal mShiftingMode
 * field of its menu view through reflection, then switching shifting off on each item. If the
 * field is missing or cannot be written, the catch blocks leave the default style unchanged.
 */
package com.zenmeza.appmouse.Activity;

import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class MainActivityHelper {
    public static void disableShiftMode(BottomNavigationView view) {
        // The first child must be the BottomNavigationMenuView; any other child type throws
        // ClassCastException, and that exception is not caught below.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Access is turned back off once the single write is done.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShiftingMode(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            // 字段不存在时保持默认样式
        } catch (IllegalAccessException e) {
            // 无法修改时保持默认样式
        }
    }


}
