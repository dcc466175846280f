/*
 * Shows the device's songs in a vertical list and plays the one tapped or, from the shuffle
 * control, one picked at random. onCreateView builds the adapter and views first. It then sorts
 * and asks for storage permission, whose callback starts a background load; the result is appended
 * to the adapter on the main thread. The sort key and direction come from PreferenceUtils under
 * "audio". Scrolling reports its direction to MainActivity, and the fast scroller shows only when
 * the list is longer than the screen.
 */
package com.pelnotra.musiclocal.audiobeat.screen.songs;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.adapter.SongsListAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class ListSongScreenFragment extends BaseFragment {
    @BindView(R.id.rcv_songs)
    RecyclerView rcvSongs;
    Unbinder unbinder;
    /**
     * Backing list handed to the adapter in initUI; sort() reorders this list in place and then
     * notifies the adapter, and the shuffle control picks from it.
     */
    private List<Audio> listSongs = new ArrayList<>();
    private SongsListAdapter adapter;
    @BindView(R.id.fastscroller)
    RecyclerViewFastScroller fastscroller;

    /**
     * Attaches an empty argument bundle; nothing in the fragment reads arguments.
     */
    public static ListSongScreenFragment newInstance() {
        Bundle args = new Bundle();
        ListSongScreenFragment fragment = new ListSongScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_songs, container, false);
        // Order matters: initUI must create the adapter before bindData, whose sort() calls
        // adapter.notifyDataSetChanged, and before initControl sets the adapter's select callback;
        // otherwise adapter is still null there.
        unbinder = ButterKnife.bind(this, view);
        initUI();
        bindData();
        initControl();
        return view;
    }

    private void initControl() {
        adapter.setOnSelectFunction((iAudio)->{
            playAudio(iAudio);
        });
    }

    private void bindData() {
        // The sort preference is written before sort() reads it, so sort() uses the value just
        // saved.
        PreferenceUtils.saveSort("audio", "sort name", 1);
        sort();
        // The cast to BaseActivity and the permission request sit in a try, so a failure is
        // printed instead of breaking view creation, and the load then never starts.
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                Log.e("XXX", "load");

                // Loading runs off the main thread; songs arrive only in onPostExecute, after the
                // sort above has already run on the list as it was.
                new LoadAudioAsynTask(getContext()).execute();
                return null;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reorders listSongs by the stored key and direction, then redraws. The stored value must
     * contain ';', else reading index 1 throws. A key that no branch names makes every comparison
     * 0, and since Collections.sort is stable the order stays as it was.
     */
    public void sort() {
        // stored as "<sort key>;<1 = ascending>"
        String sort = PreferenceUtils.getSort("audio");
        final String select = sort
                .split(";")[0];
        // Only the exact flag "1" sorts ascending; any other flag takes the descending branch,
        // which swaps the two operands in every comparison.
        if ("1".equals(sort
                .split(";")[1])) {
            Collections.sort(listSongs, new Comparator<Audio>() {

                @Override
                public int compare(Audio item, Audio item2) {
                    if (select.equals("sort name")) {
                        // String compareTo orders by character code, so upper-case titles sort
                        // before lower-case ones.
                        return item.getTitle()
                                .compareTo(item2.getTitle());
                    } else if (select.equals("sort album")) {
                        return item.getAlbum()
                                .compareTo(item2.getAlbum());
                    } else if (select.equals("sort artist")) {
                        return item.getArctis()
                                .compareTo(item2.getArctis());
                    } else if (select.equals("sort duration")) {
                        // Example with durations 200 and 150: compare(200, 150) returns 1, so 150
                        // comes first.
                        return item.getDuration() > item2.getDuration() ? 1
                                : item.getDuration() == item2.getDuration() ? 0
                                : -1;
                    } else if (select.equals("sort date add")) {
                        return item.getDateAdd() < item2.getDateAdd() ? -1
                                : item.getDateAdd() == item2.getDateAdd() ? 0
                                : 1;
                    }
                    return 0;
                }
            });
        } else {
            Collections.sort(listSongs, new Comparator<Audio>() {

                @Override
                public int compare(Audio item, Audio item2) {
                    if (select.equals("sort name")) {
                        return item2.getTitle()
                                .compareTo(item.getTitle());
                    } else if (select.equals("sort album")) {
                        return item2.getAlbum()
                                .compareTo(item.getAlbum());
                    } else if (select.equals("sort artist")) {
                        return item2.getArctis()
                                .compareTo(item.getArctis());
                    } else if (select.equals("sort duration")) {
                        // Same durations here: item2 150 is not greater than item 200 and not
                        // equal, so the result is -1 and 200 comes first.
                        return item2.getDuration() > item.getDuration() ? 1
                                : item2.getDuration() == item.getDuration() ? 0
                                : -1;
                    } else if (select.equals("sort date add")) {
                        return item2.getDateAdd() < item.getDateAdd() ? -1
                                : item2.getDateAdd() == item.getDateAdd() ? 0
                                : 1;

                    }
                    return 0;
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    private void initUI() {
        adapter = new SongsListAdapter(getContext(), listSongs);
        rcvSongs.setAdapter(adapter);
        // After each layout pass, this layout manager decides whether the fast scroller is shown.
        rcvSongs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                int firstVisibleItemPosition = findFirstVisibleItemPosition();
                // At the top of the list, the visible count is last minus first plus one; e.g.
                // rows 0 to 9 on screen with 30 items gives 10, and 30 > 10 shows the scroller,
                // while 8 items would hide it. When the list is scrolled past row 0, visibility is
                // left as it is.
                if(firstVisibleItemPosition==0){
                    int visibleItemCount = findLastVisibleItemPosition() - firstVisibleItemPosition + 1;
                    fastscroller.setVisibility(adapter.getItemCount() > visibleItemCount ? View.VISIBLE:View.GONE);
                } else if(firstVisibleItemPosition==RecyclerView.NO_POSITION){
                    fastscroller.setVisibility(View.GONE);
                }
            }
        });
        rcvSongs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward scroll (dy above 0) passes false to actionFloatButton; upward
                // scrolls and a dy of 0 pass true.
                if(dy>0){
                    ((MainActivity)getActivity()).actionFloatButton(false);
                } else{
                    ((MainActivity)getActivity()).actionFloatButton(true);
                }
            }
        });
        // Connects the scroller to the list once the adapter and layout manager are set.
        fastscroller.setRecyclerView(rcvSongs);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; listSongs and the adapter field stay as they
        // are.
        unbinder.unbind();
    }


    @OnClick(R.id.lo_shuffle)
    public void onViewClicked() {
        // Random.nextInt throws on a bound of 0, so an empty list is turned away first.
        if(listSongs==null || listSongs.size()==0){
            return;
        }
        // The index is uniform over 0 to size - 1.
        int randomAction = new Random().nextInt(listSongs.size());
        playAudio(listSongs.get(randomAction));
    }

    /**
     * Inner (non-static) class, so onPostExecute can reach the fragment's adapter and host
     * activity.
     */
    public class LoadAudioAsynTask extends AsyncTask<Void, Void, List<Audio>> {
        private Context mContext;

        public LoadAudioAsynTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Audio> doInBackground(Void... params) {
            // Songs are requested with the name ordering key.
            return MyMedia.getAllListSong(mContext, "sort name");
        }

        @Override
        protected void onPostExecute(List<Audio> songs) {
            super.onPostExecute(songs);
            // A null result, or a fragment that has left its activity, leaves both the list and
            // the reported count unchanged.
            if (songs != null && getActivity() != null) {
                // Songs are added through the adapter, and the count is reported to MainActivity
                // under "audio".
                adapter.addAll(songs);
                ((MainActivity) getActivity()).updateNumberData(songs.size(), "audio");
            }
        }


    }

}
