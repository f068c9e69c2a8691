/*
 * Binds the title bar and WebView of a WebViewActivity from the given source by resource id,
 * failing on a missing or mistyped view, and nulls both fields on unbind.
 */
package com.zenmeza.appmouse.Ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar's layout id differs from its field name, and the id must exist in the
    // WebViewActivity layout for the lookup to succeed.
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mWebView = null;
  }
}
