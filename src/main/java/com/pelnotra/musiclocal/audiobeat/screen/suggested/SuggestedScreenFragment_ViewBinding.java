/*
 * Connects SuggestedScreenFragment to its inflated layout by looking up the three lists and three
 * section layouts by ID into the fragment's fields; unlike the songs screen it wires no click
 * handlers. unbind nulls all six fields, so code that runs afterwards, such as a finishing
 * background task, must check for a view first. It may run only once.
 */
package com.pelnotra.musiclocal.audiobeat.screen.suggested;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class SuggestedScreenFragment_ViewBinding implements Unbinder {
  private SuggestedScreenFragment target;

  @UiThread
  public SuggestedScreenFragment_ViewBinding(SuggestedScreenFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a wrong type throws, so all six IDs must exist in
    // fragment_suggested.
    target.rcvFavorite = Utils.findRequiredViewAsType(source, R.id.rcv_favorite, "field 'rcvFavorite'", RecyclerView.class);
    target.loFavorite = Utils.findRequiredViewAsType(source, R.id.lo_favorite, "field 'loFavorite'", LinearLayout.class);
    target.rcvHistory = Utils.findRequiredViewAsType(source, R.id.rcv_history, "field 'rcvHistory'", RecyclerView.class);
    target.loHistory = Utils.findRequiredViewAsType(source, R.id.lo_history, "field 'loHistory'", LinearLayout.class);
    target.rcvListAdded = Utils.findRequiredViewAsType(source, R.id.rcv_list_added, "field 'rcvListAdded'", RecyclerView.class);
    target.loListAdded = Utils.findRequiredViewAsType(source, R.id.lo_list_added, "field 'loListAdded'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedScreenFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvFavorite = null;
    target.loFavorite = null;
    target.rcvHistory = null;
    target.loHistory = null;
    target.rcvListAdded = null;
    target.loListAdded = null;
  }
}
