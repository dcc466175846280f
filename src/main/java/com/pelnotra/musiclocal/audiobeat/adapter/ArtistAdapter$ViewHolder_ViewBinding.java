/*
 * Assigns an ArtistAdapter.ViewHolder's avatar image and two CustomTextView fields from its row
 * layout, and nulls them again on unbind. Each lookup goes by id under the source view with a type
 * check. Clearing target before the fields makes a repeated unbind throw IllegalStateException.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

public class ArtistAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
     */
    private ArtistAdapter.ViewHolder target;

    @UiThread
    public ArtistAdapter$ViewHolder_ViewBinding(ArtistAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imAva = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imAva'", ImageView.class);
        // Both text fields are checked against CustomTextView, so the layout must declare that
        // widget class for tv_artist_name and tv_infor, not a plain TextView.
        target.tvArtistName = Utils.findRequiredViewAsType(source, R.id.tv_artist_name, "field 'tvArtistName'", CustomTextView.class);
        target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArtistAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imAva = null;
        target.tvArtistName = null;
        target.tvInfor = null;
    }
}
