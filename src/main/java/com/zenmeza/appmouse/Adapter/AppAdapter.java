/*
 * Backs a grid of installed apps. setData brings in the list and the search text and refreshes the
 * grid. getView shows each AppBean's icon and name, colouring every match of the search text in
 * the accent colour. A tap hands that AppBean to the listener from setOnAPPChoseListener. A null
 * list is replaced by an empty one in both the constructor and setData, so mList is never null.
 */
package com.zenmeza.appmouse.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeza.appmouse.Bean.AppBean;
import com.zenmeza.appmouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择应用的网格：图标 + 名称，名称里搜索的文字高亮，点击回调选中的应用
 */
public class AppAdapter extends BaseAdapter {
    private Context mContext;
    private List<AppBean> mList;
    private String mSearchText;
    private OnAPPChoseListener mOnAPPChoseListener;

    public AppAdapter(Context context, List<AppBean> list) {
        mContext = context;
        mList = list != null ? list : new ArrayList<AppBean>();
    }

    public void setData(List<AppBean> list, String searchText) {
        mList = list != null ? list : new ArrayList<AppBean>();
        // Null or empty search text leaves every name uncoloured.
        mSearchText = searchText;
        notifyDataSetChanged();
    }

    public void setOnAPPChoseListener(OnAPPChoseListener onAPPChoseListener) {
        mOnAPPChoseListener = onAPPChoseListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The icon, name and click listener are all set
        // again below, so a reused row shows none of its old entry.
        View view = convertView != null ? convertView : View.inflate(mContext, R.layout.item_app, null);
        ImageView icon = view.findViewById(R.id.id_img);
        TextView name = view.findViewById(R.id.id_name);

        final AppBean appBean = mList.get(position);
        icon.setImageDrawable(appBean.getAppIcon());
        name.setText(highLight(appBean.getAppName()));

        // Each row's listener keeps its own final appBean. With no listener set, taps do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAPPChoseListener != null) {
                    mOnAPPChoseListener.result(appBean);
                }
            }
        });
        return view;
    }

    /**
     * 名称中每一处搜索文字都标成主题色
     */
    private CharSequence highLight(String appName) {
        if (appName == null) {
            return "";
        }
        if (TextUtils.isEmpty(mSearchText)) {
            return appName;
        }
        SpannableString spannable = new SpannableString(appName);
        int color = mContext.getResources().getColor(R.color.colorAccent);
        // Matching is case-sensitive and each search resumes at the end of the last match, so
        // matches never overlap. Searching aa in aaaa colours 0 to 2 and 2 to 4, end exclusive,
        // then indexOf from 4 returns -1 and the loop stops.
        int start = appName.indexOf(mSearchText);
        while (start >= 0) {
            int end = start + mSearchText.length();
            // Each match needs a new span object, because setting one span object again only moves
            // it rather than adding a second.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = appName.indexOf(mSearchText, end);
        }
        return spannable;
    }

    public interface OnAPPChoseListener {
        void result(AppBean appBean);
    }
}
