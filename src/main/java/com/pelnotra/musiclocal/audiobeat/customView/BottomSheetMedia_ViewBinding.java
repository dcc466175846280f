/*
 * Binds the views of a BottomSheetMedia from its root view source, using ButterKnife's helpers.
 * Each @BindView field is looked up by id and cast to its declared type. Each clickable id gets a
 * debouncing listener that passes the clicked view to the single onViewClicked, which tells the
 * buttons apart by id. unbind reverses all of this and can run only once: it nulls the target's
 * fields, detaches every listener and drops the stored views.
 */
package com.pelnotra.musiclocal.audiobeat.customView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CircularImageSeekBar;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Hand-written in the form of the generated ButterKnife bindings (none was checked in for
 * BottomSheetMedia): binds its @BindView fields and sends the clicks of its @OnClick ids to
 * onViewClicked. The click views are named after their ids, since the generated names use the
 * numeric id values.
 */
public class BottomSheetMedia_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to tell that the bindings were
   * already cleared.
   */
  private BottomSheetMedia target;

  /**
   * Each click view is kept here so that unbind can remove its listener.
   */
  private View viewIcPlayCircle;

  private View viewLoPlayer;

  private View viewIvAudio;

  private View viewIvPlay;

  private View viewIvFavoriteMedia;

  private View viewIvMoreMedia;

  private View viewIvShuffle;

  private View viewIvRepeat;

  /**
   * This view and the five below it are bound for clicks only: the target has no field for them,
   * so these references are the only handle on their listeners.
   */
  private View viewIvCloseMedia;

  private View viewIvNextAudio;

  private View viewIvPrevious;

  private View viewIvEqualizer;

  private View viewIvPlaylistMedia;

  private View viewIvPlaylist;

  /**
   * Runs on the UI thread. A required id missing from source, or a view of the wrong type, makes
   * the ButterKnife helpers throw, with the quoted description in the message.
   */
  @UiThread
  public BottomSheetMedia_ViewBinding(final BottomSheetMedia target, View source) {
    this.target = target;

    // Reused for every click binding: it holds the view just found until its listener is set and
    // it is stored in its own field.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one call, for views that need
    // no click listener.
    target.ivBackgroundV2 = Utils.findRequiredViewAsType(source, R.id.iv_background_v2, "field 'ivBackgroundV2'", ImageView.class);
    // The view is found first without a cast so the same reference can carry the listener. The id
    // ic_play_circle differs from the field name ivPlayCircle.
    view = Utils.findRequiredView(source, R.id.ic_play_circle, "field 'ivPlayCircle' and method 'onViewClicked'");
    // castView checks that the view is a FloatingActionButton before it is assigned.
    target.ivPlayCircle = Utils.castView(view, R.id.ic_play_circle, "field 'ivPlayCircle'", FloatingActionButton.class);
    viewIcPlayCircle = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that follow one another too closely.
    // Each button's listener forwards the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Text views for the elapsed time, total time, song name and artist in the expanded panel.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", CustomTextViewBold.class);
    target.tvTimeMax = Utils.findRequiredViewAsType(source, R.id.tv_time_max, "field 'tvTimeMax'", CustomTextViewBold.class);
    target.tvSongName = Utils.findRequiredViewAsType(source, R.id.tv_song_name, "field 'tvSongName'", CustomTextViewBold.class);
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", CustomTextView.class);
    // The whole player row is clickable as well as the buttons inside it, and both go to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.lo_player, "field 'loPlayer' and method 'onViewClicked'");
    target.loPlayer = Utils.castView(view, R.id.lo_player, "field 'loPlayer'", LinearLayout.class);
    viewLoPlayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field only: the circular seek bar handles its own touches, so no click listener is set here.
    target.circleSeekbar = Utils.findRequiredViewAsType(source, R.id.circle_seekbar, "field 'circleSeekbar'", CircularImageSeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_audio, "field 'ivAudio' and method 'onViewClicked'");
    target.ivAudio = Utils.castView(view, R.id.iv_audio, "field 'ivAudio'", ImageView.class);
    viewIvAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvAudioName and tvAudioAritst are plain TextViews, unlike the custom text views above.
    target.tvAudioName = Utils.findRequiredViewAsType(source, R.id.tv_audio_name, "field 'tvAudioName'", TextView.class);
    target.tvAudioAritst = Utils.findRequiredViewAsType(source, R.id.tv_audio_aritst, "field 'tvAudioAritst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewIvPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The favourite and more buttons follow the same pattern as play: find, cast, store, then
    // listen.
    view = Utils.findRequiredView(source, R.id.iv_favorite_media, "field 'ivFavoriteMedia' and method 'onViewClicked'");
    target.ivFavoriteMedia = Utils.castView(view, R.id.iv_favorite_media, "field 'ivFavoriteMedia'", ImageView.class);
    viewIvFavoriteMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more_media, "field 'ivMoreMedia' and method 'onViewClicked'");
    target.ivMoreMedia = Utils.castView(view, R.id.iv_more_media, "field 'ivMoreMedia'", ImageView.class);
    viewIvMoreMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These layout containers, images and the progress bar are bound as fields only.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'ivBackground'", ImageView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", RelativeLayout.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", CircleImageView.class);
    target.progressMedia = Utils.findRequiredViewAsType(source, R.id.progress_media, "field 'progressMedia'", ProgressBar.class);
    target.panelBottomSheet = Utils.findRequiredViewAsType(source, R.id.panel_bottom_sheet, "field 'panelBottomSheet'", LinearLayout.class);
    target.toolBarMedia = Utils.findRequiredViewAsType(source, R.id.tool_bar_media, "field 'toolBarMedia'", ConstraintLayout.class);
    // Shuffle and repeat keep fields as well as click listeners, so the target can change their
    // images.
    view = Utils.findRequiredView(source, R.id.iv_shuffle, "field 'ivShuffle' and method 'onViewClicked'");
    target.ivShuffle = Utils.castView(view, R.id.iv_shuffle, "field 'ivShuffle'", ImageView.class);
    viewIvShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_repeat, "field 'ivRepeat' and method 'onViewClicked'");
    target.ivRepeat = Utils.castView(view, R.id.iv_repeat, "field 'ivRepeat'", ImageView.class);
    viewIvRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description names only the method, because the target has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close_media, "method 'onViewClicked'");
    viewIvCloseMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Next and previous are bound for clicks only, like close.
    view = Utils.findRequiredView(source, R.id.iv_next_audio, "method 'onViewClicked'");
    viewIvNextAudio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onViewClicked'");
    viewIvPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The equalizer button and both playlist buttons below also have click listeners and no
    // fields.
    view = Utils.findRequiredView(source, R.id.iv_equalizer, "method 'onViewClicked'");
    viewIvEqualizer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playlist_media, "method 'onViewClicked'");
    viewIvPlaylistMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_playlist, "method 'onViewClicked'");
    viewIvPlaylist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    BottomSheetMedia target = this.target;
    // A second call to unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a call made partway through unbind also fails.
    this.target = null;

    // Every field set in the constructor is nulled, so the target holds no views after unbind.
    target.ivBackgroundV2 = null;
    target.ivPlayCircle = null;
    target.tvProgress = null;
    target.tvTimeMax = null;
    target.tvSongName = null;
    target.tvArtistName = null;
    target.loPlayer = null;
    target.circleSeekbar = null;
    target.ivAudio = null;
    target.tvAudioName = null;
    target.tvAudioAritst = null;
    target.ivPlay = null;
    target.ivFavoriteMedia = null;
    target.ivMoreMedia = null;
    target.ivBackground = null;
    target.bottomSheet = null;
    target.ivCircle = null;
    target.progressMedia = null;
    target.panelBottomSheet = null;
    target.toolBarMedia = null;
    target.ivShuffle = null;
    target.ivRepeat = null;

    // Removing each listener breaks the view's reference to the anonymous listener, which holds
    // the target.
    viewIcPlayCircle.setOnClickListener(null);
    viewIcPlayCircle = null;
    viewLoPlayer.setOnClickListener(null);
    viewLoPlayer = null;
    viewIvAudio.setOnClickListener(null);
    viewIvAudio = null;
    viewIvPlay.setOnClickListener(null);
    viewIvPlay = null;
    viewIvFavoriteMedia.setOnClickListener(null);
    viewIvFavoriteMedia = null;
    viewIvMoreMedia.setOnClickListener(null);
    viewIvMoreMedia = null;
    viewIvShuffle.setOnClickListener(null);
    viewIvShuffle = null;
    viewIvRepeat.setOnClickListener(null);
    viewIvRepeat = null;
    viewIvCloseMedia.setOnClickListener(null);
    viewIvCloseMedia = null;
    viewIvNextAudio.setOnClickListener(null);
    viewIvNextAudio = null;
    viewIvPrevious.setOnClickListener(null);
    viewIvPrevious = null;
    viewIvEqualizer.setOnClickListener(null);
    viewIvEqualizer = null;
    viewIvPlaylistMedia.setOnClickListener(null);
    viewIvPlaylistMedia = null;
    viewIvPlaylist.setOnClickListener(null);
    viewIvPlaylist = null;
  }
}
