/*
 * Robolectric tests that drive the main screen of the music player from start to finish: the tab
 * strip, the songs list and its sort dialog, the fast scroller, and the player sheet with its
 * play, skip, seek, repeat, shuffle, favorite and queue buttons. Each test installs the fixed
 * SONGS rows through AppHost, starts MainActivity and clicks real views. It then checks the
 * ServiceManager singleton, the queue and history Realms and the stored preferences. setUp calls
 * reset before every test, so the queue and history Realms start empty and only what that test
 * stores is seen.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.playlistQueue.PlaylistQueueActivity;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CircularImageSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static com.pelnotra.musiclocal.audiobeat.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    // Newest first by date added is also title Z-A, so the queue the first run stores has one order.
    static final String[] SONGS = {
            "1|Alpha|Xia|Gamma|1|1|300000|/sdcard/Music/a.mp3|1700000100||",
            "2|Bravo|Yan|Alpha|2|2|100000|/sdcard/Music/b.mp3|1700000200||",
            "3|Charlie|Zed|Beta|3|3|200000|/sdcard/Music/c.mp3|1700000300||",
            "4|Clip|Zed|Beta|3|3|9000|/sdcard/Music/clip.mp3|1700000400||"};

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Replaces the media rows with SONGS, then empties both Realms the assertions read, the play
     * queue and the play history.
     */
    static void reset() throws Exception {
        AppHost.install(SONGS);
        clear(RealmController.getListQueueRealm());
        clear(RealmController.getSoundsRealm());
    }

    /**
     * Deletes every object in the given Realm inside one transaction, since Realm accepts writes
     * only within a transaction.
     */
    static void clear(Realm realm) {
        realm.executeTransaction(r -> r.deleteAll());
    }

    /**
     * Maps songs to their titles in list order, so order-sensitive assertions compare plain
     * strings.
     */
    static List<String> titles(List<Audio> audios) {
        List<String> titles = new ArrayList<>();
        for (Audio audio : audios) {
            titles.add(audio.getTitle());
        }
        return titles;
    }

    /**
     * The stored play queue, read from its Realm rather than from any adapter, as titles in stored
     * order.
     */
    static List<String> queue() {
        return titles(Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm()));
    }

    /**
     * Title of the song the service currently holds, or null when it holds none.
     */
    static String playing() {
        Audio audio = ServiceManager.getInstance().getUseAudio();
        return audio == null ? null : audio.getTitle();
    }

    /**
     * Clicks the row at an adapter position in the songs list; at start the rows run Alpha, Bravo,
     * Charlie, so position 1 is Bravo.
     */
    static void clickSong(MainActivity main, int position) {
        click(row(main.findViewById(R.id.rcv_songs), position));
    }

    @Test
    public void startShowsSixTabsStartsTheServiceAndFillsTheQueue() {
        MainActivity main = AppHost.startMain().get();

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        int[] names = {R.string.tabname_suggested, R.string.tabname_songs, R.string.tabname_albums,
                R.string.tabname_artists, R.string.tabname_playlist, R.string.tabname_genres};
        for (int i = 0; i < names.length; i++) {
            assertEquals(main.getString(names[i]), tabs.getTabAt(i).getText().toString());
        }
        assertFalse(main.isFinishing());
        assertNotNull(ServiceManager.getInstance());
        // The starting queue holds the three songs newest first by date added; Clip is left out,
        // as it is in the songs list.
        assertEquals(Arrays.asList("Charlie", "Bravo", "Alpha"), queue());
    }

    @Test
    public void songsTabListsSongsOverTenSecondsAndSortsByTheDialog() {
        MainActivity main = AppHost.startMain().get();
        RecyclerView rv = main.findViewById(R.id.rcv_songs);
        // In each install row the second field is the title and the seventh the length in ms:
        // Bravo 100000, Charlie 200000, Alpha 300000, while Clip at 9000 ms is under ten seconds
        // and never listed.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), texts(rv, R.id.tv_song_name));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        click(main.findViewById(R.id.iv_sort));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.rd_duration));
        // The stored key is the duration sort with flag 1, which gives shortest first: Bravo,
        // Charlie, Alpha.
        assertEquals("sort duration;1", PreferenceUtils.getSort("audio"));
        assertEquals(Arrays.asList("Bravo", "Charlie", "Alpha"), texts(rv, R.id.tv_song_name));

        click(main.findViewById(R.id.iv_sort));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cb_asc));
        // Unticking the ascending box keeps the duration key but stores 0, reversing the list to
        // longest first.
        assertEquals("sort duration;0", PreferenceUtils.getSort("audio"));
        assertEquals(Arrays.asList("Alpha", "Charlie", "Bravo"), texts(rv, R.id.tv_song_name));
    }

    @Test
    public void fastScrollerMovesTheSongList() throws Exception {
        // Forty one-minute songs titled Song 100 to Song 139, enough rows for the list to scroll
        // and show its fast scroller; dates added run 0 to 39.
        String[] songs = new String[40];
        for (int i = 0; i < songs.length; i++) {
            songs[i] = (i + 1) + "|Song " + (100 + i) + "|X|Y|1|1|60000|/sdcard/Music/" + i + ".mp3|" + i + "||";
        }
        AppHost.install(songs);
        MainActivity main = AppHost.startMain().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppHost.idle();
        View scroller = main.findViewById(R.id.fastscroller);
        assertEquals(View.VISIBLE, scroller.getVisibility());
        // A touch on the scroller's bottom-right pixel puts the thumb at the end of its track,
        // which must bring the last row, index 39, into view.
        float x = scroller.getWidth() - 1, y = scroller.getHeight() - 1;
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
        RecyclerView rv = main.findViewById(R.id.rcv_songs);
        assertEquals(39, ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void playingASongShowsItQueuesItAndRecordsIt() {
        MainActivity main = AppHost.startMain().get();
        // Emptying the queue after start means the assertion below sees only what the song click
        // stored.
        clear(RealmController.getListQueueRealm());

        clickSong(main, 1);
        ServiceManager service = ServiceManager.getInstance();
        assertEquals("Bravo", playing());
        assertTrue(service.isPlaying());
        View sheet = main.findViewById(R.id.bottom_sheet);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        assertEquals("Bravo", text(sheet, R.id.tv_audio_name));
        assertEquals(Arrays.asList("Bravo"), queue());
        assertEquals(Arrays.asList("Bravo"), titles(Toolbox.getAudioHistorys(RealmController.getSoundsRealm())));
        // The service runs in the foreground, and its notification carries the playing title.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Bravo", notification.extras.getString(Notification.EXTRA_TITLE));

        // The floating button leaves playback running, and the sheet still names whatever is
        // playing.
        click(main.findViewById(R.id.btn_float));
        assertTrue(service.isPlaying());
        assertEquals(playing(), text(sheet, R.id.tv_audio_name));

        // A song whose file cannot be decoded plays nothing, and the app goes on.
        ShadowMediaPlayer.addException(DataSource.toDataSource(main, Uri.parse("/sdcard/Music/a.mp3")),
                new IOException("unreadable"));
        // Position 0 is Alpha, whose path was just given an IOException.
        clickSong(main, 0);
        assertFalse(service.isPlaying());
    }

    @Test
    public void playerSheetControlsPlayback() {
        ActivityController<MainActivity> controller = AppHost.startMain();
        MainActivity main = controller.get();
        // Kept so the finally block restores the default zone even if the click throws, and later
        // tests see the zone they started with.
        TimeZone zone = TimeZone.getDefault();
        try {
            // Lengths read the same in a time zone half an hour off the hour.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            clickSong(main, 1);
        } finally {
            TimeZone.setDefault(zone);
        }
        // Bravo is 100000 ms, one minute forty seconds; the label must not move by the zone's
        // thirty-minute offset.
        assertEquals("01:40", text(main, R.id.tv_time_max));
        ServiceManager service = ServiceManager.getInstance();

        // The circular button pauses, and the sheet's own play button resumes.
        click(main.findViewById(R.id.ic_play_circle));
        assertFalse(service.isPlaying());
        click(main.findViewById(R.id.iv_play));
        assertTrue(service.isPlaying());

        // Stored queue Alpha, Bravo, Charlie: previous walks back the order that next walks.
        RealmController.updateAllListQueue(RealmController.getListQueueRealm(),
                Toolbox.getListAudio(RealmController.getListQueueRealm(), "title", false));
        click(main.findViewById(R.id.iv_next_audio));
        assertEquals("Charlie", playing());
        // The sheet's title follows the change of track.
        assertEquals("Charlie", text(main.findViewById(R.id.bottom_sheet), R.id.tv_audio_name));
        click(main.findViewById(R.id.iv_previous));
        assertEquals("Bravo", playing());

        CircularImageSeekBar seek = main.findViewById(R.id.circle_seekbar);
        // The ring is given a 200 by 200 layout, so the touch at (190, 100) lands on its right
        // edge, level with the centre.
        seek.layout(0, 0, 200, 200);
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 190, 100, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 190, 100, 0));
        // After the idle, index 1 of getDuration holds the position: a quarter of Bravo's 100000
        // ms is 25000.
        AppHost.idle();
        // 3 o'clock on the ring is a quarter of the song.
        assertEquals(25000, service.getDuration()[1]);

        // Three clicks step the repeat mode through repeat_only_on, then repeat_non, then
        // repeat_all.
        click(main.findViewById(R.id.iv_repeat));
        assertEquals("repeat_only_on", PreferenceUtils.getRepeatMode());
        click(main.findViewById(R.id.iv_repeat));
        assertEquals("repeat_non", PreferenceUtils.getRepeatMode());
        click(main.findViewById(R.id.iv_repeat));
        assertEquals("repeat_all", PreferenceUtils.getRepeatMode());
        click(main.findViewById(R.id.iv_shuffle));
        assertTrue(PreferenceUtils.getShuffleMode());

        // Bravo has id 2; the first click adds it to the playlist stored as the favorite one, and
        // the second takes it out again.
        int favorites = PreferenceUtils.getIdFavorite();
        click(main.findViewById(R.id.iv_favorite_media));
        assertTrue(PlaylistsUtil.doPlaylistContains(main, favorites, 2));
        click(main.findViewById(R.id.iv_favorite_media));
        assertFalse(PlaylistsUtil.doPlaylistContains(main, favorites, 2));

        click(main.findViewById(R.id.iv_playlist_media));
        // The queue button opens the queue screen, seen as the next started Intent.
        Intent queue = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaylistQueueActivity.class.getName(), queue.getComponent().getClassName());

        // Once the screen is gone, its sheet neither ticks nor follows the player.
        View sheet = main.findViewById(R.id.bottom_sheet);
        // Progress text is read while the screen is alive, to compare after three seconds of
        // looper time.
        String progress = text(sheet, R.id.tv_progress);
        controller.pause().stop().destroy();
        // With shuffle off, nextAudio follows the stored order Alpha, Bravo, Charlie, so from
        // Bravo it moves to Charlie.
        PreferenceUtils.setShuffleMode(false);
        service.nextAudio();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Charlie", playing());
        assertEquals("Bravo", text(sheet, R.id.tv_audio_name));
        assertEquals(progress, text(sheet, R.id.tv_progress));
    }
}
