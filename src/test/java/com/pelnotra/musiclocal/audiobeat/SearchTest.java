/*
 * Tests the search screen against the library rows in LibraryTest.SONGS: filtering as the user
 * types, clearing the query, and opening a song, an album or an artist from the results. The other
 * tests check a reload that overlaps typing, and a storage permission that was denied. SlowLibrary
 * takes over the "media" content provider and can hold each query on two static latches, which the
 * test thread and a loader thread share. A test must create reached before go, because once go is
 * non-null every query counts reached down.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.models.Album;
import com.pelnotra.musiclocal.audiobeat.screen.artistDetails.ArtistDetailActivity;
import com.pelnotra.musiclocal.audiobeat.screen.search.SearchActivity;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mediastore.MediaLibraryProvider;

import static com.pelnotra.musiclocal.audiobeat.AppHost.assertPlaying;
import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.AppHost.open;
import static com.pelnotra.musiclocal.audiobeat.AppHost.queueIds;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static com.pelnotra.musiclocal.audiobeat.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchAsYouTypeClearAndOpenResults() throws Exception {
        AppHost.install(LibraryTest.SONGS);
        MainActivity main = AppHost.startMain().get();
        click(main.findViewById(R.id.iv_search));
        SearchActivity search = open(SearchActivity.class, main);
        RecyclerView results = search.findViewById(R.id.recycler_view);
        EditText query = search.findViewById(R.id.edt_search);

        query.setText("O");
        // Each kind of result gets a header row, so item rows sit at 1, 3 and 5. An upper-case "O"
        // matches "Bravo", "Second" and "Bob", so matching ignores case.
        assertEquals(Arrays.asList("Songs", "Bravo", "Albums", "Second", "Artists", "Bob"),
                texts(results, R.id.tv_title));
        query.setText("zz");
        // A query that matches nothing shows the empty view.
        assertEquals(View.VISIBLE, search.findViewById(android.R.id.empty).getVisibility());

        click(search.findViewById(R.id.iv_clean));
        assertEquals("", query.getText().toString());
        // Clearing brings back the full unfiltered list of 12 rows and hides the empty view.
        assertEquals(12, results.getAdapter().getItemCount());
        assertEquals(View.GONE, search.findViewById(android.R.id.empty).getVisibility());

        query.setText("o");
        // Row 1 is the matching song. Playing it from search queues only that song and names the
        // queue after the query text.
        click(row(results, 1));
        assertPlaying(2);
        assertEquals(Arrays.asList(2), queueIds());
        assertEquals("search o", PreferenceUtils.getPlayListQueueName());

        row(results, 3).performClick();
        // Row 3 is the album, passed to the next screen as a Serializable extra under this key.
        assertEquals(2, ((Album) shadowOf(search).getNextStartedActivity()
                .getSerializableExtra("open genre and album detail")).getId());
        row(results, 5).performClick();
        ArtistDetailActivity artist = open(ArtistDetailActivity.class, search);
        assertEquals("Bob", text(artist, R.id.tv_artist_name));
    }

    /** The media library, whose queries wait, once go is set, until the test lets them go on. */
    public static class SlowLibrary extends MediaLibraryProvider {
        /**
         * reached is counted down by a query thread when it arrives, and go is released by the
         * test. Both are static because Robolectric creates the provider instance.
         */
        static CountDownLatch reached;
        static CountDownLatch go;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // While go is null, queries pass straight through, so provider setup and ordinary
            // loads never block.
            if (go != null) {
                reached.countDown();
                try {
                    go.await();
                } catch (InterruptedException e) {
                    // query cannot throw a checked exception, so an interrupt is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
            return super.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

    @Test
    public void typingWhileTheLibraryReloadsSearchesTheLoadedOne() throws Exception {
        AppHost.install(LibraryTest.SONGS);
        // go is cleared before registering, so loading the provider and the screen's first queries
        // cannot block on a latch left over from an earlier test.
        SlowLibrary.go = null;
        // Registering under the "media" authority routes the app's library queries here; the
        // provider is filled with the same rows as the installed library.
        Robolectric.setupContentProvider(SlowLibrary.class, "media")
                .load(new StringReader(String.join("\n", LibraryTest.SONGS)));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = search.findViewById(R.id.edt_search);
        query.setText("a");

        // Clean reloads the library on a thread of its own, which waits in its first query.
        List<Thread> threads = new ArrayList<>();
        // Each task handed to AsyncTask runs on a real thread instead of the paused looper, so the
        // reload can block in query while the main thread keeps going.
        ShadowPausedAsyncTask.overrideExecutor(load -> {
            threads.add(new Thread(load));
            threads.get(0).start();
        });
        SlowLibrary.reached = new CountDownLatch(1);
        SlowLibrary.go = new CountDownLatch(1);
        click(search.findViewById(R.id.iv_clean));
        // Waiting until the loader is parked inside query guarantees the typing below happens in
        // the middle of the reload.
        assertTrue(SlowLibrary.reached.await(10, TimeUnit.SECONDS));
        query.setText("o");
        RecyclerView results = search.findViewById(R.id.recycler_view);
        // The search runs on the data that was already loaded, so the same six rows as in the
        // first test appear without waiting for the reload.
        assertEquals(Arrays.asList("Songs", "Bravo", "Albums", "Second", "Artists", "Bob"),
                texts(results, R.id.tv_title));

        // Releasing the latch lets the reload finish. After the join, idling the main looper
        // delivers its result: the cleared query's 12 rows.
        SlowLibrary.go.countDown();
        threads.get(0).join();
        AppHost.idle();
        assertEquals(12, results.getAdapter().getItemCount());
    }

    @Test
    public void aDeniedStoragePermissionIsAskedForAgain() throws Exception {
        AppHost.install(LibraryTest.SONGS);
        // Both storage permissions are denied, so the activity asks for them during setup;
        // answering with two denials leaves it without access.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(search).getLastRequestedPermission();
        search.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        ((EditText) search.findViewById(R.id.edt_search)).setText("a");
        click(search.findViewById(R.id.iv_clean));
        // Clearing the query makes the screen ask again, so the last permission request is a new
        // object.
        assertNotSame(asked, shadowOf(search).getLastRequestedPermission());
    }
}
