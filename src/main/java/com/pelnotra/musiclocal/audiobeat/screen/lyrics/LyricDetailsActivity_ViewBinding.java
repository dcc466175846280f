/*
 * Points LyricDetailsActivity's four view fields at views found under a root and routes clicks on
 * iv_back to its click method; unbind reverses both. The one-argument constructor uses the
 * window's decor view as that root, so setContentView has to run before binding. Each required
 * lookup throws when the id is missing or the view has another type.
 */
package com.pelnotra.musiclocal.audiobeat.screen.lyrics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class LyricDetailsActivity_ViewBinding implements Unbinder {
  private LyricDetailsActivity target;

  /**
   * Kept so unbind can remove the click listener installed on it.
   */
  private View viewIvBack;

  @UiThread
  public LyricDetailsActivity_ViewBinding(LyricDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LyricDetailsActivity_ViewBinding(final LyricDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tvAudioName'", CustomTextView.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", CustomTextView.class);
    target.tvLyric = Utils.findRequiredViewAsType(source, R.id.tv_lyric, "field 'tvLyric'", CustomTextView.class);
    target.imBg = Utils.findRequiredViewAsType(source, R.id.im_background, "field 'imBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a quick double tap does not call click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LyricDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAudioName = null;
    target.tvArtistName = null;
    target.tvLyric = null;
    target.imBg = null;

    // Clearing the listener drops the anonymous listener that holds the captured activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
