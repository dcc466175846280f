/*
 * Playback control and audio effect calls: play, pause, stop, skip, seek, reading the current
 * audio and duration, and setting equalizer, reverb, bass boot and virtualizer. BaseActivity
 * passes each one to ServiceManager.
 */
package com.pelnotra.musiclocal.audiobeat.base;

import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.equalizer.EqualizerBandLevel;

public interface IActionMedia {
  void playAudio(Audio audio);

  boolean isPlaying();

  void replayAudio();

  void pauseAudio();

  void stopAudio();

  void nextAudio();

  void previousAudio();

  Audio getUseAudio();

  int[] getDuration();

  void seekTo(int pPosition);

  void setUpEqualizer(EqualizerBandLevel pEqualizerBandLevel);

  void setPresetReverb(short pPresetReverb);

  void setBassBoot(int pBassBoot);

  void setVirtualizer(int pVirtualizer);

  void enableEqualizer(boolean pEnable);

}
