/*
 * Displays MenuItem entries as item_menu_left rows, each with an icon and a name.
 * onCreateViewHolder inflates the row, and onBindViewHolder passes the item at that position to
 * the holder. The holder sets the icon from a resource id and the text from the item's name. This
 * adapter itself attaches no click listeners to the rows.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.MenuItem;

import java.util.List;

public class MenuItemAdapter extends BaseRecyclerAdapter<MenuItem, MenuItemAdapter.ViewHolder> {
    public MenuItemAdapter(Context context, List<MenuItem> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public MenuItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_menu_left, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_menu_item_name)
        TextView tvMenuItemName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        /**
         * There is no null check here, so every list entry must be non-null. getResId must return
         * a drawable resource id, since setImageResource loads the icon from it.
         */
        public void bindData(MenuItem item) {
            ivIcon.setImageResource(item.getResId());
            tvMenuItemName.setText(item.getMenuItemName());
        }
    }
}
