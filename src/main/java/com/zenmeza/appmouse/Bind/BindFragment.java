/*
 * Shows one tab's list of actions, the ActionEnum values of a single GroupEnum, and lets the user
 * tick or untick each one against the bind list held by the hosting FloatEditActivity.
 * onCreateView resolves the context and group, init filters ActionEnum by that group, and the
 * adapter draws each row, asking checkBindBean whether the action is already bound. A click
 * removes the bound entry, blocks the add once five are bound while YYPaySDK.getVip reports false,
 * adds a plain action at once, or opens an input dialog for actions that need detail text. Every
 * read and write of the bind list goes through a cast of mContext to FloatEditActivity.
 */
package com.zenmeza.appmouse.Bind;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.appmouse.AD.MyApp;
import com.zenmeza.appmouse.Action.Enum.ActionEnum;
import com.zenmeza.appmouse.Action.Enum.GroupEnum;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.EditDialogUtil;
import com.zenmeza.appmouse.wxapi.YYPaySDK;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

public class BindFragment extends Fragment {
    private static final String TAG = "BindFragment";
    /**
     * The FloatEditActivity that holds this tab; the code casts it to that class.
     */
    private Context mContext;
    /**
     * Set in onAttach; onCreateView falls back to it as the context when none was passed in.
     */
    Activity mActivity;

    //变量
    private GroupEnum mGroupEnum;

    //控件
    ListView mIdListview;

    /**
     * After the system recreates this fragment, mContext and mGroupEnum are null until
     * onCreateView takes them from the activity and the arguments.
     */
    public BindFragment() {
    }

    /**
     * Besides keeping the context and group in fields, it also stores the group in the argument
     * bundle under groupEnum, so a copy rebuilt through the no-argument constructor can recover it
     * in onCreateView.
     */
    public BindFragment(Context context, GroupEnum groupEnum) {
        mContext = context;
        mGroupEnum = groupEnum;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupEnum", groupEnum);
        setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    /**
     * Keeps only the context: no group is stored and no arguments are attached.
     */
    public BindFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A null mContext means the no-argument constructor was used, as when the system rebuilds
        // the fragment; the host activity then becomes the context and the group is read back from
        // the arguments.
        if (mContext == null) {
            mContext = getMyActivity();
            mGroupEnum = (GroupEnum) getArguments().getSerializable("groupEnum");
        }

        // The list view must be looked up before init, which sets its adapter.
        View view = View.inflate(mContext, R.layout.fragment_bind_action, null);
        mIdListview = view.findViewById(R.id.id_listview);
        init();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    public void init() {
        // Builds a fresh adapter each time init runs, so calling it again redraws every row from
        // the current bind list.
        List<ActionEnum> actionEnums = searchListByGroup(mGroupEnum);
        mIdListview.setAdapter(new AddActionAdapter(actionEnums));
    }


    /**
     * Scans every ActionEnum in declaration order and keeps those whose group equals the given
     * one; the result keeps that order, and a group with no actions gives an empty list and an
     * empty tab.
     */
    private List<ActionEnum> searchListByGroup(GroupEnum group) {
        List<ActionEnum> list = new ArrayList<>();
        for (ActionEnum actionEnum : ActionEnum.values()) {
            if (actionEnum.getGroupType().equals(group)) {
                list.add(actionEnum);
            }
        }
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    private class AddActionAdapter extends BaseAdapter {
        private java.util.List<ActionEnum> mList;


        public AddActionAdapter(List<ActionEnum> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return (mList == null) ? 0 : mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, so the click listener below and the icons it
            // toggles always belong to this one row.
            View view = View.inflate(mContext, R.layout.item_chose, null);
            ImageView img_icon = view.findViewById(R.id.id_img);
            ImageView img_dot = view.findViewById(R.id.id_dot);
            ImageView img_checked = view.findViewById(R.id.id_checked);
            ImageView img_unchecked = view.findViewById(R.id.id_unchecked);

            TextView tv_name = view.findViewById(R.id.id_name);
            TextView tv_detail = view.findViewById(R.id.id_detail);

            final ActionEnum actionEnum = mList.get(position);

            // Only actions in the settingTool group get their icon tinted with the accent colour.
            if (actionEnum.getGroupType().equals(GroupEnum.settingTool)) {
                img_icon.setColorFilter(getResources().getColor(R.color.colorAccent));
            }
            Glide.with(mContext)
                    .load(actionEnum.getActionImg())
                    .into(img_icon);
            tv_name.setText(actionEnum.getActionName());

            String detail = actionEnum.getActionRemark();
            // A null or empty remark hides the detail line entirely instead of showing a blank
            // one.
            if (TextUtils.isEmpty(detail)) {
                tv_detail.setVisibility(View.GONE);
            } else {
                tv_detail.setVisibility(View.VISIBLE);
                tv_detail.setText(detail);
            }

            // Initial tick state; because checkBindBean never reports a detail action as bound,
            // those rows always start unticked.
            BindBean boundBean = checkBindBean(actionEnum);
            if (boundBean != null) {
                img_checked.setVisibility(View.VISIBLE);
                img_unchecked.setVisibility(View.GONE);
            } else {
                img_checked.setVisibility(View.GONE);
                img_unchecked.setVisibility(View.VISIBLE);
            }

            if (actionEnum.isHasDetail()) {
                img_dot.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the dot's space, so rows with and without a dot
                // line up.
                img_dot.setVisibility(View.INVISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // State is read again at click time instead of reusing the one from drawing,
                    // since the bind list may have changed in between.
                    BindBean boundBean = checkBindBean(actionEnum);
                    if (boundBean != null) { //之前已选择，现在改为未选择
                        // Removal is never limited; only the add path checks the five-action cap.
                        setBindBean(boundBean, false);

                        img_checked.setVisibility(View.GONE);
                        img_unchecked.setVisibility(View.VISIBLE);
                    } else {
                        List<BindBean> bindList = ((FloatEditActivity) mContext).getBindList();
                        // Example: with five beans already bound and getVip false, a sixth add
                        // shows the prompt and returns; with four bound, or when getVip is true,
                        // it goes on.
                        if (bindList != null && bindList.size() >= 5) {
                            if (!YYPaySDK.getVip(MyApp.getContext())) {    //非vip最多绑定5个
                                YYPaySDK.checkVIP(mContext, "普通用户最多只能绑定5个动作哦！");
                                return;
                            }
                        }
                        if (actionEnum.isHasDetail()) {
                            // Detail actions not named in this switch fall through it and nothing
                            // happens on click; each named case saves and closes the activity once
                            // non-empty text is confirmed, unlike the plain case below.
                            switch (actionEnum) {
                                case Tool_wx_xiao:
                                    addActionOfDetailWx(actionEnum, "请输入UrlScheme", img_checked, img_unchecked);    //输入框必填
                                    break;
                                case Tool_urlscheme:
                                    addActionOfDetail(actionEnum, "请输入UrlScheme", img_checked, img_unchecked);    //输入框必填
                                    break;
                                case Tool_qq:
                                    addActionOfDetail(actionEnum, "请输入QQ号码", img_checked, img_unchecked);  //输入框必填
                                    break;
                                case Tool_call:
                                    addActionOfDetail(actionEnum, "请输入电话号码", img_checked, img_unchecked);
                                    break;
                                case Tool_web:
                                    addActionOfDetail(actionEnum, "请输入网址", img_checked, img_unchecked);    //输入框必填
                                    break;
                                case System_set_volume:
                                    addActionOfDetail(actionEnum, "请输入音量0-100", img_checked, img_unchecked);    //系统音量
                                    break;
                                case System_screen_ligth:
                                    addActionOfDetail(actionEnum, "请输入亮度0-100", img_checked, img_unchecked);   //系统亮度
                                    break;
                            }
                        } else {
                            // Plain actions go straight into the activity's list without saving;
                            // the list reaches the listener only later, through the title bar's
                            // menu or back handler.
                            BindBean bindBean = new BindBean(actionEnum);
                            setBindBean(bindBean, true);
                            img_checked.setVisibility(View.VISIBLE);
                            img_unchecked.setVisibility(View.GONE);
                        }
                    }
                }
            });
            return view;
        }
    }

    private void addActionOfDetail(final ActionEnum actionEnum, String hint, final ImageView checked, final ImageView unchecked) {
        // Confirming empty text binds nothing and leaves the row unticked.
        YYSDK.getInstance().showEdit(mContext, hint, "请输入", "", new OnInputConfirmListener() {
            @Override
            public void onConfirm(String text) {
                if (!TextUtils.isEmpty(text)) {
                    // Non-empty text is stored as typed, with no range or format check, so the
                    // volume and brightness prompts accept any string; saveData then reports the
                    // list as saved and finishes the activity.
                    BindBean bindBean = new BindBean(actionEnum, text);
                    setBindBean(bindBean, true);
                    checked.setVisibility(View.VISIBLE);
                    unchecked.setVisibility(View.GONE);

                    ((FloatEditActivity) mContext).saveData();
                }
            }
        });
    }

    private void addActionOfDetailWx(final ActionEnum actionEnum, String hint, final ImageView checked, final ImageView unchecked) {
        // Same flow as addActionOfDetail, but the text comes from EditDialogUtil.editXiao, opened
        // with an empty starting value.
        EditDialogUtil.getInstance().editXiao(mContext, "", new EditDialogUtil.EditMethod() {
            @Override
            public void edit(String text) {
                if (!TextUtils.isEmpty(text)) {
                    BindBean bindBean = new BindBean(actionEnum, text);
                    setBindBean(bindBean, true);
                    checked.setVisibility(View.VISIBLE);
                    unchecked.setVisibility(View.GONE);

                    ((FloatEditActivity) mContext).saveData();
                }
            }
        });

    }

    /**
     * 绑定动作，添加更新
     *
     * @param bindBean 绑定动作
     * @param isadd    true则添加，false则移除
     */
    private void setBindBean(BindBean bindBean, boolean isadd) {
        ((FloatEditActivity) mContext).setBindBean(bindBean, isadd);
    }

    /**
     * 判断绑定的动作中是否包含actionEnum
     *
     * @param actionEnum
     */
    private BindBean checkBindBean(ActionEnum actionEnum) {
        // Detail actions skip the search and always yield null.
        BindBean boundBean = null;
        if (actionEnum.isHasDetail()) {
        } else {
            // Linear scan of the activity's list; the first bean whose action equals actionEnum is
            // returned, so with duplicate entries only that first one is found.
            List<BindBean> bindList = ((FloatEditActivity) mContext).getBindList();
            for (BindBean bean : bindList) {
                if (bean.getActionEnum().equals(actionEnum)) {
                    boundBean = bean;
                    break;
                }
            }
        }
        // null means not bound; callers use it to choose the unticked icon or the add path.
        return boundBean;
    }
}
