/*
 * Shows Audio items in one of two row styles, chosen by the type string given at construction.
 * "history" rows use item_history with a quarter-width image and a hidden subtitle. "favorite"
 * rows use item_favorite with a third-width image and the subtitle visible. The same type string
 * picks the layout in onCreateViewHolder and the sizing in bindViews. Clicks go to the base
 * class's OnItemClickListener through onItemClickObject.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.AudioApplication;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.utils.DisplayUtils;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.List;

public class FavoriteSuggestAdapter extends BaseRecyclerAdapter<Audio, FavoriteSuggestAdapter.ViewHolder> {
    /**
     * Compared with equals, so it must be non-null. Any value other than those two gets the
     * favorite layout, but bindViews then leaves size and subtitle visibility as they were.
     */
    private String type;

    public FavoriteSuggestAdapter(Context context, String type, List<Audio> list) {
        super(context, list);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(list.get(position));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (type.equals("history")) {
            v = layoutInflater.inflate(R.layout.item_history, parent, false);
        } else {
            v = layoutInflater.inflate(R.layout.item_favorite, parent, false);
        }
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        CustomTextView tvTitle;
        @BindView(R.id.tv_sub_title)
        CustomTextView tvSubTitle;
        @BindView(R.id.lo_click)
        View loClick;
        /**
         * Starts at 0 and keeps the last computed value across binds of the same holder; a size of
         * 0 is what an unrecognised type passes to override.
         */
        private int size;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindViews(Audio audio) {
            if (audio != null) {
                if (type.equals("history")) {
                    // A quarter of the screen width; for example, a 1080 px wide screen gives 270
                    // px, while the favorite branch gives 360 px.
                    size = DisplayUtils.getScreenResolution(itemView.getContext()).x / 4;
                    // Visibility is set on every bind instead of relying on the layout's default.
                    tvSubTitle.setVisibility(View.GONE);
                } else if (type.equals("favorite")) {
                    size = DisplayUtils.getScreenResolution(itemView.getContext()).x / 3;
                    tvSubTitle.setVisibility(View.VISIBLE);
                }
                // Loads with the application instance rather than the view, so the request is not
                // tied to the view's screen. A failed load shows default_album_art, and no
                // placeholder is set for the time the image is loading.
                Glide.with(AudioApplication.getInstance()).load(audio.getUriImage())
                        .apply(new RequestOptions().override(size, size).error(R.drawable.default_album_art)).into(ivImage);
                tvTitle.setText(audio.getTitle());
                tvSubTitle.setText(audio.getArctis());
                // The listener sits on lo_click, not the whole row. It reads onItemClickListener
                // at click time and passes only the audio, not its position.
                loClick.setOnClickListener(v -> {
                    if (getAdapter().onItemClickListener != null) {
                        getAdapter().onItemClickListener.onItemClickObject(audio);
                    }
                });
            }
        }

        private FavoriteSuggestAdapter getAdapter() {
            return FavoriteSuggestAdapter.this;
        }
    }
}
