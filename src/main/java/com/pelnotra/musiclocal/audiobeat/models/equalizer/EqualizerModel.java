package com.pelnotra.musiclocal.audiobeat.models.equalizer;

/**
 * One equalizer preset entry: an icon resource id and the preset name.
 */
public class EqualizerModel {
    private int icon;
    private String name;

    public EqualizerModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
