/*
 * Holds one audio track as a Realm row, keyed by its integer id, with the same fields as Audio.
 * The copy constructor takes every field from an Audio so that RealmController can write the
 * record with insertOrUpdate. The no-argument constructor is there because Realm builds instances
 * itself when it reads rows. The getters and setters read and write each field directly.
 */
package com.pelnotra.musiclocal.audiobeat.models.realm_object;

import com.pelnotra.musiclocal.audiobeat.models.Audio;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AudioRealmObject extends RealmObject {

    /**
     * This is the primary key, so insertOrUpdate with an existing id replaces that row instead of
     * adding a second one.
     */
    @PrimaryKey
    private int id;
    private String title;
    private String data;
    private float size;
    private float duration;
    private String arctis;
    private String album;
    private int idAlbum;
    private String uriImage;
    private int artistId;
    private long dateAdd;
    private String timeUpdate;
    /**
     * The play counter. insertAudioHistory raises it on the Audio before copying, so the stored
     * value is already incremented.
     */
    private int numberUse;


    public AudioRealmObject() {
    }

    /**
     * Takes a snapshot of the Audio at the moment of the call. Later changes to that Audio are not
     * reflected here.
     */
    public AudioRealmObject(Audio audio) {
        id = audio.getId();
        title = audio.getTitle();
        data = audio.getData();
        size = audio.getSize();
        duration = audio.getDuration();
        arctis = audio.getArctis();
        album = audio.getAlbum();
        idAlbum = audio.getIdAlbum();
        uriImage = audio.getUriImage();
        artistId = audio.getArtistId();
        dateAdd = audio.getDateAdd();
        timeUpdate = audio.getTimeUpdate();
        numberUse = audio.getNumberUse();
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

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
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
}
