/*
 * Shows one tabbed page per stored menu, a switch that shows or hides the floating mouse, and a
 * tip row that appears while any needed permission is missing. onCreateView finds the views and
 * wires the click handlers. onResume rebuilds the pager from the menu store each time, re-checks
 * the permissions for the tip row, and sets the switch from the saved preference and the overlay
 * permission. setViewPager fills mFragments and mTitleArray. The pager adapter and the tab layout
 * read those fields, so they must be filled before the adapter is set.
 */
package com.zenmeza.appmouse.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Activity.BasePerActivity;
import com.zenmeza.appmouse.Activity.FloatSettingActivity;
import com.zenmeza.appmouse.Ui.MenuSettingActivity;
import com.zenmeza.appmouse.Ui.HelpActivity;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class MouseFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and returned by getMyActivity, so it is null until the fragment is attached.
     */
    private Activity mActivity;
    private Context mContext;
    private Intent mIntent;

    TitleBarView mIdTitleBar;
    TextView mIdTipMsg;
    LinearLayout mIdTipLayout;
    MyNameDetailView mIdFloatLayout;
    YYTabLayout mIdTbLine;
    ViewPager mIdViewPager;
    ImageView mIdAdd;


    private List<Fragment> mFragments;
    private String[] mTitleArray;

    private String mMenuID;

    public MouseFragment() {
    }

    /**
     * An instance made with the no-argument constructor takes mContext from the activity in
     * onAttach.
     */
    public MouseFragment(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // A context passed to the constructor is kept. Otherwise the attaching activity is used,
        // so mContext is set before any view or click code runs.
        if (mContext == null) {
            mContext = activity;
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_mouse, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdTipMsg = view.findViewById(R.id.id_tip_msg);
        mIdTipLayout = view.findViewById(R.id.id_tip_layout);
        mIdFloatLayout = view.findViewById(R.id.id_float_layout);
        mIdTbLine = view.findViewById(R.id.id_tb_line);
        mIdAdd = view.findViewById(R.id.id_add);
        mIdViewPager = view.findViewById(R.id.id_view_pager);

        mIdTipLayout.setOnClickListener(this);
        mIdAdd.setOnClickListener(this);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backIv) {
                // The title bar's back icon opens the help screen instead of leaving this screen.
                mContext.startActivity(new Intent(mContext, HelpActivity.class));
            }

            @Override
            public void onTitleClick(View titleTv) {

            }

            @Override
            public void onMenuClick(View menuIv) {
                // The menu icon opens the float settings screen.
                mContext.startActivity(new Intent(mContext, FloatSettingActivity.class));
            }
        });
        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean isChecked) {
                // Without overlay permission the switch is forced back off, a warning toast is
                // shown and the permission screen is opened. The saved preference is left
                // unchanged.
                if (!YYPerUtils.hasOp()) {
                    mIdFloatLayout.setChecked(false);
                    ToastUtil.warning("请先打开悬浮权限！");
                    YYPerUtils.openOp();
                    return;
                }
                // Turning on saves the preference before showing the float. Turning off hides it
                // first and then saves. Either way the stored flag ends up matching the float's
                // state.
                if (isChecked) {
                    DataUtil.setShowMouseFloat(MyApp.getContext(), true);
                    MyApp.getInstance().showFloat(isChecked);
                } else {
                    MyApp.getInstance().showFloat(false);
                    DataUtil.setShowMouseFloat(MyApp.getContext(), false);
                }
            }

            @Override
            public void onItemClick(View view) {

            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume so that menus stored or removed while another screen was in
        // front show up here.
        setViewPager();
        checkPermiss();
        // The switch is on only when the overlay permission is granted and the saved preference is
        // true. For example, if the preference is true but the permission was revoked, the switch
        // shows off.
        if (YYPerUtils.hasOp()) {
            if (DataUtil.getShowMouseFloat(MyApp.getContext())) {
                mIdFloatLayout.setChecked(true);
            } else {
                mIdFloatLayout.setChecked(false);
            }
        } else {
            mIdFloatLayout.setChecked(false);
        }
    }

    /**
     * The tip row is hidden only when background, overlay and usage access are all granted. Any
     * single one missing makes it visible.
     */
    private void checkPermiss() {
        boolean isBgOpEnable = YYPerUtils.hasBgOp();
        boolean isFloatEnable = YYPerUtils.hasOp();
        boolean isUseEnable = YYPerUtils.hasAPPUse(MyApp.getContext());
        if (isBgOpEnable && isFloatEnable && isUseEnable) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setViewPager() {
        mFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Each menu adds one page and one title in the same pass, so pager position i and tab
        // title i always refer to the same menu.
        List<MenuBean> menuBeans = MenuBeanSqlUtil.getInstance().searchAll();
        for (MenuBean menuBean : menuBeans) {
            mFragments.add(new MouseFrgment_Detail(mContext, menuBean));
            titles.add(menuBean.getMenuName());
        }
        mTitleArray = titles.toArray(new String[titles.size()]);

        // A new adapter on each resume. Its getItemId gives each new page its own ID, so pages
        // from the previous build are not reused.
        mIdViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        setTabLayout(mIdViewPager, mIdTbLine);
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the list that setViewPager filled just before this adapter was created.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        // Each rebuild gets new pages instead of the ones left at each position, whose menu may
        // have been deleted since.
        @Override
        public long getItemId(int position) {
            return System.identityHashCode(mFragments.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // mTitleArray has the same length as mFragments, so every valid position has a title.
            return mTitleArray[position];
        }
    }


    private void setTabLayout(ViewPager viewPager, YYTabLayout tabLayout) {
        // The tab strip is bound to the pager with these titles. Both selection callbacks do
        // nothing.
        tabLayout.setData(mTitleArray, viewPager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the add icon and the tip row register this listener.
        switch (v.getId()) {
            case R.id.id_add: {
                // The add icon opens the menu settings screen.
                mContext.startActivity(new Intent(mContext, MenuSettingActivity.class));
                break;
            }
            case R.id.id_tip_layout: {
                // The tip row opens the permission screen, where the missing permissions checked
                // above can be granted.
                mContext.startActivity(new Intent(mContext, BasePerActivity.class));
                break;
            }
            default:
                break;
        }
    }

}
