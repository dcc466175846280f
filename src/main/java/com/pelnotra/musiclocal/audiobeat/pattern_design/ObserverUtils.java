/*
 * Keeps a single shared list of observers and passes the same data to each of them when
 * notifyObservers runs. getInstance creates one raw-typed instance on first use, so every caller
 * shares that list whatever T it expects.
 */
package com.pelnotra.musiclocal.audiobeat.pattern_design;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils<T> implements Subject<ObserverInterface<T>, T> {

    private static ObserverUtils instance;

    public static ObserverUtils getInstance() {
        if (instance == null)
            instance = new ObserverUtils();
        return instance;
    }

    private List<ObserverInterface> observers = new ArrayList<>();

    @Override
    public void registerObserver(ObserverInterface<T> observer) {
        // Duplicates are ignored, so an observer registered twice is still notified only once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(ObserverInterface<T> observer) {
        if (observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    @Override
    public void notifyObservers(T data) {
        // Observers are called in the order they were registered.
        for (ObserverInterface observer : observers) {
            observer.notifyAction(data);
        }
    }
}
