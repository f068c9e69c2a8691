/*
 * Attaches MenuSettingActivity's title bar, like button, header layout, menu list, tip text and
 * bind list fields to their layout views, and clears all six in unbind.
 */
package com.zenmeza.appmouse.Ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class MenuSettingActivity$$ViewBinder<T extends MenuSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is missing from the inflated
    // layout, so each bound view must exist.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    // The like button is looked up once and both stored in its field and given a click listener;
    // the description names both uses so a missing view reports each.
    view = finder.findRequiredView(source, R.id.id_zan, "field 'mIdZan' and method 'onViewClicked'");
    target.mIdZan = finder.castView(view, R.id.id_zan, "field 'mIdZan'");
    // DebouncingOnClickListener guards against repeated rapid clicks before handing the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_menu_listview, "field 'mIdMenuListview'");
    target.mIdMenuListview = finder.castView(view, R.id.id_menu_listview, "field 'mIdMenuListview'");
    view = finder.findRequiredView(source, R.id.id_menu_tip, "field 'mIdMenuTip'");
    target.mIdMenuTip = finder.castView(view, R.id.id_menu_tip, "field 'mIdMenuTip'");
    view = finder.findRequiredView(source, R.id.id_bind_listview, "field 'mIdBindListview'");
    target.mIdBindListview = finder.castView(view, R.id.id_bind_listview, "field 'mIdBindListview'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdZan = null;
    target.mIdHomeMain = null;
    target.mIdMenuListview = null;
    target.mIdMenuTip = null;
    target.mIdBindListview = null;
  }
}
