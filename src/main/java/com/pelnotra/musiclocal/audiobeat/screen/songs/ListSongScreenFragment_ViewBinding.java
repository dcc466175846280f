/*
 * Connects ListSongScreenFragment to its inflated layout: the constructor looks up the list and
 * fast-scroller views by ID into the fragment's fields and wires the shuffle control to
 * onViewClicked through a listener that ignores rapid repeat clicks. unbind undoes both and may
 * run only once.
 */
package com.pelnotra.musiclocal.audiobeat.screen.songs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

public class ListSongScreenFragment_ViewBinding implements Unbinder {
  private ListSongScreenFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View loShuffle;

  @UiThread
  public ListSongScreenFragment_ViewBinding(final ListSongScreenFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing or wrongly typed view throws instead of leaving the field
    // null.
    target.rcvSongs = Utils.findRequiredViewAsType(source, R.id.rcv_songs, "field 'rcvSongs'", RecyclerView.class);
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", RecyclerViewFastScroller.class);
    view = Utils.findRequiredView(source, R.id.lo_shuffle, "method 'onViewClicked'");
    loShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSongScreenFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvSongs = null;
    target.fastscroller = null;

    loShuffle.setOnClickListener(null);
    loShuffle = null;
  }
}
