/*
 * Lets the user pick a stored menu, edit the action list bound to it, rename or delete it, or open
 * the screen that adds one. MenuAdapter builds the left list from all stored menus plus a trailing
 * add row; choosing a row sets mMenuID, redraws the list so the selection is highlighted, and
 * loads that menu's bind list through BindAdapter. onResume reloads everything from storage, so
 * menus created elsewhere appear and the selection returns to the first menu. The like button
 * shows an ad and thanks the user on success.
 */
package com.zenmeza.appmouse.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.appmouse.AD.ADSDK;
import com.zenmeza.appmouse.Adapter.BindAdapter;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

public class MenuSettingActivity extends BaseActivity {

	@Bind(R.id.id_title_bar)
	TitleBarView mIdTitleBar;
	@Bind(R.id.id_zan)
	ImageView mIdZan;
	@Bind(R.id.id_home_main)
	RelativeLayout mIdHomeMain;
	@Bind(R.id.id_menu_listview)
	ListView mIdMenuListview;
	@Bind(R.id.id_menu_tip)
	TextView mIdMenuTip;
	@Bind(R.id.id_bind_listview)
	ListView mIdBindListview;
	private Intent mIntent;
	/**
	 * Id of the menu whose bind list is shown; MenuAdapter highlights the row with this id, and
	 * edits from BindAdapter are saved to it.
	 */
	private String mMenuID;
	private MenuAdapter mMenuAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_setting);
		ButterKnife.bind(this);
		mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
			@Override
			public void onBackClick(View v) {
				finish();
			}

			@Override
			public void onMenuClick(View v) {
			}

			@Override
			public void onTitleClick(View v) {

			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		showMenuList();
	}

	private void showMenuList() {
		List<MenuBean> menuBeanList = MenuBeanSqlUtil.getInstance().searchAll();
		Log.d("MouseFragment", "menuBeanList.size():" + menuBeanList.size());
		// The first stored menu is selected on each reload; the list must not be empty, since
		// get(0) would throw.
		mMenuID = menuBeanList.get(0).getMenuID();
		mMenuAdapter = new MenuAdapter(menuBeanList);
		mIdMenuListview.setAdapter(mMenuAdapter);
		showBindList(mMenuID);
	}

	private void showBindList(String menuID) {
		MenuBean menuBean = MenuBeanSqlUtil.getInstance().searchByID(menuID);
		// GlobalID marks the menu seeded on first launch, which applies on any screen; other menus
		// name the app they belong to.
		if (menuBean.getMenuID().equals("GlobalID")) {
			mIdMenuTip.setText("APP任意界面可出弹出以下菜单");
		} else {
			mIdMenuTip.setText("在" + menuBean.getAppName() + "APP可弹出以下菜单");
		}
		final List<BindBean> bindBeanList = menuBean.getBindList();
		mIdBindListview.setAdapter(new BindAdapter(this, bindBeanList, new BindAdapter.OnBindListListener() {
			@Override
			public void result(List<BindBean> bindBeanList) {
				// The menu is looked up again by the current mMenuID when BindAdapter reports a
				// change, and the edited list is written back through add.
				MenuBean menuBean = MenuBeanSqlUtil.getInstance().searchByID(mMenuID);
				menuBean.setBindList(bindBeanList);
				MenuBeanSqlUtil.getInstance().add(menuBean);
			}
		}));
	}


	@OnClick(R.id.id_zan)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.id_zan:
				// The thank-you toast appears only when the ad callback reports success.
				ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
					@Override
					public void result(boolean isSuccess) {
						if (isSuccess) {
							//成功回调
							YYSDK.toast(YYSDK.YToastEnum.success, "感谢支持！'");
						}
					}
				});
				break;
		}
	}

	private void setTitle() {
		mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
			@Override
			public void onBackClick(View v) {
				startActivity(new Intent(MenuSettingActivity.this, HelpActivity.class));
			}

			@Override
			public void onMenuClick(View v) {
			}

			@Override
			public void onTitleClick(View v) {

			}
		});
	}

	private class MenuAdapter extends BaseAdapter {
		List<MenuBean> mMenuList;

		public MenuAdapter(List<MenuBean> menuBeanList) {
			mMenuList = menuBeanList;
		}

		@Override
		public int getCount() {
			// One extra row follows the menus for adding: with 3 menus the count is 4 and position
			// 3 is the add row.
			return mMenuList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call without reusing convertView, so each row gets
			// new listeners bound to its own position.
			View view = View.inflate(MenuSettingActivity.this, R.layout.item_menu_my, null);
			final TextView name = view.findViewById(R.id.id_name);
			TextView add = view.findViewById(R.id.id_add);
			if (position == mMenuList.size()) {
				name.setVisibility(View.GONE);
				add.setVisibility(View.VISIBLE);
				add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MenuSettingActivity.this, AddMenuActivity.class);
						startActivity(intent);
					}
				});
			} else {
				name.setVisibility(View.VISIBLE);
				add.setVisibility(View.GONE);
				final MenuBean menuBean = mMenuList.get(position);
				name.setText(menuBean.getMenuName());
				// Only the row matching mMenuID gets the accent colors; clicking a row changes
				// mMenuID and notifyDataSetChanged repaints all rows.
				if (mMenuID.equals(menuBean.getMenuID())) {
					name.setBackgroundColor(getResources().getColor(R.color.colorAccent));
					name.setTextColor(getResources().getColor(R.color.white));
				} else {
					name.setBackgroundColor(getResources().getColor(R.color.white));
					name.setTextColor(getResources().getColor(R.color.text_color));
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMenuID = menuBean.getMenuID();
						notifyDataSetChanged();
						showBindList(mMenuID);
					}
				});
				view.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						String menuItems[] = {"重新命名", "删除规则"};
						YYSDK.getInstance().showBottomListMenu(MenuSettingActivity.this, null, menuItems, new OnSelectListener() {
							@Override
							public void onSelect(int which, String text) {
								switch (which) {
									case 0:
										//重命名
										YYSDK.getInstance().showEdit(MenuSettingActivity.this, "重命名", "请输入新名称", menuBean.getMenuName(), new OnInputConfirmListener() {
											@Override
											public void onConfirm(String newName) {
												// An empty name is ignored; otherwise the row text
												// updates at once and the bean is stored.
												if (!TextUtils.isEmpty(newName)) {
													name.setText(newName);
													menuBean.setMenuName(newName);
													MenuBeanSqlUtil.getInstance().add(menuBean);
												}
											}
										});
										break;
									case 1:
										//删除规则
										if (menuBean.getMenuID().equals("GlobalID")) {
											ToastUtil.warning("全局规则不允许删除哦！");
										} else {
											mMenuList.remove(position);
											MenuBeanSqlUtil.getInstance().delByID(menuBean.getMenuID());
											showMenuList();
										}
										break;
								}
							}
						});
						return true;
					}
				});
			}
			return view;
		}
	}
}
