/*
 * Shows songs as rows with title, artist and album art, in one of two layouts chosen by type, and
 * handles two kinds of tap. A tap on the row goes to the OnSelectFunction set with
 * setOnSelectFunction. A tap on the more icon opens a popup menu, and each choice calls the
 * matching BaseActivity action with the row's Audio. The list and inflater come from
 * BaseRecyclerAdapter. The ViewHolder reaches the adapter's listener, type and context through the
 * enclosing instance.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;

public class SongsListAdapter extends BaseRecyclerAdapter<Audio, SongsListAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    private OnSelectFunction onSelectFunction;
    /**
     * Type 0 selects item_song_in_songs; type 1 selects item_song_in_song_v2 and turns on the
     * duration and a row number. It is fixed after construction, so all holders share one layout.
     */
    private int type = 0;

    /**
     * Uses layout type 0.
     */
    public SongsListAdapter(Context mContext, List<Audio> lstData) {
        super(mContext, lstData);
    }

    public SongsListAdapter(Context mContext, List<Audio> lstData, int type) {
        super(mContext, lstData);
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The position is passed so that layout 1 can number its rows.
        viewHolder.bindViews(list.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        switch (type) {
            case 0:
                view = layoutInflater.inflate(R.layout.item_song_in_songs, viewGroup, false);
                break;
            case 1:
                view = layoutInflater.inflate(R.layout.item_song_in_song_v2, viewGroup, false);
                break;
        }
        return new ViewHolder(view);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        return list.get(pos).getTitle().substring(0, 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_song_name)
        CustomTextView tvSongName;
        @BindView(R.id.tv_description)
        CustomTextView tvDescription;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_duration)
        CustomTextView tvDuration;
        @BindView(R.id.tv_stt)
        CustomTextView tvStt;

        /**
         * The Audio from the most recent bind; the popup menu acts on it.
         */
        private Audio audio;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindViews(final Audio audio, int i) {
            this.audio = audio;
            tvSongName.setText(audio.getTitle());
            tvDescription.setText(audio.getArctis());
            // Only layout 1 shows a duration and a number; for example, position 0 gets "1." and
            // position 9 gets "10.". The type cannot change, so layout 0 rows never need these
            // views reset.
            if (type == 1) {
                tvDuration.setVisibility(View.VISIBLE);
                tvDuration.setText(Toolbox.converstTime(audio.getDuration()));
                tvStt.setText((i + 1) + ".");
            }
            Glide.with(ivImage).load(audio.getUriImage()).apply(new RequestOptions().placeholder(R.drawable.default_album_art).error(R.drawable.default_album_art)).into(ivImage);
            // The listener is read at tap time, so one set after binding is still used. Taps
            // before any listener is set do nothing.
            itemView.setOnClickListener(view -> {
                if (adapter().onSelectFunction != null)
                    adapter().onSelectFunction.onClickItem(audio);
            });
        }

        @OnClick(R.id.iv_more)
        public void onViewClicked() {
            // Wrapping the row's context applies PopupMenuStyle to this popup only.
            Context wrapper = new ContextThemeWrapper(itemView.getContext(), R.style.PopupMenuStyle);
            // Anchored to the more icon, so the menu opens beside it.
            PopupMenu popup = new PopupMenu(wrapper, ivMore);
            //Using setOnMenuItemClickListener to listen item click
            popup.setOnMenuItemClickListener(this);
            //Inflating the menu_song file to the popup menu
            popup.getMenuInflater().inflate(R.menu.menu_song, popup.getMenu());
            //Appears the menu
            popup.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Precondition: the adapter's context must be a BaseActivity, or this cast throws
            // ClassCastException on the first menu click.
            BaseActivity baseActivity = (BaseActivity) mContext;
            // Every item uses the Audio stored at the last bind, which stays valid when the row has
            // since left the list.
            switch (item.getItemId()) {
                case R.id.menu_share:
                    baseActivity.share(audio);
                    break;
                case R.id.menu_details:
                    baseActivity.openDetails(audio);
                    break;
                case R.id.menu_add_playlist:
                    // addPlaylist takes a list, so the single song is wrapped in a new one-item
                    // list.
                    List<Audio> lstData = new ArrayList<>();
                    lstData.add(audio);
                    baseActivity.addPlaylist(lstData);
                    break;
                case R.id.menu_add_queue:
                    baseActivity.addAudioToQueue(audio);
                    break;
                case R.id.menu_go_albums:
                    baseActivity.goToAlbum(audio);
                    break;
                case R.id.menu_go_artists:
                    baseActivity.goToArtist(audio);
                    break;
                case R.id.menu_set_ringstone:
                    baseActivity.setRingstone(audio);
                    break;
                case R.id.menu_play_next:
                    baseActivity.playNext(audio);
                    break;
            }
            // Returning false reports the click as not consumed.
            return false;
        }

        /**
         * Names the enclosing adapter, so the click lambda reads its current listener.
         */
        private SongsListAdapter adapter() {
            return SongsListAdapter.this;
        }
    }

    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public interface OnSelectFunction {
        void onClickItem(Audio audio);
    }
}
