/*
 * Binds the albums RecyclerView into the fragment and clears it again on unbind. The constructor
 * fails if the layout has no rcv_albums view.
 */
package com.pelnotra.musiclocal.audiobeat.screen.albums;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class AlbumsScreenFragment_ViewBinding implements Unbinder {
  private AlbumsScreenFragment target;

  @UiThread
  public AlbumsScreenFragment_ViewBinding(AlbumsScreenFragment target, View source) {
    this.target = target;

    target.rcvAlbums = Utils.findRequiredViewAsType(source, R.id.rcv_albums, "field 'rcvAlbums'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumsScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second call to unbind hit the check above and throw.
    this.target = null;

    target.rcvAlbums = null;
  }
}
