/*
 * Shows the permission screen under a title bar whose back button closes the activity and whose
 * menu button opens WebViewActivity on the bundled privacy policy page.
 */
package com.zenmeza.appmouse.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class PermissionActivity extends BaseActivity {
	@Bind(R.id.id_yideng168_title_bar)
	TitleBarView mIdTitleBar;
	private Intent mIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permission);
		ButterKnife.bind(this);
		StateBarUtil.immersive(this);
		// setPadding uses mIdTitleBar, so it must come after ButterKnife.bind has filled the
		// field.
		StateBarUtil.setPadding(this, mIdTitleBar);
		mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
			@Override
			public void onBackClick(View v) {
				finish();
			}

			@Override
			public void onMenuClick(View v) {
				mIntent = new Intent(PermissionActivity.this, WebViewActivity.class);
				// WebViewActivity receives the page through the title and url extras.
				mIntent.putExtra("title", "《隐私政策》");
				mIntent.putExtra("url", "file:///android_asset/private.html");
				startActivity(mIntent);
			}

			@Override
			public void onTitleClick(View v) {

			}
		});
	}
}
