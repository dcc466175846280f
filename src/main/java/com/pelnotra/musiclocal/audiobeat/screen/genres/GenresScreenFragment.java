/*
 * Lists genres from MyMedia in a RecyclerView and opens GenreAlbumDetailActivity for a tapped
 * genre. onCreateView inflates the layout, binds rcvGenres and builds the adapter around an empty
 * list. It then asks the hosting BaseActivity for storage permission. The permission callback
 * starts LoadGenreAsynTask, which reads genres on a worker thread and appends them to the adapter
 * on the UI thread. The view binding made in onCreateView is released in onDestroyView.
 */
package com.pelnotra.musiclocal.audiobeat.screen.genres;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.GenreAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.base.BaseFragment;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Genre;
import com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails.GenreAlbumDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GenresScreenFragment extends BaseFragment {
    @BindView(R.id.rcv_genres)
    RecyclerView rcvGenres;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can null the bound view field.
     */
    Unbinder unbinder;
    private GenreAdapter mGenreAdapter;
    private List<Genre> lstGenre = new ArrayList<>();

    public static GenresScreenFragment newInstance() {
        Bundle args = new Bundle();
        GenresScreenFragment fragment = new GenresScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genres, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initUI has to come first because it creates mGenreAdapter, and the load task started
        // from bindData writes to that adapter when it finishes.
        initUI();
        bindData();

        return view;
    }

    private void initUI() {
        mGenreAdapter = new GenreAdapter(getContext(), lstGenre);
        mGenreAdapter.setOnSelectFunction(new GenreAdapter.OnSelectFunction() {
            @Override
            public void onClickItem(int position, Genre genre) {
                // A null genre is ignored, so no detail screen opens for it.
                if (genre != null) {
                    Intent intent = new Intent(getActivity(), GenreAlbumDetailActivity.class);
                    // The genre and its list position travel as extras under these exact string
                    // keys, and the detail activity has to read them back under the same keys.
                    intent.putExtra("open genre and album detail", genre);
                    intent.putExtra("open genre detail 2", position);
                    startActivity(intent);
                }
            }
        });
        rcvGenres.setAdapter(mGenreAdapter);
    }

    private void bindData() {
        // The cast assumes the host is a BaseActivity; any exception from the cast or from the
        // permission request is caught and only printed.
        try {
            ((BaseActivity) getActivity()).askPermissionStorage(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    Log.e("XXX", "load");
                    new LoadGenreAsynTask(getContext()).execute();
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
        unbinder.unbind();
    }

    /**
     * Declared as an inner class so onPostExecute can reach the fragment's mGenreAdapter.
     */
    public class LoadGenreAsynTask extends AsyncTask<Void, Void, List<Genre>> {
        private Context mContext;

        public LoadGenreAsynTask(Context context) {
            mContext = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<Genre> doInBackground(Void... voids) {
            return MyMedia.getListGenre(mContext);
        }

        @Override
        protected void onPostExecute(List<Genre> genres) {
            super.onPostExecute(genres);
            // A null result changes nothing; otherwise the genres are appended to whatever the
            // adapter already holds.
            if (genres != null)
                mGenreAdapter.addAll(genres);
        }
    }
}
