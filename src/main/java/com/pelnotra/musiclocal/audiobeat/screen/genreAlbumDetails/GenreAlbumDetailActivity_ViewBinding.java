/*
 * Connects GenreAlbumDetailActivity's annotated fields and click handler to the views of its
 * layout, and undoes that wiring in unbind. The constructor looks up each view by id, casts it and
 * stores it in the activity, then routes clicks on the back, search, more and shuffle buttons to
 * onViewClicked. The clickable views are kept in fields so that unbind can remove their listeners,
 * and unbind can run only once for each binding.
 */
package com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails;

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
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;

public class GenreAlbumDetailActivity_ViewBinding implements Unbinder {
  private GenreAlbumDetailActivity target;

  /**
   * Held only so that unbind can clear the click listeners.
   */
  private View viewIvSearch;

  private View viewImMore;

  private View viewImShuffle;

  private View viewIvBack;

  @UiThread
  public GenreAlbumDetailActivity_ViewBinding(GenreAlbumDetailActivity target) {
    // Binds against the window's decor view, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenreAlbumDetailActivity_ViewBinding(final GenreAlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.loInfor = Utils.findRequiredView(source, R.id.lo_info_genre, "field 'loInfor'");
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", CustomTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    target.rcvAudio = Utils.findRequiredViewAsType(source, R.id.rcv_audios, "field 'rcvAudio'", RecyclerView.class);
    target.tvSumDuration = Utils.findRequiredViewAsType(source, R.id.tv_sum_duration, "field 'tvSumDuration'", CustomTextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.bottomSheetMedia = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'bottomSheetMedia'", BottomSheetMedia.class);
    target.tvGenreName = Utils.findRequiredViewAsType(source, R.id.tv_genre_name, "field 'tvGenreName'", CustomTextViewBold.class);
    // im_more is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.im_more, "field 'imMore' and method 'onViewClicked'");
    target.imMore = Utils.castView(view, R.id.im_more, "field 'imMore'", ImageView.class);
    viewImMore = view;
    // The debouncing listener drops clicks that come in quick succession, then calls onViewClicked
    // with the clicked view, which switches on its id.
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
    GenreAlbumDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners breaks the references between the activity and its views,
    // and any later click no longer reaches onViewClicked.
    target.appBarLayout = null;
    target.loInfor = null;
    target.tvSubTitle = null;
    target.tvTitle = null;
    target.rcvAudio = null;
    target.tvSumDuration = null;
    target.ivImage = null;
    target.bottomSheetMedia = null;
    target.tvGenreName = null;
    target.imMore = null;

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
