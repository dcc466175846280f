/*
 * Displays the play queue as rows of title and singer and highlights every entry whose isUse flag
 * is set. Row taps, close-icon taps and touches on the row icon are forwarded to a
 * PlayListQueueListener. onBindViewHolder fills each row from the inherited list and replaces
 * every listener on the recycled views, so each listener refers to the audio now shown. The
 * adapter also gives RecyclerViewFastScroller the first letter of each title for its bubble.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.List;

public class PlaylistQueueAdapter extends BaseRecyclerAdapter<Audio, PlaylistQueueAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {

    public interface PlayListQueueListener {
        void onClickItem(Audio audio);

        void onCloseItem(Audio audio);

        void onTouchIconItem(int action, ViewHolder holder);
    }

    /**
     * Can stay null; each handler checks it when the event fires, so events are dropped until
     * setListener is called.
     */
    private PlayListQueueListener listener;

    public PlaylistQueueAdapter(Context context, List<Audio> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.item_playlist_queue, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // Takes the first character of the title; for example, "Yesterday" gives "Y".
        return list.get(pos).getTitle().substring(0, 1);
    }

    public void setListener(PlayListQueueListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_song_name)
        TextView tvSongName;
        @BindView(R.id.tv_singer_name)
        TextView tvSingerName;
        @BindView(R.id.iv_close_media)
        ImageView ivCloseMedia;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(Audio audio) {
            tvSongName.setText(audio.getTitle());
            tvSingerName.setText(audio.getArctis());
            itemView.setOnClickListener(v -> {
                if (listener != null) listener.onClickItem(audio);
            });
            ivCloseMedia.setOnClickListener(v -> {
                if (listener != null) listener.onCloseItem(audio);
            });

            // Both branches set all three colours because a recycled row may still carry the
            // highlight from an earlier audio.
            if (audio.isUse()) {
                tvSingerName.setTextColor(itemView.getResources().getColor(R.color.appColor));
                tvSongName.setTextColor(itemView.getResources().getColor(R.color.appColor));
                ivCloseMedia.setColorFilter(itemView.getResources().getColor(R.color.appColor));
            } else {
                tvSingerName.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                tvSongName.setTextColor(itemView.getResources().getColor(R.color.colorWhite));
                ivCloseMedia.setColorFilter(itemView.getResources().getColor(R.color.colorWhite));
            }

            // Only ACTION_DOWN is consumed, and it is consumed even when no listener is set. The
            // listener receives this holder so it can act on the row itself. Every other action
            // returns false and falls through to other handlers.
            ivIcon.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null)
                        listener.onTouchIconItem(event.getAction(), ViewHolder.this);
                } else return false;
                return true;
            });
        }
    }
}
