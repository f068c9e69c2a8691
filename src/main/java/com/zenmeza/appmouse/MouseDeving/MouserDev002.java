/*
 * Provides a settings screen for adjusting a side view and for turning the app's live wallpaper on
 * or off. onCreate binds the views and the back button. It registers the SlideViewSDK-writing
 * listeners for sliders and options only if YYPerUtils.hasOp() is true; otherwise it requests the
 * permission and closes. onResume pulls every control's value back from SlideViewSDK and from the
 * system wallpaper, so the screen reflects stored state each time it is shown. The wallpaper
 * toggle requires two permission grants before launching the system chooser, and unchecking it
 * clears the wallpaper.
 */
package com.zenmeza.appmouse.MouseDeving;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.zenmeza.appmouse.Activity.BaseActivity;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.OCR.LiveWallpaperService;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.EditDialogUtil;
import com.zenmeza.appmouse.Util.MathUtils;
import com.youyi.slideviewsdklibrary.SlideViewSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.IOException;

public class MouserDev002 extends BaseActivity {
    /**
     * Filled by initView; every later method and listener dereferences these, which is why
     * initView is the first call after setContentView.
     */
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdSave;
    SeekBar mIdSeekbarAlpha;
    SeekBar mIdSeekbarWidth;
    SeekBar mIdSeekbarHeight;
    SeekBar mIdSeekbarTop;
    MyNameDetailView mIdVibraryLayout;
    MyNameDetailView mIdLeftLayout;
    MyNameDetailView mIdHideTimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_setting);
        // init and setSeekBar depend on the fields that initView assigns, so swapping this order
        // would dereference null views.
        initView();
        init();
        // When the permission is missing, setSeekBar is skipped, the request is launched and the
        // activity finishes. Android then skips onResume and only runs onDestroy.
        if (YYPerUtils.hasOp()) {
            // The side view is forced visible while tuning only when the stored preference keeps
            // it hidden. Leaving the screen undoes this under the same condition.
            if (!DataUtil.getShowMouseSide(MyApp.getContext())){
                MyApp.getInstance().showSide(true);
            }
            setSeekBar();
        } else {
            YYPerUtils.openOp();
            finish();
        }
        // Only the checked state matters for this row; onItemClick is left empty.
        mIdSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean checked) {
                // The image grant has to succeed before the sd request is even made, and openSafe
                // runs only when both succeed. Either denial unchecks the toggle so it matches the
                // unchanged wallpaper.
                if (checked) {
                    YYPerUtils.image(new OnPerListener() {
                        @Override
                        public void result(boolean isOp, String permissions) {
                            if (isOp) {
                                YYPerUtils.sd(new OnPerListener() {
                                    @Override
                                    public void result(boolean isOp, String permissions) {
                                        if (isOp) {
                                            openSafe();
                                        } else {
                                            mIdSave.setChecked(false);
                                        }
                                    }
                                });
                            } else {
                                mIdSave.setChecked(false);
                            }
                        }
                    });
                } else {
                    // Unchecking clears the wallpaper immediately, without asking for any
                    // permission.
                    stopSafe();
                }
            }
        });
    }

    /**
     * Hands off to the system live-wallpaper chooser preselected with LiveWallpaperService.
     * Whether it is applied depends on the user's choice there; onResume syncs the toggle to the
     * outcome.
     */
    private void openSafe() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaperService.class));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // startActivity throws when no activity handles the intent; the toggle is then
            // unchecked again.
            mIdSave.setChecked(false);
        }
    }

    /**
     * clear() resets to the system default wallpaper, replacing this app's live wallpaper if it
     * was active. An IOException is only printed, and onResume later shows the real wallpaper
     * state.
     */
    private void stopSafe() {
        try {
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // Matches onDestroy: the side view is hidden again only if the stored preference
                // says it should be hidden.
                if (!DataUtil.getShowMouseSide(MyApp.getContext())){
                    MyApp.getInstance().showSide(false);
                }
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
    }

    /**
     * Every control writes directly into SlideViewSDK as it changes; nothing is batched or saved
     * separately.
     */
    private void setSeekBar() {
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean checked) {
                SlideViewSDK.setVibrary(MyApp.getContext(), checked);
            }
        });
        mIdLeftLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
            }

            @Override
            public void onChecked(boolean checked) {
                SlideViewSDK.setLeftSlide(MyApp.getContext(), checked);
            }
        });
        mIdHideTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The dialog is prefilled with the current hide time and takes digits only.
                EditDialogUtil.getInstance().edit(MouserDev002.this, InputType.TYPE_CLASS_NUMBER, "延时消失时间", "", "请输入", "" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()), new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String input) {
                        SlideViewSDK.setSlidViewHideTime(MyApp.getContext(), MathUtils.parseInt(input));
                        // The displayed value is re-read from SlideViewSDK after the write, so the
                        // title shows what the SDK stored rather than what was typed.
                        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");
                    }
                }, false);
            }

            @Override
            public void onChecked(boolean checked) {
            }
        });
        // The raw progress, 0 up to the SeekBar's max, goes to SlideViewSDK. Because fromUser is
        // not checked, programmatic setProgress calls in onResume also reach this.
        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateAlpha(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateWidth(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbarHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateHeight(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Like the other three sliders, this forwards the unscaled progress on every change,
        // whether from the user or from code.
        mIdSeekbarTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateTop(MyApp.getContext(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reading the real wallpaper here keeps the toggle honest after a cancelled chooser or a
        // failed clear.
        mIdSave.setChecked(isLiveWallpaperRunning(MyApp.getContext(), MyApp.getContext().getPackageName()));
        // A changed progress here triggers the matching setSeekBar listener, which stores the same
        // value back into SlideViewSDK.
        mIdSeekbarAlpha.setProgress(SlideViewSDK.getSlidViewAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(SlideViewSDK.getSlidViewWidth(MyApp.getContext()));
        mIdSeekbarHeight.setProgress(SlideViewSDK.getSlidViewHeight(MyApp.getContext()));
        mIdSeekbarTop.setProgress(SlideViewSDK.getSlidViewTop(MyApp.getContext()));
        mIdVibraryLayout.setChecked(SlideViewSDK.getVibrary(MyApp.getContext()));
        mIdLeftLayout.setChecked(SlideViewSDK.getLeftSlide(MyApp.getContext()));
        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");
    }


    //返回值true表示当前应用正在被桌面显示, 否则返回值为false
    public boolean isLiveWallpaperRunning(Context context, String package_name) {
        // true only if a live wallpaper is active and its package string equals package_name
        // exactly. A static wallpaper gives null info and returns false, and exceptions are logged
        // and also give false.
        try {
            //获取到当前正在应用的Wallpaper的状态
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            if (info != null) {
                //获取当前应用的包名
                String wallPaperPackageName = info.getPackageName();
                //判断是否为自己的包名, 是则说明当前正在被应用
                Log.d("BaseSettingActivity00=", wallPaperPackageName);
                if (wallPaperPackageName.equals(package_name)) {
                    return true;
                }
            } else {
                Log.d("BaseSettingActivity00=", "空");
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BaseSettingActivity00=", e.getMessage());
            return false;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called on every destruction, including right after the early finish in onCreate. After
        // onBackClick it repeats the showSide(false) call made there.
        if (!DataUtil.getShowMouseSide(MyApp.getContext())){
            MyApp.getInstance().showSide(false);
        }
    }

    /**
     * Binds all controls from activity_side_setting. A missing id would leave a null field that
     * fails in init, setSeekBar or onResume.
     */
    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSave = findViewById(R.id.id_save);
        mIdSeekbarAlpha = findViewById(R.id.id_seekbar_alpha);
        mIdSeekbarWidth = findViewById(R.id.id_seekbar_width);
        mIdSeekbarHeight = findViewById(R.id.id_seekbar_height);
        mIdSeekbarTop = findViewById(R.id.id_seekbar_top);
        mIdVibraryLayout = findViewById(R.id.id_vibrary_layout);
        mIdLeftLayout = findViewById(R.id.id_left_layout);
        mIdHideTimeLayout = findViewById(R.id.id_hide_time_layout);
    }

}
