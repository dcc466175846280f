/*
 * Shows one artist passed in the launching intent: a header with the name and counts that fades as
 * the app bar collapses, a list of the artist's albums and a list of its songs. Two background
 * tasks fill both lists by querying MyMedia with the artist id. onCreate must run initUI before
 * initData and initControl, because the tasks' results and the song click listener go to adapters
 * that initUI creates. Song taps, the shuffle button and the overflow popup menu hand lstAudio to
 * playback methods inherited from BaseActivity, and the bottom sheet is rebound to whichever audio
 * gets played.
 */
package com.pelnotra.musiclocal.audiobeat.screen.artistDetails;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.adapter.AlbumsAdapter;
import com.pelnotra.musiclocal.audiobeat.adapter.SongsListAdapter;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails.GenreAlbumDetailActivity;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ArtistDetailActivity extends BaseActivity implements PopupMenu.OnMenuItemClickListener {
  @BindView(R.id.app_bar_layout)
  AppBarLayout appBarLayout;
  @BindView(R.id.lo_info_artist)
  View loInfor;
  @BindView(R.id.tv_artist_name)
  CustomTextView tvArtistName;
  @BindView(R.id.tv_infor)
  CustomTextView tvInfor;
  @BindView(R.id.rcv_album_artist)
  RecyclerView rcvAlbum;
  @BindView(R.id.rcv_audios_artist)
  RecyclerView rcvAudio;
  @BindView(R.id.tv_sum_duration)
  CustomTextView tvSumDuration;
  @BindView(R.id.bottom_sheet_media)
  BottomSheetMedia bottomSheetMedia;
  @BindView(R.id.im_more)
  ImageView imMore;

  private AlbumsAdapter mAlbumsAdapter;
  private List<Album> lstAlbum = new ArrayList<>();
  /**
   * The list given to the songs adapter, and the one read by song taps, shuffle and the popup menu
   * actions.
   */
  private List<Audio> lstAudio = new ArrayList<>();
  private SongsListAdapter mSongsListAdapter;
  private Artist mArtist;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_artist_detail);
    ButterKnife.bind(this);
    // The artist arrives as a Serializable extra under this key; getExtras() is dereferenced
    // directly, so the intent must carry extras.
    mArtist = (Artist) getIntent().getExtras().getSerializable("open artist detail");
    initUI();
    initData();
    initControl();
  }

  private void initUI() {
    mAlbumsAdapter = new AlbumsAdapter(this, lstAlbum);
    mAlbumsAdapter.setOnSelectFunction(new AlbumsAdapter.OnSelectFunction() {
      @Override
      public void onClickItem(View view, Album album) {
        // A tapped album opens GenreAlbumDetailActivity, with the tapped item's image view shared
        // under the name "transitionImg" for the scene transition.
        if (album != null) {
          View iv_album_art = view.findViewById(R.id.iv_image);
          ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(ArtistDetailActivity.this, iv_album_art, "transitionImg");
          Intent intent = new Intent(ArtistDetailActivity.this, GenreAlbumDetailActivity.class);
          intent.putExtra("open genre and album detail", album);
          // The startActivity overload that takes an options bundle exists only from API 16, so
          // older devices start the screen without the transition.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startActivity(intent, activityOptionsCompat.toBundle());
          } else {
            startActivity(intent);
          }
        }
      }
    });
    rcvAlbum.setAdapter(mAlbumsAdapter);
    mSongsListAdapter = new SongsListAdapter(this, lstAudio);
    rcvAudio.setAdapter(mSongsListAdapter);
    // The bottom player is shown only when BaseActivity reports a current audio.
    if (getUseAudio() != null) {
      showMediaPlayer(getUseAudio());
    }
  }

  private void initData() {
    if (mArtist != null) {
      tvArtistName.setText(mArtist.getName() + "");
      // E.g. 3 albums and 12 songs give "3 <album>-12 <song>", with both words taken from string
      // resources.
      tvInfor.setText(mArtist.getNumberAlbum() + " " + getString(R.string.album) + "-" + mArtist.getNumberSong() + " " + getString(R.string.song));
    }
    // If mArtist is null, getId() throws here; the empty catch swallows it and that list simply
    // stays empty.
    try {
      new GetAlbumAsync(mArtist.getId(), this).execute();
    } catch (Exception e) {
    }
    try {
      new GetAudioAsync(mArtist.getId(), this).execute();
    } catch (Exception e) {
    }
  }

  private void initControl() {
    appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the scroll range, so offset goes from 0 to 1;
        // e.g. a range of 400 and an offset of -100 give 0.25 and an alpha of 0.75.
        float offset = -verticalOffset / (float) appBarLayout.getTotalScrollRange();
        loInfor.setAlpha(1 - offset);
      }
    });

    mSongsListAdapter.setOnSelectFunction(new SongsListAdapter.OnSelectFunction() {
      @Override
      public void onClickItem(final Audio audio) {
        playAudio(audio);
        // Uses the same "artist <id>" name as the shuffle action, so both ways of starting playback
        // set up the playing list the same way.
        setListAudioPlaying(lstAudio, "artist " + mArtist.getId());
        bottomSheetMedia.bindData(audio);
      }
    });
  }

  @Override
  public void showMediaPlayer(Audio audio) {
    super.showMediaPlayer(audio);
    bottomSheetMedia.bindData(audio);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every return to the screen, so the bottom sheet is rebound to whatever getUseAudio()
    // returns at that moment.
    showMediaPlayer(getUseAudio());
  }

  @OnClick({R.id.iv_back, R.id.iv_search, R.id.im_more, R.id.im_shuffle})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        onBackPressed();
        break;
      case R.id.iv_search:
        openSearch();
        break;
      case R.id.im_more:
        // The popup is styled through a ContextThemeWrapper with PopupMenuStyle and anchored to
        // the more icon; its items are handled in onMenuItemClick.
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.PopupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, imMore);
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_artist_gener, popup.getMenu());
        popup.show();
        break;
      case R.id.im_shuffle:
        if (lstAudio != null && lstAudio.size() != 0) {
          // nextInt(size) gives an index from 0 to size-1, e.g. 0 to 4 for five songs; the size
          // check above keeps it from being called with zero, which would throw.
          int randompos = new Random().nextInt(lstAudio.size());
          playAudio(lstAudio.get(randompos));
          bottomSheetMedia.bindData(lstAudio.get(randompos));
          setListAudioPlaying(lstAudio, "artist " + mArtist.getId());
        }
        break;
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    switch (menuItem.getItemId()) {
      case R.id.menu_play_next:
        if (lstAudio != null && lstAudio.size() != 0) {
          // Each playNext puts its song second, so the list is walked from its end.
          for (int i = lstAudio.size() - 1; i >= 0; i--) {
            playNext(lstAudio.get(i));
          }
        }
        break;
      case R.id.menu_add_playing_queue:
        if (lstAudio != null && lstAudio.size() != 0) {
          // Songs are added in lstAudio order, so they enter the queue in that same order.
          for (Audio audio : lstAudio) {
            addAudioToQueue(audio);
          }
        }
        break;
      case R.id.menu_add_playlist:
        if (lstAudio != null && lstAudio.size() != 0) {
          addPlaylist(lstAudio);
        }
        break;
    }
    return false;
  }

  /**
   * A non-static inner task, so onPostExecute, which runs on the main thread, can reach the
   * activity's adapter while the query runs in doInBackground on a worker thread.
   */
  public class GetAlbumAsync extends AsyncTask<Void, Void, List<Album>> {
    private int idArtist;
    private Context mContext;

    public GetAlbumAsync(int idArtist, Context context) {
      this.idArtist = idArtist;
      this.mContext = context;
    }

    @Override
    protected List<Album> doInBackground(Void... voids) {
      // Fetches the albums that match this id under the "artist" kind.
      return MyMedia.getListAlbumWith(mContext, idArtist, "artist");
    }

    @Override
    protected void onPostExecute(List<Album> o) {
      super.onPostExecute(o);
      // A null result leaves the album list as it was.
      if (o != null) {
        mAlbumsAdapter.addAll(o);
      }
    }
  }

  public class GetAudioAsync extends AsyncTask<Void, Void, List<Audio>> {
    private int idArtist;
    private Context mContext;

    public GetAudioAsync(int idArtist, Context context) {
      this.idArtist = idArtist;
      this.mContext = context;
    }

    @Override
    protected List<Audio> doInBackground(Void... params) {
      return MyMedia.getListSongWiths(mContext, idArtist, "artist", null);
    }

    @Override
    protected void onPostExecute(List<Audio> audios) {
      super.onPostExecute(audios);
      if (audios != null) {
        mSongsListAdapter.addAll(audios);
        // Sums every song's duration, e.g. 180 + 240 gives 420, and formats the total with
        // Toolbox.converstTime; an empty list yields 0.
        float duration = 0;
        for (int i = 0; i < audios.size(); i++) {
          duration += audios.get(i).getDuration();
        }
        tvSumDuration.setText(Toolbox.converstTime(duration));
      }
    }
  }
}
