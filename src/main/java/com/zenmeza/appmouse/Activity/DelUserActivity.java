/*
 * Account deletion screen. Tapping the delete text opens a confirm dialog, and only a confirm runs
 * delUser. delUser blanks the stored WeChat id, nickname and avatar, clears the VIP flag and
 * expiry, shows a toast and closes the screen. Nothing is sent to a server here; only the values
 * kept through DataUtil change.
 */
package com.zenmeza.appmouse.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.LayoutDialogUtil;

/**
 * Account deletion: after a confirm, every stored account field is cleared.
 */
public class DelUserActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    TextView mIdDelUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_user);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdDelUser = findViewById(R.id.id_del_user);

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
        mIdDelUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel passes false and leaves the account untouched.
                LayoutDialogUtil.showSureDialog(DelUserActivity.this, "温馨提示", "注销后账号信息和会员权益将被清除且无法恢复，确定要注销账号么？", true, true, "取消", "确定注销", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isConfirm) {
                        if (isConfirm) {
                            delUser();
                        }
                    }
                });
            }
        });
    }

    private void delUser() {
        // The writes go through the application context, not this screen. An empty WeChat id is
        // what LoginActivity reads as signed out.
        DataUtil.setWxID(MyApp.getContext(), "");
        DataUtil.setWxNickName(MyApp.getContext(), "");
        DataUtil.setWxImg(MyApp.getContext(), "");
        // The VIP flag and its expiry are reset together, so no expiry time is left on a non-VIP
        // account.
        DataUtil.setVip(MyApp.getContext(), false);
        DataUtil.setOffTime(MyApp.getContext(), "");
        ToastUtil.success("账号已注销");
        finish();
    }
}
