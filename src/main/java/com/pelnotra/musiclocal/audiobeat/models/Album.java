/*
 * Plain data holder for one album: its id, album and artist names, song count, albumart string and
 * year, each with a getter and setter, filled field by field after the no-argument constructor.
 */
package com.pelnotra.musiclocal.audiobeat.models;

import java.io.Serializable;

/**
 * One album read from MediaStore. Serializable so it can travel in Intent extras.
 */
public class Album implements Serializable {
    private int id;
    private String albumName;
    private String artistName;
    /**
     * Number of songs on the album, as stored by whoever fills it; 0 until set.
     */
    private int numbersongs;
    private String albumImg;
    /**
     * 0 until set, like id and numbersongs, so callers cannot tell an unknown year from a set one.
     */
    private int year;

    public Album() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getNumbersongs() {
        return numbersongs;
    }

    public void setNumbersongs(int numbersongs) {
        this.numbersongs = numbersongs;
    }

    /**
     * The albumart URI of this album, as a string.
     */
    public String getAlbumImg() {
        return albumImg;
    }

    public void setAlbumImg(String albumImg) {
        this.albumImg = albumImg;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
