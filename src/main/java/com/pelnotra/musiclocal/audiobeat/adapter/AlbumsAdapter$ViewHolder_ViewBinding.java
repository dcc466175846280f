/*
 * Wires an AlbumsAdapter.ViewHolder's three view fields to the views in its row layout, and later
 * clears them. The constructor finds each id under the source view with a type check. unbind drops
 * its reference to the holder before nulling the fields, so calling it a second time throws
 * instead of running again.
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

public class AlbumsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; after that, null marks the binding as
     * already cleared.
     */
    private AlbumsAdapter.ViewHolder target;

    @UiThread
    public AlbumsAdapter$ViewHolder_ViewBinding(AlbumsAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if the id is absent or the
        // view is not an ImageView, so a layout missing iv_image breaks when the holder is created
        // rather than on first use.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbum'", TextView.class);
        target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvAlbum = null;
        target.tvArtistName = null;
    }
}
