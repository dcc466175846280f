/*
 * Robolectric tests of the play queue screen, of finding lyrics files next to a song, of Toolbox's
 * Realm queries and of the LRC lyrics parser. Song paths point into a TemporaryFolder, so a test
 * can write .lrc or .txt files beside them. setUp starts MainActivity, after which the stored
 * queue holds the three songs newest first. Queue checks read the stored order through
 * AppHost.queueIds, while drag and drop is driven by raw touch events sent to the list.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.lyrics.Lyrics;
import com.pelnotra.musiclocal.audiobeat.models.lyrics.SynchronizedLyricsLRC;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.lyrics.LyricDetailsActivity;
import com.pelnotra.musiclocal.audiobeat.screen.playlistQueue.PlaylistQueueActivity;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;

import static com.pelnotra.musiclocal.audiobeat.AppHost.assertPlaying;
import static com.pelnotra.musiclocal.audiobeat.AppHost.ids;
import static com.pelnotra.musiclocal.audiobeat.AppHost.queueIds;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueueAndLyricsTest {

    /**
     * A fresh directory for each test; the song paths installed in setUp live inside it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        String dir = folder.getRoot().getPath();
        AppHost.install(
                "1|Alpha|Ann|One|11|21|200000|" + dir + "/alpha.mp3|1000|Pop|2001",
                "2|Bravo|Bob|Two|12|22|200000|" + dir + "/bravo.mp3|2000|Pop|2002",
                "3|Charlie|Cid|Three|13|23|200000|" + dir + "/charlie.mp3|3000|Rock|2003");
        main = AppHost.startMain().get();
    }

    /**
     * Finds a song by id in the media list and fails the test if none has it.
     */
    private Audio song(int id) {
        for (Audio a : MyMedia.getAllListSong(main, "sort name")) {
            if (a.getId() == id) return a;
        }
        throw new AssertionError("no song " + id);
    }

    /** A touch on the list at the centre of the row's drag handle, moved down by dy. */
    private static void touch(RecyclerView rv, View row, int action, float dy) {
        View icon = row.findViewById(R.id.iv_icon);
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, row.getX() + icon.getX() + icon.getWidth() / 2f,
                row.getY() + icon.getY() + icon.getHeight() / 2f + dy, 0);
        rv.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void queueShowsCurrentFirstPlaysRemovesAndReorders() {
        // Dates added 1000, 2000 and 3000 put the newest, Charlie, first.
        assertEquals(Arrays.asList(3, 2, 1), queueIds());
        main.playAudio(song(2));
        PlaylistQueueActivity queue = Robolectric.buildActivity(PlaylistQueueActivity.class).setup().get();
        RecyclerView rv = queue.findViewById(R.id.rcv_play_list_queue);
        // Playing Bravo moves it to the head of the queue, while the others keep their order.
        assertEquals(Arrays.asList(2, 3, 1), queueIds());
        assertEquals("Bravo", text(row(rv, 0), R.id.tv_song_name));

        // Removing the playing song plays the one after it.
        row(rv, 0).findViewById(R.id.iv_close_media).performClick();
        assertPlaying(3);
        assertEquals(Arrays.asList(3, 1), queueIds());
        assertEquals(2, rv.getAdapter().getItemCount());

        // Row 1 is now Alpha.
        row(rv, 1).performClick();
        assertPlaying(1);

        // Charlie's handle is dragged down in six steps of a third of a row and released two rows
        // below where it started.
        View first = row(rv, 0);
        touch(rv, first, MotionEvent.ACTION_DOWN, 0);
        for (int i = 1; i <= 6; i++) {
            touch(rv, first, MotionEvent.ACTION_MOVE, i * first.getHeight() / 3f);
        }
        touch(rv, first, MotionEvent.ACTION_UP, 2 * first.getHeight());
        // Right after release the stored queue is unchanged; it takes the new order only once the
        // main looper has run on.
        assertEquals(Arrays.asList(3, 1), queueIds());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(1, 3), queueIds());
    }

    private String lyricsShown(int id) {
        main.goToLyric(song(id));
        Intent open = shadowOf(main).getNextStartedActivity();
        LyricDetailsActivity screen = Robolectric.buildActivity(LyricDetailsActivity.class, open).setup().get();
        return text(screen, R.id.tv_lyric);
    }

    @Test
    public void lyricsBesideTheSongOrNotFound() throws Exception {
        // The .lrc lines are out of time order and start with an artist tag; the screen shows them
        // sorted by time, joined with CRLF, without the tag.
        Files.write(new File(folder.getRoot(), "alpha.lrc").toPath(),
                "[ar:Ann]\n[00:02.00]second line\n[00:01.00]first line\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder.getRoot(), "charlie.txt").toPath(),
                "plain words\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("first line\r\nsecond line", lyricsShown(1));
        // A .txt beside the song is shown as written, less its trailing newline; Bravo has no file
        // at all.
        assertEquals("plain words", lyricsShown(3));
        assertEquals("No lyrics found", lyricsShown(2));
    }

    @Test
    public void toolboxSortsKeepsHistoryOrderAndCountsPlays() throws Exception {
        Realm realm = RealmController.getSoundsRealm();
        // The 5 ms pauses give each insert a distinct time, so history order is fixed.
        for (int id : new int[]{2, 1, 3}) {
            Toolbox.insertAndUpdateAudio(realm, song(id));
            Thread.sleep(5);
        }
        // The count passed in is not kept: after two inserts Bravo's numberUse is 2, and the
        // others' is 1.
        Audio again = song(2);
        again.setNumberUse(7);
        Toolbox.insertAndUpdateAudio(realm, again);

        // The plain listing keeps first-insert order, while history puts the latest insert first.
        assertEquals(Arrays.asList(2, 1, 3), ids(Toolbox.getListAudioNonQuery(realm)));
        assertEquals(Arrays.asList(2, 3, 1), ids(Toolbox.getAudioHistorys(realm)));
        assertEquals(Arrays.asList(1, 2, 3), ids(Toolbox.getListAudio(realm, "title", false)));
        assertEquals(Arrays.asList(3, 2, 1), ids(Toolbox.getListAudio(realm, "title", true)));
        List<Audio> top = Toolbox.getListAudio(realm, "numberUse", true);
        assertEquals(2, top.get(0).getId());
        assertEquals(2, top.get(0).getNumberUse());
        assertEquals(1, top.get(1).getNumberUse());
    }

    @Test
    public void lrcParsing() {
        // A line with two stamps appears twice in the text, once for each time, and bracketed text
        // after a stamp stays part of the line.
        Lyrics lrc = Lyrics.parse(null, "[ti:Song]\n[00:01.00][00:03.5]la\n[00:02]da [x] da\n");
        assertEquals("la\r\nda [x] da\r\nla", lrc.getText());
        SynchronizedLyricsLRC sync = (SynchronizedLyricsLRC) lrc;
        // A line shows from half a second before its time.
        assertEquals("la", sync.getLine(1400));
        // Shown half a second early: da at 2000 takes over from 1500, and la at 3500 returns from
        // 3000.
        assertEquals("da [x] da", sync.getLine(1500));
        assertEquals("da [x] da", sync.getLine(2990));
        assertEquals("la", sync.getLine(3000));

        // An offset of +1000 moves lines earlier: two at 2000 shows from 2000 - 1000 - 500 = 500.
        Lyrics shifted = Lyrics.parse(null, "[offset:+1000]\n[00:01]one\n[00:02]two\n");
        assertEquals("one", ((SynchronizedLyricsLRC) shifted).getLine(400));
        assertEquals("two", ((SynchronizedLyricsLRC) shifted).getLine(500));

        // With no time stamps the lyrics are not synchronized, and the text keeps plain newlines
        // and the bracketed word.
        Lyrics plain = Lyrics.parse(null, "[chorus] no times\nsecond\n");
        assertFalse(plain.isSynchronized());
        assertEquals("[chorus] no times\nsecond", plain.getText());
    }
}
