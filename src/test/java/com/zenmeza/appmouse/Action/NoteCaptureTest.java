/*
 * Drives DoActionUtils.reslove for each Note action on a set-up MainActivity, then checks what
 * reaches the note store through NoteBeanSqlUtil. Image-based actions read their picture from the
 * "yychose.image" system property. The tests point that property at a PNG in the app's files
 * directory, and qr builds such a PNG from a QR code so the decoded text can be compared. The
 * first test follows each saving path. The second covers blank input, an image with no code and a
 * refused camera permission, and requires that none of these leaves a note of its type.
 */
package com.zenmeza.appmouse.Action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** The Note group actions of DoActionUtils save notes of their type. */
public class NoteCaptureTest extends AppTestBase {

    /**
     * System properties are process-wide, so clearing this one keeps a path set in one test from
     * feeding the image actions of the next.
     */
    @After
    public void clearImage() {
        System.clearProperty("yychose.image");
    }

    /**
     * Notes are looked up by the enum's toString. Callers read get(0), so each check assumes the
     * first note of that type is the one just saved.
     */
    private static List<NoteBean> notes(ActionEnum type) {
        return NoteBeanSqlUtil.getInstance().searchAllByType(type.toString());
    }

    private File qr(String text) throws Exception {
        // Encodes the text as a 200 by 200 module matrix, matching the image size so every pixel
        // maps to one matrix cell.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // A set cell becomes a black pixel (0) and a clear cell a white one (0xFFFFFF),
                // which is how a decoder expects dark modules.
                img.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The file name depends only on the text length. For example, a 20-character text gives
        // "qr20.png", so two texts of equal length write to the same file.
        File file = new File(app.getFilesDir(), "qr" + text.length() + ".png");
        ImageIO.write(img, "png", file);
        return file;
    }

    @Test
    public void noteActionsSaveLinkPhotoCutQrAndOcrNotes() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Camera and image-read permissions are granted up front so that none of the later actions
        // stops at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        DoActionUtils actions = DoActionUtils.getInstance();

        actions.reslove(main, ActionEnum.Note_URL, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.id_edit);
        assertEquals("请输入链接", edit.getHint().toString());
        edit.setText("https://example.com");
        // Clicking save in the input dialog is what stores the typed URL as a Note_URL note.
        dialog.findViewById(R.id.id_save).performClick();
        assertEquals("https://example.com", notes(ActionEnum.Note_URL).get(0).getValue());

        // One QR picture serves the camera, scan, image and OCR actions. The scan step must decode
        // it back to the encoded text and keep the same image path.
        File photo = qr("https://qr.example/x");
        System.setProperty("yychose.image", photo.getPath());
        actions.reslove(main, ActionEnum.Note_Camera, null);
        assertEquals(photo.getPath(), notes(ActionEnum.Note_Camera).get(0).getImgPath());
        actions.reslove(main, ActionEnum.Note_ZXING, null);
        NoteBean code = notes(ActionEnum.Note_ZXING).get(0);
        assertEquals("https://qr.example/x", code.getValue());
        assertEquals(photo.getPath(), code.getImgPath());

        actions.reslove(main, ActionEnum.Note_IMG, null);
        // For Note_IMG the test checks only that the stored path names a non-empty file, not that
        // it equals the chosen path.
        assertTrue(new File(notes(ActionEnum.Note_IMG).get(0).getImgPath()).length() > 0);
        actions.reslove(main, ActionEnum.Note_OCR, null);
        // The OCR note appears asynchronously, so the test polls until one exists before reading
        // it.
        await(() -> !notes(ActionEnum.Note_OCR).isEmpty());
        assertTrue(new File(notes(ActionEnum.Note_OCR).get(0).getImgPath()).length() > 0);
        assertEquals("识别成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void captureSavesNothingForEmptyTextUnreadableCodeOrRefusedCamera() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DoActionUtils actions = DoActionUtils.getInstance();
        actions.reslove(main, ActionEnum.Note_Input, null);
        // Save is clicked with the input left empty; the final loop checks that this stored
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_save).performClick();

        // Only image reading is granted here, so the later Note_Camera call still has to ask for
        // the camera.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File blank = new File(app.getFilesDir(), "blank.png");
        // A fresh TYPE_INT_RGB image has all pixels zero, so it is uniformly black and holds no
        // code for the scanner to find.
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", blank);
        System.setProperty("yychose.image", blank.getPath());
        actions.reslove(main, ActionEnum.Note_ZXING, null);
        assertEquals("无法识别二维码内容！", ShadowToast.getTextOfLatestToast());

        actions.reslove(main, ActionEnum.Note_Camera, null);
        // The negative button refuses the camera request, and idle lets the resulting toast post
        // before it is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("您还没同意权限哦！", ShadowToast.getTextOfLatestToast());
        for (ActionEnum type : new ActionEnum[]{ActionEnum.Note_Input, ActionEnum.Note_ZXING, ActionEnum.Note_Camera}) {
            assertTrue(notes(type).isEmpty());
        }
    }
}
