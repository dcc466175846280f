/*
 * Connects the playlists fragment to its layout. It looks up six views by id and stores them in
 * the fragment's fields, and attaches click listeners that forward taps on the add button to click
 * and taps on the four header rows to openPlayListDetail. The clicked views are kept in fields so
 * that unbind can detach their listeners and clear every reference it set.
 */
package com.pelnotra.musiclocal.audiobeat.screen.playlists;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class PlaylistsScreenFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and serves as the guard against a second unbind.
   */
  private PlaylistsScreenFragment target;

  private View viewImAdd;

  private View viewLoFavorite;

  private View viewLoLastAdded;

  private View viewLoHistory;

  private View viewLoTopSongs;

  @UiThread
  public PlaylistsScreenFragment_ViewBinding(final PlaylistsScreenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has the wrong type. The
    // quoted description names the field in that failure.
    target.rcvPlayList = Utils.findRequiredViewAsType(source, R.id.rcv_play_list, "field 'rcvPlayList'", RecyclerView.class);
    target.tvSumPlayList = Utils.findRequiredViewAsType(source, R.id.tv_sum_playlist, "field 'tvSumPlayList'", CustomTextView.class);
    target.tvNumFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tvNumFavorite'", CustomTextView.class);
    target.tvNumberLastAdded = Utils.findRequiredViewAsType(source, R.id.tv_last_added, "field 'tvNumberLastAdded'", CustomTextView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", CustomTextView.class);
    target.tvTopSong = Utils.findRequiredViewAsType(source, R.id.tv_top_songs, "field 'tvTopSong'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.im_add, "method 'click'");
    viewImAdd = view;
    // The debouncing listener filters rapid repeated clicks before forwarding the tapped view to
    // the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // All four header rows share openPlayListDetail, which tells them apart by the id of the view
    // it is passed.
    view = Utils.findRequiredView(source, R.id.lo_favorite, "method 'openPlayListDetail'");
    viewLoFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayListDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_last_added, "method 'openPlayListDetail'");
    viewLoLastAdded = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayListDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_history, "method 'openPlayListDetail'");
    viewLoHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayListDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lo_top_songs, "method 'openPlayListDetail'");
    viewLoTopSongs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPlayListDetail(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaylistsScreenFragment target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the cleanup below, so a repeated call hits the guard instead of
    // touching views that are already null.
    this.target = null;

    target.rcvPlayList = null;
    target.tvSumPlayList = null;
    target.tvNumFavorite = null;
    target.tvNumberLastAdded = null;
    target.tvHistory = null;
    target.tvTopSong = null;

    // Each listener holds the fragment, so it is detached before its view reference is dropped.
    viewImAdd.setOnClickListener(null);
    viewImAdd = null;
    viewLoFavorite.setOnClickListener(null);
    viewLoFavorite = null;
    viewLoLastAdded.setOnClickListener(null);
    viewLoLastAdded = null;
    viewLoHistory.setOnClickListener(null);
    viewLoHistory = null;
    viewLoTopSongs.setOnClickListener(null);
    viewLoTopSongs = null;
  }
}
