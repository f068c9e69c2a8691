/*
 * Attaches PermissionActivity's title bar field to its layout view, failing with an error naming
 * the field if the view is missing, and clears it in unbind.
 */
package com.zenmeza.appmouse.Ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenmeza.appmouse.R;

public class PermissionActivity$$ViewBinder<T extends PermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
  }

  @Override public void unbind(T target) {
    target.mIdTitleBar = null;
  }
}
