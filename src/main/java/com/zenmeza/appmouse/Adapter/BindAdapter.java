/*
 * Shows a menu's bound actions followed by one trailing add row. getCount is the list size plus
 * one, and getItem returns null for that last position. getList and the listener both hand out
 * mList itself, not a copy, so whoever holds it sees later removals and saved edits.
 */
package com.zenmeza.appmouse.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Action.Enum.GroupEnum;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bind.FloatEditActivity;
import com.zenmeza.appmouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已绑定动作的列表：每行 图标 + 名称(+内容) + 删除；最后一行"添加动作"打开 FloatEditActivity。
 * 删除或添加后改动的是同一个列表，并通过 OnBindListListener 交给调用者保存。
 */
public class BindAdapter extends BaseAdapter {
    private Context mContext;
    private List<BindBean> mList;
    private OnBindListListener mOnBindListListener;

    public BindAdapter(Context context, List<BindBean> list, OnBindListListener onBindListListener) {
        mContext = context;
        //还没有数据时先用空列表，等 setdata
        mList = list != null ? list : new ArrayList<BindBean>();
        mOnBindListListener = onBindListListener;
    }

    /**
     * Replacing the list only redraws; it does not call the listener. Only deletes and saved edits
     * do that.
     */
    public void setdata(List<BindBean> list) {
        mList = list != null ? list : new ArrayList<BindBean>();
        notifyDataSetChanged();
    }

    public List<BindBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        // An empty list still gives one row, the add row.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and each row is inflated fresh, so an add row and an item row
        // never share leftover visibility or listeners.
        View view = View.inflate(mContext, R.layout.item_bind, null);
        View itemLayout = view.findViewById(R.id.id_item_layout);
        TextView add = view.findViewById(R.id.id_add);

        // position equals mList.size() only on the last row. With 3 bindings, positions 0 to 2 are
        // items and 3 is the add row.
        if (position == mList.size()) {
            itemLayout.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addBind();
                }
            });
            return view;
        }

        itemLayout.setVisibility(View.VISIBLE);
        add.setVisibility(View.GONE);
        ImageView icon = view.findViewById(R.id.id_icon);
        TextView name = view.findViewById(R.id.id_name);
        TextView detail = view.findViewById(R.id.id_detail);
        ImageView del = view.findViewById(R.id.id_del);

        BindBean bindBean = mList.get(position);
        ActionEnum actionEnum = bindBean.getActionEnum();
        if (actionEnum != null) {
            // Only icons of actions in the system-settings group get the accent tint.
            if (GroupEnum.settingTool.equals(actionEnum.getGroupType())) {
                icon.setColorFilter(mContext.getResources().getColor(R.color.colorAccent));
            }
            Glide.with(mContext).load(actionEnum.getActionImg()).into(icon);
        }
        name.setText(bindBean.getName());
        // A null or empty value hides the detail line.
        if (TextUtils.isEmpty(bindBean.getValue())) {
            detail.setVisibility(View.GONE);
        } else {
            detail.setVisibility(View.VISIBLE);
            detail.setText(bindBean.getValue());
        }

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is drawn. The bound check stops a tap on a row
                // drawn before the list shrank from throwing.
                if (position < mList.size()) {
                    mList.remove(position);
                    notifyDataSetChanged();
                    if (mOnBindListListener != null) {
                        mOnBindListListener.result(mList);
                    }
                }
            }
        });
        return view;
    }

    /**
     * 编辑的是副本，保存后才替换本列表；返回则不改动
     */
    private void addBind() {
        // The editor works on a copy. On save, clear then addAll refill this adapter's own list
        // object, so holders of getList see the result. A back or unsaved result changes nothing.
        FloatEditActivity.jump(mContext, new ArrayList<BindBean>(mList), new FloatEditActivity.OnBindListListener() {
            @Override
            public void result(boolean issave, List<BindBean> newbindList) {
                if (issave && newbindList != null) {
                    mList.clear();
                    mList.addAll(newbindList);
                    notifyDataSetChanged();
                    if (mOnBindListListener != null) {
                        mOnBindListListener.result(mList);
                    }
                }
            }
        });
    }

    public interface OnBindListListener {
        void result(List<BindBean> list);
    }
}
