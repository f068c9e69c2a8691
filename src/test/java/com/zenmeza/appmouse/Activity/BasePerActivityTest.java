/*
 * Opens BasePerActivity with the intent that the home tab's tip starts, then checks each of the
 * three permission rows before and after the permissions are granted. usageAccess sets the
 * usage-stats app-op mode through the AppOpsManager shadow. rows reads each row's status label and
 * joins the three labels with spaces. The same controller is paused and resumed so that the screen
 * rereads the permission state without being rebuilt.
 */
package com.zenmeza.appmouse.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

/** The permissions screen from the home tab's tip. */
public class BasePerActivityTest extends AppTestBase {

    @Test
    public void rowsShowStateAndNoRowsOpenTheirGrantScreens() {
        // Denying the permission and leaving the app op at MODE_DEFAULT makes usage access read as
        // not granted.
        shadowOf(app).denyPermissions(Manifest.permission.PACKAGE_USAGE_STATS);
        usageAccess(AppOpsManager.MODE_DEFAULT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.id_tip_layout).performClick();
        // The activity is built from the intent MainActivity actually started, so any extras it
        // carries reach BasePerActivity.
        ActivityController<BasePerActivity> controller = Robolectric.buildActivity(BasePerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        BasePerActivity per = controller.get();
        assertEquals("去开启 去开启 去开启", rows(per));

        // While a row is not granted, clicking it starts the matching system settings screen.
        // getNextStartedActivity consumes each intent as it is checked.
        per.findViewById(R.id.id_per_use).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        per.findViewById(R.id.id_per_float).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        per.findViewById(R.id.id_per_bgop).performClick();
        // The background row first shows a steps dialog, and only its positive button leads to the
        // app-details settings screen.
        AlertDialog steps = ShadowAlertDialog.getLatestAlertDialog();
        steps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Overlay and usage access are granted, and the pause and resume makes the rows refresh to
        // the granted label.
        ShadowSettings.setCanDrawOverlays(true);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertEquals("已开启 已开启 已开启", rows(per));
        per.findViewById(R.id.id_per_use).performClick();
        per.findViewById(R.id.id_per_float).performClick();
        per.findViewById(R.id.id_per_bgop).performClick();
        // After the grant, none of the three clicks starts an activity. The latest alert dialog is
        // still the earlier steps dialog, so the background row shows no new one.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertSame(steps, ShadowAlertDialog.getLatestAlertDialog());
    }

    private void usageAccess(int mode) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private static String rows(BasePerActivity per) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.id_per_use, R.id.id_per_float, R.id.id_per_bgop}) {
            // The status label is taken as child index 1 of each row's ViewGroup; a layout that
            // moves it breaks this cast or reads the wrong text.
            sb.append(((TextView) ((ViewGroup) per.findViewById(id)).getChildAt(1)).getText()).append(' ');
        }
        // trim drops the trailing space, so three labels give the form "a b c".
        return sb.toString().trim();
    }
}
