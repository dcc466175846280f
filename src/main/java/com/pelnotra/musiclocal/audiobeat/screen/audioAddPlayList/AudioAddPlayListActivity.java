/*
 * Lets the user pick songs from the device library and add them to one playlist. onCreate reads
 * the playlist and the songs already in it from the intent. LoadDataAsync then loads all songs and
 * keeps in lstAudioToAdd only those whose id is not among the existing ones. Selection is stored
 * as the selected flag on each Audio, and updateData counts those flags to show or hide the "N
 * selected" bar. Done adds the selected songs to the playlist, notifies observers with an
 * EvbPlayListAudio event and closes the screen.
 */
package com.pelnotra.musiclocal.audiobeat.screen.audioAddPlayList;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.SongSelectAddPlaylistAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.EvbPlayListAudio;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class AudioAddPlayListActivity extends BaseActivity {

    public static final String GET_INTENT_PLAYLIST = "get intent play list";
    public static final String GET_INTENT_LIST_AUDIO = "get intent get list audio";

    @BindView(R.id.recycler_view)
    RecyclerView rcvLstAudio;

    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;

    @BindView(R.id.lo_select_all)
    View loSelectAll;

    @BindView(R.id.lo_infor_select)
    View loInfoSelect;

    @BindView(R.id.tv_number_select)
    CustomTextView tvNumberSelect;

    @BindView(R.id.tv_empty)
    CustomTextView tvEmpty;

    /**
     * Holds the candidate songs shown by the adapter; lstAudio holds the songs already in the
     * playlist.
     */
    private List<Audio> lstAudioToAdd = new ArrayList<>();
    private List<Audio> lstAudio = new ArrayList<>();

    private SongSelectAddPlaylistAdapter mAdapter;
    private PlayList mPlayList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_audio_to_playlist);
        ButterKnife.bind(this);

        mPlayList = (PlayList) getIntent().getSerializableExtra(GET_INTENT_PLAYLIST);
        // A missing extra leaves lstAudio null and mPlayList null; when mPlayList is null, no
        // loading starts.
        lstAudio = (List<Audio>) getIntent().getSerializableExtra(GET_INTENT_LIST_AUDIO);
        initUI();
    }

    private void initUI() {
        // The adapter shows lstAudioToAdd, which starts empty and is filled by LoadDataAsync.
        mAdapter = new SongSelectAddPlaylistAdapter(this, lstAudioToAdd);
        mAdapter.setListenerOnClick(new SongSelectAddPlaylistAdapter.OnResult() {
            @Override
            public void selectedAudio(Audio audio) {

                // Every entry with a matching id is set to the opposite of the tapped audio's
                // flag; if the tapped object is itself in the list, that toggles it.
                for (Audio item : lstAudioToAdd) {
                    if (audio.getId() == item.getId()) {
                        item.setSelected(!audio.isSelected());
                    }
                }

                updateData(lstAudioToAdd);

            }
        });

        rcvLstAudio.setAdapter(mAdapter);

        // Called with an empty list so the selection bar starts hidden.
        updateData(new ArrayList<Audio>());
        if (mPlayList != null) new LoadDataAsync(this, mPlayList).execute();
    }

    /**
     * Example: 10 songs with 3 flagged shows the bar with "3 " followed by the selected string; an
     * empty, null or unflagged list hides it.
     */
    public void updateData(List<Audio> dataSource) {
        if (dataSource == null || dataSource.size() == 0) {
            loInfoSelect.setVisibility(View.GONE);
        } else {
            int count = 0;
            for (Audio item : dataSource) {
                if (item.isSelected()) {
                    count++;
                }
            }

            if (count != 0) {
                loInfoSelect.setVisibility(View.VISIBLE);
                tvNumberSelect.setText(count + " " + getString(R.string.selected));
            } else {
                loInfoSelect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Event Click selected all - done - close
     */

    @OnClick({R.id.cb_select_all, R.id.tv_done, R.id.im_close})
    void click(View view) {
        switch (view.getId()) {
            case R.id.cb_select_all:

                // The checkbox's new checked state is copied onto every candidate song, so it
                // selects or clears all of them.
                boolean isSelected = cbSelectAll.isChecked();
                for (Audio audio : lstAudioToAdd) {
                    audio.setSelected(isSelected);
                }

                updateData(lstAudioToAdd);
                // A full redraw is needed because every row's flag may have changed.
                mAdapter.notifyDataSetChanged();

                break;

            case R.id.im_close:
                this.finish();
                break;

            case R.id.tv_done:

                List<Audio> audios = new ArrayList<>();

                for (Audio item : lstAudioToAdd) {
                    if (item.isSelected()) {
                        audios.add(item);
                    }
                }

                // The selected songs are passed in list order, even when the list is empty.
                PlaylistsUtil.addToPlaylist(this, audios, mPlayList.getId(), true);

                // notify data change
                ObserverUtils.getInstance().notifyObservers(new EvbPlayListAudio());

                finish();

                break;
        }
    }

    /**
     * Async Load Data
     */
    public class LoadDataAsync extends AsyncTask<Void, Void, List<Audio>> {

        private Context mContext;
        /**
         * The playlist is stored, but doInBackground loads the whole library regardless.
         */
        private PlayList playList;

        public LoadDataAsync(Context mContext, PlayList playList) {
            this.mContext = mContext;
            this.playList = playList;
        }

        @Override
        protected List<Audio> doInBackground(Void... voids) {
            // Loads the whole library sorted by name, off the main thread.
            return MyMedia.getAllListSong(mContext, "sort name");
        }

        @Override
        protected void onPostExecute(List<Audio> audioList) {
            super.onPostExecute(audioList);
            // A null result leaves the list and all visibility unchanged.
            if (audioList != null) {
                // keep only songs not already in the playlist
                if (lstAudio.size() == 0) {
                    loSelectAll.setVisibility(View.VISIBLE);
                    // With no existing songs, every library song is a candidate.
                    lstAudioToAdd.clear();
                    lstAudioToAdd.addAll(audioList);
                } else {
                    List<Audio> results = new ArrayList<>();
                    // Example: library ids 1, 2, 3 and playlist ids 2 leave candidates 1 and 3.
                    for (Audio item : audioList) {
                        // Only songs not yet in lstAudio are kept.
                        if (isNotInList(item, lstAudio)) {
                            results.add(item);
                        }
                    }

                    if (results.size() == 0) {
                        // When nothing is left, the empty message is shown and lstAudioToAdd keeps
                        // its earlier contents.
                        loSelectAll.setVisibility(View.GONE);
                        tvEmpty.setVisibility(View.VISIBLE);
                    } else {
                        loSelectAll.setVisibility(View.VISIBLE);
                        lstAudioToAdd.clear();
                        lstAudioToAdd.addAll(results);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A linear scan by id; a null or empty dataSource counts every audio as absent, so it returns
     * true.
     */
    public boolean isNotInList(Audio audio, List<Audio> dataSource) {
        if (dataSource == null || dataSource.size() == 0) return true;
        else {
            for (Audio item : dataSource) {
                if (audio.getId() == item.getId())
                    return false;
            }

            return true;
        }
    }

}
