/*
 * Shows the songs of one genre or one album, chosen by a serialized Genre or Album in the
 * launching intent. onCreate binds the views, then initUI picks the object and the adapter,
 * initData fills the header and starts a background load of the songs, and initControl wires the
 * collapsing header and song taps. The songs arrive in GetAudioAsync.onPostExecute, which adds
 * them to the adapter and shows their total duration. lstAudio is handed to the adapter and feeds
 * shuffle, the overflow menu and the playlist passed to playback, while the bottom sheet follows
 * the audio in use.
 */
package com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.SongsListAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.Genre;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.utils.DisplayUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GenreAlbumDetailActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
    /**
     * Views marked with BindView are filled by ButterKnife.bind in onCreate and are null before
     * that call.
     */
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.lo_info_genre)
    View loInfor;
    @BindView(R.id.tv_sub_title)
    CustomTextView tvSubTitle;
    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.rcv_audios)
    RecyclerView rcvAudio;
    @BindView(R.id.tv_sum_duration)
    CustomTextView tvSumDuration;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.bottom_sheet_media)
    BottomSheetMedia bottomSheetMedia;
    private SongsListAdapter mSongsListAdapter;
    /**
     * Shuffle and every menu action read this list and do nothing while it is empty.
     */
    private List<Audio> lstAudio = new ArrayList<>();
    /**
     * Intent index, read only to pick the genre header background; defaults to 0.
     */
    private int position = 0;
    /**
     * Raw intent payload; at most one of mGenre or mAlbum is set from it, depending on whether it
     * is a Genre or an Album.
     */
    private Object mObject;
    @BindView(R.id.tv_genre_name)
    CustomTextViewBold tvGenreName;
    private Genre mGenre = null;
    private Album mAlbum = null;
    @BindView(R.id.im_more)
    ImageView imMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genre_album_detail);
        ButterKnife.bind(this);
        mObject = getIntent().getExtras().getSerializable("open genre and album detail");
        position = getIntent().getIntExtra("open genre detail 2", 0);
        // initUI must run first, because initData reads mGenre and mAlbum and initControl needs
        // the adapter that initUI creates.
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        if (mObject != null) {
            if (mObject instanceof Genre) {
                mGenre = (Genre) mObject;
                tvGenreName.setText(mGenre.getName());
            } else if (mObject instanceof Album) {
                mAlbum = (Album) mObject;
                tvGenreName.setText(mAlbum.getAlbumName());
            }
        }
        // A genre uses the two-argument adapter; anything else, including a missing object, uses
        // the constructor with the extra 1.
        if (mGenre != null) {
            mSongsListAdapter = new SongsListAdapter(this, lstAudio);
        } else {
            mSongsListAdapter = new SongsListAdapter(this, lstAudio, 1);
        }
        rcvAudio.setAdapter(mSongsListAdapter);
        // If audio is already in use, the bottom sheet shows it straight away.
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }

    /**
     * Fills the header from the genre, or otherwise from the album, and then loads its songs off
     * the UI thread; id and getFrom tell MyMedia which grouping to query.
     */
    private void initData() {
        int id = 0;
        String getFrom = "";
        if (mGenre != null) {
            id=mGenre.getId();
            getFrom = "genre";
            tvTitle.setText(mGenre.getName());
            tvSubTitle.setText(mGenre.getNumOfSongs() + " " + getResources().getString(R.string.songs));
            // Positions of 10 or more are shifted down by 10, so position 12 picks background 2
            // and position 3 picks background 3.
            Drawable drawable = getResources().getDrawable(Config.ARR_BG[position >= 10 ? position - 10 : position]);
            Glide.with(ivImage).load(drawable).apply(new RequestOptions()).into(ivImage);
        } else {
            id=mAlbum.getId();
            getFrom = "album";
            tvTitle.setText(mAlbum.getAlbumName());
            tvSubTitle.setText(mAlbum.getArtistName());
            Point point = DisplayUtils.getScreenResolution(ivImage.getContext());
            // Album art is requested as a square one third of the screen width, for example 360 by
            // 360 pixels on a 1080-pixel-wide screen, with the default art as placeholder and on
            // error.
            int size = point.x / 3;
            Glide.with(ivImage).load(mAlbum.getAlbumImg()).apply(new RequestOptions().override(size, size).placeholder(R.drawable.default_album_art).error(R.drawable.default_album_art)).into(ivImage);
        }
        try {
            new GetAudioAsync(id, getFrom, GenreAlbumDetailActivity.this).execute();
        } catch (Exception e) {

        }
    }

    private void initControl() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 down to minus the scroll range, so alpha goes from 0
                // to 1; with a range of 300 and an offset of -150 both views sit at 0.5, and when
                // the bar is fully collapsed the info block is hidden and the name is fully shown.
                float alpha = (float) -verticalOffset / appBarLayout.getTotalScrollRange();
                loInfor.setAlpha(1 - alpha);
                tvGenreName.setAlpha(alpha);
            }
        });
        // Tapping a song plays it, shows it in the bottom sheet and registers the whole list as
        // the current playlist.
        mSongsListAdapter.setOnSelectFunction(audio -> {
            playAudio(audio);
            bottomSheetMedia.bindData(audio);
            // Playlist key is "album <id>" if an album is shown, else "genre <id>", else an empty string.
            setListAudioPlaying(lstAudio, mAlbum == null ? (mGenre == null ? "" : "genre " + mGenre.getId()) : "album " + mAlbum.getId());
        });
    }

    @Override
    public void showMediaPlayer(Audio audio) {
        super.showMediaPlayer(audio);
        bottomSheetMedia.bindData(audio);
    }

    /**
     * Loads the songs for one genre or album id on a background thread and delivers them on the UI
     * thread.
     */
    public class GetAudioAsync extends AsyncTask<Void, Void, List<Audio>> {
        private int idAblum;
        private String type;
        private Context mContext;

        public GetAudioAsync(int idAblum, String type, Context mContext) {
            this.idAblum = idAblum;
            this.type = type;
            this.mContext = mContext;
        }

        @Override
        protected List<Audio> doInBackground(Void... voids) {
            // type is "genre" or "album", as set in initData.
            return MyMedia.getListSongWiths(mContext, idAblum, type, null);
        }

        @Override
        protected void onPostExecute(List<Audio> audios) {
            super.onPostExecute(audios);
            // A null result leaves both the list and the total duration untouched.
            if (audios != null) {
                mSongsListAdapter.addAll(audios);
                // Durations are summed as a float, so 180000 and 240000 give 420000, and only then
                // formatted for display.
                float duration = 0;
                for (int i = 0; i < audios.size(); i++) {
                    duration += audios.get(i).getDuration();
                }
                tvSumDuration.setText(Toolbox.converstTime(duration));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the bottom sheet on return, so it matches the audio in use at that point.
        showMediaPlayer(getUseAudio());
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.im_more, R.id.im_shuffle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_shuffle:
                // Picks one loaded song at random; with 5 songs nextInt(5) yields an index from 0
                // to 4.
                if (lstAudio != null && lstAudio.size() != 0) {
                    Random random = new Random();
                    int index = random.nextInt(lstAudio.size());
                    playAudio(lstAudio.get(index));
                    bottomSheetMedia.bindData(lstAudio.get(index));
                    if (mObject != null) {
                        if (mObject instanceof Genre) {
                            // Keyed by the same name as item taps.
                            setListAudioPlaying(lstAudio, "genre " + mGenre.getId());
                        } else if (mObject instanceof Album) {
                            setListAudioPlaying(lstAudio, "album " + mAlbum.getId());
                        }
                    }
                }
                break;
            case R.id.im_more:
                // The popup is themed through a wrapper context and anchored to the more button;
                // an album gets the album menu, anything else gets the artist and genre menu.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(this, R.style.PopupMenuStyle);
                PopupMenu popupMenu = new PopupMenu(wrapper, imMore);
                popupMenu.setOnMenuItemClickListener(this);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                if (mAlbum != null) {
                    menuInflater.inflate(R.menu.menu_album, popupMenu.getMenu());
                } else {
                    menuInflater.inflate(R.menu.menu_artist_gener, popupMenu.getMenu());
                }
                popupMenu.show();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                openSearch();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Each branch acts and then falls through to return false, whichever item was picked.
        switch (menuItem.getItemId()) {
            case R.id.menu_add_playing_queue:
                if (lstAudio != null && lstAudio.size() != 0) {
                    for (Audio audio : lstAudio) {
                        addAudioToQueue(audio);
                    }
                }
                break;
            case R.id.menu_add_playlist:
                if (lstAudio != null && lstAudio.size() != 0) {
                    addPlaylist(lstAudio);
                }
                break;
            case R.id.menu_play_next:
                if (lstAudio != null && lstAudio.size() != 0) {
                    // Each playNext puts its song second, so the list is walked from its end.
                    for (int i = lstAudio.size() - 1; i >= 0; i--) {
                        playNext(lstAudio.get(i));
                    }
                }
                break;
            case R.id.menu_go_artists:
                if (lstAudio != null && lstAudio.size() > 0) {
                    // The artist is taken from the first song in the list.
                    goToArtist(lstAudio.get(0));
                }
                break;
        }
        return false;
    }
}
