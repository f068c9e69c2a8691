/*
 * Assigns the guide screen's pager and spring indicator from the source by id, failing with the
 * quoted description if either is missing.
 */
package com.zenmeza.appmouse.Ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.zenmeza.appmouse.R;

import github.chenupt.springindicator.SpringIndicator;

public class FirstGuideActivity$$ViewBinder<T extends FirstGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  /**
   * Nulling both fields lets the activity drop its references to the views once unbound.
   */
  @Override public void unbind(T target) {
    target.mIdViewpager = null;
    target.mIndicator = null;
  }
}
