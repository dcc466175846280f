/*
 * Binds PlaylistQueueActivity's toolbar, queue RecyclerView and fast scroller to the views with
 * those ids under a root view, and unbind sets them back to null. The lookups throw if an id is
 * missing or the view has the wrong type, and a second unbind throws as well.
 */
package com.pelnotra.musiclocal.audiobeat.screen.playlistQueue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

public class PlaylistQueueActivity_ViewBinding implements Unbinder {
    private PlaylistQueueActivity target;

    @UiThread
    public PlaylistQueueActivity_ViewBinding(PlaylistQueueActivity target) {
        // Searches from the decor view, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaylistQueueActivity_ViewBinding(PlaylistQueueActivity target, View source) {
        this.target = target;

        target.rcvPlayListQueue = Utils.findRequiredViewAsType(source, R.id.rcv_play_list_queue, "field 'rcvPlayListQueue'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", RecyclerViewFastScroller.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaylistQueueActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvPlayListQueue = null;
        target.toolbar = null;
        target.fastscroller = null;
    }
}
