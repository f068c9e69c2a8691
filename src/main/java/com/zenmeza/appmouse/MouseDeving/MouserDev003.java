/*
 * A settings screen for the side view and the live wallpaper. On creation it binds its views and
 * wires the title bar. When YYPerUtils.hasOp() is true it also shows the side view for preview and
 * attaches the listeners for the switches and sliders; otherwise it calls openOp() and finishes.
 * Each side-view control writes its value straight to SlideViewSDK as it changes, and onResume
 * reads those stored values back, so SlideViewSDK holds the state this screen shares with the app.
 * The wallpaper switch asks for two permissions in turn and then opens the system live-wallpaper
 * chooser for LiveWallpaperService, or clears the wallpaper when unchecked.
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

public class MouserDev003 extends BaseActivity {
    /**
     * Wallpaper switch. It is reset in onResume from the wallpaper actually set, and forced off
     * when a permission is refused or the chooser cannot start.
     */
    MyNameDetailView mIdSave;
    MyNameDetailView mIdVibraryLayout;
    MyNameDetailView mIdLeftLayout;
    MyNameDetailView mIdHideTimeLayout;
    TitleBarView mIdTitleBar;
    /**
     * The four sliders pass their raw progress to SlideViewSDK, with no scaling or clamping in
     * this class.
     */
    SeekBar mIdSeekbarAlpha;
    SeekBar mIdSeekbarWidth;
    SeekBar mIdSeekbarHeight;
    SeekBar mIdSeekbarTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_setting);

        // initView must come first, because init, setSeekBar and the mIdSave listener below all
        // dereference the fields it fills.
        initView();
        init();
        // On the false branch, finish() inside onCreate skips onStart and onResume and goes
        // straight to onDestroy, so the slider listeners are never attached and no stored values
        // are loaded.
        if (YYPerUtils.hasOp()) {
            // If the side view is not enabled in saved settings, it is shown anyway while this
            // screen is open so changes can be previewed; leaving the screen hides it again under
            // the same test.
            if (!DataUtil.getShowMouseSide(MyApp.getContext())) {
                MyApp.getInstance().showSide(true);
            }

            setSeekBar();
        } else {
            YYPerUtils.openOp();
            finish();
        }
        mIdSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                if (isChecked) {
                    // The sd request is made only from inside the image callback after that
                    // permission succeeds. A refusal at either step unchecks the switch.
                    YYPerUtils.image(new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String permission) {
                            if (isSuccess) {
                                YYPerUtils.sd(new OnPerListener() {
                                    @Override
                                    public void result(boolean isSuccess, String permission) {
                                        if (isSuccess) {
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
                    // Unchecking clears the wallpaper with no permission request first.
                    stopSafe();
                }

            }

        });
    }

    /**
     * Opens the system preview for LiveWallpaperService, where the user must still confirm. If
     * they back out, the switch stays checked until onResume re-reads the real wallpaper. If
     * startActivity throws, for example because no activity handles the action, the switch is
     * turned back off.
     */
    private void openSafe() {
        try {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(MouserDev003.this, LiveWallpaperService.class));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            mIdSave.setChecked(false);
        }
    }

    /**
     * WallpaperManager.clear resets to the system default wallpaper, which removes any live
     * wallpaper. An IOException is only printed, and the switch stays unchecked.
     */
    private void stopSafe() {
        try {
            WallpaperManager.getInstance(MyApp.getContext()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back action applies the same hide test as onDestroy before finishing, so on this path
     * the hide call can run twice.
     */
    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                if (!DataUtil.getShowMouseSide(MyApp.getContext())) {
                    MyApp.getInstance().showSide(false);
                }
                MouserDev003.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });
    }

    /**
     * Runs only when hasOp is true. Each listener stores its setting the moment it changes; there
     * is no separate save step.
     */
    private void setSeekBar() {
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                SlideViewSDK.setVibrary(MyApp.getContext(), isChecked);
            }
        });
        mIdLeftLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                SlideViewSDK.setLeftSlide(MyApp.getContext(), isChecked);
            }
        });
        mIdHideTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // The numeric dialog is prefilled with the current hide time as text. The title is
                // then rebuilt from the value read back from the SDK rather than from the typed
                // text, so it shows what was actually stored after MathUtils.parseInt.
                EditDialogUtil.getInstance().edit(MouserDev003.this, InputType.TYPE_CLASS_NUMBER, "延时消失时间", "", "请输入", SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String text) {
                        SlideViewSDK.setSlidViewHideTime(MyApp.getContext(), MathUtils.parseInt(text));

                        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");
                    }
                }, false);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so both dragging and programmatic setProgress calls update
                // the side view live.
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

        // Runs each time the screen returns to the front, which corrects the switch after the user
        // comes back from the system chooser.
        mIdSave.setChecked(isLiveWallpaperRunning(MyApp.getContext(), MyApp.getContext().getPackageName()));
        // The listeners are already attached at this point. setProgress fires onProgressChanged
        // whenever the stored value differs from the current progress, which pushes that same
        // value back through the update methods.
        mIdSeekbarAlpha.setProgress(SlideViewSDK.getSlidViewAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(SlideViewSDK.getSlidViewWidth(MyApp.getContext()));
        mIdSeekbarHeight.setProgress(SlideViewSDK.getSlidViewHeight(MyApp.getContext()));
        mIdSeekbarTop.setProgress(SlideViewSDK.getSlidViewTop(MyApp.getContext()));
        mIdVibraryLayout.setChecked(SlideViewSDK.getVibrary(MyApp.getContext()));
        mIdLeftLayout.setChecked(SlideViewSDK.getLeftSlide(MyApp.getContext()));
        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");
    }


    /**
     * Returns true only when a live wallpaper is set and its package equals packageName, so any
     * live wallpaper from this package counts. A static image wallpaper makes getWallpaperInfo
     * return null, which gives false, and any exception also gives false.
     */
    public boolean isLiveWallpaperRunning(Context context, String packageName) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            if (wallpaperInfo != null) {
                String livePackageName = wallpaperInfo.getPackageName();
                Log.d("BaseSettingActivity00=", livePackageName);
                if (livePackageName.equals(packageName)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                Log.d("BaseSettingActivity00=", "空");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("BaseSettingActivity00=", e.getMessage());
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs however the screen is left, including the system back key and the early finish in
        // onCreate.
        if (!DataUtil.getShowMouseSide(MyApp.getContext())) {
            MyApp.getInstance().showSide(false);
        }
    }

    /**
     * If an id is absent from activity_side_setting, findViewById returns null and the listener
     * setup that follows fails on it.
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
