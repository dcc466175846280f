/*
 * Static helpers over the MediaStore playlist table and each playlist's Members table. Each call
 * runs its own query, insert, update or delete on the Context's ContentResolver and closes any
 * cursor it opens, and no fields are kept between calls. Playlists are found by NAME when checking
 * or creating them and by _ID when renaming or deleting them. Members are appended with PLAY_ORDER
 * values after the current highest and are removed or checked by AUDIO_ID, using the int id that
 * createPlaylist returns.
 */
package com.pelnotra.musiclocal.audiobeat.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;

import java.util.ArrayList;
import java.util.List;

/**
 * MediaStore playlists, read and written through the ContentResolver. Playlist and song ids are
 * MediaStore _ID values; every value goes in as a selection argument.
 */
public class PlaylistsUtil {

    /**
     * True when at least one playlist row has exactly this name; a null cursor gives false.
     */
    public static boolean doesPlaylistExist(Context context, String name) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID},
                MediaStore.Audio.Playlists.NAME + " = ?",
                new String[]{name},
                null);
        boolean exists = false;
        if (cursor != null) {
            exists = cursor.getCount() > 0;
            cursor.close();
        }
        return exists;
    }

    /**
     * Creates a playlist with this name and returns its id. If one with the name already exists,
     * its id is returned instead. -1 when the playlist could not be created.
     */
    public static int createPlaylist(Context context, String name) {
        // Stays -1 unless the name lookup or the insert yields an id.
        int id = -1;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Playlists._ID},
                MediaStore.Audio.Playlists.NAME + " = ?",
                new String[]{name},
                null);
        if (cursor != null) {
            // If several playlists share the name, the first row the cursor returns is used.
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        // Inserting only when the lookup found nothing means a second call with the same name
        // returns the first playlist rather than creating another.
        if (id == -1) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Audio.Playlists.NAME, name);
            Uri uri = resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // parseId reads the trailing number of the returned uri, so a uri ending in /42
                // gives 42, which is then narrowed to int.
                id = (int) ContentUris.parseId(uri);
            }
        }
        return id;
    }

    public static void renamePlaylist(Context context, int playlistId, String newName) {
        ContentValues values = new ContentValues(1);
        values.put(MediaStore.Audio.Playlists.NAME, newName);
        context.getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                values,
                MediaStore.Audio.Playlists._ID + " = ?",
                new String[]{String.valueOf(playlistId)});
    }

    public static void deletePlaylists(Context context, List<PlayList> playlists) {
        // One placeholder per playlist, so three playlists give "_id IN (?, ?, ?)" with their
        // three ids as the arguments.
        StringBuilder selection = new StringBuilder(MediaStore.Audio.Playlists._ID + " IN (");
        String[] selectionArgs = new String[playlists.size()];
        for (int i = 0; i < playlists.size(); i++) {
            selection.append(i == 0 ? "?" : ", ?");
            selectionArgs[i] = String.valueOf(playlists.get(i).getId());
        }
        selection.append(")");
        context.getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
                selection.toString(), selectionArgs);
    }

    /**
     * Wraps the song in a one-item list so the list overload does the ordering, insert and toast.
     */
    public static void addToPlaylist(Context context, Audio audio, int playlistId, boolean showToastOnFinish) {
        List<Audio> audios = new ArrayList<>();
        audios.add(audio);
        addToPlaylist(context, audios, playlistId, showToastOnFinish);
    }

    /**
     * Appends the songs at the end of the playlist, in list order. With showToastOnFinish, a toast
     * tells how many songs were added.
     */
    public static void addToPlaylist(Context context, List<Audio> audios, int playlistId, boolean showToastOnFinish) {
        ContentResolver resolver = context.getContentResolver();
        // The members table of this playlist on the "external" volume, the same volume as
        // EXTERNAL_CONTENT_URI above.
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // Highest PLAY_ORDER already in the playlist; it stays 0 for an empty playlist or a null
        // cursor, so the first new song gets order 1.
        int lastOrder = 0;
        Cursor cursor = resolver.query(uri,
                new String[]{MediaStore.Audio.Playlists.Members.PLAY_ORDER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                lastOrder = Math.max(lastOrder, cursor.getInt(0));
            }
            cursor.close();
        }

        ContentValues[] valuesArray = new ContentValues[audios.size()];
        for (int i = 0; i < audios.size(); i++) {
            ContentValues values = new ContentValues(2);
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, audios.get(i).getId());
            // Orders continue after the highest one: existing orders 1, 2 and 5 give lastOrder 5,
            // so three new songs get 6, 7 and 8.
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, lastOrder + i + 1);
            valuesArray[i] = values;
        }
        // The toast reports this count of rows the provider actually inserted, which can differ
        // from audios.size().
        int inserted = resolver.bulkInsert(uri, valuesArray);

        if (showToastOnFinish) {
            Toast.makeText(context,
                    context.getResources().getString(R.string.inserted_songs_into_playlist, inserted),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void removeFromPlaylist(Context context, Audio audio, int playlistId) {
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
        // Every member row with this AUDIO_ID matches, so a song added twice is removed twice.
        context.getContentResolver().delete(uri,
                MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?",
                new String[]{String.valueOf(audio.getId())});
    }

    public static boolean doPlaylistContains(Context context, int playlistId, int songId) {
        // -1 is the stored favorite id before the favorites playlist exists.
        if (playlistId == -1) {
            return false;
        }
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId),
                new String[]{MediaStore.Audio.Playlists.Members.AUDIO_ID},
                MediaStore.Audio.Playlists.Members.AUDIO_ID + " = ?",
                new String[]{String.valueOf(songId)},
                null);
        // True when the song has at least one member row; a null cursor gives false.
        boolean contains = false;
        if (cursor != null) {
            contains = cursor.getCount() > 0;
            cursor.close();
        }
        return contains;
    }
}
