/*
 * Runs the screen that switches the floating ball and the side button on and off, and shows three
 * permission rows. onCreateView binds the views, sets up the title bar and installs the
 * permission-row handlers. onResume then refreshes the rows and restores each switch from its
 * stored preference, but only while YYPerUtils.hasOp() is true. Switch taps go through
 * onViewClicked, which saves the new state with DataUtil and tells MyApp to show or hide the
 * overlay; the setting icons and the start button open other activities. Every call uses mContext,
 * so it must be set by the constructor or by onAttach first.
 */
package com.zenmeza.appmouse.Ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeza.appmouse.AD.ADSDK;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Activity.FloatSettingActivity;
import com.zenmeza.appmouse.Ui.HelpActivity;
import com.zenmeza.appmouse.Ui.MenuSettingActivity;
import com.zenmeza.appmouse.Ui.SideSettingActivity;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.zenmeza.appmouse.Util.PhoneUtil;
import com.zenmeza.appmouse.Util.StateBarUtil;
import com.zenmeza.appmouse.AD.OnBasicListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyPerssionView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮球控制
 */
@SuppressLint("ValidFragment")
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MouseFragment extends Fragment {

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_home_main)
    RelativeLayout mIdHomeMain;
    @Bind(R.id.id_per_float)
    MyPerssionView mIdPerFloat;
    @Bind(R.id.id_per_mi)
    MyPerssionView mIdPerMi;
    @Bind(R.id.id_float_switch)
    SwitchCompat mIdFloatSwitch;
    @Bind(R.id.id_float_setting)
    ImageView mIdFloatSetting;
    @Bind(R.id.id_float_layout)
    LinearLayout mIdFloatLayout;
    @Bind(R.id.id_slide_switch)
    SwitchCompat mIdSlideSwitch;
    @Bind(R.id.id_side_setting)
    ImageView mIdSideSetting;
    @Bind(R.id.id_slide_layout)
    LinearLayout mIdSlideLayout;
    @Bind(R.id.bt_start)
    TextView mBtStart;

    @Bind(R.id.id_per_use)
    MyPerssionView mIdPerUse;
    /**
     * Set by the one-argument constructor; after the system recreates the fragment through the
     * no-argument constructor, onAttach sets it to the activity.
     */
    private Context mContext;
    /**
     * The activity this fragment was last attached to, returned by getMyActivity; it stays null
     * until onAttach runs.
     */
    private Activity mActivity;
    /**
     * Rebuilt from scratch on every gotoSelfSetting call.
     */
    private Intent mIntent;


    @SuppressLint("ValidFragment")
    public MouseFragment() {

    }

    @SuppressLint("ValidFragment")
    public MouseFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // mContext is filled only while it is still null, so a context given to the one-argument
        // constructor takes priority over the activity.
        if (mContext == null) {
            mContext = activity;
        }
    }


    public Activity getMyActivity() {
        return this.mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root's XML layout parameters are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_execute, null);
        // Must run before any line below touches a bound field, since those fields are null until
        // ButterKnife sets them.
        ButterKnife.bind(this, rootView);


        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // On this screen the bar's left slot opens the help screen instead of navigating
                // back.
                mContext.startActivity(new Intent(mContext, HelpActivity.class));
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                // Once the ad flow calls back, the success toast is shown whatever isClicked
                // reports.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean isClicked) {
                        YYSDK.toast(YYSDK.YToastEnum.success, "感谢支持！'");
                    }
                });
            }
        });
        StateBarUtil.setPadding(mContext, mIdHomeMain);

        // When ADSDK.mIsGDT is set, the menu icon is hidden, and with it the ad entry above.
        if (ADSDK.mIsGDT) {
            mIdTitleBar.showIvMenu(false);
        } else {
            mIdTitleBar.showIvMenu(true);
        }

        //申请权限
        setPer();
        return rootView;
    }

    private void setPer() {
        // Each of the three permission rows acts only when tapped in the NO state; a tap on a row
        // showing YES does nothing.
        mIdPerMi.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NO) {
                    List<LayoutDialogUtil.PermissionBean> list = new ArrayList<>();
                    list.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_power, "允许后台弹出窗口", "小米手机需要开启此权限才可以正常运行！"));
                    // The dialog shows the single item built above; only a confirming tap
                    // (isClicked true) goes on to the system screen, and dismissing the dialog
                    // does nothing.
                    LayoutDialogUtil.getInstance().buttomPermissonDialog(mContext, list, new OnBasicListener() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void result(boolean isClicked, String reason) {
                            if (isClicked) {
                                // This passes MyApp.getContext() rather than mContext;
                                // gotoSelfSetting's FLAG_ACTIVITY_NEW_TASK lets the start work
                                // from a context that is not an activity.
                                gotoSelfSetting(MyApp.getContext());
                            }
                        }
                    });
                }
            }
        });
        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NO) {

                    List<LayoutDialogUtil.PermissionBean> list = new ArrayList<>();
                    list.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_power, "悬浮球权限", "双击桌面和悬浮球锁屏均需要用到此权限哦！"));
                    LayoutDialogUtil.getInstance().buttomPermissonDialog(mContext, list, new OnBasicListener() {
                        @Override
                        public void result(boolean isClicked, String reason) {
                            if (isClicked) {
                                YYPerUtils.openOp();
                            }
                        }
                    });

                }
            }
        });
        mIdPerUse.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType type) {
                if (type == MyPerssionView.ShowType.NO) {
                    List<LayoutDialogUtil.PermissionBean> list = new ArrayList<>();
                    list.add(new LayoutDialogUtil.PermissionBean(R.drawable.per_use, "应用使用情况", "需要申请此权限才可以判断手机当前处于哪个APP上！"));
                    LayoutDialogUtil.getInstance().buttomPermissonDialog(mContext, list, new OnBasicListener() {
                        @Override
                        public void result(boolean isClicked, String reason) {
                            if (isClicked) {
                                YYPerUtils.openAPPUse(MyApp.getContext());
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the rows reflect permissions the user changed in system
        // settings while away.
        checkPermiss();

        // With the permission granted, this code only ever turns switches on from the stored
        // flags; a false flag leaves its switch as it was. Example: float flag true and side flag
        // false give a checked float switch, a showFloat(true) call and no change to the side
        // switch. Without the permission both switches are unchecked but nothing is saved, so the
        // stored flags take effect again once the permission is granted.
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getShowMouseFloat(MyApp.getContext())) {
                mIdFloatSwitch.setChecked(true);
                MyApp.getInstance().showFloat(true);
            }
            if (DataUtil.getShowMouseSide(MyApp.getContext())) {
                mIdSlideSwitch.setChecked(true);
                MyApp.getInstance().showSide(true);
            }
        } else {
            mIdFloatSwitch.setChecked(false);
            mIdSlideSwitch.setChecked(false);
        }
    }

    /**
     * The Xiaomi background-popup row appears only when the reported maker string equals "xiaomi"
     * exactly, case included.
     */
    private void checkPermiss() {
        //判断如果是小米手机则显示小米后台弹出权限申请标示
        if (PhoneUtil.getPhoneCompany().equals("xiaomi")) {
            mIdPerMi.setVisibility(View.VISIBLE);
        } else {
            mIdPerMi.setVisibility(View.GONE);
        }

        //悬浮球权限
        if (YYPerUtils.hasOp()) {
            // The state set here decides whether a tap on the row opens its request dialog in
            // setPer.
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }
        //应用使用权限
        if (YYPerUtils.hasAPPUse(MyApp.getContext())) {
            mIdPerUse.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerUse.showType(MyPerssionView.ShowType.NO);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every bound field is null until onCreateView binds again.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.id_float_switch, R.id.id_float_setting, R.id.id_slide_switch, R.id.id_side_setting, R.id.bt_start})
    public void onViewClicked(View view) {
        // SwitchCompat flips its checked state before the click listener runs, so isChecked()
        // below already holds the new value. Example: the float switch is off and the user taps it
        // with the permission granted; isChecked() is true, true is stored and showFloat(true) is
        // called.
        switch (view.getId()) {
            case R.id.id_float_switch:
                //显示球球功能
                if (!YYPerUtils.hasOp()) {
                    // Without the permission, the request screen opens, a warning is shown and the
                    // toggle is undone by unchecking. The early return leaves the stored flag
                    // unchanged.
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！");
                    mIdFloatSwitch.setChecked(false);
                    return;
                }
                // onResume reads this stored flag back to restore the switch.
                DataUtil.setShowMouseFloat(mContext, mIdFloatSwitch.isChecked());
                MyApp.getInstance().showFloat(mIdFloatSwitch.isChecked());
                break;
            case R.id.id_float_setting:
                //悬浮球设置
                mContext.startActivity(new Intent(mContext, FloatSettingActivity.class));
                break;
            case R.id.id_slide_switch:
                //侧边按钮
                if (!YYPerUtils.hasOp()) {
                    // Same guard as the float switch, applied to the side button.
                    YYPerUtils.openOp();
                    ToastUtil.warning("请先打开悬浮球权限！");
                    mIdSlideSwitch.setChecked(false);
                    return;
                }
                DataUtil.setShowMouseSide(mContext, mIdSlideSwitch.isChecked());
                MyApp.getInstance().showSide(mIdSlideSwitch.isChecked());
                break;
            case R.id.id_side_setting:
                //侧边设置
                mContext.startActivity(new Intent(mContext, SideSettingActivity.class));
                break;
            case R.id.bt_start:
                //开始使用
                mContext.startActivity(new Intent(mContext, MenuSettingActivity.class));
                break;
        }
    }


    /**
     * 应用信息界面
     */
    public void gotoSelfSetting(Context context) {
        try {
            // Opens this app's page in system settings. Any failure to start it, such as no
            // activity handling the intent, is caught and only printed.
            mIntent = new Intent();
            // Lets the start work even when the given context is not an activity.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 9 the details screen is addressed by a package: URI built from the app's
            // package name. The other branch names an explicit settings class and passes the
            // package as an extra.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
