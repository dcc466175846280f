package com.pelnotra.musiclocal.audiobeat.models.equalizer;

/**
 * The five custom equalizer band levels, in millibels (0 is 0 dB). Saved as JSON with Gson, so
 * the field names are the stored keys.
 */
public class EqualizerBandLevel {
    private short band1;
    private short band2;
    private short band3;
    private short band4;
    private short band5;

    public EqualizerBandLevel() {
    }

    public short getBand1() {
        return band1;
    }

    public void setBand1(short band1) {
        this.band1 = band1;
    }

    public short getBand2() {
        return band2;
    }

    public void setBand2(short band2) {
        this.band2 = band2;
    }

    public short getBand3() {
        return band3;
    }

    public void setBand3(short band3) {
        this.band3 = band3;
    }

    public short getBand4() {
        return band4;
    }

    public void setBand4(short band4) {
        this.band4 = band4;
    }

    public short getBand5() {
        return band5;
    }

    public void setBand5(short band5) {
        this.band5 = band5;
    }
}
