package com.pelnotra.musiclocal.audiobeat.listener;

import com.pelnotra.musiclocal.audiobeat.models.Audio;

/**
 * Callback for a tap on one Audio entry in a list.
 */
public interface SingleClick {
    /**
     * click particular object
     *
     * @param item
     */
    void click(Audio item);
}
