package com.pelnotra.musiclocal.audiobeat.models.lyrics;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * LRC lyrics: each line starts with one or more time tags such as [01:23.45] followed by its
 * text. An [offset:+/-N] tag shifts every line by N ms; other ID tags ([ar:], [ti:]...) are
 * ignored. Text without a single time tag is not LRC.
 */
public class SynchronizedLyricsLRC extends AbsSynchronizedLyrics {
  /**
   * One leading tag of a line: group 1 is the tag's content, without the brackets.
   */
  private static final Pattern TAG_PATTERN = Pattern.compile("^\\s*\\[([^\\]]*)\\]");
  /**
   * minutes:seconds with an optional fraction after "." or ":", e.g. 01:23, 01:23.45, 01:23:45.
   */
  private static final Pattern TIME_PATTERN =
      Pattern.compile("^\\s*(\\d+):(\\d{1,2})(?:[.:](\\d+))?\\s*$");
  private static final Pattern OFFSET_PATTERN =
      Pattern.compile("^\\s*offset\\s*:\\s*([+-]?\\d+)\\s*$", Pattern.CASE_INSENSITIVE);

  @Override
  public Lyrics parse(boolean testOnly) {
    if (parsed) return this;
    if (data == null) {
      valid = false;
      parsed = true;
      return this;
    }

    boolean foundTime = false;
    for (String line : data.split("\r?\n|\r")) {
      String rest = line;
      // Times of the tags read so far on this line; the text after the last tag belongs to all.
      ArrayList<Integer> times = new ArrayList<Integer>();
      Matcher tag = TAG_PATTERN.matcher(rest);
      while (tag.find()) {
        String content = tag.group(1);
        Matcher time = TIME_PATTERN.matcher(content);
        Matcher offsetTag = OFFSET_PATTERN.matcher(content);
        if (time.matches()) {
          times.add(toMillis(time.group(1), time.group(2), time.group(3)));
        } else if (offsetTag.matches()) {
          if (!testOnly) {
            offset = Integer.parseInt(offsetTag.group(1).replace("+", ""));
          }
        } else if (!content.matches("^\\s*[A-Za-z#]+\\s*:.*")) {
          // Not a tag LRC knows: it is part of the text.
          break;
        }
        rest = rest.substring(tag.end());
        tag = TAG_PATTERN.matcher(rest);
      }
      if (times.isEmpty()) continue;
      foundTime = true;
      if (testOnly) break;
      String text = rest.trim();
      for (Integer ms : times) {
        lines.put(ms, text);
      }
    }

    valid = foundTime;
    // A test run only looks for the first time tag, so the text is still to be read in full.
    if (!testOnly) parsed = true;
    return this;
  }

  private static int toMillis(String minutes, String seconds, String fraction) {
    int ms = Integer.parseInt(minutes) * 60000 + Integer.parseInt(seconds) * 1000;
    if (fraction != null) {
      // ".4" is 400 ms, ".45" is 450 ms, ".456" is 456 ms; digits past the third are dropped.
      String digits = fraction.length() > 3 ? fraction.substring(0, 3) : fraction;
      int value = Integer.parseInt(digits);
      for (int i = digits.length(); i < 3; i++) {
        value *= 10;
      }
      ms += value;
    }
    return ms;
  }
}
