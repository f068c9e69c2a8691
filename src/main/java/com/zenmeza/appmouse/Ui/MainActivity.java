/*
 * Hosts the app's three main screens under a bottom navigation bar and prepares stored data on
 * first launch. onCreate inflates and binds the layout, makes the status bar immersive, seeds the
 * global menu if needed, then builds the fragments and the bar listener. onResume reapplies the
 * hide-from-recents setting, and hideBottom lets fragments toggle the bar.
 */
package com.zenmeza.appmouse.Ui;

import android.app.ActivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Ui.Fragment.AboutFragment;
import com.zenmeza.appmouse.Ui.Fragment.MouseFragment;
import com.zenmeza.appmouse.Ui.Fragment.NoteFragment;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.StateBarUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity{
	private static final String TAG = "MainActivity";

	@Bind(R.id.id_main_framelayout)
	FrameLayout mIdMainFramelayout;
	@Bind(R.id.navigation)
	BottomNavigationView mNavigation;
	/**
	 * Created once in setMenu and reused, so switching tabs swaps the same fragment instances in
	 * and out of the frame.
	 */
	private MouseFragment mHomeFragment;
	private NoteFragment mNoteFragment;
	private AboutFragment mSettingFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Binding must follow setContentView, because the views it looks up exist only after the
		// layout is inflated.
		ButterKnife.bind(this);
		StateBarUtil.immersive(this);
		initFirstData();
		setMenu();

	}

	private void initFirstData() {
		// Runs only while the first-launch flag is set; the flag is cleared after the global menu
		// is stored, so if storing fails it is tried again on the next launch.
		if (DataUtil.getFisrtData(MyApp.getContext())) {//第一次打开APP，初始化
			//默认：全局-工具
			List<BindBean> bindBeanList = new ArrayList<>();
			bindBeanList.add(new BindBean(ActionEnum.Tool_shortcut_full));
			bindBeanList.add(new BindBean(ActionEnum.Tool_shortcut_rect));
			bindBeanList.add(new BindBean(ActionEnum.Tool_zxing_reslove));
			bindBeanList.add(new BindBean(ActionEnum.Tool_OCR_cut));
			// The global menu gets id GlobalID, which MenuSettingActivity treats as the menu that
			// may not be deleted.
			MenuBean global = new MenuBean(null, "GlobalID", "global", "全局菜单", "", "全局可用",
					"", "", "", "", 0, bindBeanList);
			MenuBeanSqlUtil.getInstance().add(global);
			DataUtil.setFisrtData(MyApp.getContext(),false);
		}
	}

	private void setMenu() {
		mHomeFragment = new MouseFragment(this);
		mNoteFragment = new NoteFragment(this);
		mSettingFragment = new AboutFragment(this);
		MainActivityHelper.disableShiftMode(mNavigation);
		// Each tab replaces whatever fragment sits in the frame; commitAllowingStateLoss avoids an
		// exception if a tab is picked after state was saved, at the cost of that change not being
		// kept.
		mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item) {
				switch (item.getItemId()) {
					case R.id.id_menu_home:
						//主页
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.id_main_framelayout, mHomeFragment)
								.commitAllowingStateLoss();
						break;
					case R.id.id_menu_note:
						//笔记
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.id_main_framelayout, mNoteFragment)
								.commitAllowingStateLoss();

						break;
					case R.id.id_menu_setting:
						//我的
						getSupportFragmentManager().beginTransaction()
								.replace(R.id.id_main_framelayout, mSettingFragment)
								.commitAllowingStateLoss();
						break;
				}
				return true;
			}
		});
		// Selecting home here fires the listener above, so the home fragment is shown on start;
		// the listener must therefore be set first.
		mNavigation.setSelectedItemId(R.id.id_menu_home);
	}

	@Override
	public void onResume() {
		super.onResume();
		//按设置决定是否在最近任务中隐藏
		if (DataUtil.getHideRecent(MyApp.getContext())) {
			setHideFromRecent(true);
		} else {
			setHideFromRecent(false);
		}
	}

	/**
	 * 按 hide 在任务管理器中隐藏或显示该应用
	 */
	private void setHideFromRecent(boolean hide) {
		ActivityManager activityManager;

		// Only API 23 and later are handled; on older versions nothing changes. Every task of this
		// app gets the same flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activityManager = getSystemService(ActivityManager.class);
			List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
			Iterator<ActivityManager.AppTask> iter = appTasks.iterator();
			while (iter.hasNext()) {
				ActivityManager.AppTask task = iter.next();
				task.setExcludeFromRecents(hide);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void hideBottom(boolean hide) {
		if (hide) {
			mNavigation.setVisibility(View.GONE);
		} else {
			mNavigation.setVisibility(View.VISIBLE);
		}
		// Forwarded to the note fragment only while it is on screen.
		if (mNoteFragment != null && mNoteFragment.isVisible())
			mNoteFragment.hideBottom(hide);
	}


}
