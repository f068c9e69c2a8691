/*
 * Exercises the notes tab of the main screen. It covers adding a text note from the title popup,
 * the per-type menus of link and image notes, newest-first order, search with highlighting and
 * multi-select delete. Notes are seeded straight into NoteBeanSqlUtil; openNotes then builds a new
 * MainActivity, switches to the notes tab and picks a type tab. page finds the child fragment
 * being shown, and row and rows read its RecyclerView. Tab 1 shows Note_Input, tab 2 Note_URL and
 * tab 3 Note_IMG.
 */
package com.zenmeza.appmouse.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Notes tab, note list: menus, search, order, multi-select delete. */
public class NoteFragmentTest extends AppTestBase {

    /**
     * Set by openNotes and read by page and the tests, so openNotes must run first.
     */
    private MainActivity main;

    /** Main screen on the notes tab, showing the note type tab at index. */
    private View openNotes(int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.id_menu_note);
        idle();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.id_tb_line)).getChildAt(0)).getChildAt(tab).performClick();
        idle();
        return page();
    }

    private View page() {
        NoteFragment notes = (NoteFragment) main.getSupportFragmentManager().findFragmentById(R.id.id_main_framelayout);
        // Of the child fragments, the one whose user-visible hint is true is taken as the shown
        // page.
        for (android.support.v4.app.Fragment fragment : notes.getChildFragmentManager().getFragments()) {
            if (fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private View row(int position) {
        RecyclerView list = page().findViewById(R.id.id_recycle);
        // getChildAt indexes laid-out children, so position counts from the first row on screen.
        return list.getChildAt(position);
    }

    private String rows() {
        return screen(page().findViewById(R.id.id_recycle));
    }

    private void menu(int row, int item) {
        row(row).performClick();
        // A row click opens a list dialog, and item picks an entry by its index in that list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void note(String id, String type, String value, String img, String time) {
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, id, type, value, img, time));
    }

    @Test
    public void titlePopupAddsTextNoteShownOnItsTab() {
        openNotes(0);
        assertTrue(screen(main.findViewById(R.id.id_tb_line)).contains("拍照 | 文字 | 链接 | 截图 | OCR | 二维码"));
        ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(0).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("文字收藏", popup.getMenu().getItem(1).getTitle().toString());
        ((ShadowPopupMenu) Shadow.extract(popup)).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.id_edit)).setText("buy milk");
        dialog.findViewById(R.id.id_save).performClick();
        idle();

        // The text note is stored as Note_Input and appears first on tab 1.
        assertEquals("buy milk", NoteBeanSqlUtil.getInstance().searchAllByType("Note_Input").get(0).getValue());
        openNotes(1);
        assertTrue(rows().startsWith("buy milk | "));
    }

    @Test
    public void linkNoteMenuOpensEditsAndDeletes() {
        note("n1", "Note_URL", "https://example.com/a", "", "2024-01-01 09:00");
        openNotes(2);
        // Link note menu order: 0 edit, 1 share, 2 open, 3 delete. Open starts ACTION_VIEW on the
        // stored URL.
        menu(0, 2);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/a"), view.getData());

        menu(0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText text = edit.findViewById(R.id.id_edit);
        assertEquals("https://example.com/a", text.getText().toString());
        text.setText("https://example.com/b");
        edit.findViewById(R.id.id_save).performClick();
        idle();
        List<NoteBean> stored = NoteBeanSqlUtil.getInstance().searchAllByType("Note_URL");
        // Editing updates the same record, so there is still exactly one Note_URL note.
        assertEquals(1, stored.size());
        assertEquals("https://example.com/b", stored.get(0).getValue());
        assertTrue(rows().startsWith("https://example.com/b"));

        menu(0, 1);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Share puts an intent carrying the text as EXTRA_TEXT inside a chooser.
        assertEquals("https://example.com/b", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        menu(0, 3);
        confirm();
        assertTrue(NoteBeanSqlUtil.getInstance().searchAllByType("Note_URL").isEmpty());
        // Deleting the last note shows the empty view.
        assertEquals(View.VISIBLE, page().findViewById(R.id.id_empty).getVisibility());
    }

    @Test
    public void imageNoteMenuCropsSharesAndDeletesFile() throws Exception {
        File img = new File(app.getFilesDir(), "shot.png");
        // A 200x100 PNG in the app's files dir serves as both the note's value and its image path.
        // READ_MEDIA_IMAGES is granted before the tab opens.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", img);
        note("i1", "Note_IMG", img.getPath(), img.getPath(), "2024-01-01 09:00");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        openNotes(3);

        // Image menu order: 0 crop, 1 share, 2 delete. The crop writes back to the same file,
        // turning 200x100 into 160x80.
        menu(0, 0);
        BufferedImage cropped = ImageIO.read(img);
        assertEquals(160, cropped.getWidth());
        assertEquals(80, cropped.getHeight());

        menu(0, 1);
        // The share intent carries a content URI; the base class clears FileProvider's roots for
        // each test.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        menu(0, 2);
        confirm();
        assertTrue(NoteBeanSqlUtil.getInstance().searchAllByType("Note_IMG").isEmpty());
        // Delete removes the image file along with the record.
        assertFalse(img.exists());
    }

    @Test
    public void listIsNewestFirstAndSearchMatchesValueOrTimeWithHighlight() {
        note("a", "Note_Input", "apple pie", "", "2024-01-01 09:00");
        note("b", "Note_Input", "banana", "", "2024-02-03 10:00");
        note("c", "Note_Input", "apple tart", "", "2024-03-01 11:00");
        View page = openNotes(1);
        // Rows are newest first by time: 03-01, then 02-03, then 01-01.
        assertEquals("apple tart | 2024-03-01 11:00 | banana | 2024-02-03 10:00 | apple pie | 2024-01-01 09:00 |", rows());

        EditText search = page.findViewById(R.id.id_search_edit);
        search.setText("apple");
        idle();
        assertEquals("apple tart | 2024-03-01 11:00 | apple pie | 2024-01-01 09:00 |", rows());
        // The matched part of the name gets a red ForegroundColorSpan covering exactly "apple".
        Spanned name = (Spanned) ((TextView) row(0).findViewById(R.id.id_name)).getText();
        ForegroundColorSpan red = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, red.getForegroundColor());
        assertEquals("apple", name.subSequence(name.getSpanStart(red), name.getSpanEnd(red)).toString());

        // Search also matches the time text. It is case-sensitive, so "Apple" finds nothing, and
        // clearing the search brings back all three notes.
        search.setText("02-03");
        idle();
        assertEquals("banana | 2024-02-03 10:00 |", rows());
        search.setText("Apple");
        idle();
        assertEquals("", rows());
        page.findViewById(R.id.id_clear).performClick();
        idle();
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.id_recycle)).getAdapter().getItemCount());
    }

    @Test
    public void multiSelectDeletesOnlyTheChosenNotes() {
        note("a", "Note_Input", "one", "", "2024-01-01 09:00");
        note("b", "Note_Input", "two", "", "2024-01-02 09:00");
        note("c", "Note_Input", "three", "", "2024-01-03 09:00");
        View page = openNotes(1);
        // A long click starts selection with that row picked and hides the bottom navigation;
        // clicking row 2 then brings the count to 2.
        row(0).performLongClick();
        idle();
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        row(2).performClick();
        assertTrue(screen(page.findViewById(R.id.id_buttomview)).contains("已选择2项"));
        // Row 2 is unpicked and row 1 picked, so "three" and "two" are deleted and "one" is left.
        row(2).performClick();
        row(1).performClick();
        page.findViewById(R.id.id_bottom_del).performClick();
        idle();

        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        List<NoteBean> left = NoteBeanSqlUtil.getInstance().searchAllByType("Note_Input");
        assertEquals(1, left.size());
        assertEquals("one", left.get(0).getValue());
        assertEquals("one | 2024-01-01 09:00 |", rows());
        // After the delete, selection ends and the navigation shows again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.navigation).getVisibility());

        row(0).performLongClick();
        // Pressing select all twice clears the selection, so delete only toasts and nothing is
        // removed.
        page.findViewById(R.id.id_bottom_all).performClick();
        page.findViewById(R.id.id_bottom_all).performClick();
        page.findViewById(R.id.id_bottom_del).performClick();
        assertEquals("您还没选择！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, NoteBeanSqlUtil.getInstance().searchAllByType("Note_Input").size());
    }

    @Test
    public void selectAllDuringSearchDeletesOnlyTheShownNotes() {
        note("a", "Note_Input", "apple pie", "", "2024-01-01 09:00");
        note("b", "Note_Input", "banana", "", "2024-02-03 10:00");
        note("c", "Note_Input", "apple tart", "", "2024-03-01 11:00");
        View page = openNotes(1);
        ((EditText) page.findViewById(R.id.id_search_edit)).setText("apple");
        idle();
        row(0).performLongClick();
        // Select all covers only the two search results, so banana survives the delete.
        page.findViewById(R.id.id_bottom_all).performClick();
        assertTrue(screen(page.findViewById(R.id.id_buttomview)).contains("已选择2项"));
        page.findViewById(R.id.id_bottom_del).performClick();
        idle();

        List<NoteBean> left = NoteBeanSqlUtil.getInstance().searchAllByType("Note_Input");
        assertEquals(1, left.size());
        assertEquals("banana", left.get(0).getValue());
    }
}
