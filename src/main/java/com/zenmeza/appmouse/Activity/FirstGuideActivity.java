/*
 * Shows a full-screen, three-page introduction in a ViewPager with a SpringIndicator underneath.
 * The button on the last page records that the guide has been seen, opens FirstActivity and closes
 * this screen. onCreate must call initView before setViewpager, because the adapter and the
 * indicator are attached to the views looked up there. The back key goes through a two-press exit
 * that uses a 2000 ms window.
 */
package com.zenmeza.appmouse.Activity;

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

import com.zenmeza.appmouse.AD.FirstActivity;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.DataUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends BaseActivity {
    ViewPager mIdViewpager;
    SpringIndicator mIndicator;
    private List<View> mViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_guide);
        initView();

        setViewpager();
    }

    /**
     * The adapter reads mViewList directly, so the list has to be filled with all three pages
     * before setAdapter is called.
     */
    private void setViewpager() {
        mViewList = new ArrayList<>();
        mViewList.add(View.inflate(this, R.layout.activity_help01, null));
        mViewList.add(View.inflate(this, R.layout.activity_help02, null));

        View lastPage = View.inflate(this, R.layout.activity_help03, null);
        TextView id_start = lastPage.findViewById(R.id.id_start);
        id_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is stored before moving on, so that skipping to FirstActivity and
                // finishing here cannot leave the guide marked as unseen.
                DataUtil.setHasShowGuide(FirstGuideActivity.this, true);
                startActivity(new Intent(FirstGuideActivity.this, FirstActivity.class));
                FirstGuideActivity.this.finish();
            }
        });
        mViewList.add(lastPage);

        mIdViewpager.setAdapter(new MyApdapter());
        // The indicator is bound after the adapter is set, so the pager already has its pages when
        // it is attached.
        mIndicator.setViewPager(mIdViewpager);
    }

    private void initView() {
        mIdViewpager = findViewById(R.id.id_viewpager);
        mIndicator = findViewById(R.id.indicator);
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false after exit() keeps the default back handling from finishing the screen
        // on the first press, which only shows the warning toast.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Time of the last warned back press; starting at 0 means the first press always warns.
     */
    private long exitTime = 0;

    public void exit() {
        try {
            // For example, presses at t and t+1500 ms: the second one finishes the screen. With
            // t+2500 ms instead, the second press warns again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                YYSDK.toast(YYSDK.YToastEnum.warn, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the three prebuilt page views; each page's key object is the View itself.
     */
    private class MyApdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are inflated once and reused, so the pager only adds them to and removes them
            // from the container.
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
            // Page titles are 1-based, so position 0 gives "1".
            return position + 1 + "";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This holds only because instantiateItem returns the page View itself as the key.
            return view == object;
        }
    }
}
