/*
 * Reads the device's audio library through MediaStore and turns its rows into the app's model
 * objects: songs, artists, albums, genres and playlists. Each list method picks a selection and
 * sort order from a keyword argument, runs a ContentResolver query, walks the cursor filling a
 * fresh model object per row, and closes the cursor before returning. The two song-list methods
 * share one row mapping: the title comes from getNameAudio, which reads the file's own tag, cover
 * art is a URI built by getAlbumartURI from the album id, empty text becomes "<Unknown>", and
 * short clips are left out. All methods are static and keep no state between calls.
 */
package com.pelnotra.musiclocal.audiobeat.dataBase;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.Genre;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;

import java.util.ArrayList;
import java.util.List;

public class MyMedia {
    /**
     * Returns every row flagged IS_MUSIC, mapped to Audio objects. The sort argument must match
     * exactly: "sort name" orders by display name A to Z, "sort date add" puts the newest first,
     * and any other value leaves oderBy empty, which is still passed as the sort order. A null
     * sort throws at the equals call. Each row also opens its file through getNameAudio, so the
     * cost grows with library size.
     */
    public static ArrayList<Audio> getAllListSong(Context context, String sort) {

        ArrayList<Audio> songs = new ArrayList<Audio>();
        String oderBy = "";


        if(sort.equals("sort name"))
        { oderBy = MediaStore.Audio.Media.DISPLAY_NAME+" ASC";}
        else if (sort.equals("sort date add"))
        { oderBy =MediaStore.Audio.Media.DATE_ADDED+" DESC";}

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(
                uri,null,
                MediaStore.Audio.Media.IS_MUSIC + "!=0",null,oderBy);

        // moveToFirst returning false means an empty result, so the list comes back empty; the
        // null check covers a query that returned no cursor.
        if (cursor != null && cursor.moveToFirst()) {

            do {
                Audio audio = new Audio();
                int idex = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String artis = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                final String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String titleName = cursor
                        .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String title = getNameAudio(context,data,titleName);
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                int albumid = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                int artisid = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                long dateAdd= cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                // The cover is not checked for existence here; a URI is built for every album id,
                // whether or not art is stored for it.
                final String albumArt = getAlbumartURI(albumid).toString();

                audio.setUriImage(albumArt);

                audio.setDuration(duration);
                if ("".equals(artis)) {
                    artis = "<Unknown>";
                }
                audio.setArctis(artis);
                audio.setData(data);
                if ("".equals(title)) {
                    title = "<Unknown>";
                }
                audio.setTitle(title);
                audio.setId(idex);
                if ("".equals(album)) {
                    album ="<Unknown>";
                }
                audio.setAlbum(album);
                audio.setIdAlbum(albumid);
                audio.setArtistId(artisid);
                audio.setDateAdd(dateAdd);
                // skip very short clips (10 seconds or less)
                if (duration>10000){
                    songs.add(audio);
                }

            } while (cursor.moveToNext());
        }
        // Closed outside the loop so an empty cursor is released too.
        if (cursor != null) {
            cursor.close();
        }
        return songs;
    }

    public static Uri getAlbumartURI(int albumid) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"),albumid);
    }

    /**
     * Loads the cover picture embedded in the file at the given URI string. Returns null when the
     * file has no embedded picture or when opening or reading it throws, since the exception is
     * ignored.
     */
    public static byte[] getAlbumart(String uri, Context context) {

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();


        byte[] albumArt = null;

        try {
            mmr.setDataSource(context, Uri.parse(uri));

            albumArt = mmr.getEmbeddedPicture();
            mmr.release();


        } catch (Exception e) {
        }

        return albumArt;
    }

    /**
     * With request "audio" the query keeps only the artist whose _ID equals id; any other request
     * returns all artists sorted by name. The id is joined into the selection text as a number.
     * Album and track counts come straight from the artist table.
     */
    public static List<Artist> getListArtistWith(Context context,int id,String request) {
        ContentResolver resolver = context.getContentResolver();
        List<Artist> artists = new ArrayList<>();
        final String ARTIST_NAME = MediaStore.Audio.Artists.ARTIST;
        final String ARTIST_ID = MediaStore.Audio.Artists._ID;
        final String ARTIST_NUMBER_ALBUM = MediaStore.Audio.Artists.NUMBER_OF_ALBUMS;
        final String ARTIST_NUMBER_SONG = MediaStore.Audio.Artists.NUMBER_OF_TRACKS;
        String[] columnsList = {ARTIST_ID, ARTIST_NAME,ARTIST_NUMBER_ALBUM,ARTIST_NUMBER_SONG};
        String selec = null;
        if(request.equals("audio"))
        { selec =ARTIST_ID+"=="+id;}

        Cursor cursor = resolver.query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, columnsList,selec, null, ARTIST_NAME + " ASC");


        if (cursor != null && cursor.moveToFirst()) {
            do {
                Artist artist = new Artist();

                int Id = cursor.getInt(cursor.getColumnIndexOrThrow(ARTIST_ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(ARTIST_NAME));
                int numberAlbum = cursor.getInt(cursor.getColumnIndexOrThrow(ARTIST_NUMBER_ALBUM));
                int numberSong = cursor.getInt(cursor.getColumnIndexOrThrow(ARTIST_NUMBER_SONG));
                artist.setId(Id);

                if ("".equals(name)) {
                    name = "<Unknown>";
                }
                artist.setName(name);

                artist.setNumberAlbum(numberAlbum);
                artist.setNumberSong(numberSong);

                artists.add(artist);



            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        return artists;
    }
    /**
     * The id means different things per request: with "artist" it matches the albums' ARTIST_ID,
     * so all albums by that artist come back; with "audio" it matches the album's own _ID, giving
     * at most one album. Any other request lists all albums sorted by name.
     */
    public static List<Album> getListAlbumWith(Context context,int id,String request) {
        ArrayList<Album> albums = new ArrayList<Album>();
        String select = null;
        if(request.equals("artist"))
        { select =MediaStore.Audio.Albums.ARTIST_ID+"=="+id;}
        else if(request.equals("audio"))
        {select =MediaStore.Audio.Albums._ID+"=="+id;}

        Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(
                uri,
                null,
                select,
                null,
                MediaStore.Audio.Albums.ALBUM+" ASC"
        );
        if (cursor != null && cursor.moveToFirst()) {

            do {
                Album album = new Album();
                int idex = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums._ID));
                String albumName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.ARTIST));
                int numberSong = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                // FIRST_YEAR is the earliest year among the album's tracks and is stored as the
                // album year.
                int minYear = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AlbumColumns.FIRST_YEAR));
                album.setId(idex);
                if ("".equals(albumName)) {
                    albumName ="<Unknown>";
                }
                album.setAlbumName(albumName);
                if ("".equals(artist)) {
                    artist ="<Unknown>";
                }
                album.setArtistName(artist);
                album.setNumbersongs(numberSong);
                // Concatenating with an empty string turns the Uri into its text form, the same
                // value toString gives.
                album.setAlbumImg(""+getAlbumartURI(idex));
                album.setYear(minYear);

                albums.add(album);

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return albums;
    }

    /**
     * Picks the query by request: "artist" and "album" filter media rows by ARTIST_ID or ALBUM_ID,
     * "search" matches titles, "genre" and "play list" read the member table of that genre or
     * playlist. An unknown request leaves cursor null, so the result is an empty list; a null
     * request throws in the switch. The rows are then mapped exactly as in getAllListSong.
     */
    public static List<Audio> getListSongWiths(Context context, int id, String request, String nameSearch) {

        Cursor cursor = null;
        List<Audio> songs = new ArrayList<>();
        switch (request) {
            case "artist":
                Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                String select = MediaStore.Audio.Media.ARTIST_ID + "==" + id;
                cursor = context.getContentResolver().query(uri, null, select, null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC");
                break;
            case "album":
                 uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                 select = MediaStore.Audio.Media.ALBUM_ID + "==" + id;
                cursor = context.getContentResolver().query(uri, null, select, null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC");
                break;
            case "search":
                uri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // The search text goes in as a bound argument, not spliced into SQL, and is
                // wrapped in % on both sides, so "love" matches any title containing it.
                select = MediaStore.Audio.Media.TITLE + " LIKE ?";
                String[] selectionArgs = new String[] {
                        "%"+nameSearch+"%"
                };
                cursor = context.getContentResolver().query(uri, null, select, selectionArgs, MediaStore.Audio.Media.DISPLAY_NAME + " ASC");
                break;
            case "genre":
                uri = MediaStore.Audio.Genres.Members.getContentUri("external",id);
                select = null;
                cursor = context.getContentResolver().query(uri, null, select, null, MediaStore.Audio.Media.DISPLAY_NAME + " ASC");
                break;
            case "play list":
                uri = MediaStore.Audio.Playlists.Members.getContentUri("external",id);
                select = null;
                // No sort order is passed for playlists, so songs come back in the order the
                // provider returns them.
                cursor = context.getContentResolver().query(uri,null,select,null,null);
                break;
        }

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Audio audio = new Audio();
                int idex = 0;
                // playlist member rows carry the song id in "audio_id"
                if("play list".equals(request)){
                     idex = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Playlists.Members.AUDIO_ID));
                }
                else {
                    // For every other request the cursor rows are media rows, so _ID is the song
                    // id itself.
                    idex = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                }
                String artis = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                final String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                String titleName = cursor
                        .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String title = getNameAudio(context,data,titleName);
                String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                int albumid = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
                int artisid = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                long dateAdd= cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
                final String albumArt = getAlbumartURI(albumid).toString();
                audio.setUriImage(albumArt);
                audio.setDuration(duration);
                if ("".equals(artis)) {
                    artis = "<Unknown>";
                }
                audio.setArctis(artis);
                audio.setData(data);
                if ("".equals(title)) {
                    title = "<Unknown>";
                }
                audio.setTitle(title);
                audio.setId(idex);
                if ("".equals(album)) {
                    album = "<Unknown>";
                }
                audio.setAlbum(album);
                audio.setIdAlbum(albumid);
                audio.setArtistId(artisid);
                audio.setDateAdd(dateAdd);
                // Same rule as in getAllListSong: only clips longer than 10000 ms are kept.
                if(duration>10000) {
                    songs.add(audio);
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return songs;
    }

    /**
     * Returns the title tag read from the file at data, falling back to titleName when the file
     * cannot be opened or has no title tag. An empty tag is returned as is, and callers then
     * replace it with "<Unknown>".
     */
    public static String getNameAudio(Context context,String data, String titleName){
        String title;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // data is a path from the DATA column; parsing it gives a Uri that setDataSource opens
            // through the context.
            Uri uri = Uri.parse(data);
            retriever.setDataSource(context,uri);
            title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        }catch (Exception e){
            title = titleName;
        }
        try {
            // Release sits in its own try so a failure there cannot replace a title already read.
            retriever.release();
        } catch (Exception e) {
        }
        // fall back to the display name when the file has no title tag
        if (title == null){
            title = titleName;
        }
        return title;
    }

    /**
     * Builds an Audio from the tags of one file rather than from MediaStore, so id, album id and
     * artist id are not set here. Any failure returns null, including a missing duration tag,
     * because Integer.parseInt throws on null.
     */
    public static Audio getSongFromPath(Context context, String path){
        try {
            Audio audio = new Audio();
            Uri uri = Uri.parse(path);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context,uri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String titleRetriver = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            String artis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            retriever.release();
            // The duration tag is text in milliseconds; parseInt gives the value stored on the
            // Audio.
            audio.setDuration(Integer.parseInt(durationStr));
            audio.setTitle(titleRetriver);
            audio.setArctis(artis);
            audio.setAlbum(album);
            audio.setData(path);
            return audio;
        }catch (Exception e){
            return null;
        }

    }

    /**
     * Lists all genres by name, and for each one runs a second query on its member table only to
     * count songs, so n genres cost n plus one queries.
     */
    public static List<Genre> getListGenre(Context context){
        List<Genre> listGenres = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String[] mProjection = new String[]{
                MediaStore.Audio.Genres._ID,
                MediaStore.Audio.Genres.NAME };
        Cursor genreCursor = cr.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, mProjection, null, null,
                MediaStore.Audio.Genres.NAME+" ASC");

        if (genreCursor != null && genreCursor.moveToFirst()) {
            // The isAfterLast loop is equivalent to the do-while used above: moveToFirst already
            // placed the cursor on row one, and moveToNext at the end of each pass eventually
            // moves it past the last row.
            while (!genreCursor.isAfterLast()) {
                Genre genre = new Genre();
                genre.setId(genreCursor.getInt(genreCursor.getColumnIndex( MediaStore.Audio.Genres._ID)));
                genre.setName(genreCursor.getString(genreCursor.getColumnIndex(MediaStore.Audio.Genres.NAME)));
                Cursor songsCur = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri("external",genre.getId()),
                        null, null, null, null);
                // getCount is the number of member rows, used as the genre's song count without
                // applying the short-clip filter used by the song lists.
                genre.setNumOfSongs(songsCur.getCount());
                listGenres.add(genre);
                // Each member cursor is closed inside the loop so only one is open at a time.
                songsCur.close();
                genreCursor.moveToNext();
            }
        }
        if (genreCursor != null) {
            genreCursor.close();
        }
        return listGenres;
    }


    /**
     * With request "favorite" only playlists named exactly Favorites are returned; any other
     * request lists all playlists by name. Song counts come from one member query per playlist, as
     * in getListGenre.
     */
    public static List<PlayList> getPlayList(Context context,String request){
        List<PlayList> listPlayList = new ArrayList<>();
        ContentResolver cr = context.getContentResolver();
        String[] mProjection = new String[]{
                MediaStore.Audio.Playlists._ID,
                MediaStore.Audio.Playlists.NAME };
        String select = null;
        if(request.equals("favorite")){
         // The name is quoted as an SQL string literal, so the selection reads name=='Favorites'.
         select = MediaStore.Audio.Playlists.NAME+"=="+"'"+"Favorites"+"'";}
        Cursor genreCursor = cr.query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, mProjection, select, null,
                MediaStore.Audio.Playlists.NAME+" ASC");

        if (genreCursor != null && genreCursor.moveToFirst()) {
            while (!genreCursor.isAfterLast()) {
                PlayList playList = new PlayList();
                playList.setId(genreCursor.getInt(genreCursor.getColumnIndex( MediaStore.Audio.Playlists._ID)));
                playList.setName(genreCursor.getString(genreCursor.getColumnIndex(MediaStore.Audio.Playlists.NAME)));
                Cursor songsCur = context.getContentResolver().query(MediaStore.Audio.Playlists.Members.getContentUri("external",playList.getId()),
                        null, null, null, null);
                // Counts raw member rows, so clips that getListSongWiths would drop for being
                // short are still counted here.
                playList.setNumOfSong(songsCur.getCount());
                listPlayList.add(playList);
                songsCur.close();
                genreCursor.moveToNext();
            }
        }
        if (genreCursor != null) {
            genreCursor.close();
        }
        return listPlayList;
    }


}
