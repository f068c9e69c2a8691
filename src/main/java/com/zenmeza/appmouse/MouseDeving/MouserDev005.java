/*
 * Settings screen for the floating side view, plus a switch that sets this app's live wallpaper.
 * After the widgets are bound, the screen checks `YYPerUtils.hasOp()`. If that passes, it wires
 * switches, a numeric dialog and four sliders straight into `SlideViewSDK` setters, so each change
 * is stored and applied at once. `onResume` reads every stored value and the current wallpaper
 * back into the widgets, so the screen keeps no settings state of its own. The wallpaper switch
 * goes through two permission prompts before opening the system chooser, and turning it off clears
 * the wallpaper.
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

public class MouserDev005 extends BaseActivity {

    /**
     * Bound in `initView`; every widget field is null until then, so `initView` must run after
     * `setContentView` and before `init` or `setSeekBar` attach listeners.
     */
    TitleBarView mIdTitleBar;
    /**
     * Checked state mirrors whether a live wallpaper from this package is active; `onResume` sets
     * it and toggling it drives `openSafe` or `stopSafe`.
     */
    MyNameDetailView mIdSave;

    /**
     * Slider progress goes unchanged to the matching `SlideViewSDK` update, so the slider max from
     * the layout is the upper bound of what is sent.
     */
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
        initView();
        init();
        // Without the op the screen starts the grant flow and closes. `setSeekBar` is then
        // skipped, so the side-view controls get no listeners, though the wallpaper switch below
        // still does.
        if(!YYPerUtils.hasOp()){
            YYPerUtils.openOp();
            finish();
        }else{
            // When the side view is not set to show, it is shown for the duration of this screen
            // so slider changes are visible; leaving the screen hides it again under the same
            // condition.
            if(!DataUtil.getShowMouseSide(MyApp.getContext())){
                MyApp.getInstance().showSide(true);
            }
            setSeekBar();
        }
        //设置触发事件
        mIdSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean checked) {
                // Image access is asked first and storage access only after it is granted. A
                // denial at either step unticks the switch, and `openSafe` runs only when both are
                // allowed.
                if(checked){
                    YYPerUtils.image(new OnPerListener() {
                        @Override
                        public void result(boolean allow, String desc) {
                            if(allow){
                                YYPerUtils.sd(new OnPerListener() {
                                    @Override
                                    public void result(boolean allow, String desc) {
                                        if(allow){
                                            openSafe();
                                        }else{
                                            mIdSave.setChecked(false);
                                        }
                                    }
                                });
                            }else{
                                mIdSave.setChecked(false);
                            }
                        }
                    });
                }else{
                    // Switching off clears the wallpaper at once, with no permission prompt.
                    stopSafe();
                }
            }
        });
    }

    /**
     * Opens the system live-wallpaper chooser preselected on `LiveWallpaperService`; nothing
     * changes unless the user applies it there. If no activity handles the intent, `startActivity`
     * throws and the switch is reset. If the user backs out, the switch stays on until `onResume`
     * re-reads the real state.
     */
    private void openSafe(){
        try {
            Intent liveWallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            liveWallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, LiveWallpaperService.class));
            startActivity(liveWallpaperIntent);
        } catch (Exception e) {
            e.printStackTrace();
            mIdSave.setChecked(false);
        }
    }

    /**
     * `WallpaperManager.clear()` resets the current wallpaper, live or static, to the system
     * default; an `IOException` is only logged.
     */
    private void stopSafe(){
        try {
            WallpaperManager.getInstance(MyApp.getContext()).clear(); // 清除wallpaper，恢复默认
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back in the title bar repeats the `onDestroy` check before finishing, so a side view shown
     * only for this screen is hidden when leaving this way.
     */
    private void init(){
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                if(!DataUtil.getShowMouseSide(MyApp.getContext())){
                    MyApp.getInstance().showSide(false);
                }
                finish();
            }
        });
    }

    /**
     * Each handler writes through `SlideViewSDK` with the application context, so values outlive
     * this activity and are what `onResume` reads back.
     */
    private void setSeekBar(){
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean checked) {
                SlideViewSDK.setVibrary(MyApp.getContext(),checked);
            }
        });
        mIdLeftLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {

            }

            @Override
            public void onChecked(boolean checked) {
                SlideViewSDK.setLeftSlide(MyApp.getContext(),checked);
            }
        });
        mIdHideTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Numeric-only dialog prefilled with the current hide time; the typed text passes
                // through `MathUtils.parseInt` before it is stored.
                EditDialogUtil.getInstance().edit(MouserDev005.this, InputType.TYPE_CLASS_NUMBER,
                        "延时消失时间","","请输入",""+SlideViewSDK.getSlidViewHideTime(MyApp.getContext()),
                        new EditDialogUtil.EditMethod(){
                            @Override
                            public void edit(String input) {
                                SlideViewSDK.setSlidViewHideTime(MyApp.getContext(),
                                        MathUtils.parseInt(input));
                                // The title is rebuilt from the value read back from
                                // `SlideViewSDK`, not from the typed text, so it shows what was
                                // actually stored.
                                mIdHideTimeLayout.setTitle("延时消失时间："+SlideViewSDK.getSlidViewHideTime(MyApp.getContext())+"毫秒");
                            }
                        },false);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires for programmatic `setProgress` calls in `onResume` (with
                // `fromUser` false) whenever the value changes, so restoring a value pushes it to
                // `SlideViewSDK` again.
                SlideViewSDK.updateAlpha(MyApp.getContext(),progress);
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
                SlideViewSDK.updateWidth(MyApp.getContext(),progress);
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
                SlideViewSDK.updateHeight(MyApp.getContext(),progress);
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
                SlideViewSDK.updateTop(MyApp.getContext(),progress);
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
        // Re-checked on every resume because the chooser started by `openSafe` returns here, so
        // the switch shows whether the wallpaper was really applied; only the package name is
        // compared.
        mIdSave.setChecked(isLiveWallpaperRunning(MyApp.getContext(),MyApp.getContext().getPackageName()));

        // Restoring the sliders here can trigger the listeners from `setSeekBar`, which resend the
        // same stored values.
        mIdSeekbarAlpha.setProgress(SlideViewSDK.getSlidViewAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(SlideViewSDK.getSlidViewWidth(MyApp.getContext()));
        mIdSeekbarHeight.setProgress(SlideViewSDK.getSlidViewHeight(MyApp.getContext()));
        mIdSeekbarTop.setProgress(SlideViewSDK.getSlidViewTop(MyApp.getContext()));
        mIdVibraryLayout.setChecked(SlideViewSDK.getVibrary(MyApp.getContext()));
        mIdLeftLayout.setChecked(SlideViewSDK.getLeftSlide(MyApp.getContext()));
        mIdHideTimeLayout.setTitle("延时消失时间："+SlideViewSDK.getSlidViewHideTime(MyApp.getContext())+"毫秒");
    }

    /**
     * 判断某壁纸是运行
     */
    public boolean isLiveWallpaperRunning(Context context, String liveWallpaperPackageName) {
        // Returns true only when the active wallpaper is a live one whose package equals the given
        // name. A static wallpaper gives a null `WallpaperInfo` and returns false, as after
        // `stopSafe` clears it. Any exception also yields false.
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            if (wallpaperInfo != null) {
                String pkg = wallpaperInfo.getPackageName();
                Log.d("BaseSettingActivity00=", pkg);
                if (pkg.equals(liveWallpaperPackageName)) {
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

    /**
     * Runs on every exit path, not only back presses; the side view is hidden only when the stored
     * preference says not to show it, so a user who enabled it keeps it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!DataUtil.getShowMouseSide(MyApp.getContext())){
            MyApp.getInstance().showSide(false);
        }

    }

    /**
     * Looks up all nine widgets in `activity_side_setting`; the layout must define each id, or the
     * matching field stays null.
     */
    private void initView(){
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
