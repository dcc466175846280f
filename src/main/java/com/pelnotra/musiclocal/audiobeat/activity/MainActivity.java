/*
 * Main screen that holds six tabs in a ViewPager, a left drawer menu, a bottom media sheet and a
 * floating button. onCreate sets up the purchase and dialog helpers, binds views, builds the tabs,
 * wires listeners, fills the queue Realm from device media when it is empty, and starts
 * ServiceManager. Page changes decide whether the sort icon shows (tabs 1–3) and the floating
 * button shows (tabs 0–1). A sort click opens DialogSort with a type key for the current tab and
 * then calls that tab's sort. Other screens push changes into the held fragments and the menu
 * through updateListFavorite, updateCountList and updateNumberData.
 */
package com.pelnotra.musiclocal.audiobeat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.iap.libs.DialogUtils;
import com.android.iap.libs.PurchaseUtils;
import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.CustomFragmentPagerAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.customView.MenuLeftLayout;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogSort;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.albums.AlbumsScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.artists.ArtistsScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.genres.GenresScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.playlists.PlaylistsScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.songs.ListSongScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.suggested.SuggestedScreenFragment;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import java.util.List;

import io.realm.Realm;

public class MainActivity extends BaseActivity{

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.bottom_sheet_media)
    BottomSheetMedia bottomSheet;
    @BindView(R.id.menu_layout)
    MenuLeftLayout menuLayout;
    @BindView(R.id.iv_sort)
    ImageView imSort;
    @BindView(R.id.btn_float)
    FloatingActionButton btnFloat;

    /**
     * Fragments are kept in fields so that the update and sort calls can reach them later; the
     * genres fragment is not stored, so nothing here can address it after setup.
     */
    private CustomFragmentPagerAdapter adapter;
    private SuggestedScreenFragment suggestedScreenFragment;
    private ListSongScreenFragment listSongScreenFragment;
    private AlbumsScreenFragment albumsScreenFragment;
    private ArtistsScreenFragment artistsScreenFragment;
    private PlaylistsScreenFragment playlistsScreenFragment;
    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * leaves the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PurchaseUtils.init(this);
        DialogUtils.showDialog(this);
        setContentView(R.layout.activity_main);
        // Must run after setContentView and before initUI and initControl, because both use the
        // bound views.
        ButterKnife.bind(this);
        initUI();
        initControl();
        insertListQueue();
        startService(new Intent(this, ServiceManager.class));
    }

    /**
     * Reads the queue Realm sorted by title. Only when it holds no songs does it ask for storage
     * permission and, once granted, run LoadAudioAsynTask to fill it, so an existing queue is
     * never reloaded. Exceptions from the permission request are printed and ignored.
     */
    private void insertListQueue() {
        Realm realm = RealmController.getListQueueRealm();
        List<Audio> listAudios = Toolbox.getListAudio(realm, "title", true);
        if (listAudios.size() == 0) {
            try {
                askPermissionStorage(() -> {
                    Log.e("XXX", "load");
                    new LoadAudioAsynTask(this).execute();
                    return null;
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initControl() {
        // Any drawer item click only closes the drawer; the view and position are ignored.
        menuLayout.setOnItemClickListener((view, position) -> {
            drawerLayout.closeDrawers();
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the addFragment order in initUI (0 suggested, 1 songs, 2
                // albums, 3 artists, 4 playlists, 5 genres). The sort icon shows only on the tabs
                // that onViewClicked handles, and the floating button shows on suggested and
                // songs.
                if (position == 1 || position == 2 || position == 3) {
                    imSort.setVisibility(View.VISIBLE);
                } else imSort.setVisibility(View.GONE);
                if (position == 1 || position == 0) {
                    actionFloatButton(true);
                }else {
                    actionFloatButton(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initUI() {
        // The order of addFragment calls fixes the tab indices that onPageSelected, onViewClicked
        // and checkFrm compare against, so reordering tabs means updating those numbers.
        adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        suggestedScreenFragment = SuggestedScreenFragment.newInstance();
        listSongScreenFragment = ListSongScreenFragment.newInstance();
        albumsScreenFragment = AlbumsScreenFragment.newInstance();
        artistsScreenFragment = ArtistsScreenFragment.newInstance();
        adapter.addFragment(suggestedScreenFragment, getStringFromResource(R.string.tabname_suggested));
        adapter.addFragment(listSongScreenFragment, getStringFromResource(R.string.tabname_songs));
        adapter.addFragment(albumsScreenFragment, getStringFromResource(R.string.tabname_albums));
        adapter.addFragment(artistsScreenFragment, getStringFromResource(R.string.tabname_artists));
        playlistsScreenFragment = PlaylistsScreenFragment.newInstance();
        adapter.addFragment(playlistsScreenFragment, getStringFromResource(R.string.tabname_playlist));
        adapter.addFragment(GenresScreenFragment.newInstance(), getStringFromResource(R.string.tabname_genres));
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (6), so every page stays alive and the
        // fragment fields stay attached for the update methods.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabs.setupWithViewPager(viewPager);
    }

    /**
     * Asks the suggested tab to reload its favorites; this does nothing before initUI has run.
     */
    public void updateListFavorite() {
        if (suggestedScreenFragment != null) {
            suggestedScreenFragment.getListFavorite();
        }
    }

    public void updateCountList(int num, String name) {
        if (playlistsScreenFragment != null) {
           // Errors from the playlist refresh are printed and swallowed, so a failed count update
           // does not propagate to the caller.
           try {
               playlistsScreenFragment.updateCountList(num, name);
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

    /**
     * Forwards a count and its type key to the drawer menu, for example to refresh a counter shown
     * there.
     */
    public void updateNumberData(int num, String type) {
        if (menuLayout != null) {
            menuLayout.updateNumData(num, type);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning to the screen, the bottom sheet is rebound to whatever audio the base
        // activity reports as in use.
        Audio audio = getUseAudio();
        if (audio != null) {
            showMediaPlayer(audio);
        }
    }

    @Override
    public void showMediaPlayer(Audio audio) {
        super.showMediaPlayer(audio);
        // Adds the bottom-sheet binding on top of the base behaviour, so every path that shows the
        // player also refreshes the sheet.
        bottomSheet.bindData(audio);
    }

    @Override
    public void playAudio(Audio audio) {
        super.playAudio(audio);
        // Calls this class's showMediaPlayer, so starting playback runs the base player display
        // and also rebinds the bottom sheet.
        showMediaPlayer(audio);
    }


    @OnClick({R.id.iv_search, R.id.iv_menu, R.id.btn_float, R.id.iv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.iv_search:
                openSearch();
                break;
            case R.id.iv_sort:
                DialogSort dialogSort = null;
                // The current tab picks both the DialogSort type key ("audio", "album", "artist")
                // and the fragment to re-sort. The callback ignores sortby and isList and only
                // tells the fragment to sort again.
                if (viewPager.getCurrentItem() == 1) {
                    dialogSort = DialogSort.getInstance(this, "audio", (sortby, isList) -> {
                        if (listSongScreenFragment != null) {
                            listSongScreenFragment.sort();
                        }
                    });
                } else if (viewPager.getCurrentItem() == 2) {
                    dialogSort = DialogSort.getInstance(this, "album", (sortby, isList) -> {
                        if (albumsScreenFragment != null) {
                            albumsScreenFragment.sort();
                        }
                    });
                } else if (viewPager.getCurrentItem() == 3) {
                    dialogSort = DialogSort.getInstance(this, "artist", (sortby, isList) -> {
                        if (artistsScreenFragment != null) {
                            artistsScreenFragment.sort();
                        }
                    });
                }
                dialogSort.show();
                break;
            case R.id.btn_float:
                // The floating button always forwards to the songs fragment, whichever tab is
                // showing.
                if (listSongScreenFragment != null) {
                    listSongScreenFragment.onViewClicked();
                }
                break;
        }


    }

    @Override
    public void onBackPressed() {
        // Exit handling happens only when there is no bottom sheet or checkBottomVisiable returns
        // true. The first press shows a toast and arms the flag, and a second press within 2000 ms
        // calls super. When the check is false, the press is consumed here without any action.
        if (bottomSheet == null || bottomSheet.checkBottomVisiable()) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.click_back), Toast.LENGTH_SHORT).show();

            // The Handler is created on the UI thread, so the reset runs on that thread 2000 ms
            // after the first press.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * On tabs 0 and 1, click true hides the floating button and false shows it; other tabs are
     * left unchanged.
     */
    public void checkFrm(boolean click) {
        int position = viewPager.getCurrentItem();
        if (position == 0 || position == 1) {
            if (click) {
               actionFloatButton(false);
            } else actionFloatButton(true);
        }
    }

    /**
     * The isShown checks keep the zoom animation from replaying when the button is already in the
     * requested state. The animation starts before visibility changes, so it plays as the button
     * appears or hides.
     */
    public void actionFloatButton(boolean visible){
        if (!visible){
            if (btnFloat.isShown()){
                Animation animation = AnimationUtils.loadAnimation(this , R.anim.zoom_out);
                btnFloat.startAnimation(animation);
                btnFloat.setVisibility(View.GONE);

            }
        }else {
            if (!btnFloat.isShown()){
                Animation animation = AnimationUtils.loadAnimation(this , R.anim.zoom_in);
                btnFloat.startAnimation(animation);
                btnFloat.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inner (non-static) task holding the activity. doInBackground queries device songs through
     * MyMedia with the "sort date add" key off the UI thread, and onPostExecute stores the result
     * on the UI thread. A null result leaves the queue empty.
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
        protected List<Audio> doInBackground(Void... voids) {
            return MyMedia.getAllListSong(mContext, "sort date add");
        }

        @Override
        protected void onPostExecute(List<Audio> audios) {
            super.onPostExecute(audios);
            if (audios != null) {
                 for (Audio data : audios) {
                    // The queue Realm is fetched for each item, and songs are inserted one at a
                    // time in the order MyMedia returned them.
                    Realm realm = RealmController.getListQueueRealm();
                     RealmController.insertAudioHistory(realm, data);
                 }
            }

        }
    }

}
