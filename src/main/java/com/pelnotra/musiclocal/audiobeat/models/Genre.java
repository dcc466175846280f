package com.pelnotra.musiclocal.audiobeat.models;

import java.io.Serializable;

/**
 * One genre read from MediaStore with its number of member rows. Serializable so it can travel in
 * Intent extras.
 */
public class Genre implements Serializable {
    private int id;
    private String name;
    private int numOfSongs;

    public Genre() {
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

    public int getNumOfSongs() {
        return numOfSongs;
    }

    public void setNumOfSongs(int numOfSongs) {
        this.numOfSongs = numOfSongs;
    }
}
