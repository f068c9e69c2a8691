/*
 * Wires the views of NoteFragment_Detail's layout into its fields and routes clicks back to it.
 * bind looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. Four of the views (clear, delete, share and select-all) also get a click listener that
 * forwards to target.onViewClicked, where the view's id picks the action. unbind nulls the same
 * twelve fields, so bind must run before any field is read.
 */
package com.zenmeza.appmouse.Ui.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenmeza.appmouse.R;

public class NoteFragment_Detail$$ViewBinder<T extends NoteFragment_Detail> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup and cast, before view is reassigned.
    View view;
    // findRequiredView throws with the quoted description when the id is not found in the source,
    // so every listed id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    view = finder.findRequiredView(source, R.id.id_buttomview, "field 'mIdButtomview'");
    target.mIdButtomview = finder.castView(view, R.id.id_buttomview, "field 'mIdButtomview'");
    view = finder.findRequiredView(source, R.id.id_search_edit, "field 'mIdSearchEdit'");
    target.mIdSearchEdit = finder.castView(view, R.id.id_search_edit, "field 'mIdSearchEdit'");
    view = finder.findRequiredView(source, R.id.id_clear, "field 'mIdClear' and method 'onViewClicked'");
    target.mIdClear = finder.castView(view, R.id.id_clear, "field 'mIdClear'");
    // The debouncing listener ignores a rapid repeat click, so a double tap on delete or
    // select-all does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_search_layout, "field 'mIdSearchLayout'");
    target.mIdSearchLayout = finder.castView(view, R.id.id_search_layout, "field 'mIdSearchLayout'");
    view = finder.findRequiredView(source, R.id.id_recycle, "field 'mIdRecycle'");
    target.mIdRecycle = finder.castView(view, R.id.id_recycle, "field 'mIdRecycle'");
    view = finder.findRequiredView(source, R.id.id_bottom_del, "field 'mIdBottomDel' and method 'onViewClicked'");
    target.mIdBottomDel = finder.castView(view, R.id.id_bottom_del, "field 'mIdBottomDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_share, "field 'mIdBottomShare' and method 'onViewClicked'");
    target.mIdBottomShare = finder.castView(view, R.id.id_bottom_share, "field 'mIdBottomShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_all_img, "field 'mIdBottomAllImg'");
    target.mIdBottomAllImg = finder.castView(view, R.id.id_bottom_all_img, "field 'mIdBottomAllImg'");
    view = finder.findRequiredView(source, R.id.id_bottom_all_text, "field 'mIdBottomAllText'");
    target.mIdBottomAllText = finder.castView(view, R.id.id_bottom_all_text, "field 'mIdBottomAllText'");
    view = finder.findRequiredView(source, R.id.id_bottom_all, "field 'mIdBottomAll' and method 'onViewClicked'");
    target.mIdBottomAll = finder.castView(view, R.id.id_bottom_all, "field 'mIdBottomAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_bottom_layout, "field 'mIdBottomLayout'");
    target.mIdBottomLayout = finder.castView(view, R.id.id_bottom_layout, "field 'mIdBottomLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields here is why the fragment's view fields are null once its onDestroyView
    // has called unbind.
    target.mIdEmpty = null;
    target.mIdButtomview = null;
    target.mIdSearchEdit = null;
    target.mIdClear = null;
    target.mIdSearchLayout = null;
    target.mIdRecycle = null;
    target.mIdBottomDel = null;
    target.mIdBottomShare = null;
    target.mIdBottomAllImg = null;
    target.mIdBottomAllText = null;
    target.mIdBottomAll = null;
    target.mIdBottomLayout = null;
  }
}
