/*
 * Shows mixed search results (albums, artists, songs and other entries shown as headers) in one
 * list of Objects, choosing each row's kind from the element's runtime class. All kinds share one
 * row layout, and onBindViewHolder hides or fills its parts for each kind and marks the query in
 * titles through Toolbox.setTextSpan. Tapping an album or artist opens its detail screen with a
 * shared image transition; tapping a song plays it and makes every song in the results the playing
 * list. Song menu actions and navigation go through the hosting BaseActivity, which the context
 * must be. swapDataSet replaces the results and the query together.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.screen.artistDetails.ArtistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails.GenreAlbumDetailActivity;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; HEADER covers any element that is not an Album,
     * Artist or Audio.
     */
    private static final int HEADER = 0;
    private static final int ALBUM = 1;
    private static final int ARTIST = 2;
    private static final int SONG = 3;
    @NonNull
    private Context mContext;
    @NonNull
    private List<Object> dataSet;
    /**
     * Query from the last swapDataSet call. It marks matching title text and labels the playing
     * list built from a song tap.
     */
    private String txtSearch = "";

    public SearchAdapter(@NonNull Context context, @NonNull List<Object> data) {
        this.mContext = context;
        this.dataSet = data;
    }

    /**
     * Stores the given list as passed and redraws every row; the query is set in the same call so
     * the highlighting matches the results shown.
     */
    public void swapDataSet(@NonNull List<Object> data, String txtSearch) {
        this.dataSet = data;
        this.txtSearch = txtSearch;
        this.notifyDataSetChanged();
    }

    /**
     * Checks for Album, then Artist, then Audio; any other element is a HEADER and is shown by its
     * toString().
     */
    public int getItemViewType(int position) {
        return this.dataSet.get(position) instanceof Album ?
                ALBUM : (this.dataSet.get(position) instanceof Artist ?
                        ARTIST : (this.dataSet.get(position) instanceof Audio ? SONG : HEADER));
    }

    @NonNull
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchAdapter.ViewHolder(LayoutInflater.from(this.mContext)
                .inflate(R.layout.item_list_search, parent, false));
    }

    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder holder, int position) {
        RequestOptions requestOptions;
        switch (getItemViewType(position)) {
            case ALBUM:
                // Album and artist rows offer no per-item menu, so the more-icon is hidden.
                holder.imMore.setVisibility(View.GONE);
                Album album = (Album) this.dataSet.get(position);
                holder.title.setText(album.getAlbumName());
                // Runs after setText because it styles the text already in the view.
                Toolbox.setTextSpan(mContext, holder.title, txtSearch);
                // For an album by X with 11 songs this gives "X - 11" followed directly by the
                // songs string, with no space added before it.
                holder.text.setText(album.getArtistName() + " - " + album.getNumbersongs() + mContext.getString(R.string.songs));
                // The default album art shows while the image loads and when loading fails.
                requestOptions = new RequestOptions()
                        .placeholder(R.drawable.default_album_art)
                        .error(R.drawable.default_album_art);
                Glide.with(mContext)
                        .load(album.getAlbumImg())
                        .apply(requestOptions)
                        .into(holder.image);
                break;
            case ARTIST:
                holder.imMore.setVisibility(View.GONE);
                Artist artist = (Artist) this.dataSet.get(position);
                holder.title.setText(artist.getName());
                Toolbox.setTextSpan(mContext, holder.title, txtSearch);
                // For example, 2 albums and 15 songs give "2 <album> - 15 <song>", with both words
                // taken from string resources.
                holder.text.setText(artist.getNumberAlbum() + " "
                        + mContext.getString(R.string.album) + " "
                        + "- " + artist.getNumberSong() + " "
                        + mContext.getString(R.string.song));
                requestOptions = new RequestOptions()
                        .placeholder(R.drawable.default_album_art)
                        .error(R.drawable.default_album_art);
                Glide.with(mContext)
                        .load(artist.getArtistImg())
                        .apply(requestOptions)
                        .into(holder.image);
                break;
            case SONG:
                Audio audio = (Audio) this.dataSet.get(position);
                holder.title.setText(audio.getTitle());
                Toolbox.setTextSpan(mContext, holder.title, txtSearch);
                holder.text.setText(audio.getArctis());
                // Songs show no artwork; the more-icon is left as it is, so the song menu stays
                // reachable.
                holder.image.setVisibility(View.GONE);
                break;
            case HEADER:
                // Headers appear as larger title text in the app colour, and the other three views
                // are hidden.
                holder.title.setTextColor(mContext.getResources().getColor(R.color.appColor));
                holder.title.setTextSize(25.0F);
                holder.title.setText(this.dataSet.get(position).toString());
                holder.imMore.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
                break;
        }

    }

    public int getItemCount() {
        return this.dataSet.size();
    }

    /**
     * One holder type serves every kind of row; it handles the row's own clicks and the song popup
     * menu.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_sub_title)
        TextView text;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.iv_more)
        ImageView imMore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target; onClick chooses the action from the holder's view
            // type.
            itemView.setOnClickListener(this);
        }

        @OnClick({R.id.iv_more})
        public void onViewClicked() {
            // Anchors the song menu to the more-icon and styles it with PopupMenuStyle through a
            // wrapper context.
            ContextThemeWrapper wrapper = new ContextThemeWrapper(itemView.getContext(), R.style.PopupMenuStyle);
            // Creating the instance of PopupMenu
            PopupMenu popup = new PopupMenu(wrapper, imMore);
            popup.setOnMenuItemClickListener(this);
            popup.getMenuInflater()
                    .inflate(R.menu.menu_song, popup.getMenu());
            popup.show();
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // The cast throws unless mContext is a BaseActivity.
            BaseActivity activity = (BaseActivity) mContext;

            // The more-icon is hidden on album, artist and header rows, so the menu opens only on
            // song rows and the element can be cast to Audio.
            Audio audio = (Audio) dataSet.get(getAdapterPosition());

            // Hides the soft keyboard before any menu action runs.
            Toolbox.hideSoftKeyboard(activity);
            switch (menuItem.getItemId()) {
                case R.id.menu_play_next:
                    activity.playNext(audio);
                    break;
                case R.id.menu_add_queue:
                    activity.addAudioToQueue(audio);
                    break;
                case R.id.menu_add_playlist:
                    // addPlaylist takes a list, so the single song is wrapped in a one-element
                    // list.
                    List<Audio> temp = new ArrayList<>();
                    temp.add(audio);
                    activity.addPlaylist(temp);
                    break;
                case R.id.menu_set_ringstone:
                    activity.setRingstone(audio);
                    break;
                case R.id.menu_go_albums:
                    activity.goToAlbum(audio);
                    break;
                case R.id.menu_go_artists:
                    activity.goToArtist(audio);
                    break;
                case R.id.menu_share:
                    activity.share(audio);
                    break;
                case R.id.menu_details:
                    activity.openDetails(audio);
                    break;
                default:
                    break;
            }
            // Returning false reports the menu click as not consumed here.
            return false;
        }

        public void onClick(View v) {
            // Uses the holder's current adapter position, which stays correct after the row has
            // moved since binding.
            Object object = SearchAdapter.this.dataSet.get(this.getAdapterPosition());
            BaseActivity activity = (BaseActivity) SearchAdapter.this.mContext;

            Toolbox.hideSoftKeyboard(activity);

            // Switches on the view type recorded on this holder, which came from getItemViewType
            // for its position.
            switch (this.getItemViewType()) {
                case ALBUM:
                    Album album = (Album) object;
                    if (album != null) {
                        // The row's iv_image becomes the shared element named transitionImg, so
                        // the detail screen can animate the same picture in.
                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(activity, v.findViewById(R.id.iv_image), "transitionImg");
                        Intent intent = new Intent(activity, GenreAlbumDetailActivity.class);
                        // The album is passed under this extra key, and the detail screen has to
                        // read the same key.
                        intent.putExtra("open genre and album detail", album);
                        // Transition options are passed only on API 16 and newer; older versions
                        // start the screen without the animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivity(intent, options.toBundle());
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    break;
                case ARTIST:
                    Artist artist = (Artist) object;
                    if (artist != null) {
                        ActivityOptionsCompat options = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(activity, v.findViewById(R.id.iv_image), "transitionImg");
                        Intent intent = new Intent(activity, ArtistDetailActivity.class);
                        // The artist is passed under this extra key, and ArtistDetailActivity has
                        // to read the same key.
                        intent.putExtra("open artist detail", artist);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivity(intent, options.toBundle());
                        } else {
                            activity.startActivity(intent);
                        }
                    }
                    break;
                case SONG:
                    Audio audio = (Audio) object;
                    // Plays the tapped song and shows the player. Then every Audio in the current
                    // results becomes the playing list, in list order, labelled with the query;
                    // for example, query "love" gives "search love".
                    activity.playAudio(audio);
                    activity.showMediaPlayer(audio);
                    List<Audio> temp = new ArrayList<>();
                    // Headers, albums and artists are skipped, so the playing list holds only
                    // songs.
                    for (Object o : SearchAdapter.this.dataSet) {
                        if (o instanceof Audio) temp.add((Audio) o);
                    }
                    activity.setListAudioPlaying(temp,
                            "search " + txtSearch);
                    break;
                // Header rows do nothing when tapped.
                case HEADER:
                    break;
            }

        }
    }
}
