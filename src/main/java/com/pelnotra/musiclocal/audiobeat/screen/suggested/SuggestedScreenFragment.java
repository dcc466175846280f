/*
 * Builds a suggestions screen with three sections: favourites, play history and recently added
 * songs. In each section a tapped song plays and that section's songs become the current play
 * list. Favourites and recently added load in background tasks started once storage permission is
 * granted, and each task shows or hides its section when done. History is read from Realm on the
 * main thread and reloaded whenever ObserverUtils notifies this fragment.
 */
package com.pelnotra.musiclocal.audiobeat.screen.suggested;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.adapter.BaseRecyclerAdapter;
import com.pelnotra.musiclocal.audiobeat.adapter.FavoriteSuggestAdapter;
import com.pelnotra.musiclocal.audiobeat.adapter.SongsListAddedAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.ObserverAction;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverInterface;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import java.util.ArrayList;
import java.util.List;

public class SuggestedScreenFragment extends BaseFragment implements ObserverInterface<ObserverAction> {
    @BindView(R.id.rcv_favorite)
    RecyclerView rcvFavorite;
    @BindView(R.id.lo_favorite)
    LinearLayout loFavorite;
    @BindView(R.id.rcv_history)
    RecyclerView rcvHistory;
    @BindView(R.id.lo_history)
    LinearLayout loHistory;
    Unbinder unbinder;
    /**
     * favoriteAdapter and historyAdapter share one adapter type and differ by the label and list
     * passed in initUI.
     */
    private FavoriteSuggestAdapter favoriteAdapter;
    private FavoriteSuggestAdapter historyAdapter;
    /**
     * Each of these three lists is handed to its section's adapter in initUI and passed as the
     * play list when that section is tapped.
     */
    private List<Audio> histories = new ArrayList<>();
    private List<Audio> favorites = new ArrayList<>();
    private List<Audio> addeds = new ArrayList<>();
    private SongsListAddedAdapter listAddedAdapter;
    @BindView(R.id.rcv_list_added)
    RecyclerView rcvListAdded;
    @BindView(R.id.lo_list_added)
    LinearLayout loListAdded;

    public static SuggestedScreenFragment newInstance() {
        Bundle args = new Bundle();
        SuggestedScreenFragment fragment = new SuggestedScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggested, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Registered with each view and removed in onDestroyView, so no notification reaches
        // unbound views.
        ObserverUtils.getInstance()
                .registerObserver(this);
        // initUI must run first: bindData and initControl both use the adapters it creates.
        initUI();
        bindData();
        initControl();
        return view;
    }

    private void bindData() {

        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                Log.e("XXX", "load");
                getListFavorite();
                new GetAudioLastAddAsync(getActivity())
                        .execute();

                return null;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // History is read outside the permission callback, so it loads even when the request
        // throws.
        getAudioHistory();
    }

    private void initControl() {
        listAddedAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemClickObject(Object o) {
                // A non-Audio object plays nothing, but setListAudioPlaying still runs with the
                // section's list.
                if (o instanceof Audio) {
                    playAudio((Audio) o);
                }
                setListAudioPlaying(addeds, "list added");
            }
        });

        historyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemClickObject(Object o) {
                if (o instanceof Audio) {
                    playAudio((Audio) o);
                }
                setListAudioPlaying(histories, "history");
            }
        });

        favoriteAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemClickObject(Object o) {
                if (o instanceof Audio) {
                    playAudio((Audio) o);
                }
                setListAudioPlaying(favorites, "favorite");
            }
        });

    }

    private void initUI() {
        favoriteAdapter = new FavoriteSuggestAdapter(getContext(), "favorite", favorites);
        historyAdapter = new FavoriteSuggestAdapter(getContext(), "history", histories);
        listAddedAdapter = new SongsListAddedAdapter(getContext(), addeds);

        rcvFavorite.setAdapter(favoriteAdapter);
        rcvHistory.setAdapter(historyAdapter);
        rcvListAdded.setAdapter(listAddedAdapter);

        // All three lists get the same 5F transparent divider as spacing.
        rcvHistory.addItemDecoration(Toolbox.simpleDividerItemDecoration(getContext(), 0,
                5F,
                getResources().getColor(android.R.color.transparent)));
        rcvFavorite.addItemDecoration(Toolbox.simpleDividerItemDecoration(getContext(), 0,
                5F,
                getResources().getColor(android.R.color.transparent)));
        rcvListAdded.addItemDecoration(Toolbox.simpleDividerItemDecoration(getContext(), 0,
                5F,
                getResources().getColor(android.R.color.transparent)));
    }

    /**
     * Clears the local history list, reloads it from Realm and shows the section only when at
     * least one entry comes back. Called at view creation and again from notifyAction.
     */
    public void getAudioHistory() {
        histories.clear();

        List<Audio> lsHistory = Toolbox.getAudioHistorys(RealmController.getSoundsRealm());
        if (lsHistory != null && lsHistory.size() > 0) {
            loHistory.setVisibility(View.VISIBLE);
            historyAdapter.addAll(lsHistory);
            // The count update has an empty catch, so a missing or non-MainActivity host leaves
            // the count as it was without stopping the reload.
            try {
                ((MainActivity) getActivity()).updateCountList(lsHistory.size(), "history");
            } catch (Exception e) {

            }
        } else {
            loHistory.setVisibility(View.GONE);
        }
        // Runs on both branches, so the list is redrawn even when no history came back.
        historyAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        ObserverUtils.getInstance().removeObserver(this);
    }

    /**
     * Loads the songs of the favourite playlist, whose ID is kept in PreferenceUtils, off the main
     * thread.
     */
    public class GetAudioFavoriteAsyn extends AsyncTask<Void, Void, List<Audio>> {
        private Context mContext;

        public GetAudioFavoriteAsyn(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The section stays hidden while loading and reappears only if songs come back.
            loFavorite.setVisibility(View.GONE);
        }

        @Override
        protected List<Audio> doInBackground(Void... params) {
            // The ID is read when the task runs, after getListFavorite may have stored it.
            return MyMedia.getListSongWiths(mContext, PreferenceUtils.getIdFavorite(), "play list", null);
        }

        @Override
        protected void onPostExecute(List<Audio> songs) {
            super.onPostExecute(songs);
            // The screen is gone: its views are unbound and there is no activity to tell.
            if (getView() == null) {
                return;
            }
            if (songs != null && songs.size() > 0) {
                favoriteAdapter.addAll(songs);
                loFavorite.setVisibility(View.VISIBLE);
            } else {
                loFavorite.setVisibility(View.GONE);
            }

            ((MainActivity) getActivity()).updateCountList(songs == null ? 0 : songs.size(), "favorite");

        }


    }

    /**
     * Ensures the favourite playlist exists and its ID is stored before loading it. If the
     * playlist exists but the stored ID is -1, the first playlist MyMedia returns for "favorite"
     * supplies it; if none is returned, the ID stays -1 and the task still runs. If the playlist
     * does not exist, it is created, its ID stored and the section hidden without starting a load.
     */
    public void getListFavorite() {
        if (PlaylistsUtil.doesPlaylistExist(getActivity(), getString(R.string.favorite_v1))) {
            if (PreferenceUtils.getIdFavorite() == -1) {
                List<PlayList> listFavorite = MyMedia.getPlayList(getActivity(), "favorite");
                if (listFavorite.size() > 0) {
                    PreferenceUtils.setIdFavorite(listFavorite.get(0).getId());
                }
            }
            new GetAudioFavoriteAsyn(getActivity())
                    .execute();
        } else {
            PreferenceUtils.setIdFavorite(PlaylistsUtil.createPlaylist(getActivity(), getString(R.string.favorite_v1)));
            loFavorite.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the batch of most recently added songs: starting from the newest, it keeps taking the
     * next song until two neighbours are 5,000,000 or more apart in getDateAdd.
     */
    public class GetAudioLastAddAsync extends AsyncTask<Void, Void, List<Audio>> {

        private Context mContext;

        public GetAudioLastAddAsync(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected List<Audio> doInBackground(Void... params) {
            List<Audio> audiosAdded = new ArrayList<>();
            // The loop treats index 0 as the newest and subtracts each later date from the one
            // before, so it depends on this key returning songs newest first.
            List<Audio> songs = MyMedia.getAllListSong(mContext, "sort date add");
            if (songs.size() != 0) {
                audiosAdded.add(songs.get(0));
                // collect the newest songs until a large gap in the added date
                for (int i = 0; i < songs.size() - 1; i++) {
                    // Example: dates 20,000,000, 18,000,000 and 12,000,000 give a gap of
                    // 2,000,000, which adds the second song, then 6,000,000, which stops; two
                    // songs are returned. One song returns just that song, and no songs return an
                    // empty list.
                    if (songs.get(i)
                            .getDateAdd() - songs.get(i + 1)
                            .getDateAdd() >= 5 * 1000 * 1000) {
                        break;
                    }
                    audiosAdded.add(songs.get(i + 1));
                }
            }
            return audiosAdded;
        }

        @Override
        protected void onPostExecute(List<Audio> songs) {
            super.onPostExecute(songs);
            // Same guard as the favourites task: after unbind the section fields are null.
            if (getView() == null) {
                return;
            }
            if (songs != null && songs.size() > 0) {
                listAddedAdapter.addAll(songs);
                loListAdded.setVisibility(View.VISIBLE);
                ((MainActivity) getActivity()).updateCountList(songs.size(), "list added");

            } else {
                loListAdded.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void notifyAction(ObserverAction data) {
        getAudioHistory();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the removal already done in onDestroyView.
        ObserverUtils.getInstance()
                .removeObserver(this);
    }
}
