/*
 * Lets the user rename a MediaStore playlist in a small dialog. getInstance builds the views in
 * the constructor, then stores the activity, playlist and callback, and only then runs initData
 * and initControl, since both read those fields. A tap on OK checks the trimmed name, renames
 * through PlaylistsUtil and calls the callback before dismissing; Cancel only dismisses.
 */
package com.pelnotra.musiclocal.audiobeat.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnotra.musiclocal.audiobeat.R;
import com.pelnotra.musiclocal.audiobeat.models.PlayList;
import com.pelnotra.musiclocal.audiobeat.utils.PlaylistsUtil;

/**
 * Shows the playlist's current name for editing. An empty name, or another playlist's name, is
 * refused with a toast and the dialog stays open; otherwise the MediaStore playlist is renamed,
 * OnResult.createSuccess is called and the dialog closes.
 */
public class DialogRenamePlayList extends Dialog {
    EditText edtName;
    Button btnOk;
    Button btnCancel;
    private Context mContext;
    private PlayList playList;
    private OnResult onResult;

    /**
     * Use this rather than the constructor alone, which leaves the field empty and both buttons
     * without listeners.
     */
    public static DialogRenamePlayList getInstance(Activity activity, PlayList playList, OnResult onResult) {
        DialogRenamePlayList dialog = new DialogRenamePlayList(activity);
        dialog.mContext = activity;
        dialog.playList = playList;
        dialog.onResult = onResult;
        dialog.initData();
        dialog.initControl();
        return dialog;
    }

    public DialogRenamePlayList(Context context) {
        super(context);
        // The create dialog's layout, with its own title.
        setContentView(R.layout.dialog_creat_playlist);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.dialog_rename_playlist);
        edtName = findViewById(R.id.edt_name);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel = findViewById(R.id.btn_cancel);
    }

    private void initData() {
        if (playList.getName() != null) {
            edtName.setText(playList.getName());
            // Puts the cursor after the last character, so typing extends the old name instead of
            // starting before it.
            edtName.setSelection(edtName.getText().length());
        }
    }

    private void initControl() {
        btnOk.setOnClickListener(this::click);
        btnCancel.setOnClickListener(this::click);
    }

    /**
     * Both buttons share this handler and are told apart by view id; any other view id does
     * nothing.
     */
    void click(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Trimmed, so a name of only spaces counts as empty, and " Rock " is saved as "Rock".
            String name = edtName.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_playlist_name_empty), Toast.LENGTH_SHORT).show();
                return;
            }
            // An unchanged name skips the lookup, so confirming the current name is not refused as
            // a duplicate; e.g. "Rock" kept as "Rock" goes straight to renamePlaylist.
            if (!name.equals(playList.getName()) && PlaylistsUtil.doesPlaylistExist(mContext, name)) {
                Toast.makeText(mContext, mContext.getString(R.string.dialog_playlist_name_exists, name), Toast.LENGTH_SHORT).show();
                return;
            }
            PlaylistsUtil.renamePlaylist(mContext, playList.getId(), name);
            // The callback is optional; the rename has already been written before it runs.
            if (onResult != null) {
                onResult.createSuccess();
            }
            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    /**
     * Called at most once, after a successful rename and before the dialog is dismissed.
     */
    public interface OnResult {
        void createSuccess();
    }
}
