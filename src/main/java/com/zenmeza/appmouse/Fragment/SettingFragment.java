/*
 * Settings screen fragment that shows the stored login and membership state and sends each
 * settings row to its action. onCreateView binds the views and wires the listeners. onResume then
 * does one of two things: when ADSDK.mIsGDT is set it shows a fixed branded header, and otherwise
 * it decides whether the ad row shows and calls getData. getData redraws through freshView and,
 * when the device is online and logged in, asks HttpUtilXYPro to refresh the user record, then
 * redraws again in the callback. Login state is read from DataUtil on every redraw, and an empty
 * WX id means logged out; logging out clears those stored values.
 */
package com.zenmeza.appmouse.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.appmouse.Activity.AboutUsActivity;
import com.zenmeza.appmouse.Activity.BasePerActivity;
import com.zenmeza.appmouse.Activity.DelUserActivity;
import com.zenmeza.appmouse.Activity.LoginActivity;
import com.zenmeza.appmouse.Activity.PayVIPActivity;
import com.zenmeza.appmouse.Ui.WebViewActivity;
import com.zenmeza.appmouse.AD.ADSDK;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.AD.OnBasicListener;
import com.zenmeza.appmouse.wxapi.YYPaySDK;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ActivityUtil;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;
import com.zenmeza.appmouse.Util.LogUtil;
import com.zenmeza.appmouse.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Four views (copy button, login header, VIP row and exit button) share the single onClick switch
 * below, while the MyNameDetailView rows get their own item listeners in setClick.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SettingFragment";
    /**
     * Host activity captured in onAttach and returned by getMyActivity.
     */
    private Activity mActivity;

    /**
     * Constructor the framework uses when it recreates the fragment; mContext then stays null
     * until onAttach fills it.
     */
    public SettingFragment() {
    }


    /**
     * Stores a context for Glide and Intents. When the framework recreates the fragment through the
     * empty constructor, onAttach takes the activity instead.
     */
    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // The null check keeps a context passed to the constructor, so that one wins over the host
        // activity. Without this fallback, Glide.with(mContext) and the Intents built in the
        // listeners would receive null after the framework recreates the fragment.
        if (mContext == null) {
            mContext = activity;
        }
    }

    /**
     * 获取当前fragment所在的Activity
     */
    public Activity getMyActivity() {
        return mActivity;
    }

    /**
     * Context used for Glide, Intents, dialogs and package lookups, set either by the constructor
     * or by onAttach.
     */
    private Context mContext;
    /**
     * Shared by every click handler that launches an activity; it only holds the most recently
     * built Intent.
     */
    private Intent mIntent;
    TextView mIdOfftime;
    TextView mIdUserId;
    ImageView mIdUserIdCopy;
    LinearLayout mIdUserIdLayout;
    RoundedImageView mImgUserLogo;
    TextView mIdUserName;
    LinearLayout mIdLoginLayout;
    RelativeLayout mIdVipLayout;
    ImageView mIdVipYes;
    ImageView mIdVipNo;
    MyNameDetailView mIdBtAd;
    MyNameDetailView mIdBtQuetion;
    MyNameDetailView mIdBtUpdate;
    MyNameDetailView mIdBtShare;
    MyNameDetailView mIdLoginOut;
    TextView mIdBtExit;
    MyNameDetailView mIdPermission;
    MyNameDetailView mIdServer;
    MyNameDetailView mIdPrivate;
    ScrollView mIdScrollvewi;
    LinearLayout mIdGdtLayout;
    View mIdBtAdLine;
    View mIdServerLine;
    LinearLayout mIdUserLayout;

    MyNameDetailView mBtDelUser;
    MyNameDetailView mBtAboutUs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view gets no layout params from the container;
        // the framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        mIdGdtLayout = view.findViewById(R.id.id_gdt_layout);
        mImgUserLogo = view.findViewById(R.id.img_user_logo);
        mIdUserName = view.findViewById(R.id.id_user_name);
        mIdUserId = view.findViewById(R.id.id_user_id);
        mIdUserIdCopy = view.findViewById(R.id.id_user_id_copy);
        mIdUserIdLayout = view.findViewById(R.id.id_user_id_layout);
        mIdOfftime = view.findViewById(R.id.id_offtime);
        mIdUserLayout = view.findViewById(R.id.id_user_layout);
        mIdVipYes = view.findViewById(R.id.id_vip_yes);
        mIdVipNo = view.findViewById(R.id.id_vip_no);
        mIdLoginLayout = view.findViewById(R.id.id_login_layout);
        mIdVipLayout = view.findViewById(R.id.id_vip_layout);
        mIdBtAd = view.findViewById(R.id.id_bt_ad);
        mIdBtAdLine = view.findViewById(R.id.id_bt_ad_line);
        mIdBtQuetion = view.findViewById(R.id.id_bt_quetion);
        mIdBtUpdate = view.findViewById(R.id.id_bt_update);
        mIdBtShare = view.findViewById(R.id.id_bt_share);
        mIdPermission = view.findViewById(R.id.id_permission);
        mIdServer = view.findViewById(R.id.id_server);
        mIdServerLine = view.findViewById(R.id.id_server_line);
        mIdPrivate = view.findViewById(R.id.id_private);
        mIdLoginOut = view.findViewById(R.id.id_login_out);
        mBtDelUser = view.findViewById(R.id.bt_del_user);
        mBtAboutUs = view.findViewById(R.id.bt_about_us);
        mIdBtExit = view.findViewById(R.id.id_bt_exit);
        mIdScrollvewi = view.findViewById(R.id.id_scrollvewi);

        // These four ids are the only ones that reach this fragment's onClick switch.
        mIdUserIdCopy.setOnClickListener(this);
        mIdLoginLayout.setOnClickListener(this);
        mIdVipLayout.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        setClick();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read on every resume, so the layout follows its current value each time the
        // fragment returns to the foreground.
        Log.d(TAG, "ADSDKmIsGDT:" + ADSDK.mIsGDT);
        // When mIsGDT is set, the header is fixed to the app name, the app icon and a slogan, and
        // the ad, delete-account, VIP and logout rows are hidden. getData is not called on this
        // path, so no login state is shown or fetched.
        if (ADSDK.mIsGDT) {
            mIdBtAd.setVisibility(View.GONE);
            mIdBtAdLine.setVisibility(View.GONE);

            mBtDelUser.setVisibility(View.GONE);

            mIdUserName.setText(getString(R.string.app_name));
            mIdOfftime.setText("自由配置，提高效率！");
            Glide.with(mContext).load(R.drawable.icon).into(mImgUserLogo);
            mIdVipLayout.setVisibility(View.GONE);
            mIdLoginOut.setVisibility(View.GONE);
        } else {
            if (ADSDK.mIsGDT) {
                mIdBtAd.setVisibility(View.GONE);
                mIdBtAdLine.setVisibility(View.GONE);
            } else {
                // The ad row and its divider show unless nowCheckVersion begins with "HW" or "VV";
                // for example, a value beginning with "HW" hides both.
                if (ADSDK.nowCheckVersion.startsWith("HW") || ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIdBtAd.setVisibility(View.GONE);
                    mIdBtAdLine.setVisibility(View.GONE);
                } else {
                    mIdBtAd.setVisibility(View.VISIBLE);
                    mIdBtAdLine.setVisibility(View.VISIBLE);
                }
            }
            // Redraws from stored values and may start a server fetch that redraws again later.
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs; visibility changes here do not trigger a refresh, which happens in onResume
        // instead.
        LogUtil.d(TAG, "setUserVisibleHint mName=");
    }

    /**
     * 根据登录和会员状态刷新界面
     */
    private void freshView() {
        //可见，进行加载
        if (isVisible()) {
            // The enclosing isVisible() check means a late callback from findUserBean touches no
            // views once the fragment is hidden or detached. Any exception from DataUtil,
            // PhoneUtil or Glide is caught below and only printed.
            try {
                // TextUtils.isEmpty treats both null and an empty WX id as logged out, which leads
                // to the login-prompt branch.
                if (!TextUtils.isEmpty(DataUtil.getWxID(MyApp.getContext()))) {
                    mIdUserIdLayout.setVisibility(View.VISIBLE);
                    mBtDelUser.setVisibility(View.VISIBLE);
                    // The user ID shown is PhoneUtil.getIMEI, the same value the copy button
                    // copies and the feedback mail includes, not the WX id.
                    mIdUserId.setText(PhoneUtil.getIMEI(MyApp.getContext()));
                    mIdLoginOut.setVisibility(View.VISIBLE);
                    mIdUserName.setText(DataUtil.getWxNickName(MyApp.getContext()));
                    Glide.with(mContext).load(DataUtil.getWxImg(MyApp.getContext())).into(mImgUserLogo);
                    if (DataUtil.getVip(MyApp.getContext())) {
                        mIdOfftime.setVisibility(View.VISIBLE);
                        // The expiry line is written three times and the last write wins: it ends
                        // up hidden when ADSDK.mIsGDT is true and visible otherwise.
                        if (ADSDK.mIsGDT) {
                            mIdOfftime.setVisibility(View.GONE);
                        } else {
                            mIdOfftime.setVisibility(View.VISIBLE);
                        }
                        // An expiry string beginning with "21" is shown as the permanent-member
                        // label instead of a date; any other value is shown as stored after the
                        // prefix.
                        if (DataUtil.getOffTime(MyApp.getContext()).startsWith("21")) {
                            mIdOfftime.setText("会员到期时间：" + "永久会员");
                        } else {
                            mIdOfftime.setText("会员到期时间：" + DataUtil.getOffTime(MyApp.getContext()));
                        }
                        // Members see the VIP badge and no purchase row; non-members, in the else
                        // branch, see the no-VIP badge and the purchase row.
                        mIdVipYes.setVisibility(View.VISIBLE);
                        mIdVipNo.setVisibility(View.GONE);
                        mIdVipLayout.setVisibility(View.GONE);
                    } else {
                        mIdOfftime.setVisibility(View.GONE);
                        mIdVipYes.setVisibility(View.GONE);
                        mIdVipNo.setVisibility(View.VISIBLE);
                        mIdVipLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Logged out: the ID row, delete-account row, both badges, the VIP row and the
                    // logout row are hidden, and the header invites login, which the
                    // id_login_layout case in onClick acts on.
                    mIdUserIdLayout.setVisibility(View.GONE);
                    mBtDelUser.setVisibility(View.GONE);
                    mIdOfftime.setVisibility(View.VISIBLE);
                    mIdUserName.setText("登录/注册");
                    Glide.with(mContext).load(R.drawable.login_bg).into(mImgUserLogo);
                    mIdOfftime.setText("点此登录或注册账号");
                    mIdVipYes.setVisibility(View.GONE);
                    mIdVipNo.setVisibility(View.GONE);
                    mIdVipLayout.setVisibility(View.GONE);

                    mIdLoginOut.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取所有数据
     */
    private void getData() {
        // Both branches redraw at once from stored values. The server fetch is made only with an
        // available network and a stored WX id, so offline or logged-out users see cached data and
        // no request is sent.
        if (isNetworkConnected(MyApp.getContext()) && !TextUtils.isEmpty(DataUtil.getWxID(MyApp.getContext()))) {
            freshView();
            findUserBean();
        } else {
            freshView();
        }
    }


    /**
     * 获取用户信息/购买状态
     */
    void findUserBean() {
        // The callback ignores result and msg and always calls freshView, so a failed fetch still
        // redraws from whatever DataUtil holds.
        HttpUtilXYPro.getInstance().findUserBean(new OnBasicListener() {
            @Override
            public void result(boolean result, String msg) {
                freshView();
            }
        });
    }

    /**
     * 设置点击事件
     */
    private void setClick() {
        mIdBtAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finish callback ignores its result, so the thank-you toast appears whether
                // or not the ad completed.
                ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
                    @Override
                    public void result(boolean result) {
                        ToastUtil.success("感谢支持！");
                    }
                });
            }
        });

        mBtAboutUs.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, AboutUsActivity.class);
                startActivity(mIntent);
            }

            // Every MyNameDetailView listener must implement onChecked as well; these plain
            // navigation rows leave it empty.
            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mBtDelUser.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, DelUserActivity.class);
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdLoginOut.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Asks for confirmation first; only result true clears the login, and cancel
                // leaves everything stored.
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出登录么？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result) {
                            // Clears the VIP flag, WX id, avatar, nickname and expiry locally,
                            // with no server call. With the WX id now empty, freshView takes the
                            // logged-out branch.
                            DataUtil.setVip(MyApp.getContext(), false);
                            DataUtil.setWxID(MyApp.getContext(), "");
                            DataUtil.setWxImg(MyApp.getContext(), "");
                            DataUtil.setWxNickName(MyApp.getContext(), "");
                            DataUtil.setOffTime(MyApp.getContext(), "");
                            freshView();
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdPermission.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, BasePerActivity.class);
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                // The agreement and privacy pages open in WebViewActivity at ADSDK.HOST plus a
                // fixed path, passed through the "title" and "url" extras.
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                try {
                    // Opens this app's own store page through a market: URI. If no installed app
                    // handles it, startActivity throws ActivityNotFoundException, which is caught
                    // here and shown as an error toast.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + mContext.getPackageName()));
                    // NEW_TASK starts the store outside this activity's task, and CLEAR_TOP reuses
                    // an existing instance in that task if one is present.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("搜索失败");
                }
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                sendMail();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                ShareApk();
            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });
    }

    /**
     * Copies the text to the system clipboard as plain text under a fixed label; any failure is
     * only printed, so the caller's success toast shows regardless.
     */
    public void setCopyText(Context context, String copytext) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //给粘贴板设置内容
            ClipData clipData = ClipData.newPlainText("Label", copytext);
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统邮件
     **/
    private void sendMail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body combines string resources with brand, model, Android version and the
            // PhoneUtil.getIMEI value, so the mail carries the same ID the header shows.
            String body = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n" + getString(R.string.qsn);
            // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps; if none is
            // installed, startActivity throws and the catch shows the pnsp warning toast.
            intent.setData(Uri.parse("mailto:" + "feedback@mail.example")); // 只有邮件应用会响应
            // The subject ends with getVersion(), which is an empty string when the package lookup
            // fails.
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion()); // 主题
            intent.putExtra(Intent.EXTRA_TEXT, body); // 正文
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * 分享
     */
    private void ShareApk() {
        // Shares a store link built from the package name as plain text. The chooser is always
        // shown, so no default app is applied.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://sj.qq.com/myapp/detail.htm?apkName=" + mContext.getPackageName());
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_to)));
    }

    /**
     * 获取Apk版本
     */
    private String getVersion() {
        try {
            PackageManager manager = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            // Flags 0 request only basic package info, which is enough for versionName.
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning "" instead of null keeps the literal text "null" out of the mail subject.
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 网络是否连接
     */
    public boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when getActiveNetworkInfo reports no active network.
        // Otherwise the result is that network's isAvailable(), not whether it is fully connected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the ids registered in onCreateView arrive here; any other id falls through the
        // switch without action.
        switch (view.getId()) {
            case R.id.id_bt_exit:
                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result) {
                            // Confirming exits through MyApp; cancel only closes the dialog.
                            MyApp.getInstance().exit();
                        }
                    }
                });
                break;
            case R.id.id_login_layout:
                // The login screen opens only outside mIsGDT mode and when no WX id is stored, so
                // tapping the header while logged in does nothing.
                if (!ADSDK.mIsGDT && TextUtils.isEmpty(DataUtil.getWxID(MyApp.getContext()))) {
                    mIntent = new Intent(mContext, LoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.id_user_id_copy:
                setCopyText(MyApp.getContext(), PhoneUtil.getIMEI(MyApp.getContext()));
                ToastUtil.success("ID复制成功！");
                break;
            case R.id.id_vip_layout:
                // When checkLogin returns true the method returns without opening PayVIPActivity;
                // only a false result leads on to the purchase screen.
                if (YYPaySDK.getInstance().checkLogin(mContext)) {
                    return;
                }
                ActivityUtil.skipActivity(mContext, PayVIPActivity.class);
                break;
        }
    }
}
