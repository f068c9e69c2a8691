/*
 * Builds a tabbed note screen with one page per Note-group action, plus a title-bar popup that
 * runs those same actions directly. onCreateView binds the views, then initView fills the pager
 * while building three lists in step: the actions, the tab titles and the popup entries. The
 * popup's selected position indexes straight into mNoteList, so this shared order is what ties a
 * menu entry to the action it runs. hideBottom lets a caller hide mIdHomeMain and the tab strip.
 */
package com.zenmeza.appmouse.Ui.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenmeza.appmouse.Action.DoActionUtils;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Action.Enum.GroupEnum;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.StateBarUtil;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 便签fragment
 */
@SuppressLint("ValidFragment")
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NoteFragment extends Fragment {

    private static final String TAG = "NoteFragment";

    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_home_main)
    RelativeLayout mIdHomeMain;
    @Bind(R.id.id_tablayout)
    SlidingTabLayout mIdTablayout;
    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;

    private Context mContext;
    private Activity mActivity;
    private Dialog mBottomDailog;
    private String[] mTitleArray;
    private String[] mPopuList;

    /**
     * Note-group actions in ActionEnum declaration order; position i here matches tab i and popup
     * entry i.
     */
    private List<ActionEnum> mNoteList;

    @SuppressLint("ValidFragment")
    public NoteFragment() {

    }

    @SuppressLint("ValidFragment")
    public NoteFragment(Context context) {
        mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        if (mContext == null) {
            mContext = activity;
        }
    }


    public Activity getMyActivity() {
        return this.mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {



        View rootView = inflater.inflate(R.layout.fragment_note, null);
        ButterKnife.bind(this, rootView);
        // Runs after bind because mIdHomeMain is null until then; setTitle and initView also need
        // the bound views.
        StateBarUtil.setPadding(mContext,mIdHomeMain);
        setTitle();
        initView();


        return rootView;
    }




    private void initView() {

        List<Fragment> fragementList = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        List<String> popuList = new ArrayList<>();
        ActionEnum[] values = ActionEnum.values();

        mNoteList = new ArrayList<>();
        // Example: if the Note group holds two actions, the loop yields two pages, two tab titles
        // and two popup entries, in the enum's order.
        for (ActionEnum action : values) {
            //获取分组为便签的动作，添加到标签栏里
            if (action.getGroupType().equals(GroupEnum.Note)) {
                mNoteList.add(action);
                fragementList.add(new NoteFragment_Detail(mContext,action));
                // replaceAll takes a regex, but this pattern has no special characters, so each
                // occurrence is removed as plain text; the popup keeps the full name.
                tabList.add(action.getActionName().replaceAll("收藏",""));
                popuList.add(action.getActionName());
            }
        }

        mTitleArray = tabList.toArray(new String[tabList.size()]);
        // Sized by tabList, which has as many items as popuList because both grow in the same
        // branch.
        mPopuList= popuList.toArray(new String[tabList.size()]);

        // The pages are nested fragments, so they go through the child fragment manager.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragementList);
        mIdViewpager.setAdapter(adapter);
        mIdTablayout.setViewPager(mIdViewpager, mTitleArray);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

                // The bar's left slot opens the action popup anchored to the tapped view. initView
                // has already filled mPopuList, since onCreateView runs it before any tap.
                YYSDK.getInstance().showPopup(mContext, mPopuList, null,view, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // Example: picking the third popup entry gives position 2 and runs
                        // mNoteList.get(2).
                        ActionEnum actionEnum = mNoteList.get(position);
                        DoActionUtils.getInstance().reslove(mContext,actionEnum,null);
                    }
                });
            }

            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * GONE frees mIdHomeMain's space, while INVISIBLE keeps the tab strip's space. Call this only
     * while the view is bound, because the fields are null after onDestroyView.
     */
    public void hideBottom(boolean isHide){
        if(isHide){
            mIdHomeMain.setVisibility(View.GONE);
            mIdTablayout.setVisibility(View.INVISIBLE);
        }else{
            mIdHomeMain.setVisibility(View.VISIBLE);
            mIdTablayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Serves page fragments from the list passed in; the page count is that list's size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mList;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

    }


}
