/*
 * Lists Audio rows with a checkbox, for picking songs to add to a playlist, using the list and
 * inflater kept by BaseRecyclerAdapter. Each ViewHolder binds its views through ButterKnife. It
 * fills the title, artist and album art, and sets the checkbox from the Audio's selected flag.
 * Every tap goes to the OnResult set with setListenerOnClick. The adapter itself never changes an
 * Audio's selected flag; it only reports the tapped Audio.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.List;

public class SongSelectAddPlaylistAdapter extends BaseRecyclerAdapter<Audio, SongSelectAddPlaylistAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    private OnResult mOnResult;

    /**
     * Must be set before any row is tapped, because both click handlers call it directly.
     */
    public void setListenerOnClick(OnResult mOnResult) {
        this.mOnResult = mOnResult;
    }

    public SongSelectAddPlaylistAdapter(Context mContext, List<Audio> lstData) {
        super(mContext, lstData);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.binData(list.get(i));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = layoutInflater.inflate(R.layout.item_song_add_playlist, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // The bubble text is the first character of the title, as in the other adapters.
        return list.get(pos).getTitle().substring(0, 1);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView imAudio;
        @BindView(R.id.tv_song_name)
        CustomTextView tvName;
        @BindView(R.id.tv_artist_name)
        CustomTextView tvAdrits;
        @BindView(R.id.cb_select)
        CheckBox cbSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void binData(final Audio mAudio) {
            if (imAudio != null) {
                tvName.setText(mAudio.getTitle());
                tvAdrits.setText(mAudio.getArctis());
                Glide.with(imAudio)
                        .load(mAudio.getUriImage())
                        .apply(new RequestOptions().placeholder(R.drawable.default_album_art).error(R.drawable.default_album_art))
                        .into(imAudio);

                // The checkbox is reset from the model on every bind, so a recycled row never
                // shows the previous item's state.
                cbSelect.setChecked(mAudio.isSelected());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body toggles the box by hand before reporting, to match
                    // what a direct tap on the checkbox does by itself.
                    cbSelect.setChecked(!cbSelect.isChecked());
                    mOnResult.selectedAudio(mAudio);
                }
            });

            // The checkbox toggles itself when tapped, so this handler only reports; toggling here
            // as well would undo the tap.
            cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnResult.selectedAudio(mAudio);
                }
            });
        }
    }

    public interface OnResult {
        void selectedAudio(Audio mAudio);
    }
}
