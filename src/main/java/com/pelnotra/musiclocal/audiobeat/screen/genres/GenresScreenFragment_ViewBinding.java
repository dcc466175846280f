/*
 * Sets GenresScreenFragment's rcvGenres to the rcv_genres view under the given root and nulls it
 * again on unbind; findRequiredViewAsType throws when that id is absent or holds another view
 * type.
 */
package com.pelnotra.musiclocal.audiobeat.screen.genres;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class GenresScreenFragment_ViewBinding implements Unbinder {
  private GenresScreenFragment target;

  @UiThread
  public GenresScreenFragment_ViewBinding(GenresScreenFragment target, View source) {
    this.target = target;

    target.rcvGenres = Utils.findRequiredViewAsType(source, R.id.rcv_genres, "field 'rcvGenres'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenresScreenFragment target = this.target;
    // target is nulled just below, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvGenres = null;
  }
}
