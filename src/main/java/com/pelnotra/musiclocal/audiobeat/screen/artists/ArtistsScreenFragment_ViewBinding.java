/*
 * Binds ArtistsScreenFragment's RecyclerView and fast scroller from the inflated layout into the
 * fragment's fields, and unbind clears those fields again.
 */
package com.pelnotra.musiclocal.audiobeat.screen.artists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

public class ArtistsScreenFragment_ViewBinding implements Unbinder {
  private ArtistsScreenFragment target;

  @UiThread
  public ArtistsScreenFragment_ViewBinding(ArtistsScreenFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here at bind time, with an error that names
    // the field.
    target.rcvArtist = Utils.findRequiredViewAsType(source, R.id.rcv_artists, "field 'rcvArtist'", RecyclerView.class);
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", RecyclerViewFastScroller.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistsScreenFragment target = this.target;
    // unbind works once: the target is cleared first, so a second call throws instead of touching
    // the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvArtist = null;
    target.fastscroller = null;
  }
}
