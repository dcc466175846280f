/*
 * Shows theme choices as rows, each with a background image and a marker on the theme whose
 * isSelect flag is true. It uses BaseRecyclerAdapter's list and inflater. The ViewHolder looks up
 * its two image views once and sets them on each bind.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Theme;

import java.util.List;

public class ThemeAdapter extends BaseRecyclerAdapter<Theme, ThemeAdapter.ViewHolder> {
    public ThemeAdapter(Context mContext, List<Theme> lstData) {
        super(mContext, lstData);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.binData(list.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.item_theme, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imSelected;
        private ImageView imBg;

        public ViewHolder(View itemView) {
            super(itemView);
            imBg = itemView.findViewById(R.id.im_bg);
            imSelected = itemView.findViewById(R.id.im_selected);
        }

        public void binData(Theme mTheme, int position) {
            // A null Theme leaves the row's previous image and marker unchanged.
            if (mTheme != null) {
                // The source value is turned into an Integer, which Glide's load treats as an
                // Android resource id.
                Glide.with(mContext).load(Integer.valueOf(mTheme.getSoure())).into(imBg);
                // Both branches set the visibility, so a recycled row does not keep another
                // theme's marker.
                if (mTheme.isSelect()) {
                    imSelected.setVisibility(View.VISIBLE);
                } else {
                    imSelected.setVisibility(View.GONE);
                }
            }
        }
    }
}
