/*
 * Connects a PlaylistDetailActivity to its layout by finding each required view by id, storing it
 * in the activity's fields, and sending taps on four controls to the activity's click method
 * through debounced listeners. The four clickable views are also kept here so that unbind can
 * detach their listeners. Unbind clears every field and listener, and it may run only once after
 * binding.
 */
package com.pelnotra.musiclocal.audiobeat.screen.playlistDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

public class PlaylistDetailActivity_ViewBinding implements Unbinder {
    private PlaylistDetailActivity target;
    /**
     * Kept only so unbind can remove the listener; the activity has no field for the back and
     * shuffle views, so those two are held only here.
     */
    private View ivAddView;
    private View ivMoreView;
    private View ivBackView;
    private View imShuffleView;

    @UiThread
    public PlaylistDetailActivity_ViewBinding(PlaylistDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaylistDetailActivity_ViewBinding(final PlaylistDetailActivity target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the exception message that findRequiredView throws
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'imAdd' and method 'click'");
        target.imAdd = Utils.castView(view, R.id.iv_add, "field 'imAdd'", ImageView.class);
        ivAddView = view;
        // ButterKnife's debouncing listener ignores further taps until the current one has been
        // handled, so a fast double tap reaches click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'imMore' and method 'click'");
        target.imMore = Utils.castView(view, R.id.iv_more, "field 'imMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTile'", CustomTextViewBold.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", CustomTextView.class);
        target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", CustomTextView.class);
        target.rcvAudios = Utils.findRequiredViewAsType(source, R.id.rcv_audios, "field 'rcvAudios'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.bottomSheetMedia = Utils.findRequiredViewAsType(source, R.id.bottom_sheet_media, "field 'bottomSheetMedia'", BottomSheetMedia.class);
        target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", RecyclerViewFastScroller.class);
        // The back and shuffle views are bound for the click handler only, so no activity field is
        // assigned.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.im_shuffle, "method 'click'");
        imShuffleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistDetailActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imAdd = null;
        target.imMore = null;
        target.tvTile = null;
        target.tvEmpty = null;
        target.tvInfor = null;
        target.rcvAudios = null;
        target.progressBar = null;
        target.bottomSheetMedia = null;
        target.fastscroller = null;

        // Removing each listener drops its anonymous class's reference to the activity, so a view
        // that outlives the screen does not keep the activity reachable.
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        imShuffleView.setOnClickListener(null);
        imShuffleView = null;
    }
}
