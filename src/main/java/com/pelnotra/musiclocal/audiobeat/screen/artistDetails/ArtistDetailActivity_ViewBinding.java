/*
 * Looks up, inside a source view, each view the activity declares with @BindView and stores it in
 * the activity's fields, then routes clicks on the back, search, more and shuffle views to
 * onViewClicked. The click views are also kept here so that unbind can detach their listeners and
 * null every bound field. After unbind the binding cannot be used again.
 */
package com.pelnotra.musiclocal.audiobeat.screen.artistDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class ArtistDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as spent.
   */
  private ArtistDetailActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View viewIvBack;

  private View viewImMore;

  private View viewIvSearch;

  private View viewImShuffle;

  @UiThread
  public ArtistDetailActivity_ViewBinding(ArtistDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArtistDetailActivity_ViewBinding(final ArtistDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that quotes this description when the id is missing
    // from the layout.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.loInfor = Utils.findRequiredView(source, R.id.lo_info_artist, "field 'loInfor'");
    target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", CustomTextView.class);
    target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", CustomTextView.class);
    target.rcvAlbum = Utils.findRequiredViewAsType(source, R.id.rcv_album_artist, "field 'rcvAlbum'", RecyclerView.class);
    target.rcvAudio = Utils.findRequiredViewAsType(source, R.id.rcv_audios_artist, "field 'rcvAudio'", RecyclerView.class);
    target.tvSumDuration = Utils.findRequiredViewAsType(source, R.id.tv_sum_duration, "field 'tvSumDuration'", CustomTextView.class);
    target.bottomSheetMedia = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'bottomSheetMedia'", BottomSheetMedia.class);
    // im_more is both a bound field and a click target, so it is found once, cast into imMore and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.im_more, "field 'imMore' and method 'onViewClicked'");
    target.imMore = Utils.castView(view, R.id.im_more, "field 'imMore'", ImageView.class);
    viewImMore = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_shuffle, "method 'onViewClicked'");
    viewImShuffle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArtistDetailActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.loInfor = null;
    target.tvArtistName = null;
    target.tvInfor = null;
    target.rcvAlbum = null;
    target.rcvAudio = null;
    target.tvSumDuration = null;
    target.bottomSheetMedia = null;
    target.imMore = null;

    // Removing the listeners drops the hold their anonymous classes keep on the activity through
    // target.
    viewImMore.setOnClickListener(null);
    viewImMore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewImShuffle.setOnClickListener(null);
    viewImShuffle = null;
  }
}
