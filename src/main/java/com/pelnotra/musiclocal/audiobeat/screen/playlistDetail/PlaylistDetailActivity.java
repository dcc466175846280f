/*
 * Lists the songs of one playlist and lets the user play, shuffle or queue them, or open a screen
 * to add songs. onCreate registers the activity as an observer, reads the PlayList extra, then
 * runs initUI, initData and initControl in that order, so the adapter exists before any data
 * reaches it. The history and top-songs lists are read from Realm on the UI thread and shown
 * through fillData. Last-added songs and stored playlists load in AsyncTasks that show their
 * result through setUiAfterLoadData. lstAudio is the list that the shuffle, add and popup-menu
 * actions read.
 */
package com.pelnotra.musiclocal.audiobeat.screen.playlistDetail;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.SongsListAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.ObserverAction;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverInterface;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.audioAddPlayList.AudioAddPlayListActivity;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextViewBold;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows the songs of the playlist passed under "open playlist detail". The ids
 * Config.ID_LIST_LAST_ADDED, ID_LIST_HISTORY and ID_TOP_SONGS select built-in lists; any other id
 * is loaded as a stored playlist.
 */
public class PlaylistDetailActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener
        , ObserverInterface<ObserverAction> {
    @BindView(R.id.tv_title)
    CustomTextViewBold tvTile;
    @BindView(R.id.rcv_audios)
    RecyclerView rcvAudios;
    @BindView(R.id.fastscroller)
    RecyclerViewFastScroller fastscroller;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.tv_empty)
    CustomTextView tvEmpty;
    @BindView(R.id.tv_infor)
    CustomTextView tvInfor;

    @BindView(R.id.iv_add)
    ImageView imAdd;
    @BindView(R.id.iv_more)
    ImageView imMore;
    @BindView(R.id.bottom_sheet_media)
    BottomSheetMedia bottomSheetMedia;

    private SongsListAdapter mSongsListAdapter;

    /**
     * Replaced by initData for the history and top-songs lists; shuffle, add and the popup menu
     * read it.
     */
    private List<Audio> lstAudio = new ArrayList<>();
    /**
     * For Config.ID_TOP_SONGS this holds at most the first ten songs of the numberUse-sorted list.
     */
    private List<Audio> lstAudioTop = new ArrayList<>();

    private PlayList mPlayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_detail);
        ButterKnife.bind(this);
        // Paired with removeObserver in onDestroy; while registered, every notified action reruns
        // initData.
        ObserverUtils.getInstance().registerObserver(this);
        mPlayList = (PlayList) getIntent().getSerializableExtra("open playlist detail");
        initUI();
        initData();
        initControl();
    }

    @Override
    protected void onDestroy() {
        ObserverUtils.getInstance().removeObserver(this);
        super.onDestroy();
    }

    private void initUI() {
        mSongsListAdapter = new SongsListAdapter(this, lstAudio, 1);
        rcvAudios.setAdapter(mSongsListAdapter);
        fastscroller.setRecyclerView(rcvAudios);
        // If getUseAudio returns a song, showMediaPlayer is called for it straight away.
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }

    private void initData() {
        if (mPlayList != null) {
            tvTile.setText(mPlayList.getName());
            if (mPlayList.getId() == Config.ID_LIST_LAST_ADDED) {
                new GetAudioLastAddAsync(this).execute();
            } else if (mPlayList.getId() == Config.ID_LIST_HISTORY) {
                // Read synchronously from Realm; no progress bar is shown for this branch.
                lstAudio = Toolbox.getAudioHistorys(RealmController.getSoundsRealm());
                fillData(lstAudio);
            } else if (mPlayList.getId() == Config.ID_TOP_SONGS) {
                // With 25 songs from this query the loop below keeps indexes 0 to 9; with 4 songs
                // it keeps all 4.
                lstAudio = Toolbox.getListAudio(RealmController.getSoundsRealm(), "numberUse", true);
                lstAudioTop = new ArrayList<>();
                for (int i = 0; i < lstAudio.size(); i++) {
                    if (i < 10) {
                        lstAudioTop.add(lstAudio.get(i));
                    }
                }
                lstAudio = lstAudioTop;
                fillData(lstAudioTop);
            } else {
                // The add button is made visible only for stored playlists whose id differs from
                // the favorite id in PreferenceUtils.
                if ((mPlayList.getId()) != PreferenceUtils.getIdFavorite()) {
                    imAdd.setVisibility(View.VISIBLE);
                }
                new GetAudioByIdAsyn(this, mPlayList.getId()).execute();
            }
        }
    }

    private void initControl() {
        // A tapped song is played first. For the three built-in ids, the adapter's current list
        // then becomes the playing list under a tag. Stored playlists match no case and set no
        // playing list here.
        mSongsListAdapter.setOnSelectFunction(audio -> {
            playAudio(audio);
            switch (mPlayList.getId()) {
                case Config.ID_LIST_LAST_ADDED:
                    setListAudioPlaying(mSongsListAdapter.getList(), "list added");
                    break;
                case Config.ID_LIST_HISTORY:
                    setListAudioPlaying(mSongsListAdapter.getList(), "history");
                    break;
                case Config.ID_TOP_SONGS:
                    // Top songs use the id's string form as the tag.
                    setListAudioPlaying(mSongsListAdapter.getList(), String.valueOf(Config.ID_TOP_SONGS));
                    break;
            }
        });
    }

    /**
     * After the base class plays the song, showMediaPlayer also binds it to the bottom sheet.
     */
    @Override
    public void playAudio(Audio audio) {
        super.playAudio(audio);
        showMediaPlayer(audio);
    }

    @Override
    public void showMediaPlayer(Audio audio) {
        super.showMediaPlayer(audio);
        bottomSheetMedia.bindData(audio);
    }

    /**
     * Appends the given list to the adapter, then counts songs and sums durations from the
     * lstAudio field; both callers pass that same field. For three songs of duration 180, 200 and
     * 220, the total 600 goes to Toolbox.converstTime, and the info line shows 3, the songs string
     * and that converted time. An empty list shows tvEmpty instead.
     */
    private void fillData(List<Audio> lstAudio) {
        mSongsListAdapter.addAll(lstAudio);
        progressBar.setVisibility(View.GONE);
        float duration = 0;
        for (int i = 0; i < this.lstAudio.size(); i++) {
            duration = duration + this.lstAudio.get(i).getDuration();
        }
        if (this.lstAudio.size() > 0) {
            tvEmpty.setVisibility(View.GONE);
            tvInfor.setVisibility(View.VISIBLE);
            tvInfor.setText(this.lstAudio.size() + " " + getResources().getString(R.string.songs) + " - " + Toolbox.converstTime(duration));
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvInfor.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.iv_back, R.id.im_shuffle, R.id.iv_add, R.id.iv_more})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.im_shuffle:
                // The size check matters because Random.nextInt(0) would throw; with 5 songs
                // nextInt returns an index from 0 to 4.
                if (lstAudio != null && lstAudio.size() != 0) {
                    Random random = new Random();
                    int position = random.nextInt(lstAudio.size());
                    playAudio(lstAudio.get(position));
                    bottomSheetMedia.bindData(lstAudio.get(position));
                }
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, AudioAddPlayListActivity.class);
                // The current lstAudio and the playlist go to AudioAddPlayListActivity under these
                // string keys.
                intent.putExtra("get intent get list audio", (Serializable) lstAudio);
                intent.putExtra("get intent play list", mPlayList);
                startActivity(intent);
                break;

            case R.id.iv_more:
                // The wrapper applies PopupMenuStyle; the menu is anchored to imMore, and its item
                // clicks come back to onMenuItemClick.
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.PopupMenuStyle);
                PopupMenu popupMenu = new PopupMenu(ctw, imMore);
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.getMenuInflater().inflate(R.menu.menu_playlist_detail, popupMenu.getMenu());
                popupMenu.show();
                break;
        }
    }

    /**
     * Loads the most recently added songs, stopping at the first gap in date added of 5000000 or more.
     */
    public class GetAudioLastAddAsync extends AsyncTask<Void, Void, List<Audio>> {
        private Context mContext;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        public GetAudioLastAddAsync(Context context) {
            mContext = context;
        }

        @Override
        protected List<Audio> doInBackground(Void... voids) {
            List<Audio> lstAudiOg = MyMedia.getAllListSong(mContext, "sort date add");
            List<Audio> lstAudio = new ArrayList<>();
            // An empty source returns an empty list here, before get(0) below could throw.
            if (lstAudiOg.isEmpty()) {
                return lstAudio;
            }
            // The first song is always kept; each following one is kept only while its gap from
            // the previous song stays under 5000000.
            lstAudio.add(lstAudiOg.get(0));
            for (int i = 0; i < lstAudiOg.size() - 1; i++) {
                Audio audio = lstAudiOg.get(i);
                Audio audio1 = lstAudiOg.get(i + 1);
                // The gap is the earlier song's dateAdd minus the next one's. Values 9000000,
                // 6000000 and 2000000 give gaps of 3000000 and 4000000, so all three are kept.
                // Values 9000000 then 3000000 give 6000000, which stops the loop after one song. A
                // negative gap is also below the limit and keeps the song.
                if (audio.getDateAdd() - audio1.getDateAdd() < 5000000) {
                    lstAudio.add(audio1);
                } else {
                    break;
                }
            }
            return lstAudio;
        }

        @Override
        protected void onPostExecute(List<Audio> audios) {
            super.onPostExecute(audios);
            // Hides the spinner shown in onPreExecute before the list is displayed.
            progressBar.setVisibility(View.GONE);
            setUiAfterLoadData(audios);
        }
    }

    /**
     * List Audio trong PLayList
     */
    public class GetAudioByIdAsyn extends AsyncTask<Void, Void, List<Audio>> {

        private Context mContext;
        private int id;

        public GetAudioByIdAsyn(Context context, int idList) {
            mContext = context;
            id = idList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Audio> doInBackground(Void... voids) {
            // Songs of the stored playlist with this id, read through MyMedia on a worker thread.
            return MyMedia.getListSongWiths(mContext, id, "play list", null);
        }

        @Override
        protected void onPostExecute(List<Audio> audios) {
            super.onPostExecute(audios);
            progressBar.setVisibility(View.GONE);
            setUiAfterLoadData(audios);
        }
    }

    /**
     * Unlike fillData, the count and total duration come from the list passed in. A null or empty
     * list leaves the adapter unchanged and shows tvEmpty. Otherwise the songs are appended, so
     * two songs of 100 and 150 show 2 songs with Toolbox.converstTime(250).
     */
    public void setUiAfterLoadData(List<Audio> audios) {
        if (audios != null && audios.size() > 0) {
            mSongsListAdapter.addAll(audios);
            tvEmpty.setVisibility(View.GONE);
            float duration = 0;
            for (int i = 0; i < audios.size(); i++) {
                duration = duration + audios.get(i).getDuration();
            }
            tvInfor.setVisibility(View.VISIBLE);
            tvInfor.setText(audios.size() + " " + getResources().getString(R.string.songs) + " - " + Toolbox.converstTime(duration));
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            tvInfor.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menu_play:
                if (lstAudio != null && lstAudio.size() != 0) {
                    // Plays only the first song of lstAudio.
                    playAudio(lstAudio.get(0));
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
            case R.id.menu_add_queue:
                if (lstAudio != null && lstAudio.size() != 0) {
                    // Songs are queued in list order, one call each.
                    for (Audio audio : lstAudio
                            ) {
                        addAudioToQueue(audio);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Reloads the playlist data when an observed change is notified.
     */

    @Override
    public void notifyAction(ObserverAction action) {
        // The action itself is not read; any notification triggers the same initData run.
        initData();
    }
}
