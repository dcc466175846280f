/*
 * Shows every song on the device in a fast-scroll list and opens the tapped one in the cutter.
 * onCreate looks up the views, initUI attaches an adapter built on lstAudio, and initData asks for
 * storage permission before starting LoadDataAsync. The task reads the songs on a worker thread
 * and hands them to adapter.addAll on the UI thread.
 */
package com.pelnotra.musiclocal.audiobeat.screen.cutter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.SelectAudioAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.listener.SingleClick;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Ringtone cutter: lists the device's songs; tapping one opens it in RingdroidEditActivity, the
 * same way the "yes" answer of BaseActivity.setRingstone does.
 */
public class EditAudioActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private RecyclerViewFastScroller fastscroller;
    private SelectAudioAdapter adapter;
    private List<Audio> lstAudio = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_audio);
        recyclerView = findViewById(R.id.recycler_view);
        fastscroller = findViewById(R.id.fastscroller);
        // initUI must run first, because the load's onPostExecute writes into adapter, which
        // initUI creates.
        initUI();
        initData();
    }

    private void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the empty lstAudio; rows appear only when the async load delivers
        // its list.
        adapter = new SelectAudioAdapter(lstAudio, this, new SingleClick() {
            @Override
            public void click(Audio item) {
                openEditor(item);
            }
        });
        recyclerView.setAdapter(adapter);
        // The fast scroller is bound after the adapter is set, so it tracks the list it scrolls.
        fastscroller.setRecyclerView(recyclerView);
    }

    public void initData() {
        try {
            // The load starts only once the storage permission is held.
            askPermissionStorage(() -> {
                new LoadDataAsync(EditAudioActivity.this).execute();
                // The callback must return a value; nothing here reads it.
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the intent of BaseActivity.setRingstone's "yes" branch.
     */
    private void openEditor(Audio audio) {
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(audio.getData()));
        // Always false here, since the action was just set to ACTION_EDIT.
        intent.putExtra("was_get_content_intent",
                intent.getAction().equals(Intent.ACTION_GET_CONTENT));
        // An explicit component, so the intent reaches the in-app editor instead of any other app
        // that handles ACTION_EDIT.
        intent.setClassName("com.pelnotra.musiclocal.audiobeat",
                "com.pelnotra.musiclocal.audiobeat.screen.cutter.ringdroid.RingdroidEditActivity");
        startActivityForResult(intent, 1);
    }

    /**
     * Queries storage off the UI thread. The result is a new list, since addAll clears the
     * adapter's own list before copying.
     */
    public class LoadDataAsync extends AsyncTask<Void, Void, List<Audio>> {

        /**
         * The activity, kept for the task's lifetime so doInBackground can query storage with it.
         */
        private Context mContext;

        public LoadDataAsync(Context context) {
            mContext = context;
        }

        @Override
        protected List<Audio> doInBackground(Void... voids) {
            // Runs on a worker thread; the sort key string is handed to MyMedia as is.
            return MyMedia.getAllListSong(mContext, "sort name");
        }

        @Override
        protected void onPostExecute(List<Audio> audios) {
            super.onPostExecute(audios);
            // Runs on the UI thread, so the adapter can be changed here safely.
            adapter.addAll(audios);
        }
    }
}
