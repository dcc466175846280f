/*
 * Tests the ServiceManager playback service through its notification actions, a media-button
 * broadcast, audio focus changes, song completion, queue navigation, play-next and the quit
 * action. PlaybackTest.reset prepares the state before each test, including the stored queue noted
 * below. The helpers find queued songs by title, send the quit action, advance the main looper
 * past a song's end, fire notification actions, and read private fields by reflection to reach the
 * media session and the player. LibraryPictures makes MediaStore picture reads go through the
 * content resolver, so songs without readable art give no bitmap.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.realm.RealmController;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.PlaybackTest.clickSong;
import static com.pelnotra.musiclocal.audiobeat.PlaybackTest.playing;
import static com.pelnotra.musiclocal.audiobeat.PlaybackTest.queue;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        PlaybackTest.reset();
    }

    // Stored queue: Charlie, Bravo, Alpha.
    private static Audio queued(String title) {
        // Searching the stored queue rather than the library returns the queue's own Audio
        // objects. An absent title throws an AssertionError carrying the title, so the failure
        // names it.
        for (Audio audio : Toolbox.getListAudioNonQuery(RealmController.getListQueueRealm())) {
            if (audio.getTitle().equals(title)) {
                return audio;
            }
        }
        throw new AssertionError(title);
    }

    private void quit() {
        // The quit action goes in as a service start; AppHost.startServices then has the service
        // process it.
        app.startService(new Intent(app, ServiceManager.class).setAction("action quit"));
        AppHost.startServices();
    }

    private static void end(long songMs) {
        // Idles one millisecond past songMs, for example 100001 ms for 100_000, so a completion
        // due exactly at the song's end has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(songMs + 1));
    }

    private static void send(Notification.Action action) throws Exception {
        // Firing the PendingIntent only queues work; idling runs it before the next assertion.
        action.actionIntent.send();
        AppHost.idle();
    }

    /** MediaStore's picture reader, reading through the media library as on a device (Robolectric's makes one up). */
    @Implements(MediaStore.Images.Media.class)
    public static class LibraryPictures {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is opened through the resolver and closed afterwards. An IOException from
            // opening goes to the caller, and bytes that are not an image decode to null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = LibraryPictures.class)
    public void notificationMediaButtonsAndAudioFocusControlPlayback() throws Exception {
        MainActivity main = AppHost.startMain().get();
        // Index 1 plays Bravo.
        clickSong(main, 1);
        ServiceManager service = ServiceManager.getInstance();
        // Controllers learn of the song even though its art cannot be read (the library serves none).
        assertEquals("Bravo", ((MediaMetadataCompat) get(get(get(service, "mediaSession"), "mImpl"), "mMetadata"))
                .getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        Notification notification = shadowOf(service).getLastForegroundNotification();

        // Per the assertions below: action 1 toggles pause, action 2 moves on to Alpha, the next
        // song in the stored order, and action 0 returns to Bravo.
        send(notification.actions[1]);
        assertFalse(service.isPlaying());
        send(notification.actions[1]);
        assertTrue(service.isPlaying());
        send(notification.actions[2]);
        assertEquals("Alpha", playing());
        send(notification.actions[0]);
        assertEquals("Bravo", playing());
        notification.contentIntent.send();
        AppHost.idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        // The broadcast is limited to the app's package. The key ends up as a start of
        // ServiceManager that carries the KeyEvent. Peeking leaves that start pending so
        // startServices can deliver it.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)));
        AppHost.idle();
        // Robolectric's media session does not pass the key on to the session's callback.
        Intent button = shadowOf(app).peekNextStartedService();
        assertEquals(ServiceManager.class.getName(), button.getComponent().getClassName());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, ((KeyEvent) button.getParcelableExtra(Intent.EXTRA_KEY_EVENT)).getKeyCode());
        AppHost.startServices();

        // The listener is taken from the last focus request the service made.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());

        // A pause from the player sheet reaches the session; a later gain resumes nothing.
        click(main.findViewById(R.id.ic_play_circle));
        assertEquals(PlaybackStateCompat.STATE_PAUSED,
                ((MediaSessionCompat) get(service, "mediaSession")).getController().getPlaybackState().getState());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(service.isPlaying());
        click(main.findViewById(R.id.iv_play));
        // Ducking lowers the left volume to 0.3; the next gain restores 1.0.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        MediaPlayer player = (MediaPlayer) get(get(service, "mediaManager"), "mediaPlayer");
        assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, shadowOf(player).getLeftVolume(), 0f);
    }

    /** The value of the object's field of that name, declared in its class or a superclass. */
    private static Object get(Object object, String field) throws Exception {
        // The loop has no exit condition; it ends by returning the value or by rethrowing once the
        // top of the hierarchy is reached.
        for (Class<?> type = object.getClass(); ; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // Only a class with no superclass rethrows, so a name found nowhere fails the test
                // with NoSuchFieldException.
                if (type.getSuperclass() == null) {
                    throw e;
                }
            }
        }
    }

    @Test
    public void songEndPlaysWhatTheRepeatModeSays() throws Exception {
        AppHost.startMain();
        ServiceManager service = ServiceManager.getInstance();
        // Bravo is followed by Alpha in the stored order.
        service.playAudio(queued("Bravo"));
        MediaPlayer finished = (MediaPlayer) get(get(service, "mediaManager"), "mediaPlayer");

        // Past Bravo's end, Alpha starts and the finished player is released (state END).
        end(100_000);
        assertEquals("Alpha", playing());
        assertTrue(service.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());

        // With repeat-one, the end of Alpha plays Alpha again and playback continues.
        PreferenceUtils.setRepeatMode("repeat_only_on");
        end(300_000);
        assertEquals("Alpha", playing());
        assertTrue(service.isPlaying());

        // With no repeat, the end of Alpha, last in the queue, stops playback and leaves Alpha as
        // the current song.
        PreferenceUtils.setRepeatMode("repeat_non");
        end(300_000);
        assertEquals("Alpha", playing());
        assertFalse(service.isPlaying());
    }

    @Test
    public void nextAndPreviousWrapAroundTheQueue() {
        AppHost.startMain();
        ServiceManager service = ServiceManager.getInstance();
        // Alpha is last in the queue, so next wraps to Charlie and previous wraps back.
        service.playAudio(queued("Alpha"));
        service.nextAudio();
        assertEquals("Charlie", playing());
        service.nextAudio();
        assertEquals("Bravo", playing());
        service.previousAudio();
        assertEquals("Charlie", playing());
        service.previousAudio();
        assertEquals("Alpha", playing());

        // With the queue emptied, next stops playback instead of moving.
        PlaybackTest.clear(RealmController.getListQueueRealm());
        service.nextAudio();
        assertFalse(service.isPlaying());
    }

    @Test
    public void playNextPutsTheCurrentSongFirstAndTheChosenSecond() {
        MainActivity main = AppHost.startMain().get();
        // Play-next moves the current song to the front and puts the chosen song right after it;
        // the rest keep their order.
        main.playAudio(queued("Charlie"));
        main.playNext(queued("Alpha"));
        assertEquals(Arrays.asList("Charlie", "Alpha", "Bravo"), queue());

        main.playAudio(queued("Bravo"));
        main.playNext(queued("Alpha"));
        assertEquals(Arrays.asList("Bravo", "Alpha", "Charlie"), queue());
    }

    @Test
    public void sleepTimerQuitStopsPlaybackAndTheService() throws Exception {
        // Quitting with no song loaded still stops the service and resets the stored sleep time to
        // -1.
        PreferenceUtils.setTimeSleep(1000);
        quit();
        assertTrue(shadowOf(ServiceManager.getInstance()).isStoppedBySelf());
        assertEquals(-1, PreferenceUtils.getTimeSleep());

        // The second half repeats the quit with a song playing: playback stops and no notification
        // is left.
        AppHost.install(PlaybackTest.SONGS);
        AppHost.startMain();
        ServiceManager service = ServiceManager.getInstance();
        service.playAudio(queued("Bravo"));
        quit();
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().isEmpty());
    }
}
