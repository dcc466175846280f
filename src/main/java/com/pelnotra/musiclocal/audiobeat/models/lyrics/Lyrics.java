/*
 * Plain and synchronized lyrics share this base: parse tries each registered format, created by
 * reflection, keeps the first whose isValid passes, and otherwise falls back to a plain Lyrics.
 */
package com.pelnotra.musiclocal.audiobeat.models.lyrics;

import com.pelnotra.musiclocal.audiobeat.models.Audio;

import java.util.ArrayList;

public class Lyrics {
  /**
   * Formats are tried in list order; each needs a no-argument constructor for newInstance.
   */
  private static final ArrayList<Class<? extends Lyrics>> FORMATS =
      new ArrayList<Class<? extends Lyrics>>();

  static {
    FORMATS.add(SynchronizedLyricsLRC.class);
  }

  public Audio song;
  public String data;
  protected boolean parsed = false;
  protected boolean valid = false;

  public Lyrics setData(final Audio song, final String data) {
    this.song = song;
    this.data = data;
    return this;
  }

  public static Lyrics parse(final Audio song, final String data) {
    for (final Class<? extends Lyrics> format : FORMATS) {
      try {
        final Lyrics instance = format.newInstance();
        final Lyrics lyrics = instance.setData(song, data);
        // isValid has already run a test parse; parse(false) then does the full parse on the same
        // object.
        if (lyrics.isValid()) return lyrics.parse(false);
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }
    // The base parse marks itself valid, so this fallback always succeeds.
    return new Lyrics().setData(song, data).parse(false);
  }

  public static boolean isSynchronized(final String data) {
    for (final Class<? extends Lyrics> format : FORMATS) {
      try {
        final Lyrics instance = format.newInstance();
        final Lyrics lyrics = instance.setData(null, data);
        if (lyrics.isValid()) return true;
      } catch (final Exception e) {
        e.printStackTrace();
      }
    }
    return false;
  }

  public Lyrics parse(boolean testOnly) {
    valid = true;
    parsed = true;
    return this;
  }

  public boolean isValid() {
    parse(true);
    return valid;
  }

  public String getText() {
    return data.trim().replaceAll("(\r?\n){3,}", "\r\n\r\n");
  }

  public boolean isSynchronized() {
    return false;
  }
}
