/*
 * Shows the user's playlists in a list, plus header rows for favorites, history, top songs and
 * recently added songs, each of which opens a playlist detail screen. onCreateView binds the
 * views, registers the fragment as an observer, builds the adapter, starts loading and then wires
 * the list callbacks, in that order. Playlists are read off the UI thread by GetPlayListAsyn,
 * which runs after the storage permission request, after a create or rename dialog succeeds, and
 * on every observer notification. A delete updates the adapter in place instead of reloading. The
 * observer registration made in onCreateView is removed in onDestroy.
 */
package com.pelnotra.musiclocal.audiobeat.screen.playlists;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.PlayListAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogCreatPlayList;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogRenamePlayList;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.ObserverAction;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverInterface;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.playlistDetail.PlaylistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives ObserverAction events so that changes made elsewhere trigger a playlist reload.
 */
public class PlaylistsScreenFragment extends BaseFragment implements ObserverInterface<ObserverAction> {
    @BindView(R.id.rcv_play_list)
    RecyclerView rcvPlayList;
    @BindView(R.id.tv_sum_playlist)
    CustomTextView tvSumPlayList;
    @BindView(R.id.tv_favorite)
    CustomTextView tvNumFavorite;
    @BindView(R.id.tv_history)
    CustomTextView tvHistory;
    @BindView(R.id.tv_last_added)
    CustomTextView tvNumberLastAdded;
    @BindView(R.id.tv_top_songs)
    CustomTextView tvTopSong;
    PlayListAdapter mPlayListAdapter;
    /**
     * Starts empty and is passed to the adapter when it is built; the rows are filled later by the
     * background load.
     */
    private List<PlayList> lstPlayList = new ArrayList<>();

    public static PlaylistsScreenFragment newInstance() {
        // The arguments bundle is empty; the fragment reads all of its data itself after its view
        // is created.
        Bundle args = new Bundle();
        PlaylistsScreenFragment fragment = new PlaylistsScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        // Binding must come first, because initUI uses rcvPlayList and initControl uses the
        // adapter that initUI creates.
        ButterKnife.bind(this, view);
        ObserverUtils.getInstance().registerObserver(this);
        initUI();
        initData();
        initControl();
        return view;
    }

    /**
     * Looks the key up in a string switch and writes "<count> <songs>" into the matching label.
     * For example, (5, "favorite") sets tvNumFavorite to "5 " plus the songs string. An unknown
     * key changes nothing, and a null key throws NullPointerException.
     */
    public void updateCountList(int count, String playList) {
        switch (playList) {
            case "list added":
                tvNumberLastAdded.setText(count + " " + getResources().getString(R.string.songs));
                break;
            case "favorite":
                tvNumFavorite.setText(count + " " + getResources().getString(R.string.songs));
                break;
            case "history":
                tvHistory.setText(count + " " + getResources().getString(R.string.songs));
                break;
        }
    }

    /**
     * A non-static inner class, so its callback can reach the fragment's adapter and views. The
     * list is read on a background thread and applied in onPostExecute on the UI thread.
     */
    public class GetPlayListAsyn extends AsyncTask<Void, Void, List<PlayList>> {
        private Context mContext;

        public GetPlayListAsyn(Context context) {
            mContext = context;
        }

        @Override
        protected List<PlayList> doInBackground(Void... voids) {
            return MyMedia.getPlayList(mContext, "");
        }

        @Override
        protected void onPostExecute(List<PlayList> playLists) {
            super.onPostExecute(playLists);
            // A null result, or a fragment that has left its activity, leaves the current list and
            // header count as they were.
            if (playLists != null && getActivity() != null) {
                // The adapter is cleared before the add, so a reload replaces the rows instead of
                // appending duplicates.
                mPlayListAdapter.clear();
                List<PlayList> list = new ArrayList<>();
                for (PlayList playList : playLists) {
                    // skip the default favorite playlist
                    if (playList.getId() == PreferenceUtils.getIdFavorite() && playList.getName().equals(getString(R.string.favorite_v1))) {
                        continue;
                    }
                    list.add(playList);
                }
                mPlayListAdapter.addAll(list);
                // The count comes from the filtered list. For example, 4 loaded playlists where
                // one is the favorite give "<play_list> (3)".
                tvSumPlayList.setText(mContext.getResources().getString(R.string.play_list) + " (" + list.size() + ")");
            }
        }
    }

    private void initUI() {
        mPlayListAdapter = new PlayListAdapter(getActivity(), lstPlayList);
        rcvPlayList.setAdapter(mPlayListAdapter);
    }

    private void initData() {
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                Log.e("XXX","load");
                new GetPlayListAsyn(getActivity()).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<Audio> audioHistorys = Toolbox.getAudioHistorys(RealmController.getSoundsRealm());
        // An empty or null history leaves the label at its layout text.
        if(audioHistorys!=null && audioHistorys.size()>0){
            tvHistory.setText(audioHistorys.size() + " " + getResources().getString(R.string.songs));
        }
        List<Audio> audioTopHistorys = Toolbox.getListAudio(RealmController.getSoundsRealm(),"numberUse",true);
        if(audioTopHistorys!=null){
            // The label is capped at ten. For example, 25 songs show "10 songs" and 7 songs show
            // "7 songs".
            if(audioTopHistorys.size()>10){
                tvTopSong.setText("10 " + getResources().getString(R.string.songs));
            }else {
                tvTopSong.setText(audioTopHistorys.size() + " " + getResources().getString(R.string.songs));
            }
        }
    }

    private void initControl() {
        mPlayListAdapter.setOnSelectFunction(new PlayListAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(PlayList playList) {
                if (playList != null) {
                    Intent intent = new Intent(getActivity(), PlaylistDetailActivity.class);
                    // The extra key matches the one used by openPlayListDetail, so the detail
                    // screen receives real and built-in playlists the same way.
                    intent.putExtra("open playlist detail", playList);
                    startActivity(intent);
                }
            }

            @Override
            public void onClickMenu(PlayList playList, int id) {

                switch (id) {
                    case R.id.rename:
                        DialogRenamePlayList dialogRenamePlayList = DialogRenamePlayList.getInstance(getActivity(), playList, new DialogRenamePlayList.OnResult() {
                            @Override
                            public void createSuccess() {
                                // A successful rename reloads the whole list from storage instead
                                // of editing the single row.
                                new GetPlayListAsyn(getActivity()).execute();
                            }
                        });
                        dialogRenamePlayList.show();
                        break;
                    case R.id.delete:
                        // confirm dialog for deleting the playlist
                        new AlertDialog.Builder(getContext())
                                .setTitle(getString(R.string.delete_playlist))
                                .setMessage(getString(R.string.reques_delete_playlist, playList.getName()))
                                .setNegativeButton(getString(R.string.progress_dialog_cancel), (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                })
                                .setPositiveButton(getString(R.string.delete), (dialogInterface, i) -> {
                                    // deletePlaylists takes a list, so the one playlist is wrapped
                                    // in a new single-element list.
                                    List<PlayList> listPlayListRemove = new ArrayList<>();
                                    listPlayListRemove.add(playList);
                                    PlaylistsUtil.deletePlaylists(getActivity(), listPlayListRemove);
                                    Toast.makeText(getActivity(), getString(R.string.delete_successfuly), Toast.LENGTH_LONG).show();
                                    // update playlist count
                                    mPlayListAdapter.remove(playList);
                                    tvSumPlayList.setText(getString(R.string.play_list) + " (" + mPlayListAdapter.list.size() + ")");
                                })
                                .show();
                        break;
                }
            }
        });
    }

    @OnClick(R.id.im_add)
    void click(View v) {
        if (v.getId() == R.id.im_add) {
            // A successful create triggers a full reload, which also refreshes the header count.
            DialogCreatPlayList dialogCreatPlayList = DialogCreatPlayList.getInstance(getActivity(), new DialogCreatPlayList.OnResult() {
                @Override
                public void createSuccess(int id) {
                    new GetPlayListAsyn(getActivity()).execute();
                }
            });
            dialogCreatPlayList.show();
        }
    }

    @OnClick({R.id.lo_favorite, R.id.lo_last_added, R.id.lo_history, R.id.lo_top_songs})
    void openPlayListDetail(View view) {
        // Builds a PlayList that holds only a name and a fixed id for the tapped header. Favorites
        // take their id from the preferences, and the other three take Config constants. A view id
        // outside the four cases would send a PlayList with only default fields.
        Intent intent = new Intent(getActivity(), PlaylistDetailActivity.class);
        PlayList playList = new PlayList();
        switch (view.getId()) {
            case R.id.lo_favorite:
                playList.setName(getString(R.string.favorite_en));
                playList.setId(PreferenceUtils.getIdFavorite());
                break;
            case R.id.lo_history:
                playList.setName(getString(R.string.history_en));
                playList.setId(Config.ID_LIST_HISTORY);
                break;
            case R.id.lo_top_songs:
                playList.setName(getString(R.string.my_top_song));
                playList.setId(Config.ID_TOP_SONGS);
                break;
            case R.id.lo_last_added:
                playList.setName(getString(R.string.last_added));
                playList.setId(Config.ID_LIST_LAST_ADDED);
                break;

        }
        intent.putExtra("open playlist detail", playList);
        startActivity(intent);

    }

    @Override
    public void notifyAction(ObserverAction observerable) {

        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                Log.e("XXX","load");
                new GetPlayListAsyn(getActivity()).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the observer registration made in onCreateView, so notifications stop after the
        // fragment is destroyed.
        ObserverUtils.getInstance().removeObserver(this);
    }


}
