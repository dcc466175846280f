/*
 * Lists playlists as single text lines that show only each playlist's name. The row's TextView is
 * found once in the ViewHolder constructor and reused on every bind. The adapter attaches no
 * listeners of its own.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;

import java.util.List;

public class PlayListSelectAdapter extends BaseRecyclerAdapter<PlayList, PlayListSelectAdapter.ViewHolder> {

    public PlayListSelectAdapter(Context context, List<PlayList> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binData(list.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.items_text_spinner, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_text_items);
        }

        public void binData(PlayList playList) {
            // A null entry leaves the recycled row showing the name it held before.
            if (playList != null) {
                tvName.setText(playList.getName());
            }
        }
    }
}
