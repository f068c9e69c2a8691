/*
 * Shows a three-page full-screen guide. setViewpager inflates the pages into mViewList, and the
 * inner adapter hands those same views to the pager, adding and removing them as pages come and
 * go. The last page's start button records that the guide has been shown, opens FirstActivity and
 * closes the guide. Back presses go through exit, which closes only on a second press within two
 * seconds.
 */
package com.zenmeza.appmouse.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenmeza.appmouse.AD.FirstActivity;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends BaseActivity {


    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;
    private List<View> mViewList;
    @Bind(R.id.indicator)
    SpringIndicator mIndicator;
    /**
     * Time of the last back press that showed the warning; starting at 0 makes the first press
     * always warn, since the gap from 0 is far above 2000 ms.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_guide);
        ButterKnife.bind(this);

        setViewpager();
    }


    private void setViewpager() {
        mViewList = new ArrayList<View>();
        mViewList.add(View.inflate(FirstGuideActivity.this, R.layout.activity_help01, null));
        mViewList.add(View.inflate(FirstGuideActivity.this, R.layout.activity_help02, null));
        View startPage = View.inflate(FirstGuideActivity.this, R.layout.activity_help03, null);
        TextView start = startPage.findViewById(R.id.id_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saves the shown flag before starting FirstActivity and finishing the guide.
                DataUtil.setHasShowGuide(FirstGuideActivity.this, true);

                startActivity(new Intent(FirstGuideActivity.this, FirstActivity.class));
                finish();
            }
        });
        mViewList.add(startPage);

        // mViewList must be filled before the adapter is set; the indicator is attached afterwards
        // so it gets a pager that already has its pages.
        mIdViewpager.setAdapter(new MyApdapter());
        mIndicator.setViewPager(mIdViewpager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // super.onKeyDown is skipped for back, so the default back handling does not run and
            // only exit decides whether to close.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void exit() {
        try {
            // Example: a press at 10000 ms with exitTime 0 warns and stores 10000; a press at
            // 11500 is 1500 ms later and finishes; a press at 13000 would be 3000 ms later and
            // warn again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                YYSDK.toast(YYSDK.YToastEnum.warn,"再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private class MyApdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pages are the same View objects every time, so destroyItem must detach them; a
            // view that still has a parent cannot be added again.
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {


            // Titles are 1-based: position 0 gives "1".
            return (position + 1)  + "";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

    }

}
