/*
 * Tests the screens reached from the main drawer: the theme picker, the sleep-timer dialog, the
 * equalizer screen with bass boost, virtualizer and reverb, and the drawer's own rows. setUp
 * installs three songs and starts MainActivity before each test. The DeviceEqualizer shadow
 * applies to the whole class and replaces the platform equalizer with one whose level range,
 * presets and band levels are known; tearDown restores its static range. The helpers send raw
 * touches, advance the main looper, start the first song in name order, and read MediaManager's
 * effect objects by reflection. That lets the tests check what the playing song's effects actually
 * received.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelnotra.musiclocal.audiobeat.activity.MainActivity;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.dialog.DialogTimeSleep;
import com.pelnotra.musiclocal.audiobeat.screen.cutter.EditAudioActivity;
import com.pelnotra.musiclocal.audiobeat.screen.equalizer.EqualizerActivity;
import com.pelnotra.musiclocal.audiobeat.screen.selectTheme.SelectThemActivity;
import com.pelnotra.musiclocal.audiobeat.service.ServiceManager;
import com.pelnotra.musiclocal.audiobeat.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import static com.pelnotra.musiclocal.audiobeat.AppHost.click;
import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static com.pelnotra.musiclocal.audiobeat.AppHost.tap;
import static com.pelnotra.musiclocal.audiobeat.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsScreensTest.DeviceEqualizer.class)
public class SettingsScreensTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Each song has its own album and artist, which the drawer counts rely on.
        AppHost.install(
                "1|Alpha|Ann|One|11|21|200000|/music/a.mp3|1000|Pop|2001",
                "2|Bravo|Bob|Two|12|22|200000|/music/b.mp3|2000|Pop|2002",
                "3|Charlie|Cid|Three|13|23|200000|/music/c.mp3|3000|Rock|2003");
        main = AppHost.startMain().get();
        // A spinner tells its listener of a new selection at its next layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // range is static and shared across tests, so a narrower range set by one test is put back
        // to the 1500 default.
        DeviceEqualizer.range = 1500;
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // An obtained event comes from a pool, so it is recycled once dispatched; meta state is 0.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward and runs whatever falls due, such as timer ticks
        // and delayed posts.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private void playFirstSong() {
        main.playAudio(MyMedia.getAllListSong(main, "sort name").get(0));
        // The 300 ms idle lets the player's queued start-up work run before the tests check
        // isPlaying or the effects.
        idleFor(300);
    }

    /** The effect MediaManager keeps under that name for the playing song. */
    private static Object playingEffect(String name) throws Exception {
        // Reads MediaManager from the running service, then the named effect field from it. A
        // wrong name throws NoSuchFieldException and fails the test.
        Field manager = ServiceManager.class.getDeclaredField("mediaManager");
        manager.setAccessible(true);
        Object mediaManager = manager.get(ServiceManager.getInstance());
        Field effect = mediaManager.getClass().getDeclaredField(name);
        effect.setAccessible(true);
        return effect.get(mediaManager);
    }

    @Test
    public void themePreviewAndSaveReachLaterScreens() {
        SelectThemActivity themes = Robolectric.buildActivity(SelectThemActivity.class).setup().get();
        RecyclerView list = themes.findViewById(R.id.rcv_theme);
        // Tapping row 1 marks it selected, and saving stores the mountain drawable. A screen
        // opened later uses that drawable as its window background.
        tap(list, 1);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.im_selected).getVisibility());
        click(themes.findViewById(R.id.tv_save));
        assertEquals(R.drawable.theme_image_4_mountain, PreferenceUtils.getTheme());

        EqualizerActivity later = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        assertEquals(R.drawable.theme_image_4_mountain,
                shadowOf(shadowOf(later.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
    }

    private Dialog openSleepTimer() {
        main.goToSleepTimer();
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void sleepTimerSetsCountsDownCancelsAndQuitsAtDeadline() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        Dialog dialog = openSleepTimer();
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(30);
        // Progress 30 means 30 minutes: the deadline is now + 1,800,000 ms on the elapsed-realtime
        // clock. It is both stored in preferences and used as a wake-up alarm time.
        long deadline = SystemClock.elapsedRealtime() + 30 * 60000;
        click(dialog.findViewById(R.id.btn_ok));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(deadline, PreferenceUtils.getTimeSleep());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        assertEquals(deadline, alarm.triggerAtTime);
        assertEquals("Sleep timer set for 30 minutes", ShadowToast.getTextOfLatestToast());

        // After 30.5 s, 1,769,500 ms remain, shown truncated as 29:29. One more second shows
        // 29:28, so the label keeps counting while the dialog is open.
        idleFor(30500);
        dialog = openSleepTimer();
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        assertEquals("Cancel current timer (29:29)", cancel.getText().toString());
        idleFor(1000);
        assertEquals("Cancel current timer (29:28)", cancel.getText().toString());
        // Cancelling resets the stored time to -1 and removes the alarm.
        click(cancel);
        assertEquals(-1, PreferenceUtils.getTimeSleep());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        playFirstSong();
        ServiceManager service = ServiceManager.getInstance();
        assertTrue(service.isPlaying());
        dialog = openSleepTimer();
        // With no timer running, the cancel button is hidden.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.btn_cancel).getVisibility());
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(1);
        click(dialog.findViewById(R.id.btn_ok));
        // Firing the alarm's PendingIntent reaches the service's quit path, which stops playback
        // and the service and resets the stored time.
        alarms.peekNextScheduledAlarm().operation.send();
        AppHost.startServices();
        assertFalse(service.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(-1, PreferenceUtils.getTimeSleep());
    }

    @Test
    public void equalizerSettingsAreSavedAndReachPlayingSong() throws Exception {
        playFirstSong();
        EqualizerActivity screen = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        Equalizer playing = (Equalizer) playingEffect("equalizer");
        // The effect stays off until the switch is toggled; toggling updates both the preference
        // and the live effect.
        assertFalse(playing.getEnabled());
        screen.findViewById(R.id.SwitchView).performClick();
        assertTrue(PreferenceUtils.getEqualizerTurn());
        assertTrue(playing.getEnabled());

        click(screen.findViewById(R.id.btn_options));
        Dialog presets = ShadowDialog.getLatestDialog();
        // Tapping preset row 1 stores selection 2 and applies device preset 1. From the shadow's
        // formula, band 0 gets 2 × -2 × 200 = -800 and band 4 gets 2 × 2 × 200 = 800.
        tap(presets.findViewById(R.id.rcv_equalizer), 1);
        idleFor(100);
        assertEquals(2, PreferenceUtils.getPresetSelect());
        assertEquals(-800, playing.getBandLevel((short) 0));
        assertEquals(800, playing.getBandLevel((short) 4));

        View band1 = screen.findViewById(R.id.seekbar_50hz);
        // A press at the top of the 50 Hz bar sets that band to the top of the range, 1500. The
        // selection becomes 0, and the band is saved in the custom JSON.
        touch(band1, MotionEvent.ACTION_DOWN, band1.getWidth() / 2f, 0);
        idleFor(100);
        assertEquals(0, PreferenceUtils.getPresetSelect());
        assertEquals(1500, playing.getBandLevel((short) 0));
        assertTrue(PreferenceUtils.getEqualizerCustom().contains("\"band1\":1500"));

        click(screen.findViewById(R.id.ll_bass_booster));
        View bass = screen.findViewById(R.id.analog_bass);
        // The bass knob is pressed at its right edge and the virtualizer knob at its top centre;
        // the values asserted below are what those presses produce.
        touch(bass, MotionEvent.ACTION_DOWN, bass.getWidth(), bass.getHeight() / 2f);
        View virtualizer = screen.findViewById(R.id.analog_3d);
        touch(virtualizer, MotionEvent.ACTION_DOWN, virtualizer.getWidth() / 2f, 0);
        ((Spinner) screen.findViewById(R.id.spinner_reverb)).setSelection(5);
        // The idle lets the spinner report its new selection at its next layout and lets every
        // change reach the effects.
        idleFor(100);

        assertEquals(850, PreferenceUtils.getBassBoots());
        assertEquals(850, ((BassBoost) playingEffect("bassBoost")).getRoundedStrength());
        assertEquals(550, PreferenceUtils.getVirtualizer());
        assertEquals(550, ((Virtualizer) playingEffect("virtualizer")).getRoundedStrength());
        assertEquals(5, PreferenceUtils.getPresetReverb());
        // Reverb position 5 is stored as 5 and applied as PRESET_LARGEHALL.
        assertEquals(PresetReverb.PRESET_LARGEHALL, ((PresetReverb) playingEffect("reverb")).getPreset());
    }

    @Test
    public void equalizerKeepsSavedLevelsOnANarrowerRange() {
        // With a 1200 range, the saved 500 and -1200 levels show as +5dB and -12dB (level / 100).
        // The saved JSON is not rewritten to fit the range.
        DeviceEqualizer.range = 1200;
        PreferenceUtils.setEqualizerCustom("{\"band1\":500,\"band2\":0,\"band3\":0,\"band4\":0,\"band5\":-1200}");
        EqualizerActivity screen = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        assertEquals("+5dB", text(screen, R.id.tv_50hz));
        assertEquals("-12dB", text(screen, R.id.tv_2khz));
        assertTrue(PreferenceUtils.getEqualizerCustom().contains("\"band1\":500"));
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private String opened() {
        return next().getComponent().getClassName();
    }

    @Test
    public void drawerShowsCountsAndRunsEachRow() {
        // Three songs with distinct albums and artists give 3 for each count.
        assertEquals("3", text(main, R.id.tv_num_songs));
        assertEquals("3", text(main, R.id.tv_num_albums));
        assertEquals("3", text(main, R.id.tv_num_artists));
        RecyclerView menu = main.findViewById(R.id.rcv_menu);

        // Rows 1 to 6 open the theme picker, the sleep dialog, the equalizer, the cutter, a share
        // chooser wrapping ACTION_SEND, and a mailto intent. Row 0 restarts MainActivity and
        // finishes the current one.
        tap(menu, 1);
        assertEquals(SelectThemActivity.class.getName(), opened());
        tap(menu, 2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogTimeSleep);
        tap(menu, 3);
        assertEquals(EqualizerActivity.class.getName(), opened());
        tap(menu, 4);
        assertEquals(EditAudioActivity.class.getName(), opened());
        tap(menu, 5);
        Intent share = next();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        tap(menu, 6);
        assertEquals(Uri.parse("mailto:feedback@mail.example"), next().getData());
        tap(menu, 0);
        assertEquals(MainActivity.class.getName(), opened());
        assertTrue(main.isFinishing());
    }

    /** Stands in for the device's equalizer: +-15 dB (or range mB), two presets; preset p sets band b to (p+1)(b-2) x 200 mB. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        /**
         * Static so tests can set it before the screen creates its equalizer; tearDown restores
         * it.
         */
        static short range = 1500;
        /**
         * The last preset the app set; band-level reads follow it.
         */
        private short preset;

        @Implementation
        @Override
        protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
            // A 4-byte parameter equal to PARAM_CURRENT_PRESET is a preset change, so its short
            // value is recorded. Every call is still passed on to the base shadow.
            if (psize == 4 && ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt() == Equalizer.PARAM_CURRENT_PRESET) {
                preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort();
            }
            return super.native_setParameter(psize, param, vsize, value);
        }

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // Duplicating leaves the caller's buffer untouched. The int at 0 is the parameter id
            // and the int at 4 its argument, a band or preset index.
            ByteBuffer k = key.duplicate().order(ByteOrder.nativeOrder());
            ByteBuffer v = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
            int param = k.getInt(0);
            if (param == Equalizer.PARAM_LEVEL_RANGE) v.putShort((short) -range).putShort(range);
            else if (param == Equalizer.PARAM_GET_NUM_OF_PRESETS) v.putShort((short) 2);
            else if (param == Equalizer.PARAM_GET_PRESET_NAME) v.put(("Preset " + k.getInt(4)).getBytes());
            else if (param == Equalizer.PARAM_BAND_LEVEL) v.putShort((short) ((preset + 1) * (k.getInt(4) - 2) * 200));
            else if (param == Equalizer.PARAM_CENTER_FREQ) v.putInt(60000 << k.getInt(4));
            else return super.getDefaultParameter(key);
            // Flipping makes the returned value readable from its start up to what was written.
            v.flip();
            return Optional.of(v);
        }
    }
}
