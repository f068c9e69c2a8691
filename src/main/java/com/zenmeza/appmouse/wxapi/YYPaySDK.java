package com.zenmeza.appmouse.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Activity.LoginActivity;
import com.zenmeza.appmouse.Activity.PayVIPActivity;
import com.zenmeza.appmouse.Util.ActivityUtil;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;

/**
 * Holds the WeChat API and the VIP / login checks.
 */
public class YYPaySDK {
    // 微信开放平台AppID
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Eager singleton. mApi stays null until init() or the first getApi().
     */
    private static final YYPaySDK ourInstance = new YYPaySDK();
    private IWXAPI mApi;

    public static YYPaySDK getInstance() {
        return ourInstance;
    }

    private YYPaySDK() {
    }

    public void init(Context context) {
        // The application context is used so the API held by this singleton does not keep an
        // Activity alive.
        mApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        try {
            mApi.registerApp(APP_ID);
        } catch (Exception e) {
            // Without the WeChat app there is nothing to register with.
            e.printStackTrace();
        }
    }

    public IWXAPI getApi() {
        // Lazy init covers a getApi() call made before init(). Null is returned while MyApp has no
        // context.
        if (mApi == null && MyApp.getContext() != null) {
            init(MyApp.getContext());
        }
        return mApi;
    }

    public static boolean getVip(Context context) {
        return DataUtil.getVip(context);
    }

    /**
     * Offers VIP; on confirm opens the pay screen, or the login screen first when nobody is
     * logged in.
     */
    public static void checkVIP(final Context context, String msg) {
        LayoutDialogUtil.showSureDialog(context, "温馨提示", msg, true, true, "取消", "开通会员", new LayoutDialogUtil.OnResultClickListener() {
            @Override
            public void result(boolean isConfirm) {
                if (isConfirm) {
                    // When checkLogin returns true it has already opened the login screen. The pay
                    // screen opens only for a logged-in user.
                    if (!getInstance().checkLogin(context)) {
                        ActivityUtil.skipActivity(context, PayVIPActivity.class);
                    }
                }
            }
        });
    }

    /**
     * true when nobody is logged in: the login screen is opened instead and the caller stops.
     */
    public boolean checkLogin(Context context) {
        if (TextUtils.isEmpty(DataUtil.getWxID(context))) {
            ActivityUtil.skipActivity(context, LoginActivity.class);
            return true;
        }
        return false;
    }
}
