/*
 * Lists Genre items as item_genre rows, each with a name, a song count, a background image and an
 * icon picked from Config arrays by row position. The holder finds its views with findViewById in
 * its constructor. binData fills them and sets a click listener on lo_click that reports the
 * position and the genre to the OnSelectFunction.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Genre;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.List;

public class GenreAdapter extends BaseRecyclerAdapter<Genre, GenreAdapter.ViewHolder> {

    private OnSelectFunction onSelectFunction;

    public GenreAdapter(Context context, List<Genre> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position), position);
    }

    @Override
    public GenreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_genre, parent, false);
        return new ViewHolder(v);
    }

    public interface OnSelectFunction {
        void onClickItem(int pos, Genre genre);
    }

    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView, imBg;
        private CustomTextView tvNameGenre, tvNumOfSong;
        private View loClick;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.im_icon);
            tvNameGenre = itemView.findViewById(R.id.tv_genre_name);
            tvNumOfSong = itemView.findViewById(R.id.tv_num_of_song);
            imBg = itemView.findViewById(R.id.iv_image);
            loClick = itemView.findViewById(R.id.lo_click);
        }

        public void binData(Genre genre, int position) {
            if (genre != null) {
                tvNameGenre.setText(genre.getName());
                tvNumOfSong.setText(genre.getNumOfSongs() + " " + mContext.getResources().getString(R.string.songs));
                // Positions of 10 and above are folded back by 10; for example, position 3 and
                // position 13 both use index 3, so the second ten rows repeat the first ten rows'
                // art.
                int pos = position < 10 ? position : position - 10;
                // The drawable is resolved from resources first and then given to Glide, which
                // displays it in imBg with default options.
                Glide.with(imBg).load(mContext.getResources().getDrawable(Config.ARR_BG[pos])).apply(new RequestOptions()).into(imBg);
                Glide.with(imageView).load(mContext.getResources().getDrawable(Config.ARR_ICON[pos])).apply(new RequestOptions()).into(imageView);
                // Unlike the other adapters' listeners, this one calls the callback without a null
                // check, so setOnSelectFunction must be called before any row can be clicked.
                loClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the bind-time position captured by the listener, not one
                        // looked up at click time.
                        onSelectFunction.onClickItem(position, genre);
                    }
                });
            }
        }
    }
}
