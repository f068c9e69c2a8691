/*
 * Binds twelve views of the fragment's layout to MouseFragment fields and wires their clicks, for
 * ButterKnife to call when the fragment binds and unbinds. bind looks each view up by id in
 * source, casts it to the field's type and stores it on target. Five of the views also get a
 * listener that passes the tapped view to target.onViewClicked: the two switches, the two setting
 * icons and the start button. onViewClicked then tells them apart by id. unbind clears every
 * field, so the fragment holds no views once its view is destroyed.
 */
package com.zenmeza.appmouse.Ui.Fragment;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.View.MyPerssionView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class MouseFragment$$ViewBinder<T extends MouseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks the id,
    // so every id used here must stay in the layout the fragment inflates.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_per_float, "field 'mIdPerFloat'");
    target.mIdPerFloat = finder.castView(view, R.id.id_per_float, "field 'mIdPerFloat'");
    view = finder.findRequiredView(source, R.id.id_per_mi, "field 'mIdPerMi'");
    target.mIdPerMi = finder.castView(view, R.id.id_per_mi, "field 'mIdPerMi'");
    // The description also names the method because this view feeds onViewClicked as well as a
    // field; the field and the click handler share this single lookup.
    view = finder.findRequiredView(source, R.id.id_float_switch, "field 'mIdFloatSwitch' and method 'onViewClicked'");
    target.mIdFloatSwitch = finder.castView(view, R.id.id_float_switch, "field 'mIdFloatSwitch'");
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has run
    // the re-enable step posted by the previous click, so a fast double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_float_setting, "field 'mIdFloatSetting' and method 'onViewClicked'");
    target.mIdFloatSetting = finder.castView(view, R.id.id_float_setting, "field 'mIdFloatSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_float_layout, "field 'mIdFloatLayout'");
    target.mIdFloatLayout = finder.castView(view, R.id.id_float_layout, "field 'mIdFloatLayout'");
    view = finder.findRequiredView(source, R.id.id_slide_switch, "field 'mIdSlideSwitch' and method 'onViewClicked'");
    target.mIdSlideSwitch = finder.castView(view, R.id.id_slide_switch, "field 'mIdSlideSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_side_setting, "field 'mIdSideSetting' and method 'onViewClicked'");
    target.mIdSideSetting = finder.castView(view, R.id.id_side_setting, "field 'mIdSideSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_slide_layout, "field 'mIdSlideLayout'");
    target.mIdSlideLayout = finder.castView(view, R.id.id_slide_layout, "field 'mIdSlideLayout'");
    view = finder.findRequiredView(source, R.id.bt_start, "field 'mBtStart' and method 'onViewClicked'");
    target.mBtStart = finder.castView(view, R.id.bt_start, "field 'mBtStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_per_use, "field 'mIdPerUse'");
    target.mIdPerUse = finder.castView(view, R.id.id_per_use, "field 'mIdPerUse'");
  }

  @Override public void unbind(T target) {
    // ButterKnife.unbind runs this from onDestroyView; from then until the next bind, code that
    // reads these fields gets null.
    target.mIdTitleBar = null;
    target.mIdHomeMain = null;
    target.mIdPerFloat = null;
    target.mIdPerMi = null;
    target.mIdFloatSwitch = null;
    target.mIdFloatSetting = null;
    target.mIdFloatLayout = null;
    target.mIdSlideSwitch = null;
    target.mIdSideSetting = null;
    target.mIdSlideLayout = null;
    target.mBtStart = null;
    target.mIdPerUse = null;
  }
}
