package com.zenmeza.appmouse.AD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmeza.appmouse.Activity.FirstGuideActivity;
import com.zenmeza.appmouse.Activity.MainActivity;
import com.zenmeza.appmouse.Util.DataUtil;

/**
 * Launcher: sets the app going, then shows the guide on the first run (its start button comes
 * back here) or the main screen, and closes itself.
 */
public class FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every launch, before either next screen is started.
        MyApp.getInstance().init();
        MyApp.getInstance().initAD();
        if (!DataUtil.getHasShowGuide(this)) {
            startActivity(new Intent(this, FirstGuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Closing here keeps the launcher off the back stack, so Back from the next screen does
        // not return to it.
        finish();
    }
}
