/*
 * Lets the user pick an installed app and save a menu entry with its bind list. The app comes
 * either from the "appPackName" intent extra, which also loads any bind list already stored for
 * that package, or from a chooser dialog that reads all installed apps off the main thread and
 * filters them by name as the user types. Either path sets mAppBean and calls showAPP to fill the
 * header. The title bar's menu button calls saveData, which needs a chosen app and a non-empty
 * bind list before it writes a MenuBean and closes the screen.
 */
package com.zenmeza.appmouse.Ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenmeza.appmouse.Adapter.AppAdapter;
import com.zenmeza.appmouse.Adapter.BindAdapter;
import com.zenmeza.appmouse.Bean.AppBean;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ApplicationInfoUtil;
import com.zenmeza.appmouse.Util.BackgroundExecutor;
import com.zenmeza.appmouse.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is marked as needing API 21 (Lollipop) or higher, so lint flags uses of it from code
 * that may run on lower levels.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class AddMenuActivity extends BaseActivity {


    @Bind(R.id.id_title_bar)
    TitleBarView  mIdTitleBar;
    @Bind(R.id.id_app_icon)
    RoundedImageView  mIdAppIcon;
    @Bind(R.id.id_app_name)
    TextView mIdAppName;
    @Bind(R.id.id_app_packname)
    TextView mIdAppPackname;
    @Bind(R.id.id_app_layout)
    LinearLayout  mIdAppLayout;
    @Bind(R.id.id_bind_listview)
    ListView mIdBindListview;


    /**
     * Holds the binds shown in mIdBindListview; saveData stores whatever its getList returns at
     * that moment.
     */
    private BindAdapter mBindAdapter;
    /**
     * The chosen app; null until the intent extra or the chooser sets it, and saveData refuses to
     * run while it is null.
     */
    private AppBean mAppBean;
    /**
     * Created only after the chooser's app list has loaded; the search listener and the chose
     * callback both work through it.
     */
    private AppAdapter mAppAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_menu);
        // Binding has to follow setContentView because the views are looked up in the layout just
        // set; the listener setup below would otherwise hit null fields.
        ButterKnife.bind(this);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // The title bar's menu button acts as the save action.
                saveData();
            }
        });

        // Starts with null data and an empty result callback; resloveIntent fills it and saveData
        // reads it back.
        mBindAdapter = new BindAdapter(this, null, new BindAdapter.OnBindListListener() {
            @Override
            public void result(List<BindBean> list) {

            }
        });
        mIdBindListview.setAdapter(mBindAdapter);


        // Handles the extra on first launch; onNewIntent sends later intents for this same
        // instance through the same method.
        resloveIntent(getIntent());

    }

    private void resloveIntent(Intent intent) {
        String appPackName = intent.getStringExtra("appPackName");
        // With no extra the screen opens with no app chosen and an empty bind list.
        if (!TextUtils.isEmpty(appPackName)) {
            mAppBean = ApplicationInfoUtil.findAppBean(MyApp.getContext(), appPackName);
            showAPP();

            // Looks up a stored entry by the chosen package name, the same value saveData passes
            // into a new MenuBean; when one exists, its bind list replaces the adapter's data.
            MenuBean menuBean = MenuBeanSqlUtil.getInstance().searchByID(mAppBean.getPackageName());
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

        // A new extra replaces the shown app; the bind list is replaced only when a stored entry
        // exists for the new package.
        resloveIntent(intent);
    }

    private void saveData() {

        if (mAppBean ==null){
            ToastUtil.err("请先选择一个应用！");
            return;
        }

        // An empty list counts as nothing bound and blocks the save with an error toast.
        List<BindBean> list = mBindAdapter.getList();
        if (list.size()==0){
            ToastUtil.err("请至少绑定一个菜单！");
            return;
        }

        // Builds the row from the chosen app. The package name and the app name each appear twice,
        // the type is the literal "app", the time comes from TimeUtils.getCurrentTime, and the
        // adapter's current bind list is passed in.
        MenuBean menuBean = new MenuBean(null, mAppBean.getPackageName(),
                "app", mAppBean.getAppName(),
                "", "", mAppBean.getAppName(),
                mAppBean.getPackageName(),
                "", TimeUtils.getCurrentTime(),
                0,
                list);

        // The success toast and finish follow the add call directly, with no check of its result.
        MenuBeanSqlUtil.getInstance().add(menuBean);
        ToastUtil.success("添加成功！");
        finish();

    }


    /**
     * The icon and the whole app row both open the chooser.
     */
    @OnClick({R.id.id_app_layout,R.id.id_app_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.id_app_icon:
            case R.id.id_app_layout:
                choseAppDialog();
                break;

        }
    }

    /**
     * While the installed apps are read on BackgroundExecutor, the dialog shows its waiting label.
     * The search listener and adapter are then set on the UI thread, because views may only be
     * changed there.
     */
    private void choseAppDialog() {
        YYSDK.getInstance().showDefine(this, false, false, R.layout.dialog_chose_app, new OnViewBack() {
            @Override
            public void result(final XDialog xDialog, View view) {

                final TextView waiting = view.findViewById(R.id.id_waiting);
                final GridView gridView = view.findViewById(R.id.id_gridview);
                final MySearchView searchView = view.findViewById(R.id.id_search);

                // Cancel is wired after this call returns, before the background load ends, so the
                // dialog can be closed while apps are still loading.
                BackgroundExecutor.execute(new Runnable() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {

                        // Runs on the background thread; the list is final so the UI-thread
                        // callbacks below can capture it.
                        final List<AppBean> allApp = ApplicationInfoUtil.getAllApp(MyApp.getContext());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                searchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
                                    @Override
                                    public void change(String query) {
                                        // An empty query restores the full list. Otherwise only
                                        // apps whose name contains the query are kept, matched
                                        // case-sensitively: "Map" keeps "Maps" but not "maps".
                                        if (TextUtils.isEmpty(query)){
                                            mAppAdapter.setData(allApp, query);
                                        } else {
                                            List<AppBean> newList = new ArrayList<AppBean>();
                                            for (AppBean appBean : allApp){
                                                if (appBean.getAppName().equals(query) || appBean.getAppName().contains(query))
                                                    newList.add(appBean);
                                            }
                                            mAppAdapter.setData(newList, query);
                                        }
                                    }

                                    @Override
                                    public void onclick(String s) {

                                    }



                                });

                                waiting.setVisibility(View.GONE);

                                // The adapter starts with the full list; later searches swap its
                                // data for filtered lists.
                                mAppAdapter = new AppAdapter(AddMenuActivity.this, allApp);
                                mAppAdapter.setOnAPPChoseListener(new AppAdapter.OnAPPChoseListener() {
                                    @Override
                                    public void result(final AppBean bean) {

                                        // Choosing an app only changes the header; the bind list
                                        // keeps its current entries.
                                        mAppBean = bean;
                                        showAPP();

                                        xDialog.dismiss();

                                    }
                                });
                                gridView.setAdapter(mAppAdapter);
                            }
                        });
                    }
                });
                TextView cancel = view.findViewById(R.id.id_cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the dialog without changing mAppBean.
                        xDialog.dismiss();
                    }
                });

            }
        });
    }


    private void showAPP() {
        // Does nothing while no app is chosen; otherwise it fills the name and package texts and
        // has Glide load the app icon into the rounded image.
        if (mAppBean !=null){
            mIdAppName.setText(mAppBean.getAppName());
            mIdAppPackname.setText(mAppBean.getPackageName());
            Glide.with(this).load(mAppBean.getAppIcon()).into(mIdAppIcon);
        }
    }
}
