/*
 * Opens the help screen from the home and slide tabs, then checks its three pages and the two ways
 * to close it. It also checks that the settings tab's terms link opens a web page loading the
 * bundled server.html asset, which shows a loading dialog until the page finishes. The back helper
 * clicks the first child of a title bar, whose effect depends on the screen.
 */
package com.zenmeza.appmouse.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.AppTestBase;
import com.zenmeza.appmouse.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The help screen from the home and slide tabs; the web page screen from the settings tab. */
public class HelpAndWebViewTest extends AppTestBase {

    private MainActivity tab(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        idle();
        return main;
    }

    /**
     * On the main tabs this first title-bar child opens help. On the help and web screens it
     * closes them.
     */
    private static void back(android.app.Activity activity, int titleBar) {
        ((ViewGroup) activity.findViewById(titleBar)).getChildAt(0).performClick();
    }

    @Test
    public void helpShowsThreePagesAndCloses() {
        back(tab(R.id.id_menu_home), R.id.id_title_bar);
        HelpActivity help = next(HelpActivity.class);
        ViewPager pages = help.findViewById(R.id.id_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertTrue(screen(help).startsWith("‹ | 使用帮助 | ⋮ | 悬浮鼠标"));
        back(help, R.id.id_title_bar);
        assertTrue(help.isFinishing());

        back(tab(R.id.id_menu_slide), R.id.id_title_bar);
        help = next(HelpActivity.class);
        pages = help.findViewById(R.id.id_viewpager);
        // The start button exists only on the last page, index 2.
        pages.setCurrentItem(2);
        idle();
        assertFalse(help.isFinishing());
        pages.findViewById(R.id.id_start).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void webPageShowsTheBundledServiceTerms() throws Exception {
        tab(R.id.id_menu_setting).findViewById(R.id.id_server).performClick();
        WebViewActivity web = next(WebViewActivity.class);
        assertTrue(screen(web).startsWith("‹ | 《服务协议》"));
        WebView view = web.findViewById(R.id.webView);
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals("file:///android_asset/server.html", url);
        try (InputStream page = app.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("服务协议"));
        }
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Robolectric's WebView loads nothing, so the page-finished callback is fired by hand.
        // Doing so must dismiss the loading dialog.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertFalse(loading.isShowing());
        back(web, R.id.id_yideng168_title_bar);
        assertTrue(web.isFinishing());
    }
}
