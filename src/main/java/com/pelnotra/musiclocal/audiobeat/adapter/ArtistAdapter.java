/*
 * Lists Artist items as item_artist rows and supplies the text shown in the fast-scroller bubble.
 * onCreateViewHolder inflates the row, and onBindViewHolder hands the artist at that position to
 * the holder. The holder writes the name and a line with album and song counts, then routes row
 * clicks to the OnSelectFunction set on the adapter.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.List;

public class ArtistAdapter extends BaseRecyclerAdapter<Artist, ArtistAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    private OnSelectFunction onSelectFunction;

    public ArtistAdapter(Context context, List<Artist> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position));
    }

    @Override
    public ArtistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_artist, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // The bubble shows the first character of the name of the artist at pos; for example,
        // "Adele" gives "A".
        return list.get(pos).getName().substring(0, 1);
    }

    public interface OnSelectFunction {
        void onClickItem(View v, Artist item);
    }

    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView imAva;
        @BindView(R.id.tv_artist_name)
        CustomTextView tvArtistName;
        @BindView(R.id.tv_infor)
        CustomTextView tvInfor;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        public void binData(Artist artist) {
            if (artist != null) {
                // Concatenating "" turns a null name into the text "null" instead of passing null
                // to setText.
                tvArtistName.setText(artist.getName() + "");
                // The line joins the album count, the album string resource, " - ", the song count
                // and the song string resource. For example, 3 albums and 12 songs give 3, space,
                // the album label, " - ", 12, space, the song label.
                tvInfor.setText(artist.getNumberAlbum() + " " + mContext.getString(R.string.album) + " - " + artist.getNumberSong() + " " + mContext.getString(R.string.song));
                // The callback is read through the adapter at click time, so one set after binding
                // still applies. It receives itemView and the artist captured at bind time.
                itemView.setOnClickListener(v -> {
                    if (getAdapter().onSelectFunction != null) {
                        getAdapter().onSelectFunction.onClickItem(itemView, artist);
                    }
                });
            }
        }

        private ArtistAdapter getAdapter() {
            return ArtistAdapter.this;
        }
    }
}
