/*
 * Shows the device's albums in a RecyclerView and opens a detail screen for the album that is
 * tapped. onCreateView binds the views and builds the adapter over listAlbums. It then resets the
 * saved sort to name ascending and sorts the list, which is still empty at that point. Loading
 * starts only when the host activity's storage permission check calls back: a background task
 * reads all albums, adds them to the adapter and reports the count to MainActivity.
 */
package com.pelnotra.musiclocal.audiobeat.screen.albums;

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
import com.pelnotra.musiclocal.audiobeat.adapter.AlbumsAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails.GenreAlbumDetailActivity;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AlbumsScreenFragment extends BaseFragment {

    @BindView(R.id.rcv_albums)
    RecyclerView rcvAlbums;
    Unbinder unbinder;
    private AlbumsAdapter adapter;
    /**
     * This list is handed to the adapter when it is built, and sort reorders it in place.
     */
    private List<Album> listAlbums = new ArrayList<>();

    /**
     * The argument bundle is empty, because the fragment reads no arguments.
     */
    public static AlbumsScreenFragment newInstance() {
        Bundle bundle = new Bundle();
        AlbumsScreenFragment AlbumsFragment = new AlbumsScreenFragment();
        AlbumsFragment.setArguments(bundle);
        return AlbumsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_albums, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initUI has to run before bindData, because sort calls adapter.notifyDataSetChanged and
        // would fail on a null adapter.
        initUI();
        bindData();
        return view;
    }

    public void sort() {
        // stored as "<sort key>;<1 for ascending>"
        String sort = PreferenceUtils.getSort("album");
        // For example, "sort artist;0" gives select "sort artist" and a descending order, because
        // the second part is not "1". A stored value without ';' makes index 1 throw
        // ArrayIndexOutOfBoundsException.
        final String select = sort.split(";")[0];
        if ("1".equals(sort.split(";")[1])) {
            Collections.sort(listAlbums, new Comparator<Album>() {
                @Override
                public int compare(Album o1, Album o2) {
                    if (select.equals("sort name")) {
                        // String.compareTo compares character codes, so uppercase names sort
                        // before lowercase ones.
                        return o1.getAlbumName().compareTo(o2.getAlbumName());
                    } else if (select.equals("sort artist")) {
                        return o1.getArtistName().compareTo(o2.getArtistName());
                    } else if (select.equals("sort count audio")) {
                        return Integer.compare(o1.getNumbersongs(), o2.getNumbersongs());
                    } else if (select.equals("sort date add")) {
                        // The date-add option orders albums by year, which is the only date field
                        // compared here.
                        return Integer.compare(o1.getYear(), o2.getYear());
                    } else {
                        // Any other key treats every pair as equal. Collections.sort is stable, so
                        // the current order stays as it is.
                        return 0;
                    }
                }
            });

        } else {
            // Uses the same keys with the operands swapped, which gives descending order.
            Collections.sort(listAlbums, new Comparator<Album>() {
                @Override
                public int compare(Album o1, Album o2) {
                    if (select.equals("sort name")) {
                        return o2.getAlbumName().compareTo(o1.getAlbumName());
                    } else if (select.equals("sort artist")) {
                        return o2.getArtistName().compareTo(o1.getArtistName());
                    } else if (select.equals("sort count audio")) {
                        return Integer.compare(o2.getNumbersongs(), o1.getNumbersongs());
                    } else if (select.equals("sort date add")) {
                        return Integer.compare(o2.getYear(), o1.getYear());
                    } else {
                        return 0;
                    }
                }
            });
        }
        adapter.notifyDataSetChanged();
    }

    private void bindData() {
        // Overwrites any stored choice with name ascending each time the view is created, so the
        // previous selection does not survive.
        PreferenceUtils.saveSort("album", "sort name", 1);
        sort();
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(() -> {
                Log.e("XXX", "load");
                new LoadAblumAsynTask(getContext()).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        adapter = new AlbumsAdapter(getContext(), listAlbums);
        adapter.setOnSelectFunction(new AlbumsAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(View v, Album item) {
                if (item != null) {
                    // The tapped row's image is the shared element of the scene transition, under
                    // the name "transitionImg".
                    View audioImageView = v.findViewById(R.id.iv_image);
                    ActivityOptionsCompat activityOptionsCompat =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                    audioImageView,
                                    "transitionImg");
                    Intent intent = new Intent(getActivity(), GenreAlbumDetailActivity.class);
                    // The Album travels in the intent under this string key.
                    intent.putExtra("open genre and album detail", item);

                    // The transition options are passed only on API 16 and above, where
                    // startActivity takes an options bundle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(intent, activityOptionsCompat.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            }
        });
        rcvAlbums.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView reference so the fragment does not hold the destroyed
        // view.
        unbinder.unbind();
    }

    /**
     * This is an inner class, so it holds the fragment and can reach adapter and getActivity from
     * onPostExecute.
     */
    public class LoadAblumAsynTask extends AsyncTask<Void, Void, List<Album>> {
        private Context mContext;

        public LoadAblumAsynTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Album> doInBackground(Void... voids) {
            // Runs on a background thread, while onPostExecute runs back on the main thread.
            return MyMedia.getListAlbumWith(mContext, -1, "get all");
        }

        @Override
        protected void onPostExecute(List<Album> s) {
            super.onPostExecute(s);
            // A null result, or a fragment that has left its activity, leaves the list and the
            // count unchanged. The host must be a MainActivity for the count update.
            if (s != null && getActivity() != null) {
                adapter.addAll(s);
                ((MainActivity) getActivity()).updateNumberData(s.size(), "album");
            }
        }
    }
}
