/*
 * Trims a song to a time range and installs the result as the phone's ringtone. onCreate turns the
 * intent's path into an Audio through MyMedia and fills the fields with 0 and the full length in
 * seconds. save parses and checks those seconds, calls cut to write the new file, registers it in
 * MediaStore, then sets it as default ringtone or, without the write-settings grant, opens the
 * grant page. cut loads the whole source into memory and copies one byte range, keeping and
 * patching the header for WAV files.
 */
package com.pelnotra.musiclocal.audiobeat.screen.cutter.ringdroid;

import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.dataBase.MyMedia;
import com.pelnotra.musiclocal.audiobeat.models.Audio;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Plain ringtone editor, started with ACTION_EDIT and the song's file path as data. The start and
 * end are typed in seconds; saving writes that part of the file to the Ringtones folder, adds it
 * to MediaStore as a ringtone and makes it the default ringtone.
 */
public class RingdroidEditActivity extends BaseActivity {

    private EditText edtStart;
    private EditText edtEnd;
    /**
     * Set in onCreate before any view is wired, so save always finds it filled.
     */
    private Audio mAudio;
    private String mPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringdroid_edit);
        // The data is Uri.parse(file path) with no scheme, so its text is the path.
        mPath = getIntent().getData() != null ? getIntent().getData().toString() : null;
        // When MyMedia returns no song for the path, the activity shows a toast and closes before
        // touching any view.
        mAudio = mPath != null ? MyMedia.getSongFromPath(this, mPath) : null;
        if (mAudio == null) {
            Toast.makeText(this, R.string.cutter_cannot_read, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (mAudio.getTitle() == null) {
            // A missing title falls back to the file name, e.g. "song.mp3", since it is shown and
            // also saved as TITLE.
            mAudio.setTitle(new File(mPath).getName());
        }

        edtStart = findViewById(R.id.edt_start);
        edtEnd = findViewById(R.id.edt_end);
        ((TextView) findViewById(R.id.tv_title)).setText(mAudio.getTitle());
        ((TextView) findViewById(R.id.tv_length))
                .setText(getString(R.string.cutter_length, toSeconds(mAudio.getDuration())));
        // The default range is the whole song; e.g. a 215000 ms song gives start "0" and end
        // "215".
        edtStart.setText(toSeconds(0));
        edtEnd.setText(toSeconds(mAudio.getDuration()));
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** 12345 ms gives "12.345", 30000 ms gives "30". */
    private static String toSeconds(long ms) {
        return new BigDecimal(ms).movePointLeft(3).stripTrailingZeros().toPlainString();
    }

    private void save() {
        long start;
        long end;
        try {
            // Typed seconds become rounded milliseconds: "12.3456" gives 12345.6, rounded to
            // 12346.
            start = Math.round(Double.parseDouble(edtStart.getText().toString()) * 1000);
            end = Math.round(Double.parseDouble(edtEnd.getText().toString()) * 1000);
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.cutter_invalid_time, Toast.LENGTH_LONG).show();
            return;
        }
        // Checked before the start rule, so an end past the song gets its own message; e.g. 215.5
        // s on a 215000 ms song is refused.
        if (end > mAudio.getDuration()) {
            Toast.makeText(this, R.string.cutter_end_past_length, Toast.LENGTH_LONG).show();
            return;
        }
        // Zero-length and reversed ranges are refused; a start of exactly 0 is allowed.
        if (start < 0 || start >= end) {
            Toast.makeText(this, R.string.cutter_start_before_end, Toast.LENGTH_LONG).show();
            return;
        }

        File source = new File(mPath);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // Lower-cased for the MIME lookup; empty when the file name has no dot.
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // The result is not checked; if the folder cannot be made, the write in cut throws and the
        // save-failed toast shows.
        dir.mkdirs();
        // The range in milliseconds goes into the name: "song.mp3" cut from 1000 to 31000 becomes
        // "song_1000_31000.mp3", and cutting the same range again overwrites that file.
        File out = new File(dir, (dot >= 0 ? name.substring(0, dot) : name) + "_" + start + "_" + end
                + (dot >= 0 ? name.substring(dot) : ""));
        Uri uri;
        try {
            cut(source, out, start, end, mAudio.getDuration());

            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, mAudio.getTitle());
            values.put(MediaStore.MediaColumns.SIZE, out.length());
            // When Android knows no MIME type for the extension, "audio/" plus the extension is
            // stored instead.
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime != null ? mime : "audio/" + ext);
            values.put(MediaStore.Audio.Media.ARTIST, mAudio.getArctis());
            // The cut's own length, not that of the source file.
            values.put(MediaStore.Audio.Media.DURATION, end - start);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);
            uri = getContentResolver().insert(
                    MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath()), values);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            uri = null;
        }
        if (uri == null) {
            Toast.makeText(this, R.string.cutter_save_failed, Toast.LENGTH_LONG).show();
            return;
        }

        // Without the write-settings grant the system grant page opens, as in setRingstone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            // In this branch the file is saved and registered but not yet made the default
            // ringtone.
            Toast.makeText(this, R.string.cutter_saved, Toast.LENGTH_LONG).show();
        } else {
            // Reached when the write-settings grant is held, or on devices below Android M where
            // no grant is needed.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(this, R.string.set_ringstone_success, Toast.LENGTH_LONG).show();
        }
        // RESULT_OK in both branches, because the file has been saved either way.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Writes the part [startMs, endMs) of src to dst. A WAV (RIFF) file keeps its header, with the
     * sizes corrected, and the PCM frames of that range; any other format is cut in proportion to
     * the time range, which assumes a constant bitrate.
     */
    private static void cut(File src, File dst, long startMs, long endMs, long lengthMs)
            throws IOException {
        // The whole file is read into one array, so its size must fit in an int.
        byte[] in = new byte[(int) src.length()];
        try (DataInputStream is = new DataInputStream(new FileInputStream(src))) {
            is.readFully(in);
        }
        ByteBuffer bb = ByteBuffer.wrap(in).order(ByteOrder.LITTLE_ENDIAN);
        byte[] header = new byte[0];
        // Default for non-WAV input, a byte range in proportion to time: a 3000000-byte file of
        // 180000 ms cut from 30000 to 60000 gives bytes 500000 to 1000000.
        long from = in.length * startMs / lengthMs;
        long to = in.length * endMs / lengthMs;
        // Only files with "RIFF" at offset 0 and "WAVE" at offset 8 take the WAV path.
        if (in.length > 12 && new String(in, 0, 4, "US-ASCII").equals("RIFF")
                && new String(in, 8, 4, "US-ASCII").equals("WAVE")) {
            int pos = 12;
            long byteRate = 0;
            int align = 1;
            // Walks the chunks after the 12-byte RIFF header, each an ASCII id and a little-endian
            // size; a size that reads as negative ends the walk and keeps the proportional range.
            while (pos + 8 <= in.length && bb.getInt(pos + 4) >= 0) {
                String id = new String(in, pos, 4, "US-ASCII");
                int size = bb.getInt(pos + 4);
                if (id.equals("fmt ")) {
                    // Byte rate and block align sit 8 and 12 bytes into the fmt body; they are
                    // used only when fmt comes before data, as in usual WAV files.
                    byteRate = bb.getInt(pos + 16) & 0xffffffffL;
                    align = Math.max(1, bb.getShort(pos + 20));
                } else if (id.equals("data")) {
                    int dataStart = pos + 8;
                    long dataEnd = Math.min(in.length, dataStart + (size & 0xffffffffL));
                    // Offsets are rounded down to whole frames and clamped to the data chunk:
                    // 44100 Hz 16-bit stereo has byteRate 176400 and align 4, so 1500 ms lands
                    // 264600 bytes past dataStart.
                    from = Math.min(dataEnd, dataStart + startMs * byteRate / 1000 / align * align);
                    to = Math.min(dataEnd, dataStart + endMs * byteRate / 1000 / align * align);
                    // Everything before the samples is kept as header, including any chunks that
                    // sit between fmt and data.
                    header = Arrays.copyOf(in, dataStart);
                    ByteBuffer hb = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
                    // The RIFF size at offset 4 counts the whole output minus its first 8 bytes;
                    // the data size field just before dataStart becomes the number of copied
                    // sample bytes.
                    hb.putInt(4, (int) (header.length - 8 + to - from));
                    hb.putInt(dataStart - 4, (int) (to - from));
                    break;
                }
                // Chunks are padded to an even length, so an odd size skips one extra byte.
                pos += 8 + size + (size & 1);
            }
        }
        try (OutputStream os = new FileOutputStream(dst)) {
            os.write(header);
            // Writes the bytes from, up to but not including to, after the header; for non-WAV
            // input the header is empty, so only that slice is written.
            os.write(in, (int) from, (int) (to - from));
        }
    }
}
