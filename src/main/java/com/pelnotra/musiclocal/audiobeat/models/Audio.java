/*
 * Data holder for one song, filled through setters after the no-argument constructor. Equality and
 * hash use only the id, so two objects with the same id compare equal even when their title, play
 * count or UI flags differ. That lets list lookups and sets find a song by id alone, whatever
 * state the copy in hand carries.
 */
package com.pelnotra.musiclocal.audiobeat.models;

import java.io.Serializable;

/**
 * One song read from MediaStore. Serializable so it can travel in Intent extras; the thirteen
 * stored fields are the ones AudioRealmObject copies, the three flags are UI state only.
 * Two Audio objects are equal when they have the same id.
 */
public class Audio implements Serializable {
    private int id;
    private String title;
    /**
     * The song's file path; EditAudioActivity parses it as the editor intent's data, and the
     * editor reads it back as a path.
     */
    private String data;
    private float size;
    private long duration;
    /**
     * Stored as the ARTIST column of a cut ringtone by RingdroidEditActivity.
     */
    private String arctis;
    private String album;
    private int idAlbum;
    private String uriImage;
    private int artistId;
    private long dateAdd;
    private String timeUpdate;
    private int numberUse;
    /**
     * These three flags take no part in equals or hashCode, so toggling them never changes which
     * entry a set or map finds.
     */
    private boolean selected;
    private boolean use;
    private boolean playing;

    public Audio() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Duration in milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArctis() {
        return arctis;
    }

    public void setArctis(String arctis) {
        this.arctis = arctis;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getIdAlbum() {
        return idAlbum;
    }

    public void setIdAlbum(int idAlbum) {
        this.idAlbum = idAlbum;
    }

    public String getUriImage() {
        return uriImage;
    }

    public void setUriImage(String uriImage) {
        this.uriImage = uriImage;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

    /**
     * MediaStore DATE_ADDED, in seconds.
     */
    public long getDateAdd() {
        return dateAdd;
    }

    public void setDateAdd(long dateAdd) {
        this.dateAdd = dateAdd;
    }

    public String getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(String timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public int getNumberUse() {
        return numberUse;
    }

    public void setNumberUse(int numberUse) {
        this.numberUse = numberUse;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUse() {
        return use;
    }

    public void setUse(boolean use) {
        this.use = use;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Uses getClass rather than instanceof, so an object of a subclass never equals an Audio, even
     * with the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Audio audio = (Audio) o;
        return id == audio.id;
    }

    /**
     * The id itself, which keeps it consistent with equals: id 42 hashes to 42 for every copy of
     * that song.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
