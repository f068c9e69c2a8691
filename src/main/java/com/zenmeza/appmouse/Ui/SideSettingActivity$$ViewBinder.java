/*
 * Looks up each of the nine annotated views of a SideSettingActivity by its resource id in the
 * given source and writes it into the matching field, then clears those same fields on unbind. The
 * finder resolves views against whatever source is passed in, so bind has to run after the
 * activity's layout has been set, or the required lookups fail. The quoted field description is
 * passed along only for the finder's error messages.
 */
package com.zenmeza.appmouse.Ui;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The type bound T lets bind and unbind assign the package-private view fields of
 * SideSettingActivity, or of any subclass, directly.
 */
public class SideSettingActivity$$ViewBinder<T extends SideSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first requires the view to exist, then casts it to the field's declared type; a
    // missing id or a view of another type stops binding at that field with an error.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_seekbar_alpha, "field 'mIdSeekbarAlpha'");
    target.mIdSeekbarAlpha = finder.castView(view, R.id.id_seekbar_alpha, "field 'mIdSeekbarAlpha'");
    view = finder.findRequiredView(source, R.id.id_seekbar_width, "field 'mIdSeekbarWidth'");
    target.mIdSeekbarWidth = finder.castView(view, R.id.id_seekbar_width, "field 'mIdSeekbarWidth'");
    view = finder.findRequiredView(source, R.id.id_seekbar_height, "field 'mIdSeekbarHeight'");
    target.mIdSeekbarHeight = finder.castView(view, R.id.id_seekbar_height, "field 'mIdSeekbarHeight'");
    view = finder.findRequiredView(source, R.id.id_seekbar_top, "field 'mIdSeekbarTop'");
    target.mIdSeekbarTop = finder.castView(view, R.id.id_seekbar_top, "field 'mIdSeekbarTop'");
    view = finder.findRequiredView(source, R.id.id_vibrary_layout, "field 'mIdVibraryLayout'");
    target.mIdVibraryLayout = finder.castView(view, R.id.id_vibrary_layout, "field 'mIdVibraryLayout'");
    view = finder.findRequiredView(source, R.id.id_left_layout, "field 'mIdLeftLayout'");
    target.mIdLeftLayout = finder.castView(view, R.id.id_left_layout, "field 'mIdLeftLayout'");
    view = finder.findRequiredView(source, R.id.id_hide_time_layout, "field 'mIdHideTimeLayout'");
    target.mIdHideTimeLayout = finder.castView(view, R.id.id_hide_time_layout, "field 'mIdHideTimeLayout'");
    view = finder.findRequiredView(source, R.id.id_recent_layout, "field 'mIdRecentLayout'");
    target.mIdRecentLayout = finder.castView(view, R.id.id_recent_layout, "field 'mIdRecentLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to its views; any code that touches
    // these fields afterwards sees null.
    target.mIdTitleBar = null;
    target.mIdSeekbarAlpha = null;
    target.mIdSeekbarWidth = null;
    target.mIdSeekbarHeight = null;
    target.mIdSeekbarTop = null;
    target.mIdVibraryLayout = null;
    target.mIdLeftLayout = null;
    target.mIdHideTimeLayout = null;
    target.mIdRecentLayout = null;
  }
}
