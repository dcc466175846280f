/*
 * Stand-in for the device's media library (Android's MediaStore provider, authority "media"),
 * which Robolectric does not provide. It answers the MediaStore.Audio URIs the app queries and
 * changes, for any volume name (external, internal, ...):
 *   audio/media, audio/media/#            songs; query, insert (e.g. a cut ringtone), update, delete
 *   audio/albums, audio/artists           computed from the songs (views), query only
 *   audio/genres, audio/genres/#/members  the songs' genres, query only
 *   audio/playlists, audio/playlists/#    query, insert, update, delete (also drops the members)
 *   audio/playlists/#/members             query (default order play_order), insert, update, delete
 * Projection, selection, selection arguments and sort order are run as given against an
 * in-memory SQLite database whose tables and views use MediaStore's column names. Album art
 * (audio/albumart/#) is not served: opening it fails like art that does not exist.
 *
 * The app's manifest does not declare it; the host registers it:
 *   MediaLibraryProvider p = Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
 * onCreate fills it from the library file named by -Dmedia.library=<path>, by default
 * stubs/sample-library.txt (relative to the working directory). p.load(File) or p.load(Reader)
 * replaces the songs with another library afterwards.
 *
 * Library file: one song a line, fields separated by '|'; blank lines and lines starting
 * with '#' are skipped:
 *   id|title|artist|album|albumId|artistId|durationMs|path|dateAddedSeconds|genre|year
 * genre may be empty (no genre), year may be empty or left off. Genre ids are given in order of
 * first appearance (1, 2, ...). _display_name is the path's file name, is_music is 1.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class MediaLibraryProvider extends ContentProvider {

    public static final String LIBRARY_PROPERTY = "media.library";
    public static final String SAMPLE_LIBRARY = "stubs/sample-library.txt";

    private static final String[] SCHEMA = {
            "CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
                    + " album TEXT, album_id INTEGER, artist_id INTEGER, duration INTEGER, _data TEXT,"
                    + " _display_name TEXT, date_added INTEGER, year INTEGER, genre TEXT, genre_id INTEGER,"
                    + " is_music INTEGER DEFAULT 1, is_ringtone INTEGER DEFAULT 0,"
                    + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, mime_type TEXT,"
                    + " _size INTEGER)",
            "CREATE VIEW albums AS SELECT album_id AS _id, MIN(album) AS album, MIN(artist) AS artist,"
                    + " MIN(artist_id) AS artist_id, COUNT(*) AS numsongs, MIN(year) AS minyear,"
                    + " MAX(year) AS maxyear FROM audio WHERE is_music != 0 AND album_id IS NOT NULL"
                    + " GROUP BY album_id",
            "CREATE VIEW artists AS SELECT artist_id AS _id, MIN(artist) AS artist,"
                    + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                    + " FROM audio WHERE is_music != 0 AND artist_id IS NOT NULL GROUP BY artist_id",
            "CREATE VIEW genres AS SELECT genre_id AS _id, MIN(genre) AS name FROM audio"
                    + " WHERE genre_id IS NOT NULL GROUP BY genre_id",
            "CREATE VIEW genre_members AS SELECT *, _id AS audio_id FROM audio WHERE genre_id IS NOT NULL",
            "CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)",
            "CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_id INTEGER,"
                    + " audio_id INTEGER, play_order INTEGER)",
            "CREATE VIEW playlist_audio AS SELECT m._id AS _id, m.playlist_id AS playlist_id,"
                    + " m.audio_id AS audio_id, m.play_order AS play_order, a.title AS title,"
                    + " a.artist AS artist, a.album AS album, a.album_id AS album_id,"
                    + " a.artist_id AS artist_id, a.duration AS duration, a._data AS _data,"
                    + " a._display_name AS _display_name, a.date_added AS date_added, a.year AS year,"
                    + " a.is_music AS is_music FROM playlist_members m JOIN audio a ON a._id = m.audio_id"
    };

    private static final int MEDIA = 0, MEDIA_ID = 1, ALBUMS = 2, ARTISTS = 3, GENRES = 4,
            GENRE_MEMBERS = 5, PLAYLISTS = 6, PLAYLIST_ID = 7, PLAYLIST_MEMBERS = 8;
    // per URI kind: the table or view read, the table written, the column the id in the URI matches
    private static final String[] READ = {"audio", "audio", "albums", "artists", "genres",
            "genre_members", "playlists", "playlists", "playlist_audio"};
    private static final String[] WRITE = {"audio", "audio", null, null, null,
            null, "playlists", "playlists", "playlist_members"};
    private static final String[] ID_COLUMN = {null, "_id", null, null, null,
            "genre_id", null, "_id", "playlist_id"};

    private static final UriMatcher URIS = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URIS.addURI("media", "*/audio/media", MEDIA);
        URIS.addURI("media", "*/audio/media/#", MEDIA_ID);
        URIS.addURI("media", "*/audio/albums", ALBUMS);
        URIS.addURI("media", "*/audio/artists", ARTISTS);
        URIS.addURI("media", "*/audio/genres", GENRES);
        URIS.addURI("media", "*/audio/genres/#/members", GENRE_MEMBERS);
        URIS.addURI("media", "*/audio/playlists", PLAYLISTS);
        URIS.addURI("media", "*/audio/playlists/#", PLAYLIST_ID);
        URIS.addURI("media", "*/audio/playlists/#/members", PLAYLIST_MEMBERS);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String sql : SCHEMA) {
            db.execSQL(sql);
        }
        try {
            load(new File(System.getProperty(LIBRARY_PROPERTY, SAMPLE_LIBRARY)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return true;
    }

    public void load(File file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            load(reader);
        }
    }

    /** Replaces the songs with the library read from reader (format at the top of this file). */
    public void load(Reader reader) throws IOException {
        BufferedReader in = new BufferedReader(reader);
        Map<String, Integer> genreIds = new HashMap<>();
        db.beginTransaction();
        try {
            db.delete("audio", null, null);
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|", -1);
                ContentValues v = new ContentValues();
                v.put("_id", Long.parseLong(f[0]));
                v.put("title", f[1]);
                v.put("artist", f[2]);
                v.put("album", f[3]);
                v.put("album_id", Long.parseLong(f[4]));
                v.put("artist_id", Long.parseLong(f[5]));
                v.put("duration", Long.parseLong(f[6]));
                v.put("_data", f[7]);
                v.put("_display_name", new File(f[7]).getName());
                v.put("date_added", Long.parseLong(f[8]));
                if (!f[9].isEmpty()) {
                    if (!genreIds.containsKey(f[9])) {
                        genreIds.put(f[9], genreIds.size() + 1);
                    }
                    v.put("genre", f[9]);
                    v.put("genre_id", genreIds.get(f[9]));
                }
                if (f.length > 10 && !f[10].isEmpty()) {
                    v.put("year", Integer.parseInt(f[10]));
                }
                db.insertOrThrow("audio", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int kind = match(uri);
        if (kind == PLAYLIST_MEMBERS && TextUtils.isEmpty(sortOrder)) {
            sortOrder = "play_order";
        }
        String[] where = whereFor(kind, uri, selection);
        return db.query(READ[kind], projection, where[0], argsFor(where, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int kind = match(uri);
        ContentValues v = new ContentValues(values);
        if (kind == MEDIA) {
            if (!v.containsKey("date_added")) {
                v.put("date_added", System.currentTimeMillis() / 1000);
            }
            if (!v.containsKey("_display_name") && v.getAsString("_data") != null) {
                v.put("_display_name", new File(v.getAsString("_data")).getName());
            }
        } else if (kind == PLAYLIST_MEMBERS) {
            v.put("playlist_id", Long.parseLong(uri.getPathSegments().get(3)));
        } else if (kind != PLAYLISTS) {
            throw new IllegalArgumentException("Cannot insert into " + uri);
        }
        long id = db.insertOrThrow(WRITE[kind], null, v);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int kind = match(uri);
        String[] where = whereFor(kind, uri, selection);
        return db.update(writable(kind, uri), values, where[0], argsFor(where, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int kind = match(uri);
        String[] where = whereFor(kind, uri, selection);
        String[] args = argsFor(where, selectionArgs);
        if (kind == PLAYLISTS || kind == PLAYLIST_ID) {
            db.delete("playlist_members", "playlist_id IN (SELECT _id FROM playlists"
                    + (where[0] == null ? "" : " WHERE " + where[0]) + ")", args);
        }
        return db.delete(writable(kind, uri), where[0], args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static int match(Uri uri) {
        int kind = URIS.match(uri);
        if (kind == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return kind;
    }

    private static String writable(int kind, Uri uri) {
        if (WRITE[kind] == null) {
            throw new IllegalArgumentException("Cannot change " + uri);
        }
        return WRITE[kind];
    }

    /** {selection, id}: the caller's selection, ANDed with "column = ?" for the id in the URI. */
    private static String[] whereFor(int kind, Uri uri, String selection) {
        if (ID_COLUMN[kind] == null) {
            return new String[]{selection, null};
        }
        String id = uri.getPathSegments().get(3);
        String idWhere = ID_COLUMN[kind] + " = ?";
        return new String[]{TextUtils.isEmpty(selection) ? idWhere : idWhere + " AND (" + selection + ")", id};
    }

    private static String[] argsFor(String[] where, String[] selectionArgs) {
        if (where[1] == null) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = where[1];
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }
}
