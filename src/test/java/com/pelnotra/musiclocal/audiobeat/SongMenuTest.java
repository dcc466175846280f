/*
 * Robolectric tests of the overflow menu on each row of the Songs list on the main screen, run
 * against the four songs that setUp passes to AppHost.install. Each test calls start() to launch
 * MainActivity, then menu(position, item) picks an item from one row's menu; rows 0 to 3 show the
 * songs with ids 1 to 4, so row 2 is Charlie. The effects are read back from the playback queue,
 * the media provider's playlist members, the intents the activity starts, the system ringtone
 * setting and the latest dialog shown.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogAudioDetails;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogShowPlayList;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.models.Artist;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.artistDetails.ArtistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.cutter.ringdroid.RingdroidEditActivity;
import com.pelnotra.musiclocal.audiobeat.screen.genreAlbumDetails.GenreAlbumDetailActivity;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.AppHost.queueIds;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.tap;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SongMenuTest {

    private MainActivity main;
    /**
     * Set by start(); each test must call start() before menu or ringtoneAnswer, since both look
     * rows up in this list.
     */
    private RecyclerView songs;

    @Before
    public void setUp() throws Exception {
        // Song 3, Charlie, is the one most checks use: its 240000 ms shows as 4:00 in the details
        // dialog, and its path becomes the ringtone and the cutter's data.
        AppHost.install(
                "1|Alpha|Ann|First|1|1|200000|/sdcard/Music/a.mp3|1700000000|Pop|2016",
                "2|Bravo|Bob|Second|2|2|180000|/sdcard/Music/b.mp3|1700000100|Rock|2017",
                "3|Charlie|Ann|First|1|1|240000|/sdcard/Music/c.mp3|1700000200|Pop|2016",
                "4|Delta|Cy|Third|3|3|100000|/sdcard/Music/d.mp3|1700000300|Jazz|2018");
    }

    @Test
    public void songMenuQueuesAndAddsToAPlaylist() {
        // Seeds the saved queue with songs 1 and 2 before the activity starts; only the id is set
        // on each Audio.
        for (int id = 1; id <= 2; id++) {
            Audio audio = new Audio();
            audio.setId(id);
            Toolbox.insertAndUpdateAudio(RealmController.getListQueueRealm(), audio);
        }
        // Creates a second playlist, Road, through the media provider; its id is parsed from the
        // returned URI below to read its members.
        ContentValues values = new ContentValues();
        values.put(Playlists.NAME, "Road");
        Uri road = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(Playlists.EXTERNAL_CONTENT_URI, values);
        start();

        click(row(songs, 1));
        // Clicking row 1 makes song 2 the one in use.
        assertEquals(2, ServiceManager.getInstance().getUseAudio().getId());
        menu(2, R.id.menu_add_queue);
        // Adding row 2 to the queue appends song 3 after the seeded songs 1 and 2.
        assertEquals(Arrays.asList(1, 2, 3), queueIds());
        menu(3, R.id.menu_play_next);
        // Play next on row 3 (song 4): the expected order puts the playing song 2 first, song 4
        // right after it, then songs 1 and 3 in their earlier order.
        assertEquals(Arrays.asList(2, 4, 1, 3), queueIds());

        menu(0, R.id.menu_add_playlist);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogShowPlayList);
        // the list holds Favorites, then Road
        tap(dialog.findViewById(R.id.rcv_playlist), 1);
        // Picking a playlist closes the dialog.
        assertFalse(dialog.isShowing());
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                Playlists.Members.getContentUri("external", ContentUris.parseId(road)),
                new String[]{Playlists.Members.AUDIO_ID}, null, null, null)) {
            // Road ends up with exactly one member, the song of row 0, id 1.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    @Test
    public void songMenuOpensAlbumArtistRingtoneShareAndDetails() {
        start();
        menu(2, R.id.menu_go_albums);
        // getNextStartedActivity returns started intents one at a time, in the order they were
        // started, so each check reads the intent of the action just before it.
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(GenreAlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // Row 2 is song 3, whose album and artist ids in setUp are both 1.
        assertEquals(1, ((Album) album.getSerializableExtra("open genre and album detail")).getId());
        menu(2, R.id.menu_go_artists);
        Intent artist = shadowOf(main).getNextStartedActivity();
        assertEquals(ArtistDetailActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals(1, ((Artist) artist.getSerializableExtra("open artist detail")).getId());

        // With write-settings denied, the negative answer opens the system screen for granting
        // that permission and leaves the ringtone unset.
        AppOpsManager appOps = (AppOpsManager) main.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        ringtoneAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        // Once the permission is allowed, the same answer stores the song's file path as the
        // ringtone.
        ringtoneAnswer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("/sdcard/Music/c.mp3",
                Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        // The positive button opens the cutter on that file instead.
        ringtoneAnswer(DialogInterface.BUTTON_POSITIVE);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(RingdroidEditActivity.class.getName(),
                edit.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals("/sdcard/Music/c.mp3", edit.getData().toString());

        menu(2, R.id.menu_share);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream is the media store URI of song 3.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        menu(2, R.id.menu_details);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof DialogAudioDetails);
        View shown = details.getWindow().getDecorView();
        assertEquals("Charlie", text(shown, R.id.tv_title));
        assertEquals("Ann", text(shown, R.id.tv_artist));
        assertEquals("First", text(shown, R.id.tv_album));
        // 240000 ms is 240 s, shown as minutes and seconds.
        assertEquals("4:00", text(shown, R.id.tv_duration));
        assertEquals("/sdcard/Music/c.mp3", text(shown, R.id.tv_path));
    }

    /**
     * Launches MainActivity through AppHost and keeps its Songs list for row lookups.
     */
    private void start() {
        main = AppHost.startMain().get();
        songs = main.findViewById(R.id.rcv_songs);
    }

    /**
     * Opens the menu of the row at position through its more button and selects the item with that
     * id.
     */
    private void menu(int position, int item) {
        AppHost.menu(row(songs, position).findViewById(R.id.iv_more), item);
    }

    /**
     * Each call opens the ringtone item on row 2 again and answers the AlertDialog it shows; the
     * cast expects the support AlertDialog.
     */
    private void ringtoneAnswer(int button) {
        menu(2, R.id.menu_set_ringstone);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }
}
