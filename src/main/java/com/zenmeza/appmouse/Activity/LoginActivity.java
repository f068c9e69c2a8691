/*
 * Sign-in screen with three taps: WeChat sign-in, plus the service and privacy pages shown in
 * WebViewActivity. wxLogin sends an authorisation request through the API object held by YYPaySDK
 * and returns at once. The reply is handled elsewhere. Because the check sits in onResume, the
 * screen closes whenever it comes back to the front with a WeChat id stored, including on return
 * from WeChat.
 */
package com.zenmeza.appmouse.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zenmeza.appmouse.AD.ADSDK;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Ui.WebViewActivity;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.wxapi.YYPaySDK;

/**
 * WeChat sign-in: the button asks the WeChat app for authorisation; its answer reaches
 * wxapi.WXEntryActivity, which stores the user. This screen closes once a user is stored.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    TextView mIdWxLogin;
    TextView mIdServer;
    TextView mIdPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdWxLogin = findViewById(R.id.id_wx_login);
        mIdServer = findViewById(R.id.id_server);
        mIdPrivate = findViewById(R.id.id_private);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        // One listener serves all three views; onClick picks the action by view id.
        mIdWxLogin.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from WeChat / WXEntryActivity with a stored user: done.
        if (!TextUtils.isEmpty(DataUtil.getWxID(MyApp.getContext()))) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_wx_login:
                wxLogin();
                break;
            case R.id.id_server:
                openWeb("《服务协议》", ADSDK.HOST + "/server.html");
                break;
            case R.id.id_private:
                openWeb("《隐私政策》", ADSDK.HOST + "/private.html");
                break;
        }
    }

    private void wxLogin() {
        IWXAPI api = YYPaySDK.getInstance().getApi();
        // A null API object or a missing WeChat app stops here with a warning toast, before any
        // request is built.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.warning("您还没有安装微信客户端！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile, not only the openid. WeChat
        // returns the state string unchanged with its reply.
        req.scope = "snsapi_userinfo";
        req.state = "appmouse_login";
        api.sendReq(req);
    }

    private void openWeb(String title, String url) {
        // The page title and address travel as the title and url extras.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
