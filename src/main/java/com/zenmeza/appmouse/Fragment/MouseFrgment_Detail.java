/*
 * Shows one menu's icon and caption and lists the items bound to it. Edits made through the list
 * are written back to the menu store. Each onResume reloads the menu by its ID, so changes saved
 * elsewhere appear when the page comes back. The menu comes either from the constructor or from
 * the ID stored in the arguments.
 */
package com.zenmeza.appmouse.Fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenmeza.appmouse.Adapter.BindAdapter;
import com.zenmeza.appmouse.Bean.SQL.BindBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBean;
import com.zenmeza.appmouse.Bean.SQL.MenuBeanSqlUtil;
import com.zenmeza.appmouse.R;
import com.zenmeza.appmouse.Util.ApplicationInfoUtil;

import java.util.List;

public class MouseFrgment_Detail extends Fragment {
    private Activity mActivity;
    private Context mContext;

    /**
     * After attach, only this menu's ID is used. The data shown is always read fresh from the
     * store by that ID.
     */
    private MenuBean mMenuBean;

    ImageView mIdMenuImg;
    TextView mIdMenuTip;
    ListView mIdBindListview;

    public MouseFrgment_Detail() {

    }

    /**
     * The menu ID is also kept in the arguments, so a fragment the system recreates through the
     * no-argument constructor finds its menu again in onAttach.
     */
    public MouseFrgment_Detail(Context context, MenuBean menuBean) {
        this.mContext = context;
        this.mMenuBean = menuBean;
        Bundle bundle = new Bundle();
        bundle.putString("menuID", menuBean.getMenuID());
        setArguments(bundle);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // mContext is null only after the no-argument constructor, in which case mMenuBean is null
        // too and must be looked up here.
        if (mContext == null) {
            mContext = activity;
            mMenuBean = MenuBeanSqlUtil.getInstance().searchByID(getArguments().getString("menuID"));
        }
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mouese_detail, null);
        mIdMenuImg = view.findViewById(R.id.id_menu_img);
        mIdMenuTip = view.findViewById(R.id.id_menu_tip);
        mIdBindListview = view.findViewById(R.id.id_bind_listview);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the image, caption and list views already exist
        // when they are filled.
        showBindList(mMenuBean.getMenuID());
    }

    private void showBindList(String menuID) {
        // A fresh copy from the store, so bind changes saved earlier are shown rather than the
        // copy held since construction.
        MenuBean currentMenuBean = MenuBeanSqlUtil.getInstance().searchByID(menuID);
        // The menu whose ID is "GlobalID" gets a fixed drawable and caption. Any other menu shows
        // the icon of the app named by its package and puts the app name in the caption.
        if (currentMenuBean.getMenuID().equals("GlobalID")) {
            Glide.with(mContext).load(R.drawable.all).into(mIdMenuImg);
            mIdMenuTip.setText("APP任意界面可出弹出以下菜单");
        } else {
            Drawable drawable = ApplicationInfoUtil.findAppIcon(mContext, currentMenuBean.getPackName());
            Glide.with(mContext).load(drawable).into(mIdMenuImg);
            mIdMenuTip.setText("在" + currentMenuBean.getAppName() + "APP可弹出以下菜单");
        }


        List<BindBean> currentBindBeans = currentMenuBean.getBindList();

        BindAdapter adapter = new BindAdapter(mContext, currentBindBeans, new BindAdapter.OnBindListListener() {
            @Override
            public void result(List<BindBean> bindBeans) {
                // The menu is re-read by ID and only its bind list is replaced before being passed
                // to add. Its other fields come from the store's current state, not from the copy
                // loaded when the list was shown.
                MenuBean bean = MenuBeanSqlUtil.getInstance().searchByID(mMenuBean.getMenuID());
                bean.setBindList(bindBeans);
                MenuBeanSqlUtil.getInstance().add(bean);
            }
        });
        mIdBindListview.setAdapter(adapter);
    }
}
