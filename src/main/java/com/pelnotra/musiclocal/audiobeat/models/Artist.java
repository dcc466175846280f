package com.pelnotra.musiclocal.audiobeat.models;

import java.io.Serializable;

/**
 * One artist read from MediaStore with its album and song counts. Serializable so it can travel
 * in Intent extras.
 */
public class Artist implements Serializable {
    private int id;
    private String name;
    private int numberAlbum;
    private int numberSong;
    /**
     * Never set by MyMedia, so it stays null and image loads fall back to their placeholder.
     */
    private String artistImg;

    public Artist() {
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

    public int getNumberAlbum() {
        return numberAlbum;
    }

    public void setNumberAlbum(int numberAlbum) {
        this.numberAlbum = numberAlbum;
    }

    public int getNumberSong() {
        return numberSong;
    }

    public void setNumberSong(int numberSong) {
        this.numberSong = numberSong;
    }

    public String getArtistImg() {
        return artistImg;
    }
}
