// The ad part of this class is a plain stand-in: no ad network is built in, so showAD always
// reports that no ad was watched. freshAD really loads the app's config (VIP prices) from the
// config server.
package com.zenmeza.appmouse.AD;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenmeza.appmouse.Bean.XyProBean.BasicResBean;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Process-wide singleton: it holds the application context and loads the server config.
 */
public class ADSDK {
    private static final String TAG = "ADSDK";

    // false: the daily OCR limit, the VIP checks and the account rows all stay in force.
    public static boolean mIsGDT = false;
    // Version tag of this build. Store-review tags ("HW...", "VV...") hide the support row in the
    // settings tab; this general build carries none of them.
    public static String nowCheckVersion = "Default";
    // Prefix of the files this app keeps in shared storage (e.g. the OCR counter).
    public static String appFlag = "appmouse_";
    // Service and privacy pages are bundled assets.
    public static String HOST = "file:///android_asset";

    private static final ADSDK ourInstance = new ADSDK();
    private Context mContext;

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    /**
     * Remembers the context and loads the config once in the background.
     */
    public void init(Context context) {
        // Keeps the application context, not the caller's, so the singleton never holds an
        // Activity alive.
        mContext = context.getApplicationContext();
        // No listener here, so the outcome of this first load is visible only through
        // DataUtil.nowNoicBean.
        freshAD(mContext, null);
    }

    /**
     * Loads the app config (prices, pay methods) into DataUtil.nowNoicBean.
     * result(true) once it is stored; result(false) on any failure.
     */
    public void freshAD(Context context, final OnADFinishListener listener) {
        // A null context falls back to the one stored by init. If that is null too, the exception
        // from getPackageName lands in the outer catch and reports false.
        if (context == null) {
            context = mContext;
        }
        try {
            OkHttpUtils.post()
                    .url(HttpUtilXYPro.URL + "xypro/api/app/config")
                    .addParams("pack_name", context.getPackageName())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            LogUtil.d(TAG, "配置获取失败：" + e.getMessage());
                            finish(listener, false);
                        }

                        @Override
                        public void onResponse(String response) {
                            LogUtil.d(TAG, "配置：" + response);
                            // Stays false unless every step below succeeds. An empty body, any
                            // errcode other than 1, or a parse exception all end in result(false)
                            // and keep the previous config.
                            boolean ok = false;
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    BasicResBean resBean = new Gson().fromJson(response, BasicResBean.class);
                                    if (resBean != null && resBean.getErrcode() == 1) {
                                        DataUtil.NoticBean bean = HttpUtilXYPro.getRealResBean(response, DataUtil.NoticBean.class);
                                        if (bean != null) {
                                            DataUtil.nowNoicBean = bean;
                                            ok = true;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs once per response, after the try, so the listener hears even
                            // when parsing throws.
                            finish(listener, ok);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            finish(listener, false);
        }
    }

    /**
     * Stand-in for a rewarded ad: there is no ad, so the listener hears on the main thread that
     * no ad was watched.
     */
    public void showAD(Context context, boolean isFull, final OnADFinishListener listener) {
        // Posted rather than called directly, so the listener always runs on the main thread and
        // only after showAD has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.result(false);
                }
            }
        });
    }

    /**
     * A null listener is allowed; the result is then dropped.
     */
    private void finish(OnADFinishListener listener, boolean result) {
        if (listener != null) {
            listener.result(result);
        }
    }

    public interface OnADFinishListener {
        void result(boolean result);
    }
}
