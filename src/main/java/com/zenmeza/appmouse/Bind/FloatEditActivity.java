/*
 * Hosts the bind-list editor: a tab strip with one BindFragment per GroupEnum value, all editing
 * one list held in a static field. jump must run first, since it stores the list and the result
 * listener in the statics that this activity and its fragments read. Fragments change the list
 * through setBindBean; saveData, reached from the title bar menu or a confirmed detail dialog,
 * reports it with issave true, and the back button reports it with false. Both paths then finish
 * the activity.
 */
package com.zenmeza.appmouse.Bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Action.Enum.GroupEnum;
import com.zenmeza.appmouse.Activity.BaseActivity;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗编辑界面
 */
public class FloatEditActivity extends BaseActivity {

    //数据
    private static List<BindBean> mBindList;

    //方法
    private static OnBindListListener mOnBindListListener;


    //控件
    TitleBarView mIdTitleBar;
    TabLayout mTabLayout;
    ViewPager mIdViewpager;

    //变量
    private GroupEnum[] mGroupEnums;
    private MyPagerAdpater adpater;


    /**
     * Keeps the caller's list by reference, not a copy, so setBindBean edits that same list even
     * when the result later says false; a null list becomes an empty one.
     */
    public static void jump(Context context, List<BindBean> bindList, OnBindListListener onBindListListener) {
        mBindList = bindList;
        if (mBindList == null) {
            mBindList = new ArrayList<>();
        }
        mOnBindListListener = onBindListListener;
        Intent intent = new Intent(context, FloatEditActivity.class);
        // For a MyApp context the intent gets FLAG_ACTIVITY_NEW_TASK; other contexts start it in
        // their current task.
        if (context instanceof MyApp) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mTabLayout = findViewById(R.id.tab_layout);
        mIdViewpager = findViewById(R.id.id_viewpager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_edit);
        // The views must be looked up before the title bar listener and the pager are set up
        // below.
        initView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                saveData();
            }

            @Override
            public void onBackClick(View v) {
                if (mOnBindListListener != null) {
                    mOnBindListListener.result(false, mBindList);
                }
                finish();
            }

        });
        setViewPager();
    }

    /**
     * Called by the menu button and by BindFragment after a detail action is added; each call
     * reports the list as saved and closes the screen.
     */
    public void saveData() {
        if (mOnBindListListener != null) {
            mOnBindListListener.result(true, mBindList);
        }
        finish();
    }

    /**
     * 绑定动作，添加更新
     *
     * @param bindBean
     * @param isadd    true则添加，false则移除
     */
    public void setBindBean(BindBean bindBean, boolean isadd) {
        // Adding appends without a duplicate check; removing takes out the first element equal to
        // bindBean, which the fragment passes straight from this list.
        if (isadd) {
            mBindList.add(bindBean);
        } else {
            mBindList.remove(bindBean);
        }
    }

    public interface OnBindListListener {
        void result(boolean issave, List<BindBean> newbindList);
    }

    public List<BindBean> getBindList() {
        return mBindList;
    }

    private void setViewPager() {
        mGroupEnums = GroupEnum.values();
        adpater = new MyPagerAdpater(getSupportFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their lists.
        mIdViewpager.setOffscreenPageLimit(4);
        mIdViewpager.setAdapter(adpater);
        // MODE_FIXED gives every group tab an equal share of the width, with no scrolling.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(mIdViewpager);

        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_gray), getResources().getColor(R.color.colorAccent));
        mIdViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    class MyPagerAdpater extends FragmentPagerAdapter {
        public MyPagerAdpater(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position;
            // fragments it later restores come back through BindFragment's no-argument constructor
            // and read their group from the arguments.
            return new BindFragment(FloatEditActivity.this, mGroupEnums[position]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mGroupEnums[position].getGroupName();
        }

        @Override
        public int getCount() {
            return mGroupEnums.length;
        }
    }


}
