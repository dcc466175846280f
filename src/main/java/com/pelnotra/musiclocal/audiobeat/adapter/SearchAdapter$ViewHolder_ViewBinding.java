/*
 * Connects a SearchAdapter.ViewHolder to the title, subtitle, image and more-icon of a search
 * result row, and sends clicks on the more-icon to onViewClicked. Each lookup throws if the id is
 * missing or the view has the wrong type. unbind may run once; it clears the four fields and
 * detaches only the icon's listener. The row click listener that the holder sets on itself is left
 * in place.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class SearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind so that a second call fails with IllegalStateException.
   */
  private SearchAdapter.ViewHolder target;

  /**
   * The more-icon view, kept only so unbind can remove its listener.
   */
  private View viewIvMore;

  @UiThread
  public SearchAdapter$ViewHolder_ViewBinding(final SearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'imMore' and method 'onViewClicked'");
    target.imMore = Utils.castView(view, R.id.iv_more, "field 'imMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
    target.image = null;
    target.imMore = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
