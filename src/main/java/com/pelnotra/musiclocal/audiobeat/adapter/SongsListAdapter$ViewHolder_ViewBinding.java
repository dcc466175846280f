/*
 * Binds a SongsListAdapter.ViewHolder's six fields to its row's views, and routes taps on the more
 * icon to the holder's onViewClicked. Each lookup fails with an exception naming the field if the
 * id is absent or has the wrong type. The more icon's view is also kept here, so unbind can remove
 * its listener. unbind nulls the holder reference first, so calling it twice throws.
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

public class SongsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SongsListAdapter.ViewHolder target;

  /**
   * Kept apart from the holder's field, which unbind nulls, so the listener can still be removed.
   */
  private View ivMoreView;

  @UiThread
  public SongsListAdapter$ViewHolder_ViewBinding(final SongsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", CustomTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    // ButterKnife's debouncing listener ignores repeat taps that come in quick succession, so a
    // double tap does not open two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", CustomTextView.class);
    target.tvStt = Utils.findRequiredViewAsType(source, R.id.tv_stt, "field 'tvStt'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SongsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvSongName = null;
    target.tvDescription = null;
    target.ivMore = null;
    target.tvDuration = null;
    target.tvStt = null;

    // Removing the listener drops its reference to the holder, which the listener captured above.
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
