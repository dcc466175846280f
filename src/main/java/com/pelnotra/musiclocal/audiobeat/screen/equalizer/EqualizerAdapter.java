/*
 * Turns a list of EqualizerModel items into rows that each show an icon and a name.
 * onBindViewHolder picks a drawable from the model's name, loads it with Glide and shows the name.
 * The list is held by reference, not copied, so changes the caller makes to it appear once the
 * adapter is told to refresh.
 */
package com.pelnotra.musiclocal.audiobeat.screen.equalizer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerModel;

import java.util.List;

public class EqualizerAdapter extends RecyclerView.Adapter<EqualizerAdapter.ViewHolder> {
    private Context context;
    private List<EqualizerModel> modelList;

    public EqualizerAdapter(Context context, List<EqualizerModel> modelList) {
        this.context = context;
        this.modelList = modelList;
    }

    @NonNull
    @Override
    public EqualizerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.items_equalizer, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull EqualizerAdapter.ViewHolder viewHolder, int i) {
        EqualizerModel model = modelList.get(i);
        // Stays 0 for any name not matched below; matching is exact and case-sensitive.
        int icon = 0;
        switch (model.getName()) {
            case "Normal":
                icon = R.drawable.ic_genre_1;
                break;
            case "Pop":
                icon = R.drawable.ic_genre_9;
                break;
            case "Rock":
                icon = R.drawable.ic_genre_10;
                break;
            case "Classical":
                icon = R.drawable.ic_genre_2;
                break;
            case "Dance":
                icon = R.drawable.ic_genre_3;
                break;
            case "Flat":
                icon = R.drawable.ic_genre_4;
                break;
            case "Folk":
                icon = R.drawable.ic_genre_5;
                break;
            case "Heavy Metal":
                icon = R.drawable.ic_genre_6;
                break;
            case "Hip Hop":
                icon = R.drawable.ic_genre_7;
                break;
            case "Jazz":
                icon = R.drawable.ic_genre_8;
                break;
        }
        // Glide is scoped to the ImageView here, so the load is tied to that view's host.
        Glide.with(viewHolder.ivIcon).load(icon).into(viewHolder.ivIcon);
        viewHolder.name.setText(model.getName() == null ? "" : model.getName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the held list's current size.
        return modelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are found once per holder and reused on every bind.
            ivIcon = itemView.findViewById(R.id.iv_items);
            name = itemView.findViewById(R.id.tv_equalizer);
        }
    }
}
