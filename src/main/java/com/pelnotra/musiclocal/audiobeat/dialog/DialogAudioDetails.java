package com.pelnotra.musiclocal.audiobeat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.base.BaseActivity;
import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.utils.Toolbox;
import com.pelnotra.musiclocal.audiobeat.widget.CustomTextView;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

/**
 * Shows a song's title, artist, album, duration, file size, path and date added. The caller makes
 * it non-cancelable, so it closes only through its own close button.
 */
public class DialogAudioDetails extends Dialog {
    CustomTextView tvTitle;
    CustomTextView tvArtist;
    CustomTextView tvAlbum;
    CustomTextView tvDuration;
    CustomTextView tvSize;
    CustomTextView tvPath;
    CustomTextView tvDateAdded;
    Button btnClose;
    private Context mContext;
    private Audio audio;

    public static DialogAudioDetails getInstance(BaseActivity activity, Audio audio) {
        DialogAudioDetails dialog = new DialogAudioDetails(activity);
        dialog.mContext = activity;
        dialog.audio = audio;
        dialog.initData();
        dialog.initControl();
        return dialog;
    }

    public DialogAudioDetails(Context context) {
        super(context);
        setContentView(R.layout.dialog_audio_details);
        tvTitle = findViewById(R.id.tv_title);
        tvArtist = findViewById(R.id.tv_artist);
        tvAlbum = findViewById(R.id.tv_album);
        tvDuration = findViewById(R.id.tv_duration);
        tvSize = findViewById(R.id.tv_size);
        tvPath = findViewById(R.id.tv_path);
        tvDateAdded = findViewById(R.id.tv_date_added);
        btnClose = findViewById(R.id.btn_close);
    }

    private void initData() {
        tvTitle.setText(audio.getTitle());
        tvArtist.setText(audio.getArctis());
        tvAlbum.setText(audio.getAlbum());
        tvDuration.setText(Toolbox.converstTime(audio.getDuration()));
        // MyMedia never fills the size, so it is read from the file; a missing file gives 0.
        long size = audio.getData() != null ? new File(audio.getData()).length() : 0;
        tvSize.setText(Formatter.formatFileSize(mContext, size));
        tvPath.setText(audio.getData());
        // The date added is MediaStore DATE_ADDED, in seconds.
        tvDateAdded.setText(DateFormat.getDateTimeInstance().format(new Date(audio.getDateAdd() * 1000L)));
    }

    private void initControl() {
        btnClose.setOnClickListener(this::click);
    }

    void click(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }
}
