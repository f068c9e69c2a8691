/*
 * Screen for the side-slide feature: a switch that turns the floating side control on or off, and
 * a list of the actions bound to it. Neither value is held by the fragment itself. The switch
 * value is a DataUtil preference, and the bindings live in a MenuBean stored under the ID
 * "SlideID" through MenuBeanSqlUtil. onResume reads both again, so changes made on other screens
 * show on return. New bindings come from FloatEditActivity, whose result replaces the stored bean
 * and redraws the list, and edits made inside the list are saved by the adapter's callback.
 */
package com.zenmeza.appmouse.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Ui.SideSettingActivity;
import com.zenmeza.appmouse.Ui.HelpActivity;
import com.zenmeza.appmouse.Adapter.BindAdapter;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.Bind.FloatEditActivity;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.zenmeza.appmouse.Util.TimeUtils;
import com.zenmeza.appmouse.wxapi.YYPaySDK;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class SlideFragment extends Fragment implements View.OnClickListener {
    TitleBarView mIdTitleBar;
    MyNameDetailView mIdSlideLayout;
    TextView mIdAdd;
    LinearLayout mIdEmpty;
    ListView mIdBindListview;
    private Intent mIntent;
    private Context mContext;
    private Activity mActivity;
    /**
     * Bindings last read from the stored "SlideID" bean; this stays null until such a bean is
     * found, and while it is null the add button skips its limit check.
     */
    private List<BindBean> mBindList;

    public SlideFragment() {
    }

    /**
     * An instance made through the empty constructor, as the system does when it re-creates a
     * fragment, takes mContext from the activity in onAttach.
     */
    public SlideFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        if (mContext == null) {
            mContext = activity;
        }
    }

    /**
     * Returns the activity captured in onAttach, or null before the fragment is attached.
     */
    public Activity getMyActivity() {
        return mActivity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slide, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdSlideLayout= view.findViewById(R.id.id_slide_layout);
        mIdAdd = view.findViewById(R.id.id_add);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdBindListview = view.findViewById(R.id.id_bind_listview);

        mIdAdd.setOnClickListener(this);


        // The title bar's back button opens the help screen instead of closing anything, and its
        // menu button opens the side settings.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backView) {
                mContext.startActivity(new Intent(mContext,HelpActivity.class));
            }

            @Override
            public void onTitleClick(View titleView) {

            }

            @Override
            public void onMenuClick(View menuView) {

                startActivity(new Intent(mContext,SideSettingActivity.class));
            }
        });

        mIdSlideLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View itemView) {

            }

            @Override
            public void onChecked(boolean isChecked) {
                // Without the floating-window permission the switch is forced back off and the
                // user is sent to grant it, and the saved preference does not change. With the
                // permission, turning on saves the flag before calling showSide, while turning off
                // calls showSide before clearing the flag.
                if(!YYPerUtils.hasOp()){
                    mIdSlideLayout.setChecked(false);
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                }else{
                    if (isChecked){
                        DataUtil.setShowMouseSide(MyApp.getContext(),true);
                        MyApp.getInstance().showSide(isChecked);
                    }else {
                        MyApp.getInstance().showSide(isChecked);
                        DataUtil.setShowMouseSide(MyApp.getContext(),false);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch shows the saved preference only while the permission is granted; without it,
        // it reads off even if the preference is true. The list is then rebuilt on every resume.
        if(YYPerUtils.hasOp()){
            if (DataUtil.getShowMouseSide(MyApp.getContext())){
                mIdSlideLayout.setChecked(true);
            }else {
                mIdSlideLayout.setChecked(false);
            }
        }else{
            mIdSlideLayout.setChecked(false);

        }
        showListView();
    }

    private void showListView() {
        // A missing bean and an empty bind list both show the empty view; only a list with at
        // least one entry gets an adapter.
        MenuBean bean = MenuBeanSqlUtil.getInstance().searchByID("SlideID");
        if(bean!=null){
            mBindList = bean.getBindList();
            if(mBindList.size()>0){
                mIdEmpty.setVisibility(View.GONE);
                mIdBindListview.setVisibility(View.VISIBLE);
                BindAdapter adapter = new BindAdapter(mContext, mBindList, new BindAdapter.OnBindListListener() {
                    @Override
                    public void result(List<BindBean> bindBeanList) {
                        MenuBean slideBean = MenuBeanSqlUtil.getInstance().searchByID("SlideID");
                        slideBean.setBindList(bindBeanList);
                        MenuBeanSqlUtil.getInstance().add(slideBean);
                    }
                });
                mIdBindListview.setAdapter(adapter);
            }else{
                mIdEmpty.setVisibility(View.VISIBLE);
                mIdBindListview.setVisibility(View.GONE);
            }
        }else{
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdBindListview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.id_add:

                // Non-VIP users are limited to five bindings: with 5 already bound the VIP prompt
                // appears and the editor does not open, while with 4 it opens.
                if(mBindList!=null&&mBindList.size()>=5){
                    if(!YYPaySDK.getVip(MyApp.getContext())){
                        YYPaySDK.checkVIP(mContext,"普通用户最多只能绑定5个动作哦！");
                        return;
                    }
                }

                FloatEditActivity.jump(mContext,mBindList, new FloatEditActivity.OnBindListListener() {
                    @Override
                    public void result(boolean isBack, List<BindBean> bindBeanList) {
                        // After the editor returns with isBack true, a fresh "SlideID" MenuBean is
                        // built from the full returned list and the current time, then stored, and
                        // the list is redrawn. When isBack is false nothing is saved.
                        if (isBack){
                            MenuBean bean=new MenuBean(null,"SlideID",
                                    "SlideID","侧滑绑定","",
                                    "全局可用","","",
                                    "",TimeUtils.getCurrentTime(),0,bindBeanList);
                            MenuBeanSqlUtil.getInstance().add(bean);
                            ToastUtil.success("添加成功！");
                            showListView();
                        }
                    }
                });
                break;
        }
    }

}
