/*
 * A settings screen for the floating mouse: its mode (move, stop or side), transparency, size,
 * vibration and hide delay, plus a switch that starts or stops a DoubleUtils feature. Each control
 * writes its value to DataUtil at once and asks MyApp to refresh or rebuild the float, so changes
 * show live. The screen needs the permission that YYPerUtils.hasOp checks; without it, the screen
 * asks for it and closes. When the float is off in settings, it is shown only while this screen is
 * open and hidden again on back and in onDestroy. onResume reloads every control from the stored
 * values.
 */
package com.zenmeza.appmouse.Activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.zenmeza.appmouse.AD.DoubleUtils;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.EditDialogUtil;
import com.zenmeza.appmouse.Util.MathUtils;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class FloatSettingActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdSave;
    RadioButton mModeMove;
    RadioButton mModeStop;
    RadioButton mModeSide;
    SeekBar mIdSeekbarAlpha;
    SeekBar mIdSeekbarWidth;
    MyNameDetailView mIdVibraryLayout;
    MyNameDetailView mIdHideTimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_float_setting);
        initView();
        setClick();
        init();
        // Without this permission, openOp is called and the screen closes, so setSeekBar never
        // runs and its listeners are not attached.
        if (YYPerUtils.hasOp()) {
            // If the mouse float is disabled in settings it is shown only temporarily for
            // previewing; leaving the screen hides it again under the same check.
            if (!DataUtil.getShowMouseFloat(MyApp.getContext())) {
                MyApp.getInstance().showFloat(true);
            }

            setSeekBar();

        } else {
            YYPerUtils.openOp();
            finish();
        }

    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                // Hides the preview float only when it was not enabled in settings.
                if (!DataUtil.getShowMouseFloat(MyApp.getContext())) {
                    MyApp.getInstance().showFloat(false);
                }
                FloatSettingActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });

    }

    /**
     * Alpha changes only need updaMouse, while size changes rebuild the float; the vibration
     * toggle writes its flag straight to DataUtil.
     */
    private void setSeekBar() {
        mIdVibraryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean check) {
                DataUtil.setMouseVibrary(MyApp.getContext(), check);
            }

            @Override
            public void onItemClick(View v) {

            }
        });
        mIdHideTimeLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean check) {

            }

            @Override
            public void onItemClick(View v) {
                // Opens a numeric dialog prefilled with the stored delay. On confirm, the text is
                // parsed with MathUtils.parseInt and stored, and the title is rebuilt from the
                // stored value rather than from the raw input.
                EditDialogUtil.getInstance().edit(FloatSettingActivity.this,
                        InputType.TYPE_CLASS_NUMBER, "延时消失时间", "", "请输入", DataUtil.getMouseDelayTime(MyApp.getContext()) + "", new EditDialogUtil.EditMethod() {
                            @Override
                            public void edit(String value) {
                                DataUtil.setMouseDelayTime(MyApp.getContext(), MathUtils.parseInt(value));
                                mIdHideTimeLayout.setTitle("延时消失时间：" + DataUtil.getMouseDelayTime(MyApp.getContext()) + "毫秒");
                            }
                        }, false);
                MyApp.getInstance().updaMouse();
            }
        });

        mIdSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress calls in onResume also land here,
                // writing the restored value back and refreshing the mouse.
                DataUtil.setMouseAlpah(MyApp.getContext(), progress);
                MyApp.getInstance().updaMouse();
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
                DataUtil.setMouseSize(MyApp.getContext(), progress);
                // A size change is applied by hiding and reshowing the float, so every progress
                // step while dragging rebuilds it.
                MyApp.getInstance().showFloat(false);
                MyApp.getInstance().showFloat(true);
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
        // The switch shows whether DoubleUtils reports its work as running for this package, not a
        // stored flag.
        mIdSave.setChecked(DoubleUtils.getInstance().isRunning(this, getPackageName()));

        // 0：移动模式，1：停止模式，2：贴边模式
        int mouseModel = DataUtil.getMouseModel(MyApp.getContext());
        // A stored mode other than 0, 1 or 2 leaves all three radio buttons unchecked.
        switch (mouseModel) {
            case 0:
                mModeMove.setChecked(true);
                break;
            case 1:
                mModeStop.setChecked(true);
                break;
            case 2:
                mModeSide.setChecked(true);
                break;
        }

        // These calls fire the seekbar listeners when setSeekBar has attached them, which stores
        // the same values again.
        mIdSeekbarAlpha.setProgress(DataUtil.getMouseAlpah(MyApp.getContext()));
        mIdSeekbarWidth.setProgress(DataUtil.getMouseSize(MyApp.getContext()));
        mIdVibraryLayout.setChecked(DataUtil.getMouseVibrary(MyApp.getContext()));

        mIdHideTimeLayout.setTitle("延时消失时间：" + DataUtil.getMouseDelayTime(MyApp.getContext()) + "毫秒");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the check in onBackClick, so a preview-only float is hidden however the screen
        // is left.
        if (!DataUtil.getShowMouseFloat(MyApp.getContext())) {
            MyApp.getInstance().showFloat(false);
        }


    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSave = findViewById(R.id.id_save);
        mModeMove = findViewById(R.id.mode_move);
        mModeStop = findViewById(R.id.mode_stop);
        mModeSide = findViewById(R.id.mode_side);
        mIdSeekbarAlpha = findViewById(R.id.id_seekbar_alpha);
        mIdSeekbarWidth = findViewById(R.id.id_seekbar_width);
        mIdVibraryLayout = findViewById(R.id.id_vibrary_layout);
        mIdHideTimeLayout = findViewById(R.id.id_hide_time_layout);

        // All three mode radios share this activity's onClick, which maps the view id to a mode
        // number.
        mModeMove.setOnClickListener(this);
        mModeStop.setOnClickListener(this);
        mModeSide.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode_move:
                DataUtil.setMouseModel(MyApp.getContext(), 0);
                break;
            case R.id.mode_stop:
                DataUtil.setMouseModel(MyApp.getContext(), 1);
                break;
            case R.id.mode_side:
                DataUtil.setMouseModel(MyApp.getContext(), 2);
                break;
        }
        // Any mode click rebuilds the float with hide-then-show, so the new mode takes effect at
        // once.
        MyApp.getInstance().showFloat(false);
        MyApp.getInstance().showFloat(true);
    }

    private void setClick() {

        mIdSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean check) {

                // Unchecks the switch when the permission is missing, so it never shows as on
                // without the permission.
                if (!YYPerUtils.hasOp()) {
                    YYPerUtils.openOp();
                    mIdSave.setChecked(false);
                    return;
                }
                if (check) {
                    // The confirmation tip is shown until the user confirms it once; after that
                    // the stored flag skips it. Cancelling unchecks the switch.
                    if (DoubleUtils.getShowTip(MyApp.getContext())) {
                        openWall();
                    } else {
                        DoubleUtils.shwoTip(FloatSettingActivity.this, new DoubleUtils.OnResultClickListener() {
                            @Override
                            public void result(boolean isConfirm) {
                                if (isConfirm) {
                                    DoubleUtils.setShowTip(MyApp.getContext(), true);
                                    openWall();
                                } else {
                                    mIdSave.setChecked(false);
                                }
                            }
                        });

                    }
                } else {
                    // Turning the switch off clears the saved bitmap path to an empty string
                    // before stopping DoubleUtils.
                    DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                    DoubleUtils.getInstance().stop();
                }
            }

            @Override
            public void onItemClick(View v) {

            }
        });
    }

    /**
     * Requests two permissions in sequence, image access first and then storage. Only when both
     * are granted does it clear the saved bitmap and open DoubleUtils; a denial at either step
     * unchecks the switch and shows a warning.
     */
    private void openWall() {
        YYPerUtils.image(FloatSettingActivity.this, "设置壁纸需要申请读取壁纸共享图片权限哦", new OnPerListener() {
            @Override
            public void result(boolean allow, String permissions) {
                if (allow) {
                    YYPerUtils.sdThree(FloatSettingActivity.this, "本地存储权限申请目的：\n" +
                            "读取本地壁纸图片文件、保存壁纸图片", new OnPerListener() {
                        @Override
                        public void result(boolean allow, String permissions) {
                            if (allow) {
                                DoubleUtils.setSaveBitmap(MyApp.getContext(), "");
                                DoubleUtils.getInstance().open(FloatSettingActivity.this);

                            } else {
                                mIdSave.setChecked(false);
                                ToastUtil.warning("缺少必要权限！'");
                            }
                        }
                    });
                } else {
                    mIdSave.setChecked(false);
                    ToastUtil.warning("软件需要申请存储权限才可以正常运行哦！'");
                }
            }
        });
    }
}
