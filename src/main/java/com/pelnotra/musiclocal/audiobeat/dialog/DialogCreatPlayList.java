/*
 * getInstance builds the dialog, stores the context and callback, and wires both buttons to click.
 * On OK, the trimmed name is checked for being empty and then against existing playlists. Only a
 * name that passes both checks is created through PlaylistsUtil and reported before the dialog
 * closes.
 */
package com.pelnotra.musiclocal.audiobeat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;

/**
 * Asks for a name and creates a MediaStore playlist with it. An empty name or the name of an
 * existing playlist is refused with a toast and the dialog stays open; on success the new
 * playlist's id goes to OnResult.createSuccess and the dialog closes.
 */
public class DialogCreatPlayList extends Dialog {
    EditText edtName;
    Button btnOk;
    Button btnCancel;
    private Context mContext;
    private OnResult onResult;

    /**
     * Use this factory rather than the constructor: the constructor alone leaves the buttons
     * without listeners and mContext null.
     */
    public static DialogCreatPlayList getInstance(Activity activity, OnResult onResult) {
        DialogCreatPlayList dialog = new DialogCreatPlayList(activity);
        dialog.mContext = activity;
        dialog.onResult = onResult;
        dialog.initControl();
        return dialog;
    }

    public DialogCreatPlayList(Context context) {
        super(context);
        setContentView(R.layout.dialog_creat_playlist);
        edtName = findViewById(R.id.edt_name);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
    }

    private void initControl() {
        btnOk.setOnClickListener(this::click);
        btnCancel.setOnClickListener(this::click);
    }

    void click(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Trimming makes a name of only spaces count as empty, and a name typed as "Rock " is
            // checked and created as "Rock".
            String name = edtName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_playlist_name_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            if (PlaylistsUtil.doesPlaylistExist(mContext, name)) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_playlist_name_exists, name), Toast.LENGTH_SHORT).show();
                return;
            }
            // The id returned here is passed on as it is; the callback is optional and dismiss
            // runs either way.
            int playlistId = PlaylistsUtil.createPlaylist(mContext, name);
            if (onResult != null) {
                onResult.createSuccess(playlistId);
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    public interface OnResult {
        void createSuccess(int id);
    }
}
