/*
 * Looks up the search screen's views by id in a given root view, stores them in the activity's
 * fields and routes clicks on the close and clean buttons to the activity's click method. The
 * one-argument constructor uses the window's decor view as root. unbind reverses this by nulling
 * the fields and removing both listeners; a second call throws IllegalStateException.
 */
package com.pelnotra.musiclocal.audiobeat.screen.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View viewClose;

  private View viewClean;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field when the id is absent or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    target.bottomSheetMedia = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'bottomSheetMedia'", BottomSheetMedia.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.im_close, "method 'click'");
    viewClose = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap reaches click
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'click'");
    viewClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above catches a repeated call.
    this.target = null;

    target.recyclerView = null;
    target.empty = null;
    target.bottomSheetMedia = null;
    target.edtSearch = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewClean.setOnClickListener(null);
    viewClean = null;
  }
}
