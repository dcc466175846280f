/*
 * Shows a search screen over the device's songs, albums and artists. On create it restores the
 * saved query, sets up the list and its empty view, then asks for storage permission and loads all
 * three lists in a background task whose results replace the activity's lists and fill the adapter
 * unfiltered. Each change in the search box filters those full lists by case-insensitive substring
 * on title, album name or artist name and hands the grouped result to the adapter. The clean
 * button clears the box and reloads from storage, and the bottom sheet shows the audio from
 * getUseAudio whenever it is set.
 */
package com.pelnotra.musiclocal.audiobeat.screen.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.SearchAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseActivity {

    /**
     * Full, unfiltered lists from the last load; search reads them and onPostExecute replaces
     * them, so until the first load ends they are empty and any search gives no results.
     */
    private List<Audio> lstAudio = new ArrayList<>();
    private List<Album> lstAlbum = new ArrayList<>();
    private List<Artist> lstArtist = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * True from a load request until the next search; while it is true the clean button does
     * nothing, because the list already shows everything unfiltered.
     */
    private boolean isFirstLoad = true;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(android.R.id.empty)
    TextView empty;
    @BindView(R.id.bottom_sheet_media)
    BottomSheetMedia bottomSheetMedia;
    @BindView(R.id.edt_search)
    EditText edtSearch;
    /**
     * Bundle key under which the query is saved in onSaveInstanceState and read back in onCreate.
     */
    public static final String QUERY = "query";
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Only a recreated activity has a saved state; on a first start query stays null.
        if (savedInstanceState != null) {
            query = savedInstanceState.getString(QUERY);
        }
        initUI();
        initData();
        initControl();
    }

    private void initUI() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so the RecyclerView has an adapter before the
        // background load finishes.
        adapter = new SearchAdapter(this, Collections.<Object>emptyList());
        // The empty text follows full data-set changes only, as only onChanged is overridden here.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                empty.setVisibility(adapter.getItemCount() < 1 ? View.VISIBLE : View.GONE);
            }

        });
        recyclerView.setAdapter(adapter);
        // Returning false leaves the touch to the list for scrolling and clicks; the listener only
        // hides the keyboard.
        recyclerView.setOnTouchListener((v, event) -> {
            Toolbox.hideSoftKeyboard(this);
            return false;
        });

        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }

    public void initData() {
        try {
            // The load starts only from the callback given to askPermissionStorage; an exception
            // thrown while asking is printed and the list keeps whatever it showed.
            askPermissionStorage(() -> {
                isFirstLoad = true;
                Log.e("XXX", "load");
                new LoadDataAsync(SearchActivity.this).execute();
                return null;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initControl() {
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("".equals(s)) {
                    return;
                }
                // A full filter runs on each change, so typing "ab" filters twice, first for "a"
                // and then for "ab".
                search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen so the bottom sheet shows whatever getUseAudio
        // returns now.
        if (getUseAudio() != null) {
            showMediaPlayer(getUseAudio());
        }
    }


    /**
     * Builds new filtered lists and leaves the full ones untouched, so a later, shorter query can
     * match again. Example: with titles "Hello" and "Yellow", "ELL" is lowered to "ell" and both
     * match, while "he" matches only "Hello". An empty text matches every item, because
     * contains("") is true.
     */
    public void search(String text) {
        isFirstLoad = false;
        List<Audio> lstAudio2 = new ArrayList<>();
        List<Album> lstAlbum2 = new ArrayList<>();
        List<Artist> lstArtist2 = new ArrayList<>();

        text = text.toLowerCase();
        for (Audio audio : lstAudio) {
            if (audio.getTitle().toLowerCase().contains(text)) {
                lstAudio2.add(audio);
            }
        }

        for (Album album : lstAlbum) {
            if (album.getAlbumName().toLowerCase().contains(text)) {
                lstAlbum2.add(album);
            }
        }

        for (Artist artist : lstArtist) {
            if (artist.getName().toLowerCase().contains(text)) {
                lstArtist2.add(artist);
            }
        }

        fillData(lstAudio2, lstAlbum2, lstArtist2, text);
    }


    @Override
    public void showMediaPlayer(Audio audio) {
        super.showMediaPlayer(audio);

        bottomSheetMedia.bindData(audio);
    }

    /**
     * Close ends the screen; clean resets the box and reloads, unless nothing has been searched
     * since the last load request.
     */
    @OnClick({R.id.im_close, R.id.iv_clean})
    void click(View view) {
        switch (view.getId()) {
            case R.id.im_close:
                finish();
                break;
            case R.id.iv_clean:
                if (isFirstLoad) {
                    return;
                }
                // Setting the text fires the text watcher before the reload is requested.
                edtSearch.setText("");
                Toolbox.hideSoftKeyboard(this);
                initData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(QUERY, query);
    }

    /**
     * Reads every song, album and artist off the main thread, then swaps them in on the main
     * thread in onPostExecute.
     */
    public class LoadDataAsync extends AsyncTask<Void, Void, Void> {

        private Context mContext;
        private List<Audio> audios;
        private List<Album> albums;
        private List<Artist> artists;

        public LoadDataAsync(Context context) {
            mContext = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The results wait in the task until onPostExecute, so a search typed meanwhile reads
            // the old lists whole.
            audios = MyMedia.getAllListSong(mContext, "sort name");
            albums = MyMedia.getListAlbumWith(mContext, -1, "get all");
            artists = MyMedia.getListArtistWith(mContext, -1, "get all");
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The old lists are emptied and the fields then take the newly loaded lists; the
            // adapter is unaffected, since fillData copies the items into a list of its own.
            lstAudio.clear();
            lstAlbum.clear();
            lstArtist.clear();

            lstAudio = audios;
            lstAlbum = albums;
            lstArtist = artists;
            // An empty search text shows the whole library, grouped.
            fillData(lstAudio, lstAlbum, lstArtist, "");
        }
    }

    /**
     * Builds one flat list with a header string before each non-empty group, in the order songs,
     * albums, artists. For example, 2 songs, 0 albums and 1 artist give [songs header, song, song,
     * artist header, artist], which is 5 items. txtSearch is passed to the adapter with the list.
     */
    public void fillData(List<Audio> audios, List<Album> albums, List<Artist> artists, String txtSearch) {
        List<Object> results = new ArrayList<>();
        if (!audios.isEmpty()) {
            results.add(getResources().getString(R.string.songs));
            results.addAll(audios);
        }

        if (!albums.isEmpty()) {
            results.add(getResources().getString(R.string.album));
            results.addAll(albums);
        }
        if (!artists.isEmpty()) {
            results.add(getResources().getString(R.string.artist));
            results.addAll(artists);
        }

        adapter.swapDataSet(results, txtSearch);
    }


}
