/*
 * A playlist base whose subclasses supply their songs on demand; its info string joins a
 * song-count text with the parent playlist's info string.
 */
package com.pelnotra.musiclocal.audiobeat.models;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelnotra.musiclocal.audiobeat.utils.MusicUtils;

import java.util.ArrayList;

public abstract class AbsCustomPlaylist extends PlayList {
@NonNull
public abstract ArrayList<Audio> getSongs(Context context);

public AbsCustomPlaylist(int id, String name) {
  super(id, name);
}

public AbsCustomPlaylist() {}
@NonNull
@Override
public String getInfoString(@NonNull  Context context) {
    // getSongs runs again on each call, so the count reflects the songs at that moment.
    return MusicUtils.buildInfoString(
            MusicUtils.getSongCountString(context, getSongs(context).size()),
        super.getInfoString(context));
}
}
