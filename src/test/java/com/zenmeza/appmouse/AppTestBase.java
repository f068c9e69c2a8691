package com.zenmeza.appmouse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenmeza.appmouse.AD.MyApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Runs the app as a debug build (FLAG_DEBUGGABLE set on its ApplicationInfo, as a debug build has it) against the
 * stand-in server on 127.0.0.1, which the app's URL settings point at before any app class reads them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Started in a static initializer so the server is up before any test in the process builds
     * the app. The checked exception is rethrown unchecked because a static initializer may not
     * throw it, so the class fails to load.
     */
    protected static final String SERVER;

    static {
        try {
            SERVER = StandInServer.ensureStarted();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected MyApp app;

    @Before
    public void startApp() {
        app = (MyApp) RuntimeEnvironment.getApplication();
        // The flag is set before init() so that whatever init() reads from the flags already sees
        // a debug build.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        app.init();
    }

    /** FileProvider keeps its roots per authority for the process, and each test has a new data dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Private field read by reflection. Roots cached under an earlier test's data dir would
        // otherwise resolve files into a directory this test does not use.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (network answers arrive on it). */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 20 s. The condition is checked after each idle, so answers posted
        // to the main looper are seen, and the 20 ms sleep lets the background threads progress.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** The activity the app asked to start last, created and resumed. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity consumes the intent, so a second call sees the one started before
        // it, or null.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        // setup() drives create, start and resume. The idle runs what those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** What a screen shows: the texts of its shown views, in order. */
    protected static String screen(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString().trim();
    }

    private static void collect(View view, StringBuilder sb) {
        // INVISIBLE and GONE both stop here, so hidden children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so they add no empty " | " slots. Each text is followed by " | "
        // and trim() removes only the final space, e.g. "a | b |".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    protected static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }
}
