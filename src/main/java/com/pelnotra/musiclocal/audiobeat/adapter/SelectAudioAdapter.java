/*
 * Shows a list of Audio items as rows with title, artist and album art, and passes a tapped row's
 * Audio to a SingleClick callback. The list given to the constructor is kept and read by
 * getItemCount, onBindViewHolder and the fast-scroller bubble. addAll replaces that list's
 * contents in place and redraws every row. Each row is inflated from item_audio, and its
 * ViewHolder looks up the row's views once.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.AudioApplication;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.listener.SingleClick;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.List;

public class SelectAudioAdapter extends RecyclerView.Adapter<SelectAudioAdapter.ViewHolder> implements RecyclerViewFastScroller.BubbleTextGetter {
    /**
     * Held by reference, not copied: addAll changes this same list, so the caller's list changes
     * with it.
     */
    private List<Audio> lstData;
    private Context mContext;
    private SingleClick mSingleClick;

    public SelectAudioAdapter(List<Audio> lstData, Context mContext, SingleClick mSingleClick) {
        this.lstData = lstData;
        this.mContext = mContext;
        this.mSingleClick = mSingleClick;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the old items are cleared
     * before the new ones are copied in. notifyDataSetChanged then redraws all rows, since no
     * finer change is known.
     */
    public void addAll(List<Audio> audios) {
        if (audios != null) {
            lstData.clear();
            lstData.addAll(audios);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_audio, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        final Audio audio = lstData.get(i);
        viewHolder.tvName.setText("" + audio.getTitle());
        viewHolder.tvArtist.setText("" + audio.getArctis());
        // Loads through the application instance, not the row's view, so the request is not tied
        // to an activity. The default album art shows while the image loads and when it fails.
        Glide.with(AudioApplication.getInstance()).load(audio.getUriImage()).apply(new RequestOptions().placeholder(R.drawable.default_album_art).error(R.drawable.default_album_art)).into(viewHolder.imAudio);
        // A new listener is set on each bind because rows are recycled. It captures this
        // position's Audio, so a tap reports the item the row currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSingleClick.click(audio);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvArtist;
        private ImageView imAudio;

        /**
         * The views are found once here, so each bind only sets text and images.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_audio_name);
            tvArtist = itemView.findViewById(R.id.tv_audio_aritst);
            imAudio = itemView.findViewById(R.id.im_audio);
        }
    }

    @Override
    public String getTextToShowInBubble(int pos) {
        // The bubble text is the title's first character; for example, "Yesterday" gives "Y".
        return lstData.get(pos).getTitle().substring(0, 1);
    }

}
