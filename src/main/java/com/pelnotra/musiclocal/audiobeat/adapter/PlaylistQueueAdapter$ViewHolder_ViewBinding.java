/*
 * Connects a PlaylistQueueAdapter.ViewHolder to the four views of a queue row: song title, singer,
 * close icon and touch icon. Each lookup throws if the id is missing or the view has another type.
 * No listeners are attached here because the holder sets its own in bindData, so unbind only
 * clears the fields and may run once.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;

public class PlaylistQueueAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a repeated unbind throw.
   */
  private PlaylistQueueAdapter.ViewHolder target;

  @UiThread
  public PlaylistQueueAdapter$ViewHolder_ViewBinding(PlaylistQueueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", TextView.class);
    target.tvSingerName = Utils.findRequiredViewAsType(source, R.id.tv_singer_name, "field 'tvSingerName'", TextView.class);
    target.ivCloseMedia = Utils.findRequiredViewAsType(source, R.id.iv_close_media, "field 'ivCloseMedia'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistQueueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSongName = null;
    target.tvSingerName = null;
    target.ivCloseMedia = null;
    target.ivIcon = null;
  }
}
