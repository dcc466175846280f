/*
 * Base for the app's activities, supplying the IAction operations so screens and their
 * BaseFragment children share one set of playback, queue and navigation calls. Playback and audio
 * effect calls go to the ServiceManager singleton and do nothing while it is null. The play queue
 * lives in Realm behind RealmController and Toolbox, and playAudio, addAudioToQueue, playNext and
 * setListAudioPlaying all write to it. setContentView picks up the optional layout_container panel
 * and bottom_sheet_media view, and back handling and showMediaPlayer depend on them.
 * Storage-dependent actions go through askPermissionStorage, which holds them until
 * onRequestPermissionsResult.
 */
package com.pelnotra.musiclocal.audiobeat.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.customView.BottomSheetMedia;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogAudioDetails;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogShowPlayList;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogTimeSleep;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerBandLevel;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.artistDetails.ArtistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.cutter.EditAudioActivity;
import com.pelnotra.musiclocal.audiobeat.screen.equalizer.EqualizerActivity;
import com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails.GenreAlbumDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.lyrics.LyricDetailsActivity;
import com.pelnotra.musiclocal.audiobeat.screen.search.SearchActivity;
import com.pelnotra.musiclocal.audiobeat.screen.selectTheme.SelectThemActivity;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.utils.MusicUtils;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public class BaseActivity extends AppCompatActivity implements IAction {
  /**
   * Optional root panel from layout_container; null when the layout has none, which turns off the
   * padding work in setContentView and showMediaPlayer.
   */
  public LinearLayout loPanel;
  /**
   * Optional view from bottom_sheet_media; when null, the back-press check is skipped.
   */
  private BottomSheetMedia bottomSheetMedia;
  /**
   * Actions waiting on the storage permission. askPermissionStorage fills it and each result of
   * the request empties it, running the actions only when granted.
   */
  private List<Callable<Void>> callables = new ArrayList<>();

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override protected void onResume() {
    super.onResume();
    // Read again on every resume, so a theme chosen on another screen shows when the user comes
    // back.
    getWindow().setBackgroundDrawableResource(PreferenceUtils.getTheme());
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Both views are looked up only after super.setContentView has inflated the layout; before
    // that they cannot be found.
    loPanel = this.findViewById(R.id.layout_container);
    bottomSheetMedia = this.findViewById(R.id.bottom_sheet_media);

    if (loPanel != null) {
      // Top padding equal to the status bar height keeps the panel's content below the status bar;
      // skipped below Lollipop or when Toolbox reports a height of 0.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
          && Toolbox.getHeightStatusBar(this) > 0) {
        loPanel.setPadding(0, Toolbox.getHeightStatusBar(this), 0, 0);
      }
      Toolbox.setStatusBarHomeTransparent(this);
    }
  }

  @Override public void onBackPressed() {
    // When checkBottomVisiable returns false, the press is consumed here and the activity stays
    // open.
    if (bottomSheetMedia != null && !bottomSheetMedia.checkBottomVisiable()) {
      return;
    }
    super.onBackPressed();
  }

  public String getStringFromResource(int resource) {
    return getResources().getString(resource);
  }

  /**
   * Runs callable at once if both storage permissions are held or the device is below Android M;
   * otherwise it waits in callables. Only the call that leaves the list at size 1 opens the system
   * dialog, so an action asked for while a request is open just queues behind it. An exception
   * thrown by callable reaches the caller.
   */
  public void askPermissionStorage(Callable<Void> callable) throws Exception {
    callables.add(callable);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED
          && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          == PackageManager.PERMISSION_GRANTED) {
        callable.call();
      } else if (callables.size() < 2) {
        ActivityCompat.requestPermissions(this, new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, Config.MY_PERMISSIONS_REQUEST_STORAGE);
      }
    } else {
      callable.call();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    // The request code matches askPermissionStorage. Only the first result, READ_EXTERNAL_STORAGE,
    // is checked. On denial the waiting actions are dropped, so the next one asks again.
    if (requestCode == Config.MY_PERMISSIONS_REQUEST_STORAGE) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        for (Callable<Void> callable : callables) {
          try {
            callable.call();
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }
      }
      callables.clear();
    }
  }

  @Override public void playAudio(Audio audio) {
    // While the service does not exist, nothing happens, and the audio is not added to the queue
    // either.
    if (ServiceManager.getInstance() != null) {
      ServiceManager.getInstance().playAudio(audio);
      // The played audio is also written into the Realm queue, so it shows in getListAudioPlaying.
      addAudioToQueue(audio);
    }
  }

  @Override public boolean isPlaying() {
    return ServiceManager.getInstance() != null && ServiceManager.getInstance().isPlaying();
  }

  @Override public void replayAudio() {
    if (ServiceManager.getInstance() != null) {
      ServiceManager.getInstance().replayAudio();
    }
  }

  @Override public void pauseAudio() {
    if (ServiceManager.getInstance() != null) {
      ServiceManager.getInstance().pauseAudio();
    }
  }

  @Override public void stopAudio() {
    if (ServiceManager.getInstance() != null) {
      ServiceManager.getInstance().stopAudio();
    }
  }

  @Override public void nextAudio() {
    if (ServiceManager.getInstance() != null) {
      ServiceManager.getInstance().nextAudio();
    }
  }

  @Override public void previousAudio() {
    if (ServiceManager.getInstance() != null) {
      ServiceManager.getInstance().previousAudio();
    }
  }

  @Override public void showMediaPlayer(Audio audio) {
    // Bottom padding of _50sdp leaves room for the media sheet; below Lollipop, or with no status
    // bar height, the top padding falls back to _20sdp.
    if (loPanel != null && bottomSheetMedia != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
          && Toolbox.getHeightStatusBar(this) > 0) {
        loPanel.setPadding(0, Toolbox.getHeightStatusBar(this), 0,
            getResources().getDimensionPixelOffset(R.dimen._50sdp));
      } else {
        loPanel.setPadding(0, getResources().getDimensionPixelOffset(R.dimen._20sdp), 0,
            getResources().getDimensionPixelOffset(R.dimen._50sdp));
      }

    }
  }

  @Override public void addAudioToQueue(Audio audio) {
    // Passes the audio to Toolbox together with the Realm queue list, the same list
    // getListAudioPlaying reads.
    Toolbox.insertAndUpdateAudio(RealmController.getListQueueRealm(), audio);
  }

  @Override public void goToLyric(Audio audio) {
    if (audio != null) {
      Intent intent = new Intent(this, LyricDetailsActivity.class);
      // The extra key is plain text, so the screen that reads it must use the same string.
      intent.putExtra("open lyric" ,audio);
      startActivity(intent);
    }
  }

  @Override public void addPlaylist(List<Audio> pAudios) {
    DialogShowPlayList.getInstance(this ,pAudios).show();
  }

  /**
   * Makes pAudio the item right after the playing one. After the insert, the playing audio is
   * moved to index 0 and pAudio to index 1, and the list is saved back as the whole queue.
   * Example: queue [A,B,C,D] with C playing and playNext(B). C moves to the head, giving
   * [C,A,B,D], and B's index shifts from 1 to 2. B then moves to index 1, and [C,B,A,D] is saved.
   */
  @SuppressLint("NewApi") @Override public void playNext(Audio pAudio) {
    Toolbox.insertAndUpdateAudio(RealmController.getListQueueRealm(), pAudio);

    // The queue is reread after the insert so the search below sees pAudio. Either index stays 0
    // when no match is found.
    List<Audio> listAudio = Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
    int indexCurrentAudioPlaying = 0;
    int newPositionPlayNext = 0;
    // A later match overwrites an earlier one, so with a repeated id the last index wins. With no
    // audio playing, the current index stays 0.
    for (int index = 0; index < listAudio.size(); index++) {
      if (listAudio.get(index).getId() == pAudio.getId()) {
        newPositionPlayNext = index;
      }
      if (getUseAudio() != null && listAudio.get(index).getId() == getUseAudio().getId()) {
        indexCurrentAudioPlaying = index;
      }
    }

    // Nothing to reorder when pAudio is the playing audio or the queue holds a single item.
    if (newPositionPlayNext == indexCurrentAudioPlaying || listAudio.size() == 1) {
      return;
    }

    // Move the playing audio to the head of the queue, then the requested audio right after it
    if (indexCurrentAudioPlaying > 0) {
      for (int index = indexCurrentAudioPlaying; index > 0; index--) {
        Collections.swap(listAudio, index, index - 1);
      }
    }
    // pAudio moved back one place if it stood before the playing audio.
    if (newPositionPlayNext < indexCurrentAudioPlaying) {
      newPositionPlayNext++;
    }
    // Index 1 is already the slot right after the head, so only positions past it need moving.
    // Example: [A,B,C,D] with B playing and playNext(D). The head move gives [B,A,C,D], then D
    // swaps down from 3 to 1, giving [B,D,A,C].
    if (newPositionPlayNext > 1) {
      for (int index = newPositionPlayNext; index > 1; index--) {
        Collections.swap(listAudio, index, index - 1);
      }
    }
    // The reordered list replaces the stored queue as a whole.
    RealmController.updateAllListQueue(RealmController.getListQueueRealm(), listAudio);


  }

  @Override public void openVolume() {
    // While this activity is in front, the hardware volume keys adjust the music stream.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    // Direction 0 leaves the level unchanged; FLAG_SHOW_UI only brings up the system volume panel.
    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_SHOW_UI);
  }

  @Override public void deletePlayList(PlayList pPlayList) {

    new AlertDialog.Builder(this)
        .setTitle(getString(R.string.delete_playlist))
        .setMessage(getString(R.string.reques_delete_playlist ,pPlayList.getName()))
        .setNegativeButton(getString(R.string.progress_dialog_cancel), (dialog, which) -> dialog.dismiss())
        .setPositiveButton(getString(R.string.delete), (dialog, which) -> {
          // Only the Delete button removes anything; PlaylistsUtil takes a list, so the single
          // playlist is wrapped in one.
          List<PlayList> list = new ArrayList<>();
          list.add(pPlayList);
          PlaylistsUtil.deletePlaylists(this, list);

        }).show();
  }

  @Override public void openSearch() {
    startActivity(new Intent(this , SearchActivity.class));
  }

  @Override public void setListAudioPlaying(List<Audio> listAudio, String pPlayListQueueName) {

    // The queue is rewritten only when the name differs from the stored one. Example: two calls
    // with the same name and different lists keep the first list. A call with a new name replaces
    // the queue and stores that name.
    if (!PreferenceUtils.getPlayListQueueName().equals(pPlayListQueueName)) {
      RealmController.updateAllListQueue(RealmController.getListQueueRealm(), listAudio);
      PreferenceUtils.setPlayListQueueName(pPlayListQueueName);
    }
  }

  @Override public List<Audio> getListAudioPlaying() {
    // Reads the Realm queue afresh on each call, so changes from playNext or setListAudioPlaying
    // show at once.
    return Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm());
  }

  @Override public Audio getUseAudio() {
    return ServiceManager.getInstance() != null && ServiceManager.getInstance().getUseAudio() != null ?
        ServiceManager.getInstance().getUseAudio() : null;
  }

  @Override public int[] getDuration() {
    // Without the service the result is {0, 0} rather than null, so callers can read both entries.
    return ServiceManager.getInstance() != null ?
        ServiceManager.getInstance().getDuration() : new int[] { 0, 0 };
  }

  @Override public void seekTo(int pPosition) {
    if (ServiceManager.getInstance()!= null) {
      ServiceManager.getInstance().seekTo(pPosition);
    }
  }

  @Override public void setUpEqualizer(EqualizerBandLevel pEqualizerBandLevel) {
    if (ServiceManager.getInstance()!= null) {
      ServiceManager.getInstance().setUpEqualizer(pEqualizerBandLevel);

    }
  }

  @Override public void setPresetReverb(short pPresetReverb) {
    if (ServiceManager.getInstance()!= null) {
      ServiceManager.getInstance().setPresetReverb(pPresetReverb);

    }
  }

  @Override public void setBassBoot(int pBassBoot) {
    if (ServiceManager.getInstance()!= null) {
      ServiceManager.getInstance().setBassBoot(pBassBoot);

    }
  }

  @Override public void setVirtualizer(int pVirtualizer) {
    if (ServiceManager.getInstance()!= null) {
      ServiceManager.getInstance().setVirtualizer(pVirtualizer);
    }
  }

  @Override public void enableEqualizer(boolean pEnable) {
    if (ServiceManager.getInstance()!= null) {
      ServiceManager.getInstance().enableEqualizer(pEnable);
    }
  }
  // =========================================IAction(other)==========================================

  @Override public void removeApps() {

  }

  @Override public void goToLibrary() {
    Intent intent = new Intent(this, MainActivity.class);
    // MainActivity starts with FLAG_ACTIVITY_NEW_TASK and this activity finishes, so pressing back
    // does not return here.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    finish();
  }

  @Override public void goToSetting() {

  }

  @Override public void goToThemes() {
    startActivity(new Intent(this, SelectThemActivity.class));
  }

  @Override public void goToSleepTimer() {
    DialogTimeSleep.getInstance(this).show();
  }

  @Override public void goToBlackList() {

  }

  @Override public void goToEqualizer() {
    startActivity(new Intent(this ,EqualizerActivity.class));
  }

  @Override public void goToRingtoneCutter() {
    startActivity(new Intent(this ,EditAudioActivity.class));
  }

  @Override public void goToAlbum(Audio pAudio) {
    // Looks up albums by the audio's album id and opens only the first match; a null or empty
    // result shows a toast instead.
    List<Album> listAlbum = MyMedia.getListAlbumWith(this ,pAudio.getIdAlbum() ,"audio");
    if (listAlbum != null && listAlbum.size() > 0) {
      Intent intent = new Intent(this ,GenreAlbumDetailActivity.class);
      intent.putExtra("open genre and album detail" ,listAlbum.get(0));
      startActivity(intent);
    } else
      Toast.makeText(this, R.string.no_find_album ,Toast.LENGTH_LONG).show();

  }

  @Override public void goToArtist(Audio pAudio) {
    // Same lookup as goToAlbum, by the audio's artist id; the first artist found is opened.
    List<Artist> listArtist = MyMedia.getListArtistWith(this ,pAudio.getArtistId(), "audio");
    if (listArtist != null && listArtist.size() > 0) {
      Intent intent = new Intent(this, ArtistDetailActivity.class);
      intent.putExtra("open artist detail" ,listArtist.get(0));
      startActivity(intent);
    } else
      Toast.makeText(this, R.string.no_find_artist ,Toast.LENGTH_LONG).show();


  }

  @Override public void shareThisApp() {
    try {

      // Sends a plain-text share through a chooser; any exception while starting it is dropped.
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
      String SHARE_SUB ="Muốn chia sẻ cái mẹ gì thì nhập vào đây";
      intent.putExtra(Intent.EXTRA_TEXT, SHARE_SUB);

      startActivity(Intent.createChooser(intent, "Share via"));

    } catch (Exception e)
    {

    }

  }

  @Override public void reportBugs() {
    try
    {
      // Opens a mailto view with the app name and feedback text as subject. The body holds the
      // manufacturer from Toolbox, the SDK level, a fixed version code of 1 and the model. If no
      // app can take it, the ActivityNotFoundException is caught and nothing happens.
      Intent intent =
          new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mail.example"));
      intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)
          + " " + getString(R.string.feed_back));
      intent.putExtra(Intent.EXTRA_TEXT, "Manufaceturer: " + Toolbox.getDeviceName() + "\n"
          + "OS: " + Build.VERSION.SDK_INT + "\n" + "Version code: "
          + "1" + "\n" + "Model: " + Build.MODEL);
      startActivity(intent);
    } catch (ActivityNotFoundException e)
    {
    }
  }

  @Override public void about() {

  }

  @Override public void share(Audio pAudio) {
    // Wraps the share intent from MusicUtils in a chooser with no title.
    startActivity(
        Intent.createChooser(MusicUtils.createShareSongFileIntent(pAudio, this), null));
  }

  @Override public void openDetails(Audio pAudio) {
    DialogAudioDetails dialogAudioDetails = DialogAudioDetails.getInstance(this ,pAudio);
    // Not cancelable, so back or a tap outside does not close it; only the dialog's own controls
    // do.
    dialogAudioDetails.setCancelable(false);
    dialogAudioDetails.show();
  }


  /**
   * The No button sets the ringtone straight away, while Yes opens the cutter editor on the file
   * first.
   */
  @Override public void setRingstone(Audio pAudio) {
    new AlertDialog.Builder(this).setTitle(getString(R.string.app_name))
        .setMessage(getString(R.string.ques_before_set_ringstone))
        .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
          @Override
          public void onClick(final DialogInterface dialog, final int which) {
            // From Android M, changing the default ringtone needs the write-settings permission.
            // Without it, the system page for this package opens and the ringtone is left
            // unchanged, so the user must choose No again afterwards.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(
                BaseActivity.this)) {
              Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
              intent.setData(Uri.parse("package:" + BaseActivity.this.getPackageName()));
              BaseActivity.this.startActivity(intent);
            } else {
              // The audio's data string is parsed as the ringtone URI.
              RingtoneManager.setActualDefaultRingtoneUri(BaseActivity.this,
                  RingtoneManager.TYPE_RINGTONE, Uri.parse(pAudio.getData()));
              Toast.makeText(BaseActivity.this,
                  BaseActivity.this.getString(R.string.set_ringstone_success), Toast.LENGTH_LONG)
                  .show();
            }
          }
        })
        .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
          try {
            Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(pAudio.getData()));
            // The action was just set to ACTION_EDIT, so this extra is always false.
            intent.putExtra("was_get_content_intent",
                intent.getAction().equals(Intent.ACTION_GET_CONTENT));
            // An explicit class name in this app's package selects the editor screen; any failure
            // to start it is caught and ignored.
            intent.setClassName("com.pelnotra.musiclocal.audiobeat",
                "com.pelnotra.musiclocal.audiobeat.screen.cutter.ringdroid.RingdroidEditActivity");

            startActivityForResult(intent, 1);
          } catch (Exception pEx) {

          }
        })
        .show();
  }

  @Override public void renamePlayLsit(PlayList pPlayList) {
  }


}
