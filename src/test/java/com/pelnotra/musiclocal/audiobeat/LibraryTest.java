/*
 * End-to-end tests that run the app under Robolectric against a small media library. They check
 * what the tabs and detail screens list, and what taps, menu items and the sort dialog do to
 * playback, the stored queue and saved preferences. Each test begins with setUp's AppHost.install,
 * which registers the library and resets the app's static state. Most then start MainActivity
 * through AppHost.startMain, reach a detail activity with AppHost.open, and assert on row texts,
 * the playing song, the queue ids and the saved queue name. Songs of 10,000 ms or less, such as
 * Echo, are left out of every list.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogShowPlayList;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.screen.albums.AlbumsScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.artistDetails.ArtistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.artists.ArtistsScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails.GenreAlbumDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.genres.GenresScreenFragment;
import com.pelnotra.musiclocal.audiobeat.screen.suggested.SuggestedScreenFragment;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediastore.MediaLibraryProvider;

import static com.pelnotra.musiclocal.audiobeat.AppHost.assertPlaying;
import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.AppHost.menu;
import static com.pelnotra.musiclocal.audiobeat.AppHost.open;
import static com.pelnotra.musiclocal.audiobeat.AppHost.queueIds;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.tab;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static com.pelnotra.musiclocal.audiobeat.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    // id|title|artist|album|albumId|artistId|durationMs|path|dateAddedSeconds|genre|year
    static final String[] SONGS = {
            "1|Alpha|Ann|First|1|1|200000|/sdcard/Music/a.mp3|1700000000|Rock|2001",
            "2|Bravo|Ann|Second|2|1|100000|/sdcard/Music/b.mp3|1690000000|Jazz|2005",
            "3|Charlie|Bob|Third|3|2|150000|/sdcard/Music/c.mp3|1700000100|Rock|1990",
            "4|Delta|Bob|Third|3|2|95000|/sdcard/Music/d.mp3|1700000050||1990",
            "5|Echo|Bob|Third|3|2|10000|/sdcard/Music/e.mp3|1700000200||1990"};

    /**
     * Set by each test that starts MainActivity; no test reads it after that test ends.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the five SONGS below and from empty
        // preferences and queue. A test that needs other songs calls install again itself.
        AppHost.install(SONGS);
    }

    @Test
    public void suggestedTabShowsItsSectionsAndATapQueuesTheSection() {
        // The returned value is the new playlist's id; adding Bravo to it is what fills the
        // favourites section.
        int fav = PlaylistsUtil.createPlaylist(RuntimeEnvironment.getApplication(), "Favorites");
        Audio bravo = new Audio();
        // Only the id is set; the favourites row still shows "Bravo", so its title comes from the
        // library.
        bravo.setId(2);
        PlaylistsUtil.addToPlaylist(RuntimeEnvironment.getApplication(), bravo, fav, false);
        main = AppHost.startMain().get();
        View tab = tab(main, SuggestedScreenFragment.class);
        assertEquals(Arrays.asList("Bravo"), texts(tab.findViewById(R.id.rcv_favorite), R.id.tv_title));
        // Nothing has played yet, so the history section is hidden.
        assertEquals(View.GONE, tab.findViewById(R.id.lo_history).getVisibility());
        // Last added stops at the first gap of 5,000,000 s or more (before Bravo); Echo is a short clip.
        RecyclerView added = tab.findViewById(R.id.rcv_list_added);
        // Newest first: Charlie at 1700000100, Delta at 1700000050, Alpha at 1700000000. Bravo at
        // 1690000000 is 10,000,000 s older than Alpha, which is at or past the gap.
        assertEquals(Arrays.asList("Charlie", "Delta", "Alpha"), texts(added, R.id.tv_title));

        click(row(added, 1).findViewById(R.id.lo_click));
        assertPlaying(4);
        // The whole section becomes the queue in its shown order, and the tapped song plays.
        assertEquals(Arrays.asList(3, 4, 1), queueIds());
        assertEquals("list added", PreferenceUtils.getPlayListQueueName());
        // Playing Delta puts it in history, which now shows.
        assertEquals(Arrays.asList("Delta"), texts(tab.findViewById(R.id.rcv_history), R.id.tv_title));
    }

    @Test
    public void leavingBeforeTheTabsLoadEndsQuietly() {
        PlaylistsUtil.createPlaylist(RuntimeEnvironment.getApplication(), "Favorites");
        List<Runnable> loads = new ArrayList<>();
        // Queues each AsyncTask instead of running it, so the loads can outlive the activity.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        // The activity is destroyed before any tab has loaded.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Eight loads were started by the time the activity was set up.
        assertEquals(8, loads.size());
        for (Runnable load : loads) {
            // Each load finishes only now, after destroy, and hands its result to the main looper.
            // The idle call below delivers those results, and the test passes as long as nothing
            // throws.
            load.run();
        }
        AppHost.idle();
    }

    @Test
    public void albumDetailListsPlaysAndRunsItsMenu() {
        main = AppHost.startMain().get();
        // Row 2 is album Third, because the albums tab lists First, Second, Third by default.
        row(tab(main, AlbumsScreenFragment.class).findViewById(R.id.rcv_albums), 2).performClick();
        GenreAlbumDetailActivity detail = open(GenreAlbumDetailActivity.class, main);
        assertEquals("Third", text(detail, R.id.tv_title));
        // Charlie 150000 ms plus Delta 95000 ms is 245000 ms, shown as 4:05. Echo's 10000 ms is
        // not counted, or it would read 4:15.
        assertEquals("4:05", text(detail, R.id.tv_sum_duration));
        RecyclerView songs = detail.findViewById(R.id.rcv_audios);
        assertEquals(Arrays.asList("Charlie", "Delta"), texts(songs, R.id.tv_song_name));

        click(row(songs, 1));
        assertPlaying(4);
        assertEquals(Arrays.asList(3, 4), queueIds());
        // The queue name records the source list and its id; later tests compare it with "artist
        // 2" and "genre 1".
        assertEquals("album 3", PreferenceUtils.getPlayListQueueName());

        // play next puts the playing song first, then the album's songs
        menu(detail.findViewById(R.id.im_more), R.id.menu_play_next);
        assertEquals(Arrays.asList(4, 3), queueIds());
        menu(detail.findViewById(R.id.im_more), R.id.menu_go_artists);
        Intent artist = shadowOf(detail).getNextStartedActivity();
        // The artist is passed as a serializable extra under that key; album Third belongs to
        // artist 2, Bob.
        assertEquals(2, ((Artist) artist.getSerializableExtra("open artist detail")).getId());
        menu(detail.findViewById(R.id.im_more), R.id.menu_add_playlist);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogShowPlayList);

        click(detail.findViewById(R.id.im_shuffle));
        // Shuffle may start either album song, so the test only checks that it is one of them and
        // that the queue name is kept.
        assertTrue(Arrays.asList(3, 4).contains(ServiceManager.getInstance().getUseAudio().getId()));
        assertEquals("album 3", PreferenceUtils.getPlayListQueueName());
    }

    @Test
    public void artistDetailListsAlbumsAndSongsAndPlays() {
        main = AppHost.startMain().get();
        // Row 0 is Ann, whose songs are Alpha and Bravo.
        row(tab(main, ArtistsScreenFragment.class).findViewById(R.id.rcv_artists), 0).performClick();
        ArtistDetailActivity detail = open(ArtistDetailActivity.class, main);
        assertEquals("Ann", text(detail, R.id.tv_artist_name));
        // Alpha 200000 ms plus Bravo 100000 ms is 300000 ms, shown as 5:00.
        assertEquals("5:00", text(detail, R.id.tv_sum_duration));
        assertEquals(Arrays.asList("First", "Second"),
                texts(detail.findViewById(R.id.rcv_album_artist), R.id.tv_album_name));
        RecyclerView songs = detail.findViewById(R.id.rcv_audios_artist);
        assertEquals(Arrays.asList("Alpha", "Bravo"), texts(songs, R.id.tv_song_name));

        click(row(songs, 1));
        assertPlaying(2);
        // The queue holds the artist's songs in list order: Alpha, then Bravo.
        assertEquals(Arrays.asList(1, 2), queueIds());

        // Another artist's list: play next keeps its order, and a tap makes it the queue.
        row(tab(main, ArtistsScreenFragment.class).findViewById(R.id.rcv_artists), 1).performClick();
        detail = open(ArtistDetailActivity.class, main);
        menu(detail.findViewById(R.id.im_more), R.id.menu_play_next);
        // The queue was [1, 2] with Bravo playing. After play next, Bravo comes first, then Bob's
        // songs 3 and 4, then the rest of the old queue, Alpha.
        assertEquals(Arrays.asList(2, 3, 4, 1), queueIds());
        click(row(detail.findViewById(R.id.rcv_audios_artist), 0));
        // A tap replaces the queue with Bob's list alone.
        assertEquals(Arrays.asList(3, 4), queueIds());
        assertEquals("artist 2", PreferenceUtils.getPlayListQueueName());
    }

    @Test
    public void genreDetailListsAndPlays() {
        main = AppHost.startMain().get();
        // Album 1 plays first; genre 1 is another list.
        row(tab(main, AlbumsScreenFragment.class).findViewById(R.id.rcv_albums), 0).performClick();
        click(row(open(GenreAlbumDetailActivity.class, main).findViewById(R.id.rcv_audios), 0));
        // Album 1 holds only Alpha.
        assertEquals(Arrays.asList(1), queueIds());
        View tab = tab(main, GenresScreenFragment.class);
        RecyclerView genres = tab.findViewById(R.id.rcv_genres);
        // Delta and Echo have an empty genre, so only Jazz and Rock are listed, in name order.
        assertEquals(Arrays.asList("Jazz", "Rock"), texts(genres, R.id.tv_genre_name));
        row(genres, 1).findViewById(R.id.lo_click).performClick();
        GenreAlbumDetailActivity detail = open(GenreAlbumDetailActivity.class, main);
        // Rock's songs are Alpha and Charlie.
        assertEquals("2 Songs", text(detail, R.id.tv_sub_title));
        RecyclerView songs = detail.findViewById(R.id.rcv_audios);
        assertEquals(Arrays.asList("Alpha", "Charlie"), texts(songs, R.id.tv_song_name));

        click(row(songs, 0));
        assertPlaying(1);
        // Album 1 and genre 1 share the number 1, and the queue still changes from [1] to [1, 3].
        // It is the name "genre 1", not the id, that marks a new list.
        assertEquals(Arrays.asList(1, 3), queueIds());
        assertEquals("genre 1", PreferenceUtils.getPlayListQueueName());
    }

    @Test
    public void sortDialogSavesTheChoiceAndAlbumsSortByYear() {
        main = AppHost.startMain().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView albums = tab(main, AlbumsScreenFragment.class).findViewById(R.id.rcv_albums);
        assertEquals(Arrays.asList("First", "Second", "Third"), texts(albums, R.id.tv_album_name));

        click(main.findViewById(R.id.iv_sort));
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.layout_container);
        // Albums offer no sort by duration.
        assertEquals(View.GONE, dialog.findViewById(R.id.rd_duration).getVisibility());
        dialog.findViewById(R.id.rd_date_creat).performClick();
        // The choice is stored as option;flag. Flag 1 orders by date added, newest first.
        assertEquals("sort date add;1", PreferenceUtils.getSort("album"));
        // Each album takes the newest date among its songs: Third at 1700000100, First at
        // 1700000000, Second at 1690000000.
        assertEquals(Arrays.asList("Third", "First", "Second"), texts(albums, R.id.tv_album_name));

        click(main.findViewById(R.id.iv_sort));
        dialog = ShadowDialog.getLatestDialog().findViewById(R.id.layout_container);
        assertTrue(((CompoundButton) dialog.findViewById(R.id.rd_date_creat)).isChecked());
        dialog.findViewById(R.id.cb_asc).performClick();
        // The ascending box flips the flag to 0 and reverses the order.
        assertEquals("sort date add;0", PreferenceUtils.getSort("album"));
        assertEquals(Arrays.asList("Second", "First", "Third"), texts(albums, R.id.tv_album_name));
        // Toggling the box leaves the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void albumsAndArtistsSortByRepeatedCounts() throws Exception {
        // 40 albums, each of its own artist, of 1, 2, 3, 1, 2, 3, ... songs in name order.
        List<String> songs = new ArrayList<>();
        // Album i gets i % 3 + 1 songs. Album and artist ids are i + 1, and each song's id is also
        // its date added.
        for (int i = 0; i < 40; i++) {
            for (int j = 0; j <= i % 3; j++) {
                int id = songs.size() + 1;
                // Every song runs 60000 ms, well above the short-clip cut, so all of them are
                // listed.
                songs.add(id + "|S" + id + String.format("|R%02d|A%02d|%d|%d|60000|/sdcard/Music/", i, i, i + 1, i + 1)
                        + id + ".mp3|" + id + "||2000");
            }
        }
        // Replaces setUp's library with these songs and resets state again.
        AppHost.install(songs.toArray(new String[0]));
        main = AppHost.startMain().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        click(main.findViewById(R.id.iv_sort));
        ShadowDialog.getLatestDialog().findViewById(R.id.rd_count_audio).performClick();
        RecyclerView albums = tab(main, AlbumsScreenFragment.class).findViewById(R.id.rcv_albums);
        // First sort by count: A00 has 1 song and comes first, while A38, with 38 % 3 = 2, has 3
        // songs and comes last. Fewest songs come first, and ties stay in name order.
        assertEquals(Arrays.asList("A00", "A38"), ends(albums, R.id.tv_album_name));
        click(main.findViewById(R.id.iv_sort));
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_asc).performClick();
        // Reversed: the 3-song albums come first, starting at A02, and the 1-song albums come
        // last, ending at A39. Ties stay in name order in this direction too.
        assertEquals(Arrays.asList("A02", "A39"), ends(albums, R.id.tv_album_name));

        // Page 3 is the artists tab. Artist i has the same song count as album i, so the same ends
        // are expected.
        pager.setCurrentItem(3);
        click(main.findViewById(R.id.iv_sort));
        ShadowDialog.getLatestDialog().findViewById(R.id.rd_count_audio).performClick();
        RecyclerView artists = tab(main, ArtistsScreenFragment.class).findViewById(R.id.rcv_artists);
        assertEquals(Arrays.asList("R00", "R38"), ends(artists, R.id.tv_artist_name));
    }

    /** The text of the text view with that id in the list's first and last rows. */
    private static List<String> ends(RecyclerView rv, int textId) {
        // Each row call scrolls the list so the last row is laid out before its text is read.
        return Arrays.asList(text(row(rv, 0), textId), text(row(rv, rv.getAdapter().getItemCount() - 1), textId));
    }

    /** The media library, keeping each cursor it hands out. */
    public static class RecordingLibrary extends MediaLibraryProvider {
        /**
         * Static, so the test can read the cursors after the provider has handed them out; it is
         * cleared before the calls being counted.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void shortClipsAreLeftOutEmptyNamesBecomeUnknownAndCursorsAreClosed() throws Exception {
        // Registered under the same "media" authority as setUp's library. Song 1 has an empty
        // title, artist and album and lasts 10001 ms; song 2, the Clip, lasts 10000 ms.
        Robolectric.setupContentProvider(RecordingLibrary.class, "media").load(new StringReader(
                "1||||7|8|10001|/sdcard/Music/x.mp3|1|Pop|\n2|Clip|Ann|First|1|1|10000|/sdcard/Music/y.mp3|2|Pop|"));
        AppHost.describeSongs();
        Context app = RuntimeEnvironment.getApplication();
        PlaylistsUtil.createPlaylist(app, "Mix");
        // Drops the cursors opened by describeSongs and createPlaylist, so only the MyMedia calls
        // below are counted.
        RecordingLibrary.cursors.clear();
        List<Audio> songs = MyMedia.getAllListSong(app, "sort name");
        // 10001 ms is kept and 10000 ms is left out, so the cut keeps only songs longer than 10000
        // ms.
        assertEquals(1, songs.size());
        Audio song = songs.get(0);
        assertEquals(Arrays.asList("<Unknown>", "<Unknown>", "<Unknown>"),
                Arrays.asList(song.getTitle(), song.getArctis(), song.getAlbum()));
        // Genre 1 is the one Pop genre, which both songs share; only the longer song is returned.
        assertEquals(1, MyMedia.getListSongWiths(app, 1, "genre", null).size());
        // Album 1 holds only the Clip, which is left out.
        assertEquals(0, MyMedia.getListSongWiths(app, 1, "album", null).size());
        Album album = MyMedia.getListAlbumWith(app, 7, "audio").get(0);
        assertEquals(Arrays.asList("<Unknown>", "<Unknown>"), Arrays.asList(album.getAlbumName(), album.getArtistName()));
        assertEquals("<Unknown>", MyMedia.getListArtistWith(app, 8, "audio").get(0).getName());
        // Both songs are Pop, so there is one genre.
        assertEquals(1, MyMedia.getListGenre(app).size());
        // The one playlist is "Mix".
        assertEquals(1, MyMedia.getPlayList(app, "").size());
        // Nine queries were made across the MyMedia calls above, and each cursor must be closed by
        // the time its call returns.
        assertEquals(9, RecordingLibrary.cursors.size());
        for (Cursor cursor : RecordingLibrary.cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
