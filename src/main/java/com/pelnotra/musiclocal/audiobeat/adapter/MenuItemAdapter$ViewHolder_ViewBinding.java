/*
 * Assigns a MenuItemAdapter.ViewHolder's icon ImageView and name TextView from the menu row
 * layout, and nulls them on unbind. Each lookup is by id with a type check and fails when the
 * holder is created if the id is missing. unbind clears target first, so a repeated call throws.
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

public class MenuItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is rejected.
     */
    private MenuItemAdapter.ViewHolder target;

    @UiThread
    public MenuItemAdapter$ViewHolder_ViewBinding(MenuItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvMenuItemName = Utils.findRequiredViewAsType(source, R.id.tv_menu_item_name, "field 'tvMenuItemName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvMenuItemName = null;
    }
}
