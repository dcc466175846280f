/*
 * Connects a SongSelectAddPlaylistAdapter.ViewHolder's four annotated fields to the views of its
 * inflated row, and later detaches them. The constructor looks up each id in source and assigns
 * the view with the expected type. A missing id or a wrong view type fails there, with an
 * exception whose message names the field. unbind may run only once: it nulls the stored holder
 * first, so a second call throws.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class SongSelectAddPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongSelectAddPlaylistAdapter.ViewHolder target;

  @UiThread
  public SongSelectAddPlaylistAdapter$ViewHolder_ViewBinding(
      SongSelectAddPlaylistAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imAudio = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imAudio'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvName'", CustomTextView.class);
    target.tvAdrits = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvAdrits'", CustomTextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongSelectAddPlaylistAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above catches any later call.
    this.target = null;

    target.imAudio = null;
    target.tvName = null;
    target.tvAdrits = null;
    target.cbSelect = null;
  }
}
