package com.pelnotra.musiclocal.audiobeat.utils;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.lyrics.Lyrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Song helpers: sharing, info strings and lyrics.
 */
public class MusicUtils {
    /**
     * Lyrics files looked for beside the song, in this order.
     */
    private static final String[] LYRICS_EXTENSIONS = {".lrc", ".txt"};

    /**
     * Shares the song's file through its MediaStore content uri, which the receiving app is
     * allowed to read.
     */
    @NonNull
    public static Intent createShareSongFileIntent(@NonNull Audio audio, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audio.getId()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("audio/*");
        return intent;
    }

    /**
     * "1 song" for one, "N songs" otherwise.
     */
    @NonNull
    public static String getSongCountString(@NonNull Context context, int songCount) {
        String songString = songCount == 1
                ? context.getResources().getString(R.string.song)
                : context.getResources().getString(R.string.songs);
        return songCount + " " + songString;
    }

    /**
     * Joins the two parts with " • "; an empty or null part is left out.
     */
    @NonNull
    public static String buildInfoString(@Nullable String string1, @Nullable String string2) {
        boolean empty1 = string1 == null || string1.isEmpty();
        boolean empty2 = string2 == null || string2.isEmpty();
        if (empty1) {
            return empty2 ? "" : string2;
        }
        if (empty2) {
            return string1;
        }
        return string1 + " \u2022 " + string2;
    }

    /**
     * The lyrics kept beside the song's file: a .lrc or .txt file with the song's base name. LRC
     * time tags are removed. Null when there is no such file or it cannot be read.
     */
    @Nullable
    public static String getLyrics(Audio audio) {
        if (audio.getData() == null) {
            return null;
        }
        File songFile = new File(audio.getData());
        String name = songFile.getName();
        int dot = name.lastIndexOf('.');
        String baseName = dot > 0 ? name.substring(0, dot) : name;
        for (String extension : LYRICS_EXTENSIONS) {
            File lyricsFile = new File(songFile.getParentFile(), baseName + extension);
            if (!lyricsFile.isFile()) {
                continue;
            }
            try {
                String raw = readText(lyricsFile);
                return Lyrics.parse(audio, raw).getText();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static String readText(File file) throws IOException {
        StringBuilder builder = new StringBuilder();
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        try {
            char[] buffer = new char[4096];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, count);
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }
}
