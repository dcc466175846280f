/*
 * Time-keyed lyrics: subclasses fill lines with millisecond keys, getLine picks the line for a
 * playback time, and getText joins all lines once parsing marks the data valid.
 */
package com.pelnotra.musiclocal.audiobeat.models.lyrics;

import android.util.SparseArray;

public abstract class AbsSynchronizedLyrics extends Lyrics {

  private static final int TIME_OFFSET_MS = 500;

  protected final SparseArray<String> lines = new SparseArray<String>();
  protected int offset = 0;

  @Override
  public boolean isSynchronized() {
    return true;
  }

  public String getLine(final int milliseconds) {
    // The lookup runs 500 ms plus offset ahead; at 9,600 ms with offset 0, a line keyed 10,000
    // already shows.
    final int time = milliseconds + (offset + TIME_OFFSET_MS);
    // The first line is the answer for times before every key; the loop stops at the first larger
    // key.
    String result = lines.get(lines.keyAt(0));
    for (int i = 0; i < lines.size(); i++) {
      final int key = lines.keyAt(i);
      if (time >= key) {
        result = lines.get(key);
      } else {
        break;
      }
    }
    return result;
  }

  @Override
  public boolean isValid() {
    parse(true);
    return valid;
  }

  @Override
  public String getText() {
    parse(false);

    if (valid) {
      final StringBuilder sb = new StringBuilder();
      for (int i = 0; i < lines.size(); i++) {
        sb.append(lines.valueAt(i)).append("\r\n");
      }
      return sb.toString().trim().replaceAll("(\r?\n){3,}", "\r\n\r\n");
    } else {
      return super.getText();
    }
  }
}
