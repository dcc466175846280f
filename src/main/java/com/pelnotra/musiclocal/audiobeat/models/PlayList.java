package com.pelnotra.musiclocal.audiobeat.models;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * A playlist: its MediaStore id (or one of the negative ids in Config for the built-in lists),
 * its name and its number of songs. Serializable so it can travel in Intent extras.
 */
public class PlayList implements Serializable {
    private int id;
    private String name;
    private int numOfSong;

    public PlayList() {
    }

    public PlayList(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumOfSong() {
        return numOfSong;
    }

    public void setNumOfSong(int numOfSong) {
        this.numOfSong = numOfSong;
    }

    /**
     * Extra information shown under the name. A plain playlist has none; subclasses add theirs.
     */
    @NonNull
    public String getInfoString(@NonNull Context context) {
        return "";
    }
}
