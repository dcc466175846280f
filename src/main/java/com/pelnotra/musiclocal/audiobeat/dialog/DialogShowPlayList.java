/*
 * Lets the user choose the playlist to which a given list of songs is added. getInstance fills the
 * fields, then initData loads the playlists from MyMedia into the list the adapter shows, and
 * initControl wires the row taps and the new-playlist entry. Both paths end in addToPlaylist,
 * which writes through PlaylistsUtil, posts an event to ObserverUtils and closes the dialog.
 */
package com.pelnotra.musiclocal.audiobeat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.PlayListSelectAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.EvbPlayListAudio;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.RecyclerItemClickListener;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * "Add to playlist": lists the user's playlists. Picking one adds the songs to it; the "new
 * playlist" entry opens DialogCreatPlayList and adds the songs to the playlist it creates. Either
 * way the observers are told (EvbPlayListAudio) so the playlist screens reload, and the dialog
 * closes.
 */
public class DialogShowPlayList extends Dialog {
    RecyclerView rcvPlaylist;
    CustomTextView tvNewPlaylist;
    private BaseActivity mActivity;
    // A copy, so the caller's (possibly live) list is never read or changed later.
    private List<Audio> audios = new ArrayList<>();
    /**
     * Shared with the adapter, so a row position is also an index into this list.
     */
    private List<PlayList> playLists = new ArrayList<>();
    private PlayListSelectAdapter adapter;

    /**
     * The songs are copied before initData runs, because initData and the click handlers read
     * mActivity and audios.
     */
    public static DialogShowPlayList getInstance(BaseActivity activity, List<Audio> audios) {
        DialogShowPlayList dialog = new DialogShowPlayList(activity);
        dialog.mActivity = activity;
        dialog.audios = new ArrayList<>(audios);
        dialog.initData();
        dialog.initControl();
        return dialog;
    }

    public DialogShowPlayList(Context context) {
        super(context);
        setContentView(R.layout.dialog_show_playlist);
        rcvPlaylist = findViewById(R.id.rcv_playlist);
        tvNewPlaylist = findViewById(R.id.tv_new_playlist);
    }

    private void initData() {
        // Fills the same list the adapter is built on next, so row clicks and displayed rows stay
        // aligned.
        playLists.addAll(MyMedia.getPlayList(mActivity, ""));
        adapter = new PlayListSelectAdapter(mActivity, playLists);
        rcvPlaylist.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rcvPlaylist.setAdapter(adapter);
    }

    private void initControl() {
        rcvPlaylist.addOnItemTouchListener(new RecyclerItemClickListener(mActivity,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position comes from the RecyclerView row, which matches playLists
                        // because the adapter was given that very list.
                        addToPlaylist(playLists.get(position).getId());
                    }
                }));
        // The create dialog opens on top of this one; its callback passes the new playlist's id,
        // so the songs go into the list just made and this dialog closes as well.
        tvNewPlaylist.setOnClickListener(v -> DialogCreatPlayList.getInstance(mActivity, new DialogCreatPlayList.OnResult() {
            @Override
            public void createSuccess(int id) {
                addToPlaylist(id);
            }
        }).show());
    }

    private void addToPlaylist(int playlistId) {
        PlaylistsUtil.addToPlaylist(mActivity, audios, playlistId, true);
        // Sent only after the write has returned, so observers that reload see the added songs.
        ObserverUtils.getInstance().notifyObservers(new EvbPlayListAudio());
        dismiss();
    }
}
