/*
 * Shows the play queue stored in Realm as a list that the user can reorder by dragging. On create,
 * the activity registers as an observer, binds its views, moves the audio in use to the front of
 * the stored queue and loads the queue into listQueue, which the adapter also reads. A drag
 * reorders listQueue in memory and saves it to Realm once dragging pauses. Tapping an item plays
 * it, and closing an item deletes it from the stored queue and reloads. Play, next and previous
 * notifications reload the list so the in-use and playing flags stay current.
 */
package com.pelnotra.musiclocal.audiobeat.screen.playlistQueue;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.PlaylistQueueAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.EvbNotificationAction;
import com.pelnotra.musiclocal.audiobeat.models.event_bus.ObserverAction;
import com.pelnotra.musiclocal.audiobeat.models.realm_object.AudioRealmObject;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverInterface;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaylistQueueActivity extends BaseActivity implements ObserverInterface<ObserverAction> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rcv_play_list_queue)
    RecyclerView rcvPlayListQueue;

    @BindView(R.id.fastscroller)
    RecyclerViewFastScroller fastscroller;

    PlaylistQueueAdapter adapter;
    /**
     * The adapter holds this same list instance, so bindData clears and refills it in place rather
     * than replacing it.
     */
    List<Audio> listQueue = new ArrayList<>();
    private ItemTouchHelper helper;
    /**
     * Set on every drag step and reset two seconds later. The delayed save checks it to tell
     * whether dragging has stopped.
     */
    boolean isMove = false;

    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
        @Override
        protected Void doInBackground(Void... voids) {
            RealmController.updateAllListQueue(RealmController.getListQueueRealm(), listQueue);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist_queue);
        ObserverUtils.getInstance().registerObserver(this);

        // Must run before initUI, which uses the bound RecyclerView and fast scroller.
        ButterKnife.bind(this);
        initUI();
        initControl();
    }

    private void initControl() {
        toolbar.setNavigationOnClickListener(v -> {
            onBackPressed();
        });

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Only drag directions are given, so no swipe is ever started and onSwiped is not
                // reached.
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
                isMove = true;
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = viewHolder1.getAdapterPosition();
                // Adjacent swaps carry the item step by step and shift the others by one. For
                // example, a move from 2 to 5 swaps (2,3), (3,4) and (4,5), and a move from 5 to 2
                // swaps in the other direction.
                if (viewHolder.getAdapterPosition() < viewHolder1.getAdapterPosition()) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(listQueue, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(listQueue, i, i - 1);
                    }
                }
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), viewHolder1.getAdapterPosition());
                // Persist the new order only once dragging has been idle for a while
                new Handler().postDelayed(() -> {
                    isMove = false;
                }, 2000);
                // For example, with moves at 0 s and 3 s, the reset at 2 s clears the flag, the
                // move at 3 s sets it again, and the check at 4 s skips. The reset at 5 s then
                // lets the check at 7 s save.
                new Handler().postDelayed(() -> {
                    if (!isMove) {
                        RealmController.updateAllListQueue(RealmController.getListQueueRealm(), listQueue);
                    }
                }, 4000);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging also starts through onTouchIconItem, which calls startDrag directly.
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return true;
            }
        };
        helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rcvPlayListQueue);
    }

    private void initUI() {
        adapter = new PlaylistQueueAdapter(this, listQueue);
        rcvPlayListQueue.setAdapter(adapter);
        fastscroller.setRecyclerView(rcvPlayListQueue);
        adapter.setListener(new PlaylistQueueAdapter.PlayListQueueListener() {
            @Override
            public void onClickItem(Audio audio) {
                playAudio(audio);

                // Reads the audio in use after playAudio has run. When nothing is in use, id is 0
                // and only an item with id 0 is flagged.
                int id = getUseAudio() != null ? getUseAudio().getId() : 0;
                for (Audio audio1 : listQueue) {
                    if (id == audio1.getId()) {
                        audio1.setUse(true);
                        audio1.setPlaying(isPlaying());
                    } else {
                        audio1.setUse(false);
                        audio1.setPlaying(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCloseItem(Audio audio) {
                // Compared by data path, not id. If the removed item is the one in use, playback
                // advances while it is still in the queue, so the song after it plays.
                if (getUseAudio() != null && audio != null && audio.getData().equals(getUseAudio().getData())) {
                    nextAudio();
                }
                // Wraps the Audio in a new Realm object for the delete. bindData then rebuilds the
                // list from what Realm now holds.
                RealmController.deleteAudioHistory(RealmController.getListQueueRealm(), new AudioRealmObject(audio));
                bindData();
            }

            @Override
            public void onTouchIconItem(int position, PlaylistQueueAdapter.ViewHolder viewHolder) {
                if (helper != null && viewHolder != null) helper.startDrag(viewHolder);
            }
        });

        // Move the audio currently in use to the top of the queue
        List<Audio> tmp = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
        // Stays 0 when nothing matches, which leaves the order unchanged. If ids repeat, the last
        // match wins.
        int indexUsing = 0;
        for (int i = 0; i < tmp.size(); i++) {
            if (getUseAudio() != null && tmp.get(i).getId() == getUseAudio().getId()) {
                indexUsing = i;
            }
        }
        if (indexUsing > 0) {
            // For example, an index of 3 swaps (3,2), (2,1) and (1,0), which puts the item first
            // and keeps the others in their relative order.
            for (int i = indexUsing; i > 0; i--) {
                Collections.swap(tmp, i, i - 1);
            }
        }
        // Saved before bindData so that the reload already reads the reordered queue.
        RealmController.updateAllListQueue(RealmController.getListQueueRealm(), tmp);
        bindData();


    }

    /**
     * Reloads the queue from Realm, marks the item whose id matches the audio in use, copies the
     * current playing state onto it, and redraws the whole list.
     */
    public void bindData() {
        listQueue.clear();
        listQueue.addAll(Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm()));
        int id = getUseAudio() != null ? getUseAudio().getId() : 0;
        for (Audio audio1 : listQueue) {
            if (id == audio1.getId()) {
                audio1.setUse(true);
                audio1.setPlaying(isPlaying());
            } else {
                audio1.setUse(false);
                audio1.setPlaying(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAction(ObserverAction ob) {
        // Any other action type, and any action that is not a notification action, is ignored.
        if (ob instanceof EvbNotificationAction) {
            switch (((EvbNotificationAction) ob).getType()) {
                case "com.pelnotra.musiclocal.audiobeat.service.action.play":
                case "com.pelnotra.musiclocal.audiobeat.service.action.next":
                case "com.pelnotra.musiclocal.audiobeat.service.action.previous":
                    bindData();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After removal, later notifications no longer call bindData on the destroyed activity.
        ObserverUtils.getInstance().removeObserver(this);
    }
}
