/*
 * Two independent flags, favorite and history, with plain getters and setters; both start false.
 */
package com.pelnotra.musiclocal.audiobeat.models;

public class Songs {
    private boolean isFavorite;
    private boolean isHistory;

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }
}
