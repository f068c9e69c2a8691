/*
 * Shows whether three permissions are granted (background popups, the one YYPerUtils.hasOp checks,
 * and app usage access), one MyPerssionView row each. onCreate only wires row listeners; onResume
 * re-checks all three, so returning from a settings screen updates the rows. Tapping a row marked
 * NO sends the user toward the matching settings screen, and rows marked YES ignore taps.
 */
package com.zenmeza.appmouse.Activity;

import android.os.Bundle;
import android.view.View;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyPerssionView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class BasePerActivity extends BaseActivity {


    TitleBarView mIdTitleBar;
    MyPerssionView mIdPerUse;
    MyPerssionView mIdPerFloat;
    MyPerssionView mIdPerBgop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_per);
        // Views must be bound before the title bar listener and the row listeners are attached.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }
        });

        // This only installs listeners; rows get their YES/NO state in onResume, which follows
        // onCreate.
        setPer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking here catches changes the user made in system settings while this activity
        // was in the background.
        checkPermiss();
    }

    private void setPer() {

        mIdPerBgop.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType item) {
                // Only rows showing NO react to a tap.
                if (item == MyPerssionView.ShowType.NO) {
                    // There is no direct call for this permission here, so a dialog lists the
                    // manual steps and opens this app's settings page only if the user confirms.
                    LayoutDialogUtil.showSureDialog(BasePerActivity.this, "温馨提示", "步骤：\n打开【应用管理】\n打开【应用权限】\n找到【允许后台弹出窗口】\n打开此权限即可\n\n", true, false, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isOK) {
                            if (isOK) {
                                YYPerUtils.gotoSettingByPackName(MyApp.getContext(), MyApp.getContext().getPackageName());
                            }
                        }
                    });
                }
            }
        });
        mIdPerFloat.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType item) {
                if (item == MyPerssionView.ShowType.NO) {
                    // The floating-window row hands off to YYPerUtils.openOp with no dialog first.
                    YYPerUtils.openOp();
                }
            }
        });
        mIdPerUse.setOnItemClickListener(new MyPerssionView.onItemClickListener() {
            @Override
            public void onItemClick(MyPerssionView.ShowType item) {
                if (item == MyPerssionView.ShowType.NO) {
                    // Opens the usage-access setting through YYPerUtils, using the application
                    // context.
                    YYPerUtils.openAPPUse(MyApp.getContext());
                }
            }
        });

    }

    /**
     * Each row's state is set independently from its own check, so one denied permission never
     * changes another row.
     */
    private void checkPermiss() {
        if (YYPerUtils.hasBgOp()) {
            mIdPerBgop.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerBgop.showType(MyPerssionView.ShowType.NO);
        }
        if (YYPerUtils.hasOp()) {
            mIdPerFloat.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerFloat.showType(MyPerssionView.ShowType.NO);
        }
        if (YYPerUtils.hasAPPUse(MyApp.getContext())) {
            mIdPerUse.showType(MyPerssionView.ShowType.YES);
        } else {
            mIdPerUse.showType(MyPerssionView.ShowType.NO);
        }
    }


    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdPerUse = findViewById(R.id.id_per_use);
        mIdPerFloat = findViewById(R.id.id_per_float);
        mIdPerBgop = findViewById(R.id.id_per_bgop);
    }


}
