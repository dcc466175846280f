/*
 * Robolectric tests of the playlists feature. They cover the Playlists tab with its create, rename
 * and delete dialogs, the playlist detail and add-songs screens, and the PlaylistsUtil calls
 * underneath. Each test installs four songs and writes any playlists it needs straight into the
 * MediaStore playlist tables. It then acts through views or PlaylistsUtil and reads the tables
 * back with names() and members(), which sort by name and by play order. A click that opens a list
 * is checked through the Intent the activity starts, whose "open playlist detail" extra carries
 * the PlayList; the detail and add screens are built from those Intents to carry the flow on.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore.Audio.Playlists;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.adapter.SongsListAdapter;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.screen.audioAddPlayList.AudioAddPlayListActivity;
import com.pelnotra.musiclocal.audiobeat.screen.playlistDetail.PlaylistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.playlists.PlaylistsScreenFragment;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.Config;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.AppHost.ids;
import static com.pelnotra.musiclocal.audiobeat.AppHost.menu;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.tab;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /**
     * Application context whose content resolver the helpers query and write.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Four songs; the seventh field is the length in ms, 200000, 180000, 240000 and 100000,
        // which feed the duration totals below.
        AppHost.install(
                "1|Alpha|Ann|First|1|1|200000|/sdcard/Music/a.mp3|1700000000|Pop|2016",
                "2|Bravo|Bob|Second|2|2|180000|/sdcard/Music/b.mp3|1700000100|Rock|2017",
                "3|Charlie|Ann|First|1|1|240000|/sdcard/Music/c.mp3|1700000200|Pop|2016",
                "4|Delta|Cy|Third|3|3|100000|/sdcard/Music/d.mp3|1700000300|Jazz|2018");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void playlistsTabShowsCountsAndOpensEachList() {
        // Road holds Alpha and Charlie, so its row reads 2 Songs.
        int road = playlist("Road", 1, 3);
        Realm history = RealmController.getSoundsRealm();
        // History gets Alpha, Bravo and Charlie but not Delta, giving 3 Songs for history and top
        // songs, while last added counts all four installed songs.
        for (Audio audio : MyMedia.getAllListSong(app, "sort name")) {
            if (audio.getId() != 4) {
                Toolbox.insertAndUpdateAudio(history, audio);
            }
        }
        MainActivity main = AppHost.startMain().get();
        View tab = tab(main, PlaylistsScreenFragment.class);
        // Only Road counts here; the favorites list has its own row further down the tab, showing
        // 0 Songs.
        assertEquals("Playlists (1)", text(tab, R.id.tv_sum_playlist));
        assertEquals("3 Songs", text(tab, R.id.tv_history));
        assertEquals("3 Songs", text(tab, R.id.tv_top_songs));
        assertEquals("4 Songs", text(tab, R.id.tv_last_added));
        assertEquals("0 Songs", text(tab, R.id.tv_favorite));
        View row = row(tab.findViewById(R.id.rcv_play_list), 0);
        assertEquals("Road", text(row, R.id.tv_playlist_name));
        assertEquals("2 Songs", text(row, R.id.tv_num_of_song));
        click(row);
        assertEquals(road, opened(main).getId());

        // Each fixed row opens the detail screen with its own id, the favorite id from preferences
        // or one of the three Config constants, in the same order as rows.
        int[] rows = {R.id.lo_favorite, R.id.lo_history, R.id.lo_top_songs, R.id.lo_last_added};
        int[] ids = {PreferenceUtils.getIdFavorite(), Config.ID_LIST_HISTORY, Config.ID_TOP_SONGS, Config.ID_LIST_LAST_ADDED};
        for (int i = 0; i < rows.length; i++) {
            click(tab.findViewById(rows[i]));
            assertEquals(ids[i], opened(main).getId());
        }
    }

    @Test
    public void createRenameAndDeleteThroughTheDialogs() {
        MainActivity main = AppHost.startMain().get();
        // After OK the provider holds the Favorites list made at start plus Road, yet the count
        // reads 1, so Favorites is not counted.
        click(main.findViewById(R.id.im_add));
        type(ShadowDialog.getLatestDialog(), "Road");
        assertEquals(Arrays.asList("Favorites", "Road"), names());
        assertEquals("Playlists (1)", text(main, R.id.tv_sum_playlist));

        RecyclerView list = main.findViewById(R.id.rcv_play_list);
        // Row 0 is Road, since the Favorites list is not a row of this list.
        menu(row(list, 0).findViewById(R.id.iv_more), R.id.rename);
        type(ShadowDialog.getLatestDialog(), "Trip");
        assertEquals(Arrays.asList("Favorites", "Trip"), names());
        assertEquals("Trip", text(row(list, 0), R.id.tv_playlist_name));

        menu(row(list, 0).findViewById(R.id.iv_more), R.id.delete);
        // Delete asks for confirmation; the positive button removes Road from the provider, resets
        // the count and empties the adapter.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Arrays.asList("Favorites"), names());
        assertEquals("Playlists (0)", text(main, R.id.tv_sum_playlist));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void playlistDetailPlaysAndAddsPickedSongs() {
        // Road is stored with Charlie first and Alpha second, so play order rather than title
        // decides the rows.
        int road = playlist("Road", 3, 1);
        MainActivity main = AppHost.startMain().get();
        click(row(main.findViewById(R.id.rcv_play_list), 0));
        PlaylistDetailActivity detail = Robolectric.buildActivity(PlaylistDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView songs = detail.findViewById(R.id.rcv_audios);
        // Charlie's 240000 ms plus Alpha's 200000 ms is 440000 ms, shown as 7:20.
        assertEquals("2 Songs - 7:20", text(detail, R.id.tv_infor));
        assertEquals("Charlie", text(row(songs, 0), R.id.tv_song_name));
        // Row 1 is Alpha, id 1.
        click(row(songs, 1));
        ServiceManager service = ServiceManager.getInstance();
        assertEquals(1, service.getUseAudio().getId());
        service.pauseAudio();
        // After a pause, the shuffle button starts playback again with a song from this playlist,
        // so only ids 1 and 3 can come up.
        click(detail.findViewById(R.id.im_shuffle));
        assertTrue(service.isPlaying());
        assertTrue(Arrays.asList(1, 3).contains(service.getUseAudio().getId()));

        click(detail.findViewById(R.id.iv_add));
        AudioAddPlayListActivity add = Robolectric.buildActivity(AudioAddPlayListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        AppHost.idle();
        RecyclerView choices = add.findViewById(R.id.recycler_view);
        // Only Bravo and Delta, the two songs not already in Road, are offered.
        assertEquals(2, choices.getAdapter().getItemCount());
        click(row(choices, 1));
        assertEquals("1 selected", text(add, R.id.tv_number_select));
        // Select all covers both rows, including the one already ticked, so the count reads 2.
        click(add.findViewById(R.id.cb_select_all));
        assertEquals("2 selected", text(add, R.id.tv_number_select));
        click(add.findViewById(R.id.tv_done));
        assertTrue(add.isFinishing());
        // The picked songs are appended after play orders 1 and 2: Bravo at 3, Delta at 4.
        assertEquals(Arrays.asList("3:1", "1:2", "2:3", "4:4"), members(road));
        // Adding Bravo's 180000 ms and Delta's 100000 ms to 440000 ms makes 720000 ms, 12:00.
        assertEquals("4 Songs - 12:00", text(detail, R.id.tv_infor));
    }

    @Test
    public void playlistsUtilKeepsMediaStoreInStep() {
        // Sorted by name, indexes 0 to 3 are Alpha, Bravo, Charlie and Delta, with ids 1 to 4.
        List<Audio> all = MyMedia.getAllListSong(app, "sort name");
        // A second create with the same name returns the first id and adds no row; with no main
        // screen started, Road is the only playlist.
        int id = PlaylistsUtil.createPlaylist(app, "Road");
        assertEquals(id, PlaylistsUtil.createPlaylist(app, "Road"));
        assertEquals(Arrays.asList("Road"), names());

        // Bravo goes in at play order 1, then Alpha and Delta follow at 2 and 3 in the order
        // passed.
        PlaylistsUtil.addToPlaylist(app, all.get(1), id, false);
        PlaylistsUtil.addToPlaylist(app, Arrays.asList(all.get(0), all.get(3)), id, true);
        assertEquals(Arrays.asList("2:1", "1:2", "4:3"), members(id));
        assertEquals("2 songs added to the playlist", ShadowToast.getTextOfLatestToast());
        assertTrue(PlaylistsUtil.doPlaylistContains(app, id, 4));

        // Removing Alpha leaves the other play orders untouched, so the gap at 2 stays.
        PlaylistsUtil.removeFromPlaylist(app, all.get(0), id);
        assertEquals(Arrays.asList("2:1", "4:3"), members(id));
        assertFalse(PlaylistsUtil.doPlaylistContains(app, id, 1));

        PlaylistsUtil.renamePlaylist(app, id, "Trip");
        PlaylistsUtil.createPlaylist(app, "Home");
        assertEquals(Arrays.asList("Home", "Trip"), names());
        // deletePlaylists is given a PlayList carrying only the id.
        PlayList trip = new PlayList();
        trip.setId(id);
        PlaylistsUtil.deletePlaylists(app, Arrays.asList(trip));
        assertEquals(Arrays.asList("Home"), names());
    }

    @Test
    public void playlistDialogsRefuseAnEmptyOrTakenName() {
        playlist("Road");
        MainActivity main = AppHost.startMain().get();
        click(main.findViewById(R.id.im_add));
        Dialog create = ShadowDialog.getLatestDialog();
        // A blank name is refused with a toast, then a name already taken; the dialog stays open
        // and the provider is unchanged.
        type(create, "  ");
        assertEquals("Please enter a playlist name", ShadowToast.getTextOfLatestToast());
        type(create, "Road");
        assertEquals("A playlist named \"Road\" already exists", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());
        assertEquals(Arrays.asList("Favorites", "Road"), names());

        // Renaming Road to an empty name or to the existing Favorites is refused the same way,
        // with the dialog still showing.
        menu(row(main.findViewById(R.id.rcv_play_list), 0).findViewById(R.id.iv_more), R.id.rename);
        Dialog rename = ShadowDialog.getLatestDialog();
        type(rename, "");
        type(rename, "Favorites");
        assertTrue(rename.isShowing());
        assertEquals(Arrays.asList("Favorites", "Road"), names());
    }

    @Test
    public void topSongsAreTheTenMostPlayed() {
        // Song n is recorded n times, so play counts run 1 to 12; these songs are built here and
        // are not among the installed rows.
        Realm history = RealmController.getSoundsRealm();
        for (int id = 1; id <= 12; id++) {
            Audio audio = new Audio();
            audio.setId(id);
            audio.setTitle("Song " + id);
            audio.setData("/sdcard/Music/" + id + ".mp3");
            audio.setDuration(60000);
            for (int plays = 0; plays < id; plays++) {
                Toolbox.insertAndUpdateAudio(history, audio);
            }
        }
        PlayList top = new PlayList();
        top.setId(Config.ID_TOP_SONGS);
        // The detail screen is opened straight from an Intent holding the top-songs id under the
        // same extra key the main screen uses.
        PlaylistDetailActivity detail = Robolectric.buildActivity(PlaylistDetailActivity.class,
                new Intent(app, PlaylistDetailActivity.class).putExtra("open playlist detail", top)).setup().get();
        RecyclerView songs = detail.findViewById(R.id.rcv_audios);
        // Only the ten highest counts are kept, most played first; ten one-minute songs total
        // 10:00.
        assertEquals(Arrays.asList(12, 11, 10, 9, 8, 7, 6, 5, 4, 3),
                ids(((SongsListAdapter) songs.getAdapter()).getList()));
        assertEquals("10 Songs - 10:00", text(detail, R.id.tv_infor));
    }

    /**
     * Inserts a playlist row into the MediaStore provider and adds songIds as members with play
     * orders 1, 2, 3 and on, in argument order; with no ids the list is empty. Returns the new row
     * id.
     */
    private int playlist(String name, int... songIds) {
        ContentResolver resolver = app.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Playlists.NAME, name);
        int id = (int) ContentUris.parseId(resolver.insert(Playlists.EXTERNAL_CONTENT_URI, values));
        for (int i = 0; i < songIds.length; i++) {
            ContentValues member = new ContentValues();
            member.put(Playlists.Members.AUDIO_ID, songIds[i]);
            member.put(Playlists.Members.PLAY_ORDER, i + 1);
            resolver.insert(Playlists.Members.getContentUri("external", id), member);
        }
        return id;
    }

    /**
     * Every playlist name in the provider, sorted by name.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Playlists.EXTERNAL_CONTENT_URI,
                new String[]{Playlists.NAME}, null, null, Playlists.NAME)) {
            while (c.moveToNext()) {
                names.add(c.getString(0));
            }
        }
        return names;
    }

    /** "audioId:playOrder" of each member, in play order. */
    private List<String> members(int playlistId) {
        List<String> members = new ArrayList<>();
        try (Cursor c = app.getContentResolver().query(Playlists.Members.getContentUri("external", playlistId),
                new String[]{Playlists.Members.AUDIO_ID, Playlists.Members.PLAY_ORDER},
                null, null, Playlists.Members.PLAY_ORDER)) {
            while (c.moveToNext()) {
                members.add(c.getInt(0) + ":" + c.getInt(1));
            }
        }
        return members;
    }

    /**
     * Puts name into the dialog's text field and presses OK; whether the dialog then closes is
     * decided by the app.
     */
    private static void type(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.edt_name)).setText(name);
        click(dialog.findViewById(R.id.btn_ok));
    }

    /**
     * Takes the next started Intent, checks that it targets the detail screen and returns the
     * PlayList it carries; each call consumes one Intent, so calls must match the clicks one for
     * one.
     */
    private static PlayList opened(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (PlayList) intent.getSerializableExtra("open playlist detail");
    }
}
