package com.zenmeza.appmouse.Ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zenmeza.appmouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Help screen: the three guide pages in a pager under a back title bar; the last page's start
 * button closes it.
 */
public class HelpActivity extends BaseActivity {
    TitleBarView mIdTitleBar;
    ViewPager mIdViewpager;
    private List<View> mViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdViewpager = findViewById(R.id.id_viewpager);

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

        mViewList = new ArrayList<>();
        mViewList.add(View.inflate(this, R.layout.activity_help01, null));
        mViewList.add(View.inflate(this, R.layout.activity_help02, null));
        View last = View.inflate(this, R.layout.activity_help03, null);
        View start = last.findViewById(R.id.id_start);
        if (start != null) {
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mViewList.add(last);
        mIdViewpager.setAdapter(new HelpAdapter());
    }

    private class HelpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
