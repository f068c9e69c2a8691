/*
 * Binds four views of the note screen's layout to NoteFragment fields, casting each to the field's
 * type, and sets them back to null on unbind. No click listener is attached here; NoteFragment
 * installs its own title-bar handler after binding.
 */
package com.zenmeza.appmouse.Ui.Fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenmeza.appmouse.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class NoteFragment$$ViewBinder<T extends NoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_home_main, "field 'mIdHomeMain'");
    target.mIdHomeMain = finder.castView(view, R.id.id_home_main, "field 'mIdHomeMain'");
    view = finder.findRequiredView(source, R.id.id_tablayout, "field 'mIdTablayout'");
    target.mIdTablayout = finder.castView(view, R.id.id_tablayout, "field 'mIdTablayout'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
  }

  /**
   * NoteFragment.onDestroyView runs this through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdHomeMain = null;
    target.mIdTablayout = null;
    target.mIdViewpager = null;
  }
}
