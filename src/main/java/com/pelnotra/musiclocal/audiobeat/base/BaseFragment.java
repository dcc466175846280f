/*
 * Gives fragments the same IAction calls as their host activity by passing each one unchanged to
 * getActivity() cast to BaseActivity. It holds no state of its own, so all behaviour, queue
 * handling and service checks come from BaseActivity. Every method needs the fragment attached to
 * a BaseActivity. While detached, getActivity() is null and the call throws NullPointerException;
 * under any other host, the cast throws ClassCastException.
 */
package com.pelnotra.musiclocal.audiobeat.base;

import android.support.v4.app.Fragment;

import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerBandLevel;

import java.util.List;

public class BaseFragment extends Fragment implements IAction {

  @Override public void playAudio(Audio audio) {
    ((BaseActivity) getActivity()).playAudio(audio);
  }

  /**
   * Returns whatever the host reports, which is false while the playback service does not exist.
   */
  @Override public boolean isPlaying() {
    return ((BaseActivity) getActivity()).isPlaying();
  }

  @Override public void replayAudio() {
    ((BaseActivity) getActivity()).replayAudio();
  }

  @Override public void pauseAudio() {
    ((BaseActivity) getActivity()).pauseAudio();
  }

  @Override public void stopAudio() {
    ((BaseActivity) getActivity()).stopAudio();
  }

  @Override public void nextAudio() {
    ((BaseActivity) getActivity()).nextAudio();
  }

  @Override public void previousAudio() {
    ((BaseActivity) getActivity()).previousAudio();
  }

  @Override public void showMediaPlayer(Audio audio) {
    ((BaseActivity) getActivity()).showMediaPlayer(audio);
  }

  @Override public void addAudioToQueue(Audio audio) {
    ((BaseActivity) getActivity()).addAudioToQueue(audio);
  }

  @Override public void goToLyric(Audio audio) {
    ((BaseActivity) getActivity()).goToLyric(audio);
  }

  @Override public void addPlaylist(List<Audio> list) {
    ((BaseActivity) getActivity()).addPlaylist(list);
  }

  /**
   * Reorders the queue stored by the host, so every screen that reads getListAudioPlaying sees the
   * change.
   */
  @Override public void playNext(Audio audio) {
    ((BaseActivity) getActivity()).playNext(audio);
  }

  @Override public void openVolume() {
    ((BaseActivity) getActivity()).openVolume();
  }

  @Override public void renamePlayLsit(PlayList pPlayList) {
    ((BaseActivity) getActivity()).renamePlayLsit(pPlayList);
  }

  @Override public void deletePlayList(PlayList pPlayList) {
    ((BaseActivity) getActivity()).deletePlayList(pPlayList);
  }
  @Override public void openSearch() {
    ((BaseActivity)getActivity()).openSearch();
  }

  /**
   * The host rewrites the queue only when pPlayListQueueName differs from the stored name.
   */
  @Override public void setListAudioPlaying(List<Audio> listAudio ,String pPlayListQueueName) {
    ((BaseActivity)getActivity()).setListAudioPlaying(listAudio ,pPlayListQueueName);
  }

  /**
   * Reads the shared Realm queue through the host; this fragment keeps no list of its own.
   */
  @Override public List<Audio> getListAudioPlaying() {
    return ((BaseActivity)getActivity()).getListAudioPlaying();
  }

  @Override public Audio getUseAudio() {
    return ((BaseActivity)getActivity()).getUseAudio();
  }

  /**
   * Returns the host's array, which is {0, 0} when there is no playback service.
   */
  @Override public int[] getDuration() {
    return ((BaseActivity)getActivity()).getDuration();
  }

  @Override public void seekTo(int pPosition) {
    ((BaseActivity)getActivity()).seekTo(pPosition);
  }

  @Override public void setUpEqualizer(EqualizerBandLevel pEqualizerBandLevel) {
    ((BaseActivity)getActivity()).setUpEqualizer(pEqualizerBandLevel);
  }

  @Override public void setPresetReverb(short pPresetReverb) {
    ((BaseActivity)getActivity()).setPresetReverb(pPresetReverb);
  }

  @Override public void setBassBoot(int pBassBoot) {
    ((BaseActivity)getActivity()).setBassBoot(pBassBoot);
  }

  @Override public void setVirtualizer(int pVirtualizer) {
    ((BaseActivity)getActivity()).setVirtualizer(pVirtualizer);
  }

  @Override public void enableEqualizer(boolean pEnable) {
    ((BaseActivity)getActivity()).enableEqualizer(pEnable);
  }

// =========================================IAction(other)==========================================

  @Override public void removeApps() {
    ((BaseActivity) getActivity()).removeApps();
  }

  /**
   * The host finishes itself after starting MainActivity, so this fragment goes with it.
   */
  @Override public void goToLibrary() {
    ((BaseActivity) getActivity()).goToLibrary();
  }

  @Override public void goToSetting() {
    ((BaseActivity) getActivity()).goToSetting();
  }

  @Override public void goToThemes() {
    ((BaseActivity) getActivity()).goToThemes();
  }

  @Override public void goToSleepTimer() {
    ((BaseActivity) getActivity()).goToSleepTimer();
  }

  @Override public void goToBlackList() {
    ((BaseActivity) getActivity()).goToBlackList();
  }

  @Override public void goToEqualizer() {
    ((BaseActivity) getActivity()).goToEqualizer();
  }

  @Override public void goToRingtoneCutter() {
    ((BaseActivity) getActivity()).goToRingtoneCutter();
  }

  /**
   * The host shows a toast instead of a screen when no album matches the audio.
   */
  @Override public void goToAlbum(Audio pAudio) {
    ((BaseActivity) getActivity()).goToAlbum(pAudio);
  }

  @Override public void goToArtist(Audio pAudio) {
    ((BaseActivity) getActivity()).goToArtist(pAudio);
  }

  @Override public void shareThisApp() {
    ((BaseActivity) getActivity()).shareThisApp();
  }

  @Override public void reportBugs() {
    ((BaseActivity) getActivity()).reportBugs();
  }

  @Override public void about() {
    ((BaseActivity) getActivity()).about();
  }

  @Override public void share(Audio pAudio) {
    ((BaseActivity) getActivity()).share(pAudio);
  }

  @Override public void openDetails(Audio pAudio) {
    ((BaseActivity) getActivity()).openDetails(pAudio);
  }

  /**
   * The host asks the user first, then either sets the ringtone or opens the editor.
   */
  @Override public void setRingstone(Audio pAudio) {
    ((BaseActivity) getActivity()).setRingstone(pAudio);
  }


}
