/*
 * Shows a list of Album items in a RecyclerView, each as an item_albums row with cover art, album
 * name and artist name. The base adapter supplies the list and the inflater. onCreateViewHolder
 * inflates the row, and onBindViewHolder passes the album at that position to the holder. The
 * holder fills the views and installs a click listener that forwards to whatever OnSelectFunction
 * is set when the click happens.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.utils.DisplayUtils;

import java.util.List;

public class AlbumsAdapter extends BaseRecyclerAdapter<Album, AlbumsAdapter.ViewHolder> {

    /**
     * Optional; while it is null, clicks on rows do nothing.
     */
    private OnSelectFunction onSelectFunction;

    public AlbumsAdapter(Context context, List<Album> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindViews(list.get(position));
    }

    @Override
    public AlbumsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_albums, parent, false);
        return new ViewHolder(v);
    }

    public interface OnSelectFunction {
        void onClickItem(View v, Album item);
    }

    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_album_name)
        TextView tvAlbum;
        @BindView(R.id.tv_artist_name)
        TextView tvArtistName;
        private int size;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null album leaves the row's text, image and listener as they were from the holder's
         * last bind.
         */
        public void bindViews(Album album) {
            if (album != null) {
                // The image size is one third of the screen width in pixels; for example, a 1080
                // px wide screen gives a 360×360 request. It is recomputed on every bind.
                size = DisplayUtils.getScreenResolution(itemView.getContext()).x / 3;
                tvAlbum.setText(album.getAlbumName());
                tvArtistName.setText(album.getArtistName());

                // Glide scales the cover to size×size and shows default_album_art both while
                // loading and when the load fails. Targeting ivImage ties the request to that
                // view, so rebinding the view replaces the earlier request.
                Glide.with(ivImage)
                        .load(album.getAlbumImg())
                        .apply(new RequestOptions()
                                .override(size, size)
                                .placeholder(R.drawable.default_album_art)
                                .error(R.drawable.default_album_art))
                        .into(ivImage);
                // The listener looks up onSelectFunction through the adapter at click time, so a
                // callback set after binding still receives clicks. It passes itemView, not the
                // clicked view v, together with the album captured at bind time.
                itemView.setOnClickListener(v -> {
                    if (getAdapter().onSelectFunction != null) {
                        getAdapter().onSelectFunction.onClickItem(itemView, album);
                    }
                });
            }
        }

        /**
         * ViewHolder is an inner class, so this returns the enclosing adapter and gives access to
         * its private callback field.
         */
        private AlbumsAdapter getAdapter() {
            return AlbumsAdapter.this;
        }
    }
}
