// Stand-in for the maker's yyviewsdklibrary YYSDK: toasts, small dialogs, installed-app list and the signature check.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Bean.AppBean;
import com.youyi.yyviewsdklibrary.Dialog.core.XDialog;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnViewBack;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();
    private Application mApplication;

    public enum YToastEnum {
        normal, success, warn, err
    }

    public static YYSDK getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
        ToastUtil.init(application);
    }

    public static void toast(YToastEnum type, String msg) {
        switch (type) {
            case success:
                ToastUtil.success(msg);
                break;
            case warn:
                ToastUtil.warning(msg);
                break;
            case err:
                ToastUtil.err(msg);
                break;
            default:
                ToastUtil.normal(msg);
                break;
        }
    }

    /**
     * 已安装应用：用户安装的应用，以及有启动入口的系统应用
     */
    public static List<AppBean> getAllApp(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppBean> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo ai = info.applicationInfo;
            if (ai == null) {
                continue;
            }
            boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (system && pm.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            list.add(new AppBean(String.valueOf(ai.loadLabel(pm)), info.packageName, info.versionName,
                    info.versionCode, ai.loadIcon(pm)));
        }
        return list;
    }

    /**
     * True only when the SHA1 of one of this app's signing certificates equals the value signEnum holds.
     */
    public boolean isRightSign(SignEnum signEnum) {
        Context context = mApplication;
        if (context == null || signEnum == null) {
            return false;
        }
        try {
            Signature[] signatures;
            PackageManager pm = context.getPackageManager();
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
            } else {
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                signatures = info.signatures;
            }
            if (signatures == null) {
                return false;
            }
            String expected = signEnum.getSha1().replace(":", "");
            for (Signature s : signatures) {
                if (expected.equalsIgnoreCase(sha1Hex(s.toByteArray()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String sha1Hex(byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA1").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 全屏查看大图，点击关闭。isUri 为 true 时 path 是 Uri（content:// 或 file://），否则是本地文件路径。
     */
    public void showBigImg(Context context, ImageView fromView, String path, boolean isUri) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(context);
        photoView.setBackgroundColor(Color.BLACK);
        if (isUri) {
            photoView.setImageURI(Uri.parse(path));
        } else {
            Bitmap bitmap = decodeScaled(context, path);
            if (bitmap != null) {
                photoView.setImageBitmap(bitmap);
            } else if (fromView != null) {
                photoView.setImageDrawable(fromView.getDrawable());
            }
        }
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(photoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show(dialog);
    }

    private static Bitmap decodeScaled(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int max = Math.max(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        while (max > 0 && Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= max) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 底部列表菜单；title 为 CharSequence 时作为标题显示
     */
    public void showBottomListMenu(Context context, Object title, final String[] items, final OnSelectListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title instanceof CharSequence) {
            builder.setTitle((CharSequence) title);
        }
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelect(which, items[which]);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        show(dialog);
    }

    /**
     * 依附于 anchor 的弹出菜单；icons 不显示。没有 anchor 时改用底部列表。
     */
    public void showPopup(Context context, final String[] items, Object icons, View anchor, final OnSelectListener listener) {
        if (anchor == null) {
            showBottomListMenu(context, null, items, listener);
            return;
        }
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), anchor);
        for (int i = 0; i < items.length; i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, items[i]);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onSelect(item.getItemId(), items[item.getItemId()]);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * 自定义布局对话框：dismissOnTouchOutside / dismissOnBack 决定点外面和返回键能否关闭
     */
    public void showDefine(Context context, boolean dismissOnTouchOutside, boolean dismissOnBack, int layoutId, OnViewBack onViewBack) {
        XDialog dialog = new XDialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layoutView = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(layoutView);
        dialog.setCancelable(dismissOnBack);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show(dialog);
        if (onViewBack != null) {
            onViewBack.result(dialog, layoutView);
        }
    }

    /**
     * 输入对话框：确定时把输入内容交给 listener
     */
    public void showEdit(Context context, String title, String hint, String value, final OnInputConfirmListener listener) {
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setHint(hint);
        if (!TextUtils.isEmpty(value)) {
            editText.setText(value);
            editText.setSelection(value.length());
        }
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        editText.setPadding(pad, pad, pad, pad);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm(editText.getText().toString());
                        }
                    }
                })
                .create();
        show(dialog);
    }

    /**
     * Dialogs opened from a non-Activity context (the floating menu) go on the overlay layer.
     */
    private static void show(Dialog dialog) {
        Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            Context base = ((android.content.ContextWrapper) context).getBaseContext();
            if (base == null || base == context) {
                break;
            }
            context = base;
        }
        if (!(context instanceof Activity) && dialog.getWindow() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
            }
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // 没有悬浮窗权限时无法从后台弹出
            e.printStackTrace();
        }
    }
}
