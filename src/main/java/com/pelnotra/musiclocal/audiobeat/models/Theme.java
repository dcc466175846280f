/*
 * Holds an int named soure and a selection flag; the one-argument constructor leaves the flag
 * false.
 */
package com.pelnotra.musiclocal.audiobeat.models;

public class Theme {
    private int soure;
    /**
     * The two constructors differ only in setting this flag.
     */
    private boolean isSelect;

    public Theme(int soure) {
        this.soure = soure;
    }

    public Theme(int soure, boolean select) {
        this.soure = soure;
        isSelect = select;
    }

    public int getSoure() {
        return soure;
    }

    public void setSoure(int soure) {
        this.soure = soure;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
