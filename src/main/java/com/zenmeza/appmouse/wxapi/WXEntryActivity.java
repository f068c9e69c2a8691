// WeChat's sign-in API is reached through a setting (system property "appmouse.wechat.url",
// default the real base); runs and tests point it at the stand-in server.
package com.zenmeza.appmouse.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.AD.OnBasicListener;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.HttpUtilXYPro;
import com.zenmeza.appmouse.Util.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives WeChat's answers. A sign-in answer (SendAuth.Resp) is traded for the user's openid,
 * nickname and avatar, which are stored and registered with the account server.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    public static final String WX_URL = System.getProperty("appmouse.wechat.url", "https://api.weixin.qq.com/");
    // 微信开放平台AppSecret
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * OkHttp delivers its callbacks on a background thread; every toast, listener call and
     * finish() is posted through this main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both timeouts are 10 seconds, and a timeout arrives in onFailure like any other connection
     * error.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running instance that gets a new intent keeps getIntent() current and handles the
        // intent like the first one.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        IWXAPI api = YYPaySDK.getInstance().getApi();
        boolean handled = false;
        try {
            // handleIntent returns true when it recognised a WeChat intent and passed it to onReq
            // or onResp. A null api or a thrown exception counts as not handled.
            handled = api != null && api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Not an answer from WeChat: nothing to wait for.
        if (!handled) {
            // Nothing else will call finish(), so without this the activity would stay open with
            // nothing to do.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not served; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.d(TAG, "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
        // Only sign-in answers start the token exchange; other answer types only show a toast when
        // they failed.
        if (resp instanceof SendAuth.Resp) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    getAccessToken(((SendAuth.Resp) resp).code);
                    // Returns instead of breaking so the activity stays open during the two
                    // network calls. It is closed later by fail() or by the registration callback.
                    return;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.warning("已取消登录");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtil.err("用户拒绝授权");
                    break;
                default:
                    ToastUtil.err("登录失败：" + resp.errCode);
                    break;
            }
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtil.err("操作失败：" + resp.errCode);
        }
        // Reached for every outcome except a successful sign-in.
        finish();
    }

    /**
     * code -> access_token + openid.
     */
    private void getAccessToken(String code) {
        HttpUrl url = HttpUrl.parse(WX_URL + "sns/oauth2/access_token");
        // HttpUrl.parse returns null for a malformed base, which is handled like an empty code.
        if (url == null || TextUtils.isEmpty(code)) {
            fail("登录失败！");
            return;
        }
        // The builder URL-encodes each query value.
        url = url.newBuilder()
                .addQueryParameter("appid", YYPaySDK.APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        get(url, new OnJsonListener() {
            @Override
            public void result(JsonObject json) {
                String token = getString(json, "access_token");
                String openid = getString(json, "openid");
                // WeChat can answer HTTP 200 with an errcode body. Either an error or a missing
                // token or openid ends the flow with the errmsg text, which is "" when absent.
                if (isError(json) || TextUtils.isEmpty(token) || TextUtils.isEmpty(openid)) {
                    fail("登录失败：" + getString(json, "errmsg"));
                    return;
                }
                // The second request starts only after the first has succeeded, from inside its
                // main-thread callback.
                getUserInfo(token, openid);
            }
        });
    }

    /**
     * access_token + openid -> nickname, headimgurl; then store and register.
     */
    private void getUserInfo(String token, final String openid) {
        HttpUrl url = HttpUrl.parse(WX_URL + "sns/userinfo").newBuilder()
                .addQueryParameter("access_token", token)
                .addQueryParameter("openid", openid)
                .build();
        get(url, new OnJsonListener() {
            @Override
            public void result(JsonObject json) {
                if (isError(json)) {
                    fail("登录失败：" + getString(json, "errmsg"));
                    return;
                }
                // Falls back to the openid from the token step when the userinfo answer leaves it
                // out.
                String id = getString(json, "openid");
                if (TextUtils.isEmpty(id)) {
                    id = openid;
                }
                // A non-empty stored WeChat ID is what YYPaySDK.checkLogin treats as logged in. It
                // is saved before registering, so the user counts as signed in even when
                // registration fails.
                DataUtil.setWxID(MyApp.getContext(), id);
                DataUtil.setWxNickName(MyApp.getContext(), getString(json, "nickname"));
                DataUtil.setWxImg(MyApp.getContext(), getString(json, "headimgurl"));
                HttpUtilXYPro.getInstance().regist(new OnBasicListener() {
                    @Override
                    public void result(boolean success, String msg) {
                        if (success) {
                            ToastUtil.success("登录成功");
                        } else {
                            ToastUtil.warning("登录成功，账号注册失败：" + msg);
                        }
                        // Closes the activity whether or not registration succeeded.
                        finish();
                    }
                });
            }
        });
    }

    /**
     * GET a JSON object; the listener runs on the main thread, failures end in fail().
     */
    private void get(HttpUrl url, final OnJsonListener listener) {
        // enqueue returns at once; exactly one of onFailure or onResponse runs later on an OkHttp
        // thread.
        mClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d(TAG, "请求失败：" + e.getMessage());
                // Only transport failures land here. An HTTP error status still goes to
                // onResponse.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fail("网络连接失败！");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                JsonObject json = null;
                try {
                    // An empty or non-object body makes getAsJsonObject throw. The catch then
                    // leaves json null, and that becomes "登录失败！" below.
                    String body = response.body() != null ? response.body().string() : "";
                    LogUtil.d(TAG, "返回：" + body);
                    json = JsonParser.parseString(body).getAsJsonObject();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally frees the connection even when reading or parsing fails.
                    response.close();
                }
                // A final copy is needed for the anonymous Runnable.
                final JsonObject result = json;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null) {
                            fail("登录失败！");
                        } else {
                            listener.result(result);
                        }
                    }
                });
            }
        });
    }

    // WeChat answers errors as {"errcode":..,"errmsg":..}
    private static boolean isError(JsonObject json) {
        try {
            // A missing errcode, or errcode 0, counts as success.
            return json.has("errcode") && json.get("errcode").getAsInt() != 0;
        } catch (Exception e) {
            // An errcode that is not a number, such as "abc", makes getAsInt throw and is treated
            // as an error.
            return true;
        }
    }

    private static String getString(JsonObject json, String key) {
        // A missing key or a JSON null gives "", which is why callers test results with
        // TextUtils.isEmpty.
        if (json != null && json.has(key) && !json.get(key).isJsonNull()) {
            return json.get(key).getAsString();
        }
        return "";
    }

    /**
     * Every failure path ends here: one error toast, then the activity closes.
     */
    private void fail(String msg) {
        ToastUtil.err(msg);
        finish();
    }

    /**
     * Called on the main thread, and only when the body parsed to a JSON object.
     */
    private interface OnJsonListener {
        void result(JsonObject json);
    }
}
