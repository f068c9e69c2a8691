/*
 * The main screen switches among four fragments through a bottom navigation bar. onCreate looks up
 * the views, exits non-debug builds whose signature check fails, seeds a default global menu on
 * first run, and shows the floating or side mouse when the permission is held and they are enabled
 * in settings. It then sets up the navigation with the home tab selected, and in debug builds adds
 * a long-press shortcut to a developer screen. onResume applies the hide-from-recents setting each
 * time the screen returns.
 */
package com.zenmeza.appmouse.Activity;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Fragment.MouseFragment;
import com.zenmeza.appmouse.Fragment.NoteFragment;
import com.zenmeza.appmouse.Fragment.SlideFragment;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ActivityUtil;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.DebugUtli;
import com.zenmeza.appmouse.Fragment.SettingFragment;
import com.zenmeza.appmouse.MouseDeving.MouserDev001;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    BottomNavigationView mNavigation;
    FrameLayout mIdMainFramelayout;

    private MouseFragment mMouseFragment;

    private NoteFragment mNoteFragment;
    private SlideFragment mSlideFragment;
    private SettingFragment mSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();

        //非测试版本且签名不正确时退出
        if (!DebugUtli.isDebugVersion(MyApp.getContext()) && !YYSDK.getInstance().isRightSign(SignEnum.alijia2021)) {
            MyApp.getInstance().exit();
        }


        initFirstData();

        // Both mice are shown only when the permission is already held; this screen does not ask
        // for it.
        if (YYPerUtils.hasOp()) {
            //设置中允许显示悬浮鼠标时显示
            if (DataUtil.getShowMouseFloat(MyApp.getContext())) {
                MyApp.getInstance().showFloat(true);
            }
            //设置中允许显示贴边鼠标时显示
            if (DataUtil.getShowMouseSide(MyApp.getContext())) {
                MyApp.getInstance().showSide(true);
            }
        }

        setMenu();

        if (DebugUtli.isDebugVersion(MyApp.getContext())) {//测试版本
            mNavigation.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, MouserDev001.class);
                    return true;
                }
            });
        }
    }

    private void initFirstData() {
        // The first-run flag is cleared right after seeding, so the global menu with its four tool
        // bindings is inserted only once.
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            List<BindBean> bindBeans = new ArrayList<>();
            bindBeans.add(new BindBean(ActionEnum.Tool_shortcut_full));
            bindBeans.add(new BindBean(ActionEnum.Tool_shortcut_rect));
            bindBeans.add(new BindBean(ActionEnum.Tool_zxing_reslove));
            bindBeans.add(new BindBean(ActionEnum.Tool_OCR_cut));
            MenuBeanSqlUtil.getInstance().add(new MenuBean(null, "GlobalID", "global", "全局菜单", "", "全局可用", "", "", "", "", 0, bindBeans));
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    private void setMenu() {
        // Each fragment is created once and reused, so switching tabs puts the same instance back
        // into the frame.
        mMouseFragment = new MouseFragment(this);
        mNoteFragment = new NoteFragment(this);
        mSlideFragment = new SlideFragment(this);
        mSettingFragment = new SettingFragment(this);
        // Turns off the shifting style so every tab keeps its label.
        MainActivityHelper.disableShiftMode(mNavigation);
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_menu_slide:
                        // commitAllowingStateLoss lets the switch go through even after the
                        // activity state has been saved, at the cost of that change possibly not
                        // being restored.
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSlideFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_home:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mMouseFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_note:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mNoteFragment).commitAllowingStateLoss();
                        break;
                    case R.id.id_menu_setting:
                        getSupportFragmentManager().beginTransaction().replace(R.id.id_main_framelayout, mSettingFragment).commitAllowingStateLoss();
                        break;
                }
                // Returning true marks the tapped item as selected.
                return true;
            }
        });
        // Selecting the item fires the listener set above, which is how the home fragment gets
        // shown at startup; the listener must be set before this call.
        mNavigation.setSelectedItemId(R.id.id_menu_home);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so a change made on the settings tab takes effect when the
        // screen comes back.
        setHideFromRecent(DataUtil.getHideRecent(MyApp.getContext()));

    }

    /**
     * Before Android M the call does nothing.
     */
    private void setHideFromRecent(boolean hide) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityManager activityManager = getSystemService(ActivityManager.class);
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            // Every task of the app gets the same flag, not just the current one.
            for (ActivityManager.AppTask task : tasks) {
                task.setExcludeFromRecents(hide);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Hides or shows the navigation bar, and forwards the same state to the note fragment only
     * while it is visible.
     */
    public void hideBottom(boolean hide) {
        if (hide) {
            mNavigation.setVisibility(View.GONE);
        } else {
            mNavigation.setVisibility(View.VISIBLE);
        }
        if (mNoteFragment != null && mNoteFragment.isVisible()) {
            mNoteFragment.hideBottom(hide);
        }

    }

    private void initView() {
        mIdMainFramelayout = findViewById(R.id.id_main_framelayout);
        mNavigation = findViewById(R.id.navigation);
    }

}
