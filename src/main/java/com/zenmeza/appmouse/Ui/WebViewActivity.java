/*
 * Shows a web page full screen, with the caller passing the page address and the title bar text as
 * the "url" and "title" intent extras. A loading dialog opens before loading starts, and the
 * WebViewClient hides it when a page finishes. Links followed inside the page load in this same
 * WebView.
 */
package com.zenmeza.appmouse.Ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.yideng.loaddialoglibrary.LmiotDialog;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    @Bind(R.id.id_yideng168_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.webView)
    WebView mWebView;

    private String mUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdTitleBar);

        // Both extras come back null when absent, and a null url is passed on unchanged to
        // loadUrl.
        String title = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");

        mIdTitleBar.setTitle(title);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });

        LmiotDialog.show(this);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished page, including pages reached through links, while
                // the dialog is shown only once, in onCreate.
                LmiotDialog.hidden();
            }
        });
        mWebView.loadUrl(mUrl);
    }
}
