/*
 * Runs text recognition end to end. Setup draws black text on a white image in app storage, points
 * the yychose.image property at it and grants the camera permission, and the cut, album and camera
 * actions all rely on that file. recognise fires an action and waits until either an activity
 * start or a new alert dialog appears, then reports which one happened. The daily limit is checked
 * against two counters, a SharedPreferences entry keyed by date and a JSON file on external
 * storage holding a day and a count, both built with day. The last test shows a VIP user getting
 * past the limit once the settings tab has refreshed VIP state.
 */
package com.zenmeza.appmouse.OCR;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;

import com.zenmeza.appmouse.Action.DoActionUtils;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.LoginActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.PhoneUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import standin.StandInServer;

/** Recognition (cut, album, camera) -> result screen; the daily limit of 5 for non-VIP users. */
public class OCRSDKTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        // Built before each test so every action has a live activity to start screens and dialogs
        // from.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File img = new File(app.getFilesDir(), "text.png");
        // At 900 by 200 pixels with 72-point bold text on baseline 130, the words sit fully inside
        // the picture and are large enough to be recognised as HELLO WORLD.
        BufferedImage picture = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 900, 200);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 72));
        graphics.drawString("HELLO WORLD", 30, 130);
        graphics.dispose();
        ImageIO.write(picture, "png", img);
        // clearImage removes the property after each test, so a path set in one test cannot carry
        // over to another.
        System.setProperty("yychose.image", img.getPath());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void clearImage() {
        System.clearProperty("yychose.image");
    }

    /** Runs the action; true when it opened the result screen, false when it showed the limit dialog. */
    private boolean recognise(ActionEnum action) throws Exception {
        // Remembering the latest dialog lets the wait tell a newly shown limit dialog from one
        // left by an earlier call.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        DoActionUtils.getInstance().reslove(main, action, null);
        await(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != before);
        // getNextStartedActivity also takes the intent off the queue, so the next call starts from
        // an empty queue; when only a dialog appeared it returns null and the method returns
        // false.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started != null && OCRResultActivity.class.getName().equals(started.getComponent().getClassName());
    }

    private static File counterFile() {
        // The counter file lives under AndroidData on external storage, outside the app's own
        // files.
        return new File(Environment.getExternalStorageDirectory() + "/AndroidData", "appmouse_ocr.jar");
    }

    private static String day(int offset) {
        // Shifts now by offset days of 86,400,000 ms each and formats the result as yyyy-MM-dd, so
        // day(-1) is the date one day back.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void albumTextShowsOnResultScreenToCopyShareAndSave() throws Exception {
        // Reading from the album needs READ_MEDIA_IMAGES in addition to the camera permission
        // granted in setup.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        DoActionUtils.getInstance().reslove(main, ActionEnum.Tool_OCR_phone, null);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("识别成功", ShadowToast.getTextOfLatestToast());
        // Robolectric only records the start, so the started intent is passed into a freshly built
        // OCRResultActivity.
        ActivityController<OCRResultActivity> screen = Robolectric.buildActivity(OCRResultActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        OCRResultActivity result = screen.get();
        assertEquals("HELLO WORLD", ((EditText) result.findViewById(R.id.id_result)).getText().toString().trim());

        // The check button hides the source image.
        result.findViewById(R.id.id_check).performClick();
        assertEquals(View.GONE, result.findViewById(R.id.id_img).getVisibility());
        result.findViewById(R.id.id_copy).performClick();
        assertEquals("HELLO WORLD", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        result.findViewById(R.id.id_share).performClick();
        Intent share = shadowOf(result).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("HELLO WORLD", share.getStringExtra(Intent.EXTRA_TEXT));
        ((EditText) result.findViewById(R.id.id_result)).setText("HELLO");
        screen.pause().resume();
        // Saving stores the edited text rather than the recognised one, together with the source
        // image path, as an Note_OCR note, and then finishes the screen.
        result.findViewById(R.id.id_note).performClick();
        NoteBean note = NoteBeanSqlUtil.getInstance().searchAllByType("Note_OCR").get(0);
        assertEquals("HELLO", note.getValue());
        assertEquals(System.getProperty("yychose.image"), note.getImgPath());
        assertTrue(result.isFinishing());
    }

    @Test
    public void unreadableImageIsReportedAsAFailure() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File empty = new File(app.getFilesDir(), "empty.png");
        // A zero-byte file cannot be decoded as an image, so recognition ends in a failure toast
        // and no result screen starts.
        empty.createNewFile();
        System.setProperty("yychose.image", empty.getPath());
        DoActionUtils.getInstance().reslove(main, ActionEnum.Tool_OCR_phone, null);
        await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("文字识别失败"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sixthUseOfTheDayAsksForAdOrVip() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ActionEnum[] ways = {ActionEnum.Tool_OCR_cut, ActionEnum.Tool_OCR_phone, ActionEnum.Tool_OCR_camera};
        // Five uses cycle through cut, album and camera as i % 3 runs 0, 1, 2, 0, 1, which shows
        // the count is shared across all three.
        for (int i = 0; i < 5; i++) {
            assertTrue(recognise(ways[i % 3]));
        }
        // The sixth use shows the limit dialog instead of recognising.
        assertFalse(recognise(ActionEnum.Tool_OCR_camera));
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(limit).getMessage().toString().contains("每天超出5次"));
        // The negative choice leads to an ad; without a fully watched ad it only shows a toast and
        // starts nothing.
        limit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("需要观看完整广告哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        assertFalse(recognise(ActionEnum.Tool_OCR_phone));
        // On a second limit dialog, the positive choice starts LoginActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countIsKeptPerDayAndVipIsNotStopped() throws Exception {
        // A count of 9 stored under yesterday's key does not block today, so the preferences
        // counter is kept per day.
        app.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putInt("setAccountingNum" + day(-1), 9).commit();
        assertTrue(recognise(ActionEnum.Tool_OCR_camera));

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        counterFile().getParentFile().mkdirs();
        // The file counter also resets on a new day: yesterday's 9 becomes today's count of 1
        // after one use.
        Files.write(counterFile().toPath(), ("{\"day\":\"" + day(-1) + "\",\"num\":9}").getBytes(StandardCharsets.UTF_8));
        assertTrue(recognise(ActionEnum.Tool_OCR_phone));
        assertEquals("{\"day\":\"" + day(0) + "\",\"num\":1}", new String(Files.readAllBytes(counterFile().toPath()), StandardCharsets.UTF_8));

        // Five uses already recorded in the file for today are enough to block the next one.
        Files.write(counterFile().toPath(), ("{\"day\":\"" + day(0) + "\",\"num\":5}").getBytes(StandardCharsets.UTF_8));
        assertFalse(recognise(ActionEnum.Tool_OCR_phone));
        // With an account id stored and the server reporting VIP, selecting the settings tab
        // triggers the user lookup; await waits until DataUtil holds VIP true, after which the
        // limit no longer stops recognition.
        DataUtil.setWxID(app, "wx_vip");
        StandInServer.setVip(SERVER, PhoneUtil.getIMEI(app), true);
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.id_menu_setting);
        await(() -> DataUtil.getVip(app));
        assertTrue(recognise(ActionEnum.Tool_OCR_phone));
    }
}
