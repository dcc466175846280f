/*
 * Shows playlists as rows with a name and a song count, and reports taps to an OnSelectFunction
 * that the caller sets. onCreateViewHolder inflates a row and binds its views; onBindViewHolder
 * fills the row from the list inherited from BaseRecyclerAdapter. The row's more-icon opens a
 * popup menu, and the chosen item id is passed to onClickMenu together with the playlist on that
 * row. remove edits the same shared list and then redraws it.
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

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.List;

public class PlayListAdapter extends BaseRecyclerAdapter<PlayList, PlayListAdapter.ViewHolder> {

    public interface OnSelectFunction {
        void onClickItem(PlayList playList);

        void onClickMenu(PlayList playList, int function);
    }

    /**
     * Every handler reads this when its event fires, so replacing it changes the target for rows
     * that are already bound.
     */
    private OnSelectFunction onSelectFunction;

    public PlayListAdapter(Context context, List<PlayList> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the shared list directly, so the list must not change without a
        // matching notify call.
        holder.binData(list.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_playlist, parent, false);
        return new ViewHolder(view);
    }

    public void setOnSelectFunction(OnSelectFunction onSelectFunction) {
        this.onSelectFunction = onSelectFunction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {
        @BindView(R.id.tv_playlist_name)
        CustomTextView tvPlayListName;
        @BindView(R.id.tv_num_of_song)
        CustomTextView tvNumOfSong;
        @BindView(R.id.iv_more)
        ImageView imMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void binData(PlayList playList, int pos) {
            if (playList != null) {
                tvPlayListName.setText(playList.getName());
                // The count is joined to a fixed suffix; for example, 3 gives "3 Songs".
                tvNumOfSong.setText(playList.getNumOfSong() + " Songs");
            }
            // A new listener is attached on every bind so that a recycled row reports the playlist
            // it shows now, not the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectFunction != null) onSelectFunction.onClickItem(playList);
                }
            });
        }

        @OnClick(R.id.iv_more)
        public void onViewClicked() {
            // Wrapping the context applies PopupMenuStyle to the popup instead of the activity's
            // own theme.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(itemView.getContext(), R.style.PopupMenuStyle);
            // Creating the instance of PopupMenu
            PopupMenu popup = new PopupMenu(wrapper, imMore);
            popup.setOnMenuItemClickListener(this);
            popup.getMenuInflater()
                    .inflate(R.menu.menu_playlist, popup.getMenu());
            popup.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The playlist is found by the holder's current adapter position, not the bind-time
            // one, and the menu item id is passed as the function code.
            onSelectFunction.onClickMenu(list.get(getAdapterPosition()), menuItem.getItemId());
            return false;
        }
    }

    /**
     * Removes the first element equal to playList, then rebinds every row.
     */
    public void remove(PlayList playList) {
        list.remove(playList);
        notifyDataSetChanged();
    }
}
