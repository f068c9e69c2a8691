/*
 * Lets the user pick an installed app, bind menu entries to it and save the pair as a MenuBean. An
 * app can arrive through the "appPackName" intent extra, in onCreate or onNewIntent, which also
 * preloads any stored bindings, or be chosen from a searchable grid dialog that loads installed
 * apps on a background thread. mAppBean is the selection shared by intent handling, the dialog and
 * saving. Saving needs both an app and at least one binding, then writes through MenuBeanSqlUtil
 * and closes.
 */
package com.zenmeza.appmouse.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Adapter.AppAdapter;
import com.zenmeza.appmouse.Adapter.BindAdapter;
import com.zenmeza.appmouse.Bean.AppBean;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ApplicationInfoUtil;
import com.zenmeza.appmouse.Util.BackgroundExecutor;
import com.zenmeza.appmouse.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class AddMenuActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These view fields stay null until initView runs, so it must come before any listener is
     * attached.
     */
    TitleBarView mIdTitleBar;
    RoundedImageView mIdAppIcon;
    TextView mIdAppName;
    TextView mIdAppPackname;
    LinearLayout mIdAppLayout;
    ListView mIdBindListview;
    private BindAdapter mBindAdapter;
    /**
     * The chosen app; null until an intent or the picker sets it, and saveData refuses to save
     * while it is null.
     */
    private AppBean mAppBean;
    /**
     * Rebuilt each time the picker dialog finishes loading, in the same UI-thread task that
     * registers the search listener using it.
     */
    private AppAdapter mAppAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_menu);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                saveData();
            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });
        // Starts with no data, and its list callback is ignored; saveData reads the current
        // bindings straight from getList instead.
        mBindAdapter = new BindAdapter(this, null, new BindAdapter.OnBindListListener() {
            @Override
            public void result(List<BindBean> list) {

            }
        });
        mIdBindListview.setAdapter(mBindAdapter);

        // Runs after the adapter exists because resolving the intent may push stored bindings into
        // it.
        resloveIntent(getIntent());
    }

    private void resloveIntent(Intent intent) {
        String appPackName = intent.getStringExtra("appPackName");
        // A missing or empty extra does nothing, so any earlier selection and bindings stay as
        // they were.
        if (!TextUtils.isEmpty(appPackName)) {
            mAppBean = ApplicationInfoUtil.findAppBean(MyApp.getContext(), appPackName);
            showAPP();

            // Looked up by the given name, so a package that is not installed leaves no app
            // chosen instead of failing here.
            MenuBean menuBean = MenuBeanSqlUtil.getInstance().searchByID(appPackName);
            // The package name acts as the lookup ID; if no stored entry or list exists, the
            // adapter keeps its current bindings rather than being cleared.
            if (menuBean != null) {
                List<BindBean> list = menuBean.getBindList();
                if (mBindAdapter != null && list != null) {
                    mBindAdapter.setdata(list);
                }
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running activity goes through the same resolution,
        // replacing the chosen app only when a non-empty package name is supplied.
        resloveIntent(intent);
    }

    private void saveData() {
        if (mAppBean == null) {
            ToastUtil.err("请先选择一个应用！");
            return;
        }
        List<BindBean> mList = mBindAdapter.getList();
        // Assumes getList never returns null; an empty list blocks saving.
        if (mList.size() == 0) {
            ToastUtil.err("请至少绑定一个菜单！");
            return;
        }
        // Package name and app name are each passed twice, with the type "app", three empty
        // strings, the current time and 0; the bindings list is handed over directly.
        MenuBean menuBean = new MenuBean(null, mAppBean.getPackageName(), "app", mAppBean.getAppName(), "", "", mAppBean.getAppName(), mAppBean.getPackageName(), "", TimeUtils.getCurrentTime(), 0, mList);
        MenuBeanSqlUtil.getInstance().add(menuBean);
        ToastUtil.success("添加成功！");
        finish();
    }

    private void choseAppDialog() {
        YYSDK.getInstance().showDefine(this, false, false, R.layout.dialog_chose_app, new OnViewBack() {
            @Override
            public void result(XDialog xDialog, View layoutView) {
                TextView mId_waiting = layoutView.findViewById(R.id.id_waiting);
                GridView mId_gridview = layoutView.findViewById(R.id.id_gridview);
                TextView mId_cancel = layoutView.findViewById(R.id.id_cancel);
                MySearchView searchView = layoutView.findViewById(R.id.id_search);


                // Enumerating installed apps runs off the UI thread, and each SDK AppBean is
                // copied into the app's own AppBean type before any view sees it.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        List<com.youyi.yyviewsdklibrary.Bean.AppBean> mList = YYSDK.getAllApp(MyApp.getContext());
                        List<AppBean> allApp = new ArrayList<>();
                        for (int i = 0; i < mList.size(); i++) {
                            com.youyi.yyviewsdklibrary.Bean.AppBean appBean = mList.get(i);
                            AppBean myBean = new AppBean(appBean.getAppName(), appBean.getPackageName(), appBean.getVersionName(), appBean.getVersionCode(), appBean.getAppIcon());
                            allApp.add(myBean);
                        }
                        // Every view and adapter change happens back on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                searchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
                                    @Override
                                    public void change(String text) {
                                        // Clearing the search box restores the full list.
                                        if (TextUtils.isEmpty(text)) {
                                            mAppAdapter.setData(allApp, text);
                                        } else {
                                            List<AppBean> matchedList = new ArrayList<AppBean>();
                                            for (AppBean info : allApp) {
                                                // A case-sensitive substring match on the app name:
                                                // "Ma" matches "Maps" but not "maps".
                                                if (info.getAppName().equals(text) || info.getAppName().contains(text)) {
                                                    matchedList.add(info);
                                                }
                                            }
                                            mAppAdapter.setData(matchedList, text);
                                        }
                                    }

                                    @Override
                                    public void onclick(String text) {

                                    }
                                });
                                // The waiting label hides only after the list has loaded.
                                mId_waiting.setVisibility(View.GONE);
                                mAppAdapter = new AppAdapter(AddMenuActivity.this, allApp);
                                mAppAdapter.setOnAPPChoseListener(new AppAdapter.OnAPPChoseListener() {
                                    @Override
                                    public void result(AppBean item) {
                                        // Picking an app replaces the selection and header but
                                        // leaves the bound menu list unchanged.
                                        mAppBean = item;
                                        showAPP();
                                        xDialog.dismiss();
                                    }
                                });
                                mId_gridview.setAdapter(mAppAdapter);
                            }
                        });
                    }
                });
                // Cancel just closes the dialog and keeps the previous selection; the background
                // load may still finish and touch views in the dismissed layout.
                mId_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        xDialog.dismiss();
                    }
                });
            }
        });
    }

    private void showAPP() {
        if (mAppBean != null) {
            mIdAppName.setText(mAppBean.getAppName());
            mIdAppPackname.setText(mAppBean.getPackageName());
            // Glide loads the icon object from AppBean into the rounded image view.
            Glide.with(this).load(mAppBean.getAppIcon()).into(mIdAppIcon);
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdAppIcon = findViewById(R.id.id_app_icon);
        mIdAppName = findViewById(R.id.id_app_name);
        mIdAppPackname = findViewById(R.id.id_app_packname);
        mIdAppLayout = findViewById(R.id.id_app_layout);
        mIdBindListview = findViewById(R.id.id_bind_listview);

        // The icon and the whole app row both open the same picker.
        mIdAppIcon.setOnClickListener(this);
        mIdAppLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_app_icon:
            case R.id.id_app_layout:
                choseAppDialog();
                break;
        }
    }
}
