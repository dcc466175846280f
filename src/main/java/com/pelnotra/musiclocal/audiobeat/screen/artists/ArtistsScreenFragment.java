/*
 * Shows the device's artists in a fast-scrolling list and opens an artist's detail screen when a
 * row is tapped. onCreateView binds the views, builds the adapter over listArtist and sets it on
 * the RecyclerView, then resets the stored artist sort and starts a background load. The load is
 * started through the host activity's storage-permission helper. When the load finishes, the
 * fragment adds the artists to the adapter and reports their count to the host, which must be a
 * MainActivity.
 */
package com.pelnotra.musiclocal.audiobeat.screen.artists;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.adapter.ArtistAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.screen.artistDetails.ArtistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.widget.RecyclerViewFastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class ArtistsScreenFragment extends BaseFragment {

    private ArtistAdapter mArtistAdapter;

    /**
     * The adapter is built on this list, and sort() reorders it in place, so both must keep the
     * same instance.
     */
    private List<Artist> listArtist = new ArrayList<>();

    @BindView(R.id.rcv_artists)
    RecyclerView rcvArtist;

    @BindView(R.id.fastscroller)
    RecyclerViewFastScroller fastscroller;

    Unbinder unbinder;

    /**
     * The arguments bundle is empty, and nothing shown here reads it.
     */
    public static ArtistsScreenFragment newInstance() {
        Bundle args = new Bundle();

        ArtistsScreenFragment fragment = new ArtistsScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_artists, container, false);
        // Binding must come before initUI, which uses rcvArtist and fastscroller; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        // initUI must run before bindData, because bindData calls sort(), and sort() notifies the
        // adapter that initUI creates.
        initUI();
        bindData();

        return view;
    }

    /**
     * Reorders listArtist in place using the stored "artist" sort preference, then redraws the
     * list.
     */
    public void sort() {
        String sort = PreferenceUtils.getSort("artist");
        // The stored value is read as "key;order", so it must split into at least two parts; "sort
        // count audio;0", for example, sorts by song count, highest first, because the order part
        // is not "1".
        String select = sort.split(";")[0];
        if ("1".equals(sort.split(";")[1])) {
            /**
             * asc
             */
            Collections.sort(listArtist, new Comparator<Artist>() {
                @Override
                public int compare(Artist artist1, Artist artist2) {
                    // An unrecognised key makes every comparison return 0, and since
                    // Collections.sort is stable the list keeps its current order.
                    if (select.equals("sort name")) {
                        return artist1.getName().compareTo(artist2.getName());
                    } else if (select.equals("sort count audio")) {
                        return Integer.compare(artist1.getNumberSong(), artist2.getNumberSong());
                    } else if (select.equals("sort count album")) {
                        return Integer.compare(artist1.getNumberAlbum(), artist2.getNumberAlbum());
                    }
                    return 0;
                }
            });
        } else {
            /**
             * desc
             */
            Collections.sort(listArtist, new Comparator<Artist>() {
                @Override
                public int compare(Artist artist1, Artist artist2) {
                    if (select.equals("sort name")) {
                        // Descending order reuses the ascending comparisons with the two artists
                        // swapped.
                        return artist2.getName().compareTo(artist1.getName());
                    } else if (select.equals("sort count audio")) {
                        return Integer.compare(artist2.getNumberSong(), artist1.getNumberSong());
                    } else if (select.equals("sort count album")) {
                        return Integer.compare(artist2.getNumberAlbum(), artist1.getNumberAlbum());
                    }
                    return 0;
                }
            });
        }
        // A redraw is needed because the list changed under the adapter without any per-item
        // notification.
        mArtistAdapter.notifyDataSetChanged();
    }



    /**
     * UI
     */
    private void initUI() {
        mArtistAdapter = new ArtistAdapter(getContext(), listArtist);
        mArtistAdapter.setOnSelectFunction(new ArtistAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(View view, Artist artist) {
                if (artist != null) {

                    // The row's image view is the shared element, and its transition name is
                    // "transitionImg".
                    View sharedView = view.findViewById(R.id.iv_image);
                    final ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), sharedView, "transitionImg");
                    Intent intent = new Intent(getActivity(), ArtistDetailActivity.class);
                    intent.putExtra("open artist detail", artist);

                    // startActivity with an options Bundle exists only from API 16, so older
                    // devices start the screen without the transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        startActivity(intent, activityOptions.toBundle());
                    else startActivity(intent);
                }
            }
        });
        rcvArtist.setAdapter(mArtistAdapter);
        fastscroller.setRecyclerView(rcvArtist);
    }

    /**
     * Load data onBackground
     */
    private void bindData() {
        // Every time the view is created, the artist sort is reset to name ascending, replacing
        // any choice stored earlier.
        PreferenceUtils.saveSort("artist", "sort name", 1);
        sort(); // sort data

        try {
            ((BaseActivity) getActivity()).askPermissionStorage(new Callable<Void>() {
                @Override
                public Void call() throws Exception {

                    Log.e("XXX","load");
                    // The load runs only if askPermissionStorage invokes this callable; the
                    // context is taken at that moment.
                    new LoadArtistAsynTask(getContext()).execute();
                    return null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears rcvArtist and fastscroller to null; a second unbind on the same binding
        // throws IllegalStateException.
        unbinder.unbind();//un bind butterknife
    }


    /**
     * load data
     */
    public class LoadArtistAsynTask extends AsyncTask<Void, Void, List<Artist>> {

        /**
         * As an inner class, the task also holds the fragment and uses its adapter and
         * getActivity() in onPostExecute.
         */
        private Context mContext;

        public LoadArtistAsynTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Artist> doInBackground(Void... voids) {
            // Runs off the main thread, so it must not touch views; the result goes to
            // onPostExecute.
            return MyMedia.getListArtistWith(mContext, -1, "get all");
        }

        @Override
        protected void onPostExecute(List<Artist> lstArtist) {
            super.onPostExecute(lstArtist);

            // A null result, or a fragment that has left its activity, leaves the list and the
            // artist count as they were.
            if (lstArtist != null && getActivity() != null) {
                // The host must be a MainActivity, because getActivity() is cast and called here.
                mArtistAdapter.addAll(lstArtist);
                ((MainActivity) getActivity()).updateNumberData(lstArtist.size(), "artist");
            }
        }
    }

}
