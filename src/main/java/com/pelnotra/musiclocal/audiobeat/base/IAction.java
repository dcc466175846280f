/*
 * App-level actions beyond playback: moving to other screens, queue and playlist changes, sharing,
 * ringtone and device volume. It extends IActionMedia, so BaseActivity and BaseFragment, which
 * implement it, also carry every playback and effect call.
 */
package com.pelnotra.musiclocal.audiobeat.base;

import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;

import java.util.List;

public interface IAction extends IActionMedia {

  void removeApps();

  void goToLibrary();

  void goToSetting();

  void goToThemes();

  void goToSleepTimer();

  void goToBlackList();

  void goToEqualizer();

  void goToRingtoneCutter();

  void addAudioToQueue(Audio audio);

  void goToAlbum(Audio pAudio);

  void goToArtist(Audio pAudio);

  void share(Audio audio);

  void openDetails(Audio audio);

  void setRingstone(Audio audio);

  void goToLyric(Audio audio);

  void addPlaylist(List<Audio> list);

  void playNext(Audio audio);

  void shareThisApp();

  void openVolume();

  void reportBugs();

  void about();

  void renamePlayLsit(PlayList pPlayList);

  void deletePlayList(PlayList pPlayList);

  void showMediaPlayer(Audio audio);

  void openSearch();

  /**
   * In BaseActivity, the stored queue is replaced only for a new queue name.
   */
  void setListAudioPlaying(List<Audio>  listAudio ,String pPlayListQueueName);

  List<Audio> getListAudioPlaying();

}
