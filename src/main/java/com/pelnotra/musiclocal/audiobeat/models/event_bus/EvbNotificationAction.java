package com.pelnotra.musiclocal.audiobeat.models.event_bus;

/**
 * Notifies observers of a media action (next, play, previous...); the type is the action string.
 */
public class EvbNotificationAction extends ObserverAction {
    private String type;

    public EvbNotificationAction(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
