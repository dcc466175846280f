/*
 * Fills a FavoriteSuggestAdapter.ViewHolder's image, title, subtitle and click-area fields from
 * its row layout, and nulls them on unbind. The same holder is used with both the history and the
 * favorite layouts, so each of those must contain all four ids. Clearing target before the fields
 * makes a second unbind throw.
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

public class FavoriteSuggestAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FavoriteSuggestAdapter.ViewHolder target;

    @UiThread
    public FavoriteSuggestAdapter$ViewHolder_ViewBinding(FavoriteSuggestAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", CustomTextView.class);
        // lo_click is fetched as a plain View with no type check, so any view class works for the
        // click area.
        target.loClick = Utils.findRequiredView(source, R.id.lo_click, "field 'loClick'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FavoriteSuggestAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.loClick = null;
    }
}
