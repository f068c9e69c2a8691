/*
 * Tests LanguageActivity, reached through the screen-cut translation action. Empty input is
 * refused, the source and target languages can be swapped or picked from a popup with the target
 * stored in DataUtil, and translation goes to the server at SERVER. The translation URL is read
 * from the appmouse.translate.url system property; the failure test points it first at a missing
 * path and then at a path whose answer the screen cannot parse, restoring it afterwards. translate
 * clicks start and waits for a given toast, because the reply arrives asynchronously.
 */
package com.zenmeza.appmouse.OCR;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.zenmeza.appmouse.Action.DoActionUtils;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Screen-cut translation screen; languages, translate through the stand-in server, copy. */
public class LanguageActivityTest extends AppTestBase {

    private static String text(LanguageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for one specific toast text rather than any toast, so an earlier toast still on record
     * cannot end the wait.
     */
    private static void translate(LanguageActivity activity, String expectedToast) throws Exception {
        activity.findViewById(R.id.id_start).performClick();
        await(() -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void screenCutOpensTranslationToChooseSwapTranslateAndCopy() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The action starts LanguageActivity from the main activity; after the wait, next returns
        // that started screen.
        DoActionUtils.getInstance().reslove(main, ActionEnum.Tool_OCR_Lan, null);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        LanguageActivity lan = next(LanguageActivity.class);
        assertEquals("", text(lan, R.id.tv_res).trim());
        translate(lan, "翻译内容不能为空！");

        assertEquals("简体中文", text(lan, R.id.id_from_lan));
        assertEquals("英文", text(lan, R.id.id_to_lan));
        // Swapping exchanges the two languages and stores the new target, zh, in DataUtil.
        lan.findViewById(R.id.id_change).performClick();
        assertEquals("英文", text(lan, R.id.id_from_lan));
        assertEquals(LangEnum.zh, DataUtil.getLangTo(app));
        lan.findViewById(R.id.id_to_lan).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        ((ShadowPopupMenu) Shadow.extract(popup)).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(3));
        assertEquals("日语", text(lan, R.id.id_to_lan));
        assertEquals(LangEnum.jp, DataUtil.getLangTo(app));

        ((EditText) lan.findViewById(R.id.tv_res)).setText("good morning\nthank you");
        translate(lan, "翻译成功！");
        // The result view ends with a newline after the last line, while the copied text lacks
        // that trailing newline.
        assertEquals("good morning\nthank you\n", text(lan, R.id.tv_result));
        lan.findViewById(R.id.copy_result).performClick();
        assertEquals("good morning\nthank you", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void failedOrUnreadableAnswersShowAnError() throws Exception {
        // Set before the activity is built, so the input is not empty and each press actually
        // makes a request.
        DataUtil.ocrResult = "hello";
        LanguageActivity lan = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        String url = System.getProperty("appmouse.translate.url");
        try {
            System.setProperty("appmouse.translate.url", SERVER + "no/such/api");
            translate(lan, "网络错误！");
            System.setProperty("appmouse.translate.url", SERVER + "xypro/api/app/config");
            translate(lan, "解析错误！");
        } finally {
            // Restoring the earlier value keeps the other test on the normal URL even when an
            // assertion here fails.
            System.setProperty("appmouse.translate.url", url);
        }
        // Neither failure writes anything to the result view.
        assertEquals("", text(lan, R.id.tv_result));
    }
}
