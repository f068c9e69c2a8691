/*
 * Builds a tabbed pager with one NoteFragment_Detail page for each ActionEnum in the Note group,
 * in enum declaration order. The title bar's back icon opens a popup listing the same actions.
 * setViewPager fills mFragments, mTitleArray, mPopuList and mNoteList in a single pass, so index i
 * in each refers to the same action. A popup choice is mapped back through mNoteList to run that
 * action. The pager is built once in onCreateView and is not rebuilt on resume.
 */
package com.zenmeza.appmouse.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeza.appmouse.Action.DoActionUtils;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Action.Enum.GroupEnum;
import com.zenmeza.appmouse.R;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends Fragment {
    private static final String TAG = "NoteFragment";
    private Activity mActivity;
    private Context mContext;

    TitleBarView mIdTitleBar;
    YYTabLayout mIdTbLine;
    ViewPager mIdViewPager;


    private List<Fragment> mFragments;
    private String[] mTitleArray;


    /**
     * Full action names shown in the popup, parallel to mNoteList.
     */
    private String[] mPopuList;
    /**
     * The Note-group actions in pager order. The popup index is looked up here.
     */
    private List<ActionEnum> mNoteList;

    public NoteFragment() {
    }

    public NoteFragment(Context context) {
        this.mContext = context;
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
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note, null);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdTbLine = view.findViewById(R.id.id_tb_line);
        mIdViewPager = view.findViewById(R.id.id_view_pager);
        // setTitle may run before setViewPager because its listener reads mPopuList and mNoteList
        // only when clicked, after both are filled.
        setTitle();
        setViewPager();
        return view;
    }

    private void setViewPager() {
        mFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        List<String> popupNames = new ArrayList<>();
        ActionEnum[] actionEnums = ActionEnum.values();
        mNoteList = new ArrayList<>();
        for (ActionEnum actionEnum : actionEnums) {
            // Only actions in the Note group become pages. Every other group is skipped.
            if (actionEnum.getGroupType().equals(GroupEnum.Note)) {
                mNoteList.add(actionEnum);
                mFragments.add(new NoteFragment_Detail(mContext, actionEnum));
                // The tab title removes every occurrence of a fixed substring from the action
                // name, while the popup list below keeps the full name.
                titles.add(actionEnum.getActionName().replaceAll("收藏", ""));
                popupNames.add(actionEnum.getActionName());
            }
        }
        mTitleArray = titles.toArray(new String[titles.size()]);
        // Sized from titles, which has the same length as popupNames, so the array matches exactly.
        mPopuList = popupNames.toArray(new String[titles.size()]);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        mIdViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        setTabLayout(mIdViewPager, mIdTbLine);
    }


    private void setTabLayout(ViewPager viewPager, YYTabLayout tabLayout) {
        // Binds the tab strip to the pager using the shortened titles. Both selection callbacks do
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


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads the list filled by setViewPager, which runs before this adapter is created.
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns the shortened title, the same text the tab strip shows.
            return mTitleArray[position];
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backIv) {
                // The back icon opens a popup anchored on itself instead of leaving the screen. It
                // lists the full action names.
                YYSDK.getInstance().showPopup(mContext, mPopuList, null, backIv, new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String title) {
                        // The popup index is a position in mPopuList, which lines up with
                        // mNoteList. For example, choosing the second entry runs the second
                        // Note-group action.
                        ActionEnum currentEnum = mNoteList.get(index);
                        // The chosen action is passed to DoActionUtils with null as its third
                        // argument.
                        DoActionUtils.getInstance().reslove(mContext, currentEnum, null);
                    }
                });
            }

            @Override
            public void onTitleClick(View titleTv) {

            }

            @Override
            public void onMenuClick(View menuIv) {
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When hide is true the tab strip becomes invisible but keeps its space in the layout, so
     * the pager does not shift.
     */
    public void hideBottom(boolean hide) {
        // Must be called only after onCreateView, since mIdTbLine is null until then.
        if (hide) {
            mIdTbLine.setVisibility(View.INVISIBLE);
        } else {
            mIdTbLine.setVisibility(View.VISIBLE);
        }

    }
}
