/*
 * A callback that a subject calls with the data of each notification.
 */
package com.pelnotra.musiclocal.audiobeat.pattern_design;

public interface ObserverInterface<T> {
    void notifyAction(T data);
}
