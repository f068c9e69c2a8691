/*
 * Builds the about/settings screen and handles its actions. onCreateView inflates the layout,
 * binds the views through the generated binder and shows the stored nickname. onResume refreshes
 * the version label and device ID each time the fragment comes back. Every bound click goes
 * through one onViewClicked switch, which shows confirm dialogs, opens activities, starts an
 * upgrade check or exits the app. myContext must be set, either by the Context constructor or by
 * onAttach, before onCreateView runs, because the nickname lookup, the dialogs and the intents all
 * read it.
 */
package com.zenmeza.appmouse.Ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Ui.PermissionActivity;
import com.zenmeza.appmouse.Ui.WebViewActivity;
import com.zenmeza.appmouse.Util.ClickUtils;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.zenmeza.appmouse.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.List;

/**
 * The Context constructor breaks the rule that fragments need only the empty constructor; when the
 * system recreates this fragment it uses the empty one, and onAttach sets myContext to the
 * activity.
 */
@SuppressLint("ValidFragment")
public class AboutFragment extends Fragment {

    private static final String TAG = "AboutFragment";
    @Bind(R.id.id_nickname)
    TextView mIdNickname;
    @Bind(R.id.id_userid)
    TextView mIdUserid;
    @Bind(R.id.id_copy)
    TextView mIdCopy;
    @Bind(R.id.id_user_layout)
    LinearLayout mIdUserLayout;
    @Bind(R.id.id_bt_quetion)
    LinearLayout mIdBtQuetion;
    @Bind(R.id.id_version)
    TextView mIdVersion;
    @Bind(R.id.id_bt_update)
    LinearLayout mIdBtUpdate;
    @Bind(R.id.id_permission)
    LinearLayout mIdPermission;
    @Bind(R.id.img_user_logo)
    RoundedImageView mImgUserLogo;
    @Bind(R.id.id_server_text)
    TextView mIdServerText;
    @Bind(R.id.id_server)
    LinearLayout mIdServer;
    @Bind(R.id.id_server_line)
    View mIdServerLine;
    @Bind(R.id.id_private)
    LinearLayout mIdPrivate;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;

    private String mQuickerAPPIMG;
    /**
     * Context used for preferences, clipboard, dialogs and intents. The constructor argument takes
     * priority, and the host activity is used only when it is null.
     */
    private Context myContext;
    /**
     * Reused by each navigation click and overwritten every time, so it holds only the most recent
     * intent.
     */
    private Intent mIntent;
    private Activity mActivity;

    /**
     * Keeps the given Context for later inflation-time and click work; a fragment the system
     * recreates takes the activity in onAttach.
     */
    public AboutFragment(Context context) {
        myContext = context;
    }

    /**
     * 不要删除此空的构造函数
     */
    public AboutFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The constructor may already have set myContext, so it is filled in only when it is still
        // null, as on the empty-constructor path.
        this.mActivity = activity;
        if (myContext == null) {
            myContext = activity;
        }
    }

    /**
     * Returns null until onAttach has run.
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes have no parent to
        // resolve against. Attaching the view to the container is left to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        // Binding must come before any use of the fields, because they are null until the binder
        // fills them.
        ButterKnife.bind(this, view);

        // The nickname is read once per view creation, unlike the version and device ID, which
        // onResume refreshes.
        String nickName = DataUtil.getNickName(myContext);
        mIdNickname.setText(nickName);

        mIdUserid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyID();
                // Returning true marks the long press as consumed.
                return true;
            }
        });
        return view;
    }

    /**
     * Shared by the long press on the ID text and the copy button. It vibrates, puts the IMEI from
     * PhoneUtil on the clipboard, then confirms with a toast.
     */
    private void copyID() {
        ClickUtils.onlyVibrate(myContext);
        ClipboardManager clipboardManager = (ClipboardManager) myContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(PhoneUtil.getIMEI(myContext));
        YYSDK.toast(YYSDK.YToastEnum.normal, getString(R.string.cp));
    }

    @Override
    public void onResume() {
        super.onResume();

        // getVersion returns an empty string when the lookup fails, and then only the prefix is
        // shown.
        mIdVersion.setText(getString(R.string.now_version) + getVersion());
        mIdUserid.setText(PhoneUtil.getIMEI(MyApp.getContext()));
    }

    /**
     * id_nickname is listed here but has no case of its own, so a tap on it reaches default and
     * does nothing.
     */
    @OnClick({R.id.id_nickname, R.id.id_copy, R.id.id_bt_quetion, R.id.id_bt_update, R.id.id_permission,
            R.id.id_private, R.id.id_server, R.id.id_bt_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 复制IMEI
            case R.id.id_copy:
                copyID();
                break;

            //意见反馈
            case R.id.id_bt_quetion:
                LayoutDialogUtil.showSureDialog(myContext, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConfirm) {
                        // The mail is composed only when the confirm button is pressed; cancel
                        // just closes the dialog.
                        if (isConfirm) {
                            sendMail();
                        }
                    }
                }, false);
                break;

            //检查更新
            case R.id.id_bt_update:
                // Hands the upgrade check to Bugly's Beta module, with no result handled here.
                Beta.checkUpgrade();
                break;

            // 手机权限检查
            case R.id.id_permission:
                mIntent = new Intent(myContext, PermissionActivity.class);
                startActivity(mIntent);
                break;

            // 服务协议
            case R.id.id_server:
                // The page title and a bundled asset URL go to the web view as the "title" and
                // "url" extras. The privacy case below does the same with a different file.
                mIntent = new Intent(myContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", "file:///android_asset/server.html");
                startActivity(mIntent);
                break;

            // 隐私政策
            case R.id.id_private:
                mIntent = new Intent(myContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", "file:///android_asset/private.html");
                startActivity(mIntent);
                break;

            // 退出APP
            case R.id.id_bt_exit:

                LayoutDialogUtil.showSureDialog(myContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConfirm) {
                        // The app exits only after confirmation, through MyApp's exit.
                        if (isConfirm) {
                            MyApp.getInstance().exit();
                        }
                    }
                }, false);
                break;
            default:
                break;
        }
    }

    // 判断Qq是否可用
    public static boolean isQQClientAvailable(Context context) {
        // Scans installed packages linearly for an exact package-name match. It returns false when
        // the list is null or when no entry matches.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto URI matches only apps that handle mail. When none is
            // installed, startActivity throws, and the catch shows a warning toast.
            Intent email = new Intent(android.content.Intent.ACTION_SENDTO);
            String mailBody = "";
            // The body lists brand, model, Android version and IMEI, one per line, followed by a
            // closing prompt string.
            mailBody = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n";
            mailBody += getString(R.string.pdn) + PhoneUtil.getModel() + "\n";
            mailBody += "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n";
            mailBody += "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n";
            mailBody += getString(R.string.qsn);
            email.setData(Uri.parse("mailto:feedback@mail.example"));
            // The subject is a fixed prefix plus the version name, for example the prefix followed
            // by "1.2".
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            email.putExtra(Intent.EXTRA_TEXT, mailBody);
            startActivity(email);
        } catch (Exception e) {
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * Reads versionName from the app's own package info. Any failure is logged, and the empty
     * default is returned.
     */
    private String getVersion() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = myContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(myContext.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the binder's unbind, so they don't keep views alive
        // after the view is gone.
        ButterKnife.unbind(this);
    }

}
