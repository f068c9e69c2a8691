/*
 * Shows the about screen. It sets the layout, makes the title bar's back button close the screen,
 * and fills the version line from the package's versionName.
 */
package com.zenmeza.appmouse.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zenmeza.appmouse.R;

/**
 * About screen: app icon, name and version.
 */
public class AboutUsActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    TextView mIdVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdVersion = findViewById(R.id.id_version);

        // Only the back button acts; title and menu clicks are ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        // With versionName 1.2 the line reads 版本号：V1.2; when the lookup fails it reads just 版本号：V.
        mIdVersion.setText("版本号：V" + getVersion());
    }

    /**
     * Returns the installed versionName, or an empty string if it is null or the package lookup
     * throws.
     */
    private String getVersion() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
