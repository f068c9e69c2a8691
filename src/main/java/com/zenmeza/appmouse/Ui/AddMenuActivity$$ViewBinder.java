/*
 * Copies views from a layout source into an AddMenuActivity's fields and wires its clicks. bind
 * looks up each required view by id, casts it to the field's type and assigns it. It also gives
 * the icon and the app row debounced click listeners that both forward to onViewClicked. unbind
 * nulls the same fields so the activity stops holding the views.
 */
package com.zenmeza.appmouse.Ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class AddMenuActivity$$ViewBinder<T extends AddMenuActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_app_icon, "field 'mIdAppIcon' and method 'onViewClicked'");
    target.mIdAppIcon = finder.castView(view, R.id.id_app_icon, "field 'mIdAppIcon'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on the icon opens
    // the app chooser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_app_name, "field 'mIdAppName'");
    target.mIdAppName = finder.castView(view, R.id.id_app_name, "field 'mIdAppName'");
    view = finder.findRequiredView(source, R.id.id_app_packname, "field 'mIdAppPackname'");
    target.mIdAppPackname = finder.castView(view, R.id.id_app_packname, "field 'mIdAppPackname'");
    view = finder.findRequiredView(source, R.id.id_app_layout, "field 'mIdAppLayout' and method 'onViewClicked'");
    target.mIdAppLayout = finder.castView(view, R.id.id_app_layout, "field 'mIdAppLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bind_listview, "field 'mIdBindListview'");
    target.mIdBindListview = finder.castView(view, R.id.id_bind_listview, "field 'mIdBindListview'");
  }

  /**
   * Only the six field references are cleared; the click listeners set during bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdAppIcon = null;
    target.mIdAppName = null;
    target.mIdAppPackname = null;
    target.mIdAppLayout = null;
    target.mIdBindListview = null;
  }
}
