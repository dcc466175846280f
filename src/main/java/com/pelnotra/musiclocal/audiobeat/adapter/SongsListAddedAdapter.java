/*
 * Binds each Audio from the adapter's list into an item_favorite card: the cover is loaded with
 * Glide at a square size worked out from the screen width, and title and artist text come from the
 * Audio getters. Binding happens in the ViewHolder, and onBindViewHolder only picks the item by
 * position. Clicks go through the inherited onItemClickListener, which is read when the tap
 * happens, so a listener set after the rows are bound still receives it.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.AudioApplication;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.utils.DisplayUtils;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.List;

/**
 * The "last added" row of the Suggested tab. Rows reuse the favorite card (item_favorite); a tap
 * hands the song to onItemClickObject.
 */
public class SongsListAddedAdapter extends BaseRecyclerAdapter<Audio, SongsListAddedAdapter.ViewHolder> {

    /**
     * The list and the layout inflater used below are inherited fields, filled by the base
     * constructor from these arguments.
     */
    public SongsListAddedAdapter(Context context, List<Audio> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(list.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the card's layout params are applied.
        View v = layoutInflater.inflate(R.layout.item_favorite, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        CustomTextView tvTitle;
        CustomTextView tvSubTitle;
        View loClick;

        public ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            loClick = itemView.findViewById(R.id.lo_click);
        }

        /**
         * A null entry binds nothing, so the row's views are left unchanged.
         */
        public void bindViews(Audio audio) {
            if (audio != null) {
                // A third of the screen width in pixels, e.g. 1080 px wide gives a 360 x 360 image
                // request.
                int size = DisplayUtils.getScreenResolution(itemView.getContext()).x / 3;
                // Glide is started from the application instance rather than the row's context; if
                // the image fails to load, default_album_art is shown.
                Glide.with(AudioApplication.getInstance()).load(audio.getUriImage())
                        .apply(new RequestOptions().override(size, size).error(R.drawable.default_album_art)).into(ivImage);
                tvTitle.setText(audio.getTitle());
                tvSubTitle.setText(audio.getArctis());
                // The lambda captures this row's audio, and the listener field is checked only at
                // click time.
                loClick.setOnClickListener(v -> {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickObject(audio);
                    }
                });
            }
        }
    }
}
