package com.pelnotra.musiclocal.audiobeat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.pattern_design.ObserverUtils;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaLibraryProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric, shared by the launcher (StartApp) and the
 * tests: the device's media library, what the media player and the tag reader know of each song,
 * the granted storage permissions, and creating each service the app starts.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Registers the media library, filled with the given songs (library-file lines) or else from
     * -Dmedia.library, by default the sample, and makes a fresh process of the app's static state,
     * which Robolectric keeps from one test to the next.
     */
    public static MediaLibraryProvider install(String... songs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setStatic(AudioApplication.class, "instance", app);
        PreferenceUtils.init();
        setStatic(ObserverUtils.class, "instance", null);
        ServiceManager.setInstance(null);
        // ButterKnife ignores clicks until the main looper runs its re-enable, which a test may not reach.
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // AsyncTasks run where they are started and hand their result to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaLibraryProvider provider = Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
        if (songs.length > 0) {
            provider.load(new StringReader(String.join("\n", songs)));
        }
        describeSongs();
        return provider;
    }

    /**
     * Tells the media player each song's length, and the tag reader its title, artist, album and
     * length, from the media library.
     */
    public static void describeSongs() {
        Application app = RuntimeEnvironment.getApplication();
        String[] columns = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION};
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, null)) {
            while (c.moveToNext()) {
                DataSource source = DataSource.toDataSource(app, Uri.parse(c.getString(0)));
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(c.getInt(4), 0));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, c.getString(1));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, c.getString(2));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ALBUM, c.getString(3));
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, c.getString(4));
            }
        }
    }

    /**
     * Starts MainActivity as the launcher would, creates the services it started and lets the first
     * library scan finish.
     */
    public static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        startServices();
        idle();
        return main;
    }

    /**
     * Creates and starts each service the app asked for; Robolectric only records the requests.
     */
    public static ServiceManager startServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ServiceManager.getInstance() == null) {
                Robolectric.buildService(ServiceManager.class, intent).create().startCommand(0, 1);
            } else {
                ServiceManager.getInstance().onStartCommand(intent, 0, 1);
            }
        }
        return ServiceManager.getInstance();
    }

    /**
     * Runs what is due on the main looper.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and runs what it posted. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Scrolls the list to that adapter position, lays it out and returns the view of that row. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row at that position with a touch down and up on the list, and runs what it posted. */
    public static void tap(RecyclerView rv, int position) {
        View row = row(rv, position);
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The text of the text view with that id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the activity's text view with that id. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The text of the text view with that id in each row of the list. */
    public static List<String> texts(RecyclerView rv, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            texts.add(text(row(rv, i), textId));
        }
        return texts;
    }

    /** Opens the popup menu of the view "more" and picks the item with that id. */
    public static void menu(View more, int item) {
        click(more);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** The view of the activity's tab (fragment) of that type. */
    public static View tab(FragmentActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    /** Checks that the activity started one of that type, then builds it from that intent. */
    public static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Checks that the song with that id is the one playing. */
    public static void assertPlaying(int id) {
        assertEquals(id, ServiceManager.getInstance().getUseAudio().getId());
        assertTrue(ServiceManager.getInstance().isPlaying());
    }

    /** The ids of the songs, in order. */
    public static List<Integer> ids(List<Audio> audios) {
        List<Integer> ids = new ArrayList<>();
        for (Audio audio : audios) {
            ids.add(audio.getId());
        }
        return ids;
    }

    /** The ids of the songs in the stored queue, in order. */
    public static List<Integer> queueIds() {
        return ids(Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm()));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
