/*
 * Turns a chosen ActionEnum plus an optional string value into a device or app operation, through
 * the reslove dispatcher on one shared instance. Each branch does one of a few things: it starts
 * an Android intent, changes a system setting such as ringer, volume, brightness, radios or
 * flashlight, or asks for a runtime permission and continues in the callback. Other branches
 * capture part of the screen, save it as a PNG in the app's files directory and hand the path to
 * sharing, OCR or the note store. The mIntent field and the lazily made flashlight helper are the
 * only state kept between calls. Many methods catch their own failures and end with a printed
 * stack trace or a short toast instead of throwing to the caller.
 */
package com.zenmeza.appmouse.Action;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ZxindSDK.ZxingSdk;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Bean.SQL.NoteBean;
import com.zenmeza.appmouse.Bean.SQL.NoteBeanSqlUtil;
import com.zenmeza.appmouse.OCR.OCRSDK;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ImgUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.zenmeza.appmouse.Util.LogUtil;
import com.zenmeza.appmouse.Util.MathUtils;
import com.zenmeza.appmouse.Util.TimeUtils;
import com.zenmeza.appmouse.wxapi.YYPaySDK;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The only instance is built eagerly in the static field below through the private constructor, so
 * every caller shares the same mIntent and mFlashUtils fields.
 */
public class DoActionUtils {
    /**
     * Holds the intent most recently built by one of the intent methods. Each method that uses it
     * assigns a new intent first, so no call reads a value left by an earlier one.
     */
    private Intent mIntent;

    private static final DoActionUtils ourInstance = new DoActionUtils();

    public static DoActionUtils getInstance() {
        return ourInstance;
    }

    private DoActionUtils() {
    }

    /**
     * 解释执行动作
     * 如果失败会出土并提示
     *
     * @param context
     * @param actionEnum
     * @param value   value值表示数字、模式、百分比等
     */
    public void reslove(Context context, ActionEnum actionEnum, final String value) {
        // Most branches pass MyApp.getContext() to the helpers. The caller's context is used only
        // where a permission prompt or picker opens: Tool_call, Tool_zxing_reslove, the OCR photo
        // and camera cases, Note_Camera and Note_ZXING. value matters only for the mini program,
        // QQ, call, web, URL scheme, volume and brightness cases.
        switch (actionEnum) {
            //零碎操作
            //系统音量
            case System_setting_queit:
            case System_setting_vibrate:
            case System_setting_standard:
                // The three ringer cases share one permission check before the inner switch picks
                // the mode.
                NotificationManager notificationManager = (NotificationManager) MyApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // From API 24 the code requires notification policy (do not disturb) access before
                // changing the ringer mode. Without it, the access screen opens and a toast
                // explains what to enable; the mode is left unchanged, so the action has to be run
                // again after the grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                    // NEW_TASK lets the settings screen start from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApp.getContext().startActivity(intent);
                    ToastUtil.warning("请先找到安卓捷径，然后打开免打扰权限！");
                } else {
                    // Re-dispatches on the same enum. Only the three ringer constants can reach
                    // this point, so each one maps to exactly one mode method.
                    switch (actionEnum) {
                        case System_setting_queit:
                            noRingAndVibrateModel(MyApp.getContext());
                            break;
                        case System_setting_vibrate:
                            vibrateModel(MyApp.getContext());
                            break;
                        case System_setting_standard:
                            ringAndVibrateModel(MyApp.getContext());
                            break;
                    }
                }
                break;
            //工具操作
            case Tool_wx_sao:
                toolWxZxing(MyApp.getContext());
                break;
            case Tool_zfb_sao:
                openZfbZxing(MyApp.getContext());
                break;
            case Tool_zfb_shou:
                openZfbShou(MyApp.getContext());
                break;
            case Tool_zfb_fu:
                openZfbFu(MyApp.getContext());
                break;
            case Tool_jd_list:
                // The fixed scheme string, including its params query, goes unchanged to
                // Uri.parse. When no app handles it, openUrlScheme's catch shows the install hint.
                openUrlScheme(MyApp.getContext(), "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"orderlist\"}");
                break;
            // The user drags out a screen region, which is written to a new PNG under
            // getFilesDir() named by TimeUtils.createID() and then sent to a fixed activity of
            // another package through shareByApp. Tool_tb_buy, both Tool_wx_cut cases and
            // Tool_qq_cut_friend repeat these steps with only the package and class names changed.
            case Tool_buy:
                //选取图片
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        // When the capture reports failure, nothing happens and the user sees no
                        // message.
                        if (success) {
                            try {
                                File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                // The parent directory and an empty file are created only when no
                                // file of that name exists yet. saveBitmpToFile then writes the
                                // image into it and returns the path used for sharing.
                                if (!file.exists()) {
                                    File parent = new File(file.getParent());
                                    parent.mkdirs();
                                    file.createNewFile();
                                }
                                String path = ImgUtil.saveBitmpToFile(bitmap, file);
                                // The explicit component means the image can go only to this
                                // activity. If the package or class is absent, shareByApp's catch
                                // shows the unsupported toast.
                                shareByApp(path, "com.jingdong.app.mall", "com.jingdong.app.mall.open.PhotoBuyActivity");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case Tool_tb_buy:
                //选取图片
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        if (success) {
                            try {
                                File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                if (!file.exists()) {
                                    File parent = new File(file.getParent());
                                    parent.mkdirs();
                                    file.createNewFile();
                                }
                                String path = ImgUtil.saveBitmpToFile(bitmap, file);
                                // Same capture, save and share flow as Tool_buy, with a different
                                // target package and activity.
                                shareByApp(path, "com.taobao.taobao", "com.etao.feimagesearch.IrpActivity");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case Tool_tb_list:
                openUrlScheme(MyApp.getContext(), "taobao://taobao.trade.order/orderlist.htm");
                break;
            case Tool_wx_cut_friend:
                //选取图片
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        if (success) {
                            try {
                                File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                if (!file.exists()) {
                                    File parent = new File(file.getParent());
                                    parent.mkdirs();
                                    file.createNewFile();
                                }
                                String path = ImgUtil.saveBitmpToFile(bitmap, file);
                                // Same flow again, with another class name as the share target.
                                shareByApp(path, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case Tool_wx_cut_love:
                //选取图片
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        if (success) {
                            try {
                                File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                if (!file.exists()) {
                                    File parent = new File(file.getParent());
                                    parent.mkdirs();
                                    file.createNewFile();
                                }
                                String path = ImgUtil.saveBitmpToFile(bitmap, file);
                                // The same package as the previous case, but a different activity
                                // receives the image.
                                shareByApp(path, "com.tencent.mm", "com.tencent.mm.ui.tools.AddFavoriteUI");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            // Starts a mini program through the payment SDK's API object instead of an Android
            // intent.
            case Tool_wx_xiao:
                try {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // value is sent unchanged as the mini program's user name.
                    req.userName = value;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    // The boolean that sendReq returns is not examined. Any exception thrown while
                    // building or sending the request shows the unsupported toast.
                    YYPaySDK.getInstance().getApi().sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("此手机不支持！");
                }

                break;
            case Tool_qq_cut_friend:
                //选取图片
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        if (success) {
                            try {
                                File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                if (!file.exists()) {
                                    File parent = new File(file.getParent());
                                    parent.mkdirs();
                                    file.createNewFile();
                                }
                                String path = ImgUtil.saveBitmpToFile(bitmap, file);
                                shareByApp(path, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case Tool_shortcut_full:
                // Captures the whole screen instead of a dragged region; shareBitmap handles both
                // success and failure.
                YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        shareBitmap(success, bitmap);
                    }
                });
                break;
            case Tool_shortcut_rect:
                // Region capture whose result goes to the same image dialog as the full-screen
                // case.
                YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                    @Override
                    public void result(boolean success, Bitmap bitmap) {
                        shareBitmap(success, bitmap);
                    }
                });
                break;
            case Tool_qq:
                // value is the number placed into the chat URI built by talkQQ.
                talkQQ(MyApp.getContext(), value);
                break;
            case Tool_call:
                String tips = "电话权限申请目的：\n用于快速拨打指定号码！";
                // The call starts only from the permission callback, after the explanation text is
                // shown and the permission is granted.
                YYPerUtils.callThree(context, tips, new OnPerListener() {
                    @Override
                    public void result(boolean success, String msg) {
                        // A refusal ends the action without a message; value is captured by the
                        // callback as the number to dial.
                        if (success) {
                            call(MyApp.getContext(), value);
                        }
                    }
                });

                break;
            case Tool_web:
                openWeb(MyApp.getContext(), value);
                break;
            case Tool_OCR_cut:
                // The cut and language OCR entries take no context, while the photo and camera
                // entries get the caller's context for their pickers.
                OCRSDK.getInstance().cut();
                break;
            case Tool_OCR_Lan:
                OCRSDK.getInstance().lan();
                break;
            case Tool_OCR_phone:
                OCRSDK.getInstance().chosePhoto(context);
                break;
            case Tool_OCR_camera:
                OCRSDK.getInstance().choseCamera(context);
                break;
            case Tool_zxing_reslove:
                String tip = "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等";
                // Scanning starts only after camera permission is granted in this callback.
                YYPerUtils.cameraThree(context, tip, new OnPerListener() {
                    @Override
                    public void result(boolean success, String msg) {
                        if (success) {
                            //跳转扫描界面
                            ZxingSdk.getInstance(MyApp.getContext()).startScan(true, new ZxingSdk.OnZxingResultListener() {
                                @Override
                                public void result(String str) {
                                    // An empty scan result shows nothing; otherwise the text
                                    // appears in a dialog with two buttons.
                                    if (!TextUtils.isEmpty(str)) {
                                        LayoutDialogUtil.showSureDialog(MyApp.getContext(),
                                                "识别结果", str, true, false,
                                                "确定", "复制到剪切板", new LayoutDialogUtil.OnResultClickListener() {
                                                    @Override
                                                    public void result(boolean isSure) {
                                                        // The text is copied, and the success toast shown,
                                                        // only when the dialog listener reports isSure as
                                                        // true.
                                                        if (isSure) {
                                                            setCopyText(MyApp.getContext(), str);
                                                            ToastUtil.success("复制成功！");
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case Tool_urlscheme:
                // value is used directly as the URI to open.
                openUrlScheme(MyApp.getContext(), value);
                break;
            //笔记操作
            case Note_Camera:
                noteAddCamera(context);
                break;
            case Note_Input:
                // A null bean opens the text dialog in add mode, and the enum passed here becomes
                // the note's stored type.
                noteAddText(MyApp.getContext(), ActionEnum.Note_Input, "请输入文字笔记", null);
                break;
            case Note_URL:
                // Same dialog as Note_Input; only the stored type and the hint differ.
                noteAddText(MyApp.getContext(), ActionEnum.Note_URL, "请输入链接", null);
                break;
            case Note_IMG:
                noteAaddPic();
                break;
            case Note_OCR:
                // Region capture followed by OCR, with the text stored as a note.
                OcrByCut();
                break;
            case Note_ZXING:
                noteAddZxing(context);
                break;
            //系统操作
            case System_wifi_on:
                controlWifi(MyApp.getContext(), true);
                break;
            case System_wifi_off:
                controlWifi(MyApp.getContext(), false);
                break;
            case System_blue_on:
                controlBlueTooth(MyApp.getContext(), true);
                break;
            case System_blue_off:
                controlBlueTooth(MyApp.getContext(), false);
                break;
            case System_led_on:
                openLight(MyApp.getContext());
                break;
            case System_led_off:
                closeLight(MyApp.getContext());
                break;
            case System_goto_setting:
                gotoSystemSetting(MyApp.getContext());
                break;
            case System_goto_wifi:
                gotoSetingWifi(MyApp.getContext());
                break;
            case System_goto_fly:
                gotoSetingFLy(MyApp.getContext());
                break;
            case System_set_volume:
                // MathUtils.parseInt turns value into a number, and controlVolume clamps it to
                // 0..100 before scaling.
                controlVolume(MyApp.getContext(), MathUtils.parseInt(value));
                break;
            case System_screen_ligth:
                // The number is treated as a percentage of the device's maximum brightness.
                saveBrightness(MyApp.getContext(), MathUtils.parseInt(value));
                break;
            // Every other enum constant is ignored here.
            default:
        }
    }


    /**
     * 框选然后OCR
     */
    private void OcrByCut() {
        // The hint toast is shown before the capture overlay so the user knows to drag a region.
        YYSDK.toast(YYSDK.YToastEnum.warn, "请拖动选择目标图片");
        //选取图片
        YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean success, Bitmap bitmap) {
                if (success) {
                    try {
                        File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                        if (!file.exists()) {
                            File parent = new File(file.getParent());
                            parent.mkdirs();
                            file.createNewFile();
                        }
                        String path = ImgUtil.saveBitmpToFile(bitmap, file);
                        // OCR runs on the saved file. The callback stores the recognised text as
                        // the note value and the image path as its path, both under the Note_OCR
                        // type.
                        OCRSDK.getInstance().startOCR(MyApp.getInstance(), path, new OCRSDK.OnORCResultListener() {
                            @Override
                            public void result(String str) {
                                YYSDK.toast(YYSDK.YToastEnum.success, "识别成功");
                                NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), ActionEnum.Note_OCR.toString(), str, path, TimeUtils.getDay()));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Only on success: saves the bitmap to a new PNG the same way as the capture cases and shows
     * that file in LayoutDialogUtil's image dialog. No share intent is started here.
     */
    private void shareBitmap(boolean success, Bitmap bitmap) {
        if (success) {
            try {
                File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                if (!file.exists()) {
                    File parent = new File(file.getParent());
                    parent.mkdirs();
                    file.createNewFile();
                }
                String path = ImgUtil.saveBitmpToFile(bitmap, file);
                LayoutDialogUtil.getInstance().showImgDialog(MyApp.getContext(), path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 控制wifi开关
     *
     * @param context
     * @param enable
     */
    public void controlWifi(Context context, boolean enable) {
        // The boolean returned by setWifiEnabled is not examined, so a refused change goes
        // unnoticed.
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(enable);
    }

    /**
     * 获取屏幕方向
     *
     * @param context
     * @return
     */
    public boolean isScreenPortrait(Context context) {
        Configuration configuration = context.getResources().getConfiguration(); //获取设置的配置信息
        int orientation = configuration.orientation; //获取屏幕方向
        // Only ORIENTATION_LANDSCAPE yields false, so portrait and undefined orientations both
        // count as portrait.
        return orientation != Configuration.ORIENTATION_LANDSCAPE;

    }

    /**
     * 分享图片
     *
     * @param path
     * @param packageName
     * @param className
     */
    private void shareByApp(String path, String packageName, String className) {
        // The try covers both the FileProvider lookup and the start, so either failing shows the
        // unsupported toast.
        try {
            if (TextUtils.isEmpty(path)) {
                ToastUtil.err("分享失败！");
            } else {
                // Before API 24 a plain file URI is shared; from API 24 a content URI is made
                // instead. Its authority is the package name plus ".fileprovider", so the app's
                // declared provider must use exactly that authority.
                Uri uri = Uri.fromFile(new File(path));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                LogUtil.d("DoActionUtils12=", packageName + "：" + className);
                // The component fixes the receiving activity, so the chooser built below can only
                // offer that one target.
                intent.setComponent(new ComponentName(packageName, className));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The explicit intent is wrapped in a chooser titled for sharing, and both intents
                // carry NEW_TASK.
                Intent startIntent = Intent.createChooser(intent, "分享到");
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Required outside activity context
                MyApp.getContext().startActivity(startIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("此手机不支持！");
        }
    }

    /**
     * 控制蓝牙开关
     *
     * @param context
     * @param enable
     */
    public void controlBlueTooth(Context context, boolean enable) {
        final BluetoothManager bluetoothManager =
                (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        // A null adapter means the device has no Bluetooth, and the call does nothing. The results
        // of enable and disable are not examined.
        if (bluetoothAdapter != null) {
            if (enable) {
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        }
    }


    /**
     * 开启指定urlscheme的app
     *
     * @param context
     * @param url
     */
    public void openUrlScheme(Context context, String url) {
        try {
            // Any scheme string is accepted. A missing handler makes startActivity throw, which
            // the catch turns into the install hint.
            mIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.warning("请先安装目标APP！");
            e.printStackTrace();
        }
    }


    /**
     * 开启关闭移动数据
     *
     * @param context
     * @param enable
     */
    public void controlFlow(Context context, boolean enable) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks up a public setMobileDataEnabled(boolean) method on the manager's runtime
            // class by reflection and invokes it. A missing method or a failure inside it is only
            // printed.
            Class ownerClass = connectivityManager.getClass();
            Class[] argsClass = new Class[1];
            argsClass[0] = boolean.class;
            Method method = ownerClass.getMethod("setMobileDataEnabled",
                    argsClass);
            method.invoke(connectivityManager, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开APP
     *
     * @param context
     * @param packageName
     * @param isRemove
     */
    public void openAPp(Context context, String packageName, boolean isRemove) {
        try {
            // A package with no launch intent gives null here; the resulting exception is
            // swallowed by the empty catch, and nothing is shown.
            mIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // isRemove adds CLEAR_TOP on top of NEW_TASK; otherwise only NEW_TASK is set.
            if (isRemove) {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(mIntent);
        } catch (Exception e) {

        }
    }

    /**
     * 强制停止app
     *
     * @param context
     * @param packageName
     */
    public void stopApp(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runList = activityManager.getRunningAppProcesses();
        // Compares full process names with the package name, so a process whose name adds a suffix
        // after the package name is not matched. Every matching pid is passed to killProcess.
        for (ActivityManager.RunningAppProcessInfo info : runList) {
            if (info.processName.equals(packageName)) {
                android.os.Process.killProcess(info.pid);
            }
        }
    }

    /**
     * 安装APK
     *
     * @param context
     * @param apkPath
     */
    public static void installApk(Context context, String apkPath) {
        try {
            File file = new File(apkPath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uses a plain file URI with the package-archive MIME type. Unlike shareByApp, no
            // FileProvider URI is made, and any failure is dropped silently.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 卸载APP
     *
     * @param context
     * @param packageName
     */
    public void unInstallAPP(Context context, String packageName) {
        try {
            // Builds a "package:<name>" URI, which the delete action uses to identify the package
            // to remove.
            Uri packageUri = Uri.fromParts("package", packageName, null);
            Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置内存
     *
     * @param context
     */
    public void gotoSettingMemory(Context context) {
        try {
            // This and the following goto methods share one pattern: set a settings action, add
            // NEW_TASK, start it, and print any failure.
            mIntent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置WiFi
     *
     * @param context
     */
    public void gotoSetingWifi(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置飞行模式
     *
     * @param context
     */
    public void gotoSetingFLy(Context context) {
        try {
            // Opens the same settings action as gotoSettingFly further down.
            mIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置NFC
     *
     * @param context
     */
    public void gotoSetingNFC(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_NFC_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置定位服务
     */
    public void gotoSettingGPS(Context context) {
        Intent intent = new Intent();

        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When the location screen cannot start, the same intent is retried with the general
        // settings action. That second start is outside any try, so its failure reaches the
        // caller.
        try {
            context.startActivity(intent);
        } catch (Exception ex) {

            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转设置NFC
     */
    private void gotoSettingNFC(Context context) {
        try {
            // Devices without NFC return null here, and the method ends without opening anything.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            if (null == nfcAdapter) { //设备不支持NFC时获取不到此对象
                return;
            }
            // The settings screen opens only while NFC is off. This intent gets no flags, unlike
            // the public gotoSetingNFC.
            if (!nfcAdapter.isEnabled()) {
                // 若未打开NFC，则打开NFC
                // 进入设置系统NFC界面
                Intent setNfc = new Intent(Settings.ACTION_NFC_SETTINGS);
                context.startActivity(setNfc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 应用列表
     *
     * @param context
     */
    public void gotoSettingAppList(Context context) {
        try {
            // Opens the list of all installed applications.
            mIntent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转系统设置
     *
     * @param context
     */
    public void gotoSystemSetting(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到无障碍设置界面
     *
     * @param context
     */
    public void gotoSettingReservice(Context context) {
        try {
            // Same screen as gotoAsSetting and gotoAssibilityPermissionSetting, with NEW_TASK
            // only.
            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转飞行模式
     *
     * @param context
     */
    public void gotoSettingFly(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开发者选项
     *
     * @param context
     */
    public void gotoSettingDeveloper(Context context) {
        try {
            // Opens the developer options screen, printing the failure if the device offers none.
            mIntent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到设置-》允许弹出浮窗页面
     *
     * @param context
     */
    public void gotoFloatPermissionSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            // The package URI points the overlay permission screen at this app.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入到辅助服务权限页面
     *
     * @param context
     */
    public void gotoAssibilityPermissionSetting(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            // Adds CLEAR_TOP as well as NEW_TASK; the screen opened is otherwise the same as in
            // gotoSettingReservice.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置系统为响铃震动模式
     */
    public void ringAndVibrateModel(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Normal ringing with vibration turned on for both ringer and notification types.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }


    /**
     * 设置系统为振动模式
     */
    public void vibrateModel(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Vibrate-only ringer mode; vibration is kept on for the ringer and notification types.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_ON);
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_ON);
    }


    /**
     * 设置系统为静音模式
     */
    public void noRingAndVibrateModel(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent ringer mode with vibration turned off for both types. On API 24 and above,
        // reslove checks do not disturb access before calling this.
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER, AudioManager.VIBRATE_SETTING_OFF);
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
    }


    /**
     * 控制手电开关
     *
     * @param context
     * @param open
     */
    public void controlLight(Context context, boolean open) {
        // Delegates so that open and close both use the one shared FlashUtils instance.
        if (open) {
            openLight(context);
        } else {
            closeLight(context);
        }
    }

    /**
     * Made on the first openLight or closeLight call with that call's context. It is then reused,
     * so later contexts are ignored and close acts on the same helper that opened the light.
     */
    private FlashUtils mFlashUtils;

    /**
     * 开启手电筒
     *
     * @param context
     */
    public void openLight(Context context) {
        // Lazy creation; the same check in closeLight means whichever call comes first builds the
        // helper.
        if (mFlashUtils == null) {
            mFlashUtils = new FlashUtils(context);
        }
        mFlashUtils.open();

    }

    /**
     * 关闭手电
     *
     * @param context
     */
    public void closeLight(Context context) {
        if (mFlashUtils == null) {
            mFlashUtils = new FlashUtils(context);
        }
        mFlashUtils.close();

    }

    /**
     * 控制音量大小
     *
     * @param percent
     */
    public void controlVolume(Context context, int percent) {
        // Clamping the input first keeps the product below within 0..streamMaxVolume. For example,
        // 150 becomes 100 and -5 becomes 0.
        if (percent < 0) {
            percent = 0;
        }
        if (percent > 100) {
            percent = 100;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //当前具体的音量
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 最大音量
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division rounds down. With a maximum of 15, 50% gives 50 * 15 / 100 = 750 / 100
        // = 7, and 10% gives 150 / 100 = 1.
        int newVolume = percent * streamMaxVolume / 100;
        if (newVolume > streamMaxVolume) {
            newVolume = streamMaxVolume;
        }
        if (newVolume <= 0) {
            newVolume = 0;
        }
        // Sets the music stream only; FLAG_SHOW_UI shows the system volume panel with the new
        // level.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 判断是否开启了自动亮度调节
     */
    public static boolean isAutoBrightness(Context context) {
        ContentResolver aContentResolver = context.getContentResolver();
        // Stays false when the setting cannot be found, so a missing brightness mode counts as
        // manual.
        boolean automicBrightness = false;
        try {
            automicBrightness = Settings.System.getInt(aContentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    /**
     * 停止自动亮度调节
     */
    public static void stopAutoBrightness(Context context) {
        // Writing system settings needs the write-settings grant. saveBrightness checks it before
        // calling here, while direct callers of these static methods get no check.
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 开启亮度自动调节
     *
     * @param context
     */
    public static void startAutoBrightness(Context context) {
        // Writes the automatic mode flag; it has no effect on the stored manual brightness value.
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }


    /**
     * 设置屏幕亮度
     *
     * @param context
     * @param percent
     */
    public void saveBrightness(Context context, int percent) {
        // Without the write-settings grant, only the grant screen opens and the brightness stays
        // unchanged, so the action must be run again after the user allows it.
        if (!YYPerUtils.hasSystemSetting()) {
            gotoSystemPermissionSetting(context);
        } else {
            //停止自动亮度调节
            stopAutoBrightness(context);
            ContentResolver resolver = context.getContentResolver();
            // The maximum comes from the platform's own integer resource, looked up by name in the
            // "android" package and then read with getInteger.
            int id = context.getResources().getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            int maxBrightness = context.getResources().getInteger(id);
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Kept within 0..100, as controlVolume does.
            percent = Math.max(0, Math.min(100, percent));
            // The ratio is rounded to two decimals through a string format, e.g. 37 becomes "0.37"
            // and then 0.37f. The format always uses a dot, so parseFloat reads it in any locale.
            float ratio = Float.parseFloat(decimalFormat.format(percent / 100f));
            // With a device maximum of 255, 37% gives 255 * 0.37 = 94.35, which the cast below
            // truncates to 94.
            float brightness = maxBrightness * ratio;
            Uri uri = Settings.System.getUriFor("screen_brightness");
            // The value is written to the screen_brightness key, and notifyChange tells observers
            // of that URI that it changed.
            Settings.System.putInt(resolver, "screen_brightness", (int) (brightness));
            resolver.notifyChange(uri, null);
        }
    }


    /**
     * 发送短信
     *
     * @param context
     * @param phone
     * @param text
     */
    public void sendMsg(Context context, String phone, String text) {
        // Spaces are removed before validation, so "123 456" is checked as "123456".
        String number = phone.replaceAll(" ", "");
        // Numbers that fail isGlobalPhoneNumber are dropped without any message; valid ones open
        // the SMS composer with the text prefilled under "sms_body".
        if (PhoneNumberUtils.isGlobalPhoneNumber(number)) {
            Uri uri = Uri.parse("smsto:" + number);
            mIntent = new Intent(Intent.ACTION_SENDTO, uri);
            mIntent.putExtra("sms_body", text);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    /**
     * 打电话
     *
     * @param context
     * @param phone
     */
    public void call(Context context, String phone) {
        try {
            // ACTION_CALL dials at once instead of showing the dialer, which is why reslove
            // requests the phone permission before calling here.
            mIntent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            mIntent.setData(data);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发邮件
     *
     * @param context
     * @param address
     * @param subject
     * @param text
     */
    private void sendMail(Context context, String address, String subject, String text) {
        try {
            // A mailto URI with ACTION_SENDTO limits the handlers to mail apps; the subject and
            // body go in as standard extras.
            mIntent = new Intent(Intent.ACTION_SENDTO);
            mIntent.setData(Uri.parse("mailto:" + address));
            mIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            mIntent.putExtra(Intent.EXTRA_TEXT, text);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信扫一扫
     *
     * @param context
     */
    public void toolWxZxing(Context context) {
        String WxPackName = "com.tencent.mm";
        try {
            // A null launch intent, when the app is not installed, causes an NPE that the catch
            // turns into the install hint.
            mIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(WxPackName);
            // The extra is added to the target app's own launch intent before it starts.
            mIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.warning("请先安装目标APP！");
        }
    }

    /**
     * 打开支付宝付款码
     *
     * @param context
     */
    public void openZfbFu(Context context) {
        try {
            // Each saId chooses a different page inside the app. A missing app gets the install
            // hint from the catch.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.warning("请先安装目标APP！");
        }
    }

    /**
     * 打开支付宝收款码
     *
     * @param context
     */
    public void openZfbShou(Context context) {
        try {
            // Same pattern as openZfbFu, with a different saId value in the URI.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000123");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.warning("请先安装目标APP！");
        }
    }

    /**
     * 支付宝扫一扫
     *
     * @param context
     */
    public void openZfbZxing(Context context) {
        try {
            // Same pattern again; any start failure shows the install hint.
            Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
            mIntent = new Intent(Intent.ACTION_VIEW, uri);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            ToastUtil.warning("请先安装目标APP！");
        }
    }

    /**
     * 百度
     *
     * @param context
     */
    public void toolBaidu(Context context) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Opens a fixed web address in whatever handles http; a failure is only printed.
            mIntent.setData(Uri.parse("http://baidu.com"));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 百度翻译
     *
     * @param context
     */
    public void toolBaiduLanguage(Context context) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Another fixed address, opened the same way as toolBaidu.
            mIntent.setData(Uri.parse("http://fanyi.baidu.com/?aldtype=16047#auto/zh"));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文字到剪切板
     *
     * @param context
     * @param text
     */
    public void setCopyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setText replaces the whole primary clip with plain text, discarding what was there
        // before.
        clipboard.setText(text);
    }

    /**
     * 获取剪切板内容
     *
     * @param context
     * @return
     */
    public String getPastText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item of the primary clip is read, and its getText value is converted to a
        // String.
        ClipData.Item item = clip.getItemAt(0);
        return item.getText().toString();
    }


    /**
     * 浏览网页
     *
     * @param context
     * @param web
     */
    public void openWeb(Context context, String web) {
        try {
            mIntent = new Intent(Intent.ACTION_VIEW);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Uri.parse accepts any string, so a bad address surfaces only when startActivity
            // finds no handler. The catch then shows the address hint.
            mIntent.setData(Uri.parse(web));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.err("请输入正确网址！");
        }
    }

    /**
     * 跳转到 QQ 指定号码
     *
     * @param context
     * @param number
     */
    public void talkQQ(Context context, String number) {
        try {
            // The number is appended to the query unchanged, with no encoding.
            String urlStr = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
            mIntent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送邮件
     *
     * @param context
     * @param address
     * @param subject
     * @param text
     */
    public void sendEmail(Context context, String address, String subject, String text) {
        try {
            // Same steps as the private sendMail, exposed publicly.
            mIntent = new Intent(Intent.ACTION_SENDTO);
            mIntent.setData(Uri.parse("mailto:" + address));
            mIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            mIntent.putExtra(Intent.EXTRA_TEXT, text);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到设置-》浮窗权限设置页面
     *
     * @param context
     */
    public void gotoFloatSetting(Context context) {
        try {
            // Same overlay permission screen as gotoFloatPermissionSetting, with the flag and data
            // set in the opposite order.
            mIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到SettingAssibality
     *
     * @param context
     */
    public void gotoAsSetting(Context context) {
        try {
            mIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到通知使用权设置页面
     *
     * @param context
     */
    public void gotoNoticSetting(Context context) {
        try {
            // The action is given as a literal string. Only ActivityNotFoundException leads to the
            // fallback; any other exception from this start reaches the caller.
            Intent notificationIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(notificationIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent notificationIntent = new Intent();
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The fallback names the settings component directly and asks it to show the
                // notification access fragment through the extra. A failure here is only printed.
                ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                notificationIntent.setComponent(componentName);
                notificationIntent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(notificationIntent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 跳转系统权限修改页面
     *
     * @param context
     */
    public void gotoSystemPermissionSetting(Context context) {
        try {
            // Opens the write-settings grant page for this package; saveBrightness sends the user
            // here when the grant is missing.
            mIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到应用详情界面
     *
     * @param context
     */
    public void gotoSelfSetting(Context context) {
        try {
            mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 9 the standard app details action with a package URI is used. At API 8 and
            // below the code falls back to an explicit settings class with the package passed as
            // an extra.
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

    /**
     * 跳转到应用详情界面
     *
     * @param context
     */
    public void gotoSelfSettingByPackName(Context context, String packName) {
        try {
            mIntent = new Intent();
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same version split as gotoSelfSetting, but for the package named by packName.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                mIntent.setData(Uri.fromParts("package", packName, null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                mIntent.setAction(Intent.ACTION_VIEW);
                mIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                mIntent.putExtra("com.android.settings.ApplicationPkgName", packName);
            }
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享图片
     *
     * @param path
     */
    private void share(String path) {
        // Like shareByApp but without a fixed component, so the chooser lists every app that
        // accepts images. There is no try, so any failure reaches the caller.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent startIntent = Intent.createChooser(intent, "分享到");
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //Required outside activity context
            MyApp.getContext().startActivity(startIntent);
        }
    }


    public void openIntent(Context context, String action) {

        try {
            // Starts any action string with no data; an action nothing handles is only printed.
            mIntent = new Intent();
            mIntent.setAction(action);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 相机拍照笔记
     *
     * @param context
     */
    private void noteAddCamera(Context context) {
        String tips = "相机权限申请目的：\n用于拍照获取图片、扫描识别二维码、条形码、打开闪光灯等";
        YYPerUtils.cameraThree(context, tips, new OnPerListener() {
            @Override
            public void result(boolean success, String msg) {
                if (success) {
                    // The camera opens only after permission is granted; cancelling it adds
                    // nothing.
                    YYChoseSDK.getInstance(context).camera(new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> list, boolean isOrginImg) {
                            // Only the first photo in the list is used. Its path is stored as both
                            // the note value and the image path.
                            String path = list.get(0).path;
                            //添加到数据库
                            NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), ActionEnum.Note_Camera.toString(), path, path, TimeUtils.getDay()));
                            YYSDK.toast(YYSDK.YToastEnum.success, "添加成功！");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    // A refused permission gets a toast instead of the camera.
                    ToastUtil.warning("您还没同意权限哦！");
                }
            }
        });
    }

    /**
     * 添加文字
     *
     * @param context
     * @param actionEnum
     * @param hint
     * @param bean
     */
    public void noteAddText(Context context, ActionEnum actionEnum, String hint, final NoteBean bean) {
        // The bottom dialog comes from the dialog_note layout; the edit field and save button are
        // looked up in it by id.
        final Dialog bottomDailog = LayoutDialogUtil.createBottomDailog(context, R.layout.dialog_note);
        final EditText editText = bottomDailog.findViewById(R.id.id_edit);
        editText.setHint(hint);
        bottomDailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);//显示软键盘
        // Focus is requested before showSoftInput so the keyboard opens for this field.
        editText.requestFocus(); //获取焦点
        InputMethodManager imm = (InputMethodManager) MyApp.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT); // 开启软键盘
        //如果为修改模式
        if (bean != null) {
            String str = bean.getValue();
            editText.setText(str);
            // Places the cursor after the existing text so editing continues at the end.
            editText.setSelection(str.length());
        }
        TextView save = bottomDailog.findViewById(R.id.id_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the text is checked, so an empty entry closes it
                // without saving or any message.
                bottomDailog.dismiss();
                String str = editText.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    // In add mode, a new note is built with a fresh id, the given type, the text
                    // as value and an empty path.
                    if (bean == null) {
                        //保存到数据库
                        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), actionEnum.toString(), str, "", TimeUtils.getDay()));
                        YYSDK.toast(YYSDK.YToastEnum.success, "添加成功！");
                    } else {
                        bean.setValue(str);
                        // In edit mode, the existing bean with its new value goes back through the
                        // same add call.
                        NoteBeanSqlUtil.getInstance().add(bean);
                        YYSDK.toast(YYSDK.YToastEnum.success, "修改成功！");
                    }
                }
            }
        });
    }

    private void noteAaddPic() {
        // Captures a region, saves it as a new PNG and stores it as an image note; the path is
        // both the value and the image path.
        YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
            @Override
            public void result(boolean success, Bitmap bitmap) {
                if (success) {
                    try {
                        File file = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                        if (!file.exists()) {
                            File parent = new File(file.getParent());
                            parent.mkdirs();
                            file.createNewFile();
                        }
                        String path = ImgUtil.saveBitmpToFile(bitmap, file);
                        //添加到数据
                        NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), ActionEnum.Note_IMG.toString(), path, path, TimeUtils.getDay()));
                        YYSDK.toast(YYSDK.YToastEnum.success, "添加成功！");
                    } catch (Exception e) {
                        // Any failure is only printed, and no success toast appears.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 读取本地二维码图片路径放入数据库
     *
     * @param context
     */
    private void noteAddZxing(Context context) {
        String tip = "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等";
        YYPerUtils.sdMIThree(context, tip, new OnPerListener() {
            @Override
            public void result(boolean success, String msg) {
                if (success) {
                    // After storage permission, lets the user pick exactly one picture; the false
                    // argument is passed through to the picker as is.
                    YYChoseSDK.getInstance(context).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                        @Override
                        public void onResult(ArrayList<Photo> list, boolean isOrginImg) {
                            try {
                                String path = list.get(0).path;
                                // Decodes the picture at that path; an empty result means nothing
                                // was recognised, and an error toast is shown instead of saving.
                                String str = ZxingSdk.reslovePath(path);
                                if (!TextUtils.isEmpty(str)) {
                                    // The decoded text becomes the note value and the picture path
                                    // its image path, stored under Note_ZXING.
                                    NoteBeanSqlUtil.getInstance().add(new NoteBean(null, TimeUtils.createID(), ActionEnum.Note_ZXING.toString(), str, path, TimeUtils.getDay()));
                                    YYSDK.toast(YYSDK.YToastEnum.success, "添加成功！");
                                } else {
                                    YYSDK.toast(YYSDK.YToastEnum.err, "无法识别二维码内容！");
                                }
                            } catch (Exception e) {
                                // An exception while decoding shows the same error toast as an
                                // empty result.
                                e.printStackTrace();
                                YYSDK.toast(YYSDK.YToastEnum.err, "无法识别二维码内容！");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtil.warning("您还没同意权限哦！");
                }
            }
        });
    }


}
