/*
 * Builds a 20-second 8-bit mono WAV file in a temporary folder and installs it as the only library
 * song, then drives the ringtone cutter through its list screen and its edit screen. setUp writes
 * the file and the library row before each test. editor() opens the edit activity on the song's
 * path, types start and end seconds and presses save. ringtones() reads back whatever landed in
 * the public ringtones directory. The tests check that bad ranges only raise a toast and write
 * nothing, and that a good cut writes exactly the chosen bytes and becomes the default ringtone.
 */
package com.pelnotra.musiclocal.audiobeat;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.pelnotra.musiclocal.audiobeat.screen.cutter.EditAudioActivity;
import com.pelnotra.musiclocal.audiobeat.screen.cutter.ringdroid.RingdroidEditActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import static com.pelnotra.musiclocal.audiobeat.AppHost.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RingtoneCutterTest {

    /** 8000 Hz, 8-bit mono: 8000 bytes a second, 20 seconds. */
    private static final int RATE = 8000;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File song;
    /**
     * One byte per sample at RATE samples a second, so 20 * 8000 = 160000 bytes of audio.
     */
    private byte[] samples = new byte[20 * RATE];

    @Before
    public void setUp() throws Exception {
        song = new File(folder.getRoot(), "tone.wav");
        for (int i = 0; i < samples.length; i++) {
            // Values cycle from 0 to 250. Because 8000 is not a multiple of 251, slices taken at
            // different whole-second offsets differ, so a cut at the wrong place fails the byte
            // comparison.
            samples[i] = (byte) (i % 251);
        }
        // A 44-byte RIFF header precedes the samples; the first test skips the same 44 bytes of
        // the saved file.
        ByteBuffer wav = ByteBuffer.allocate(44 + samples.length).order(ByteOrder.LITTLE_ENDIAN);
        // The fields are little-endian: the RIFF size is 36 plus the data length, then a 16-byte
        // fmt chunk with format 1, one channel, a sample rate and byte rate both of 8000 (one byte
        // per sample), block align 1 and 8 bits, then the data chunk's length and bytes.
        wav.put("RIFF".getBytes()).putInt(36 + samples.length).put("WAVEfmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples.length)
                .put(samples);
        Files.write(song.toPath(), wav.array());
        // The row's path field points at the generated file, so the cutter reads the real bytes.
        AppHost.install("1|Tone|Ann|One|11|21|20000|" + song.getPath() + "|1000|Pop|2001");
    }

    /**
     * Save is clicked at once, so the returned activity shows the outcome: finishing means it
     * saved, open means it refused.
     */
    private Activity editor(String start, String end) {
        // The data is the bare file path, the same form the list screen sends (checked in the
        // first test).
        Intent edit = new Intent(Intent.ACTION_EDIT, Uri.parse(song.getPath()));
        Activity editor = Robolectric.buildActivity(RingdroidEditActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edt_start)).setText(start);
        ((EditText) editor.findViewById(R.id.edt_end)).setText(end);
        editor.findViewById(R.id.tv_save).performClick();
        return editor;
    }

    private static File[] ringtones() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).listFiles();
        // listFiles gives null while the directory does not exist, as before any save; mapping
        // that to an empty array lets the checks read a count of zero.
        return files == null ? new File[0] : files;
    }

    @Test
    public void cutterSavesPartAsDefaultRingtoneAndRefusesEndBeforeStart() throws Exception {
        EditAudioActivity list = Robolectric.buildActivity(EditAudioActivity.class).setup().get();
        AppHost.idle();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        row(rv, 0).performClick();
        // The list screen starts the editor for a result, so the intent is taken from the
        // for-result queue.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(RingdroidEditActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(song.getPath(), open.getData().toString());

        // End before start: a toast appears, the screen stays open and nothing is written.
        Activity refused = editor("15", "5");
        assertEquals("The start must be before the end", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        assertEquals(0, ringtones().length);

        Activity editor = editor("5", "15");
        assertTrue(editor.isFinishing());
        File[] saved = ringtones();
        assertEquals(1, saved.length);
        byte[] part = Files.readAllBytes(saved[0].toPath());
        // Cutting from 5 s to 15 s keeps sample bytes 40000 up to 120000; the saved file's bytes
        // after its header must equal exactly those.
        assertArrayEquals(Arrays.copyOfRange(samples, 5 * RATE, 15 * RATE), Arrays.copyOfRange(part, 44, part.length));

        // The system ringtone setting holds a content URI; querying it confirms it names a media
        // row for the saved file, flagged as a ringtone.
        Uri ringtone = Uri.parse(Settings.System.getString(editor.getContentResolver(), Settings.System.RINGTONE));
        try (Cursor c = editor.getContentResolver().query(ringtone,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_RINGTONE}, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(saved[0].getAbsolutePath(), c.getString(0));
            assertEquals(1, c.getInt(1));
        }
    }

    @Test
    public void cutterRefusesEndPastLengthAndEmptyPart() {
        // 21 s is past the 20 s song.
        editor("5", "21");
        assertEquals("The end is past the length of the song", ShadowToast.getTextOfLatestToast());
        // Equal start and end give an empty part and the same toast as a reversed range.
        editor("5", "5");
        assertEquals("The start must be before the end", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ringtones().length);
    }
}
