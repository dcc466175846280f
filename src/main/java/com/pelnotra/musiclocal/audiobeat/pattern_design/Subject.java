/*
 * The contract for registering and removing observers of type T and for notifying them with data
 * of type K.
 */
package com.pelnotra.musiclocal.audiobeat.pattern_design;

public interface Subject<T, K> {
    void registerObserver(T observer);

    void removeObserver(T observer);

    void notifyObservers(K data);
}
