/*
 * Settings screen for the floating side view, where four seek bars and four option rows read their
 * values from SlideViewSDK or DataUtil on each resume and write every change straight back, so the
 * side view updates while the user adjusts it. onCreate binds the views and wires the back button.
 * Only when YYPerUtils.hasOp is true does it force the side view visible and attach the change
 * listeners; otherwise it calls openOp and closes. The forced show is undone on exit whenever the
 * stored getShowMouseSide flag is false.
 */
package com.zenmeza.appmouse.Ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.EditDialogUtil;
import com.zenmeza.appmouse.Util.MathUtils;
import com.youyi.slideviewsdklibrary.SlideViewSDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class SideSettingActivity extends BaseActivity {


    /**
     * These fields stay null until ButterKnife.bind runs in onCreate, and they need package access
     * so the binder can assign them.
     */
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_seekbar_alpha)
    SeekBar mIdSeekbarAlpha;
    @Bind(R.id.id_seekbar_width)
    SeekBar mIdSeekbarWidth;
    @Bind(R.id.id_seekbar_height)
    SeekBar mIdSeekbarHeight;
    @Bind(R.id.id_seekbar_top)
    SeekBar mIdSeekbarTop;
    @Bind(R.id.id_vibrary_layout)
    MyNameDetailView mIdVibraryLayout;
    @Bind(R.id.id_left_layout)
    MyNameDetailView mIdLeftLayout;
    @Bind(R.id.id_hide_time_layout)
    MyNameDetailView mIdHideTimeLayout;
    @Bind(R.id.id_recent_layout)
    MyNameDetailView mIdRecentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_side_setting);
        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set, and initView and setSeekBar use the fields right after.
        ButterKnife.bind(this);
        initView();
        if (YYPerUtils.hasOp()) {
            // The side view is shown while this screen is open so changes can be seen live, even
            // when the user has it turned off; leaving the screen hides it again in that case.
            if (!DataUtil.getShowMouseSide(MyApp.getContext())) {
                MyApp.getInstance().showSide(true);
            }
            setSeekBar();
        } else {
            // Calling finish inside onCreate sends the activity straight to onDestroy and skips
            // onResume, so the bars are never filled and no listeners exist; onDestroy still runs
            // its getShowMouseSide check.
            YYPerUtils.openOp();
            finish();
        }
    }

    private void initView() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // This undoes the temporary show from onCreate.
                if (!DataUtil.getShowMouseSide(MyApp.getContext())) {
                    MyApp.getInstance().showSide(false);
                }
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
    }

    /**
     * Attaches listeners only. The initial values come from onResume, which runs after onCreate,
     * so the listeners are already in place when onResume sets progress and checked states.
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

        mIdRecentLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                // Unlike the other toggles, this one is stored through DataUtil rather than
                // SlideViewSDK, and onResume reads it back from the same place.
                DataUtil.setHideRecent(MyApp.getContext(), checked);
            }
        });

        mIdHideTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The dialog is prefilled with the current hide time in milliseconds and takes
                // digits only.
                EditDialogUtil.getInstance().edit(SideSettingActivity.this, InputType.TYPE_CLASS_NUMBER, "延时消失时间", "", "请输入", SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String content) {
                        // The title is rebuilt from the stored value rather than from content, so
                        // it shows what the SDK kept after MathUtils.parseInt; for example, typing
                        // 1500 gives a title ending in 1500 followed by the millisecond unit.
                        SlideViewSDK.setSlidViewHideTime(MyApp.getContext(), MathUtils.parseInt(content));
                        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");
                    }
                }, false);
            }

            // The hide time row has no switch, so this callback does nothing.
            @Override
            public void onChecked(boolean checked) {

            }
        });

        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so a setProgress call from onResume that moves the bar also
                // reaches the SDK.
                SlideViewSDK.updateAlpha(MyApp.getContext(), progress);
            }
        });

        mIdSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // As with alpha, each step of the drag is sent at once, which gives a live resize
                // instead of a commit on release.
                SlideViewSDK.updateWidth(MyApp.getContext(), progress);
            }
        });

        mIdSeekbarHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateHeight(MyApp.getContext(), progress);
            }
        });

        mIdSeekbarTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SlideViewSDK.updateTop(MyApp.getContext(), progress);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here picks up values that changed while the screen was in the background.
        // SeekBar clamps a stored value outside its range, and any resulting change is written
        // back through the listeners.
        mIdSeekbarAlpha.setProgress(SlideViewSDK.getSlidViewAlpha(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(SlideViewSDK.getSlidViewWidth(MyApp.getContext()));
        mIdSeekbarHeight.setProgress(SlideViewSDK.getSlidViewHeight(MyApp.getContext()));
        mIdSeekbarTop.setProgress(SlideViewSDK.getSlidViewTop(MyApp.getContext()));
        mIdVibraryLayout.setChecked(SlideViewSDK.getVibrary(MyApp.getContext()));
        mIdLeftLayout.setChecked(SlideViewSDK.getLeftSlide(MyApp.getContext()));
        mIdRecentLayout.setChecked(DataUtil.getHideRecent(MyApp.getContext()));
        mIdHideTimeLayout.setTitle("延时消失时间：" + SlideViewSDK.getSlidViewHideTime(MyApp.getContext()) + "毫秒");


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This covers exits other than the title bar's back button, such as the system back key;
        // after that button is used, showSide(false) simply runs a second time.
        if (!DataUtil.getShowMouseSide(MyApp.getContext())) {
            MyApp.getInstance().showSide(false);
        }
    }
}
