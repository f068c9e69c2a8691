package com.zenmeza.appmouse.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenmeza.appmouse.AD.MyApp;

/**
 * Base of the app's screens: registers each one with MyApp so exit() can close them all.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If MyApp.getInstance() returns null, this screen is not tracked and exit() will not
        // close it.
        if (MyApp.getInstance() != null) {
            MyApp.getInstance().addActivity(this);
        }
    }
}
