/*
 * Connects one playlist row's views to a PlayListAdapter.ViewHolder and later disconnects them.
 * The constructor looks up the name text, the song-count text and the more-icon by id, and throws
 * if any is missing or has the wrong type. Clicks on the icon are sent to the holder's
 * onViewClicked. unbind may run only once; it nulls the holder's view fields and removes the
 * icon's click listener.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class PlayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PlayListAdapter.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener from the same icon view.
   */
  private View viewIvMore;

  @UiThread
  public PlayListAdapter$ViewHolder_ViewBinding(final PlayListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.tvPlayListName = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name, "field 'tvPlayListName'", CustomTextView.class);
    target.tvNumOfSong = Utils.findRequiredViewAsType(source, R.id.tv_num_of_song, "field 'tvNumOfSong'", CustomTextView.class);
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
    PlayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlayListName = null;
    target.tvNumOfSong = null;
    target.imMore = null;

    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
  }
}
