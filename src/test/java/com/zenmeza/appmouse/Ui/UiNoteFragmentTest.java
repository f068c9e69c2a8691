/*
 * Tests the text-notes page, attached directly into MainActivity's main frame. One test seeds
 * three notes, filters them by search and uses select-all and delete, checking that only the
 * filtered notes are removed. The other test checks that the page registers with the default
 * EventBus and unregisters once a tab switch replaces it.
 */
package com.zenmeza.appmouse.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Ui.Fragment.NoteFragment_Detail;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The other-version main screen's note list: search, select-all, delete, leaving it. */
public class UiNoteFragmentTest extends AppTestBase {

    /**
     * Set by openTextNotes, so the second test can switch tabs on the same activity.
     */
    private MainActivity main;

    /**
     * A text notes page in the main screen's frame. (This build's note tab keeps the pager for these pages hidden,
     * as the two versions share one layout.)
     */
    private Fragment openTextNotes() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment page = new NoteFragment_Detail(main, ActionEnum.Note_Input);
        // commitNow attaches the page at once, so getView() is ready for the caller.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, page).commitNow();
        return page;
    }

    private static void note(String id, String value) {
        // The type "Note_Input" is the one searchAllByType queries when counting what is left.
        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, id, "Note_Input", value, "", "2024-01-01 09:00"));
    }

    @Test
    public void selectAllDuringSearchDeletesOnlyTheShownNotes() {
        // Two of these three notes match the search "apple".
        note("a", "apple pie");
        note("b", "banana");
        note("c", "apple tart");
        View page = openTextNotes().getView();
        ((EditText) page.findViewById(R.id.id_search_edit)).setText("apple");
        idle();
        ((RecyclerView) page.findViewById(R.id.id_recycle)).getChildAt(0).performLongClick();
        page.findViewById(R.id.id_bottom_all).performClick();
        idle();
        assertTrue(screen(page.findViewById(R.id.id_buttomview)).contains("已选择2项"));
        page.findViewById(R.id.id_bottom_del).performClick();
        idle();

        List<NoteBean> left = NoteBeanSqlUtil.getInstance().searchAllByType("Note_Input");
        assertEquals(1, left.size());
        assertEquals("banana", left.get(0).getValue());
    }

    @Test
    public void leavingTheListLetsGoOfIt() {
        Fragment page = openTextNotes();
        // The page registers with the default EventBus when shown. Switching to the home tab
        // replaces it, and it must unregister.
        assertTrue(EventBus.getDefault().isRegistered(page));
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.id_menu_home);
        idle();
        assertFalse(EventBus.getDefault().isRegistered(page));
    }
}
