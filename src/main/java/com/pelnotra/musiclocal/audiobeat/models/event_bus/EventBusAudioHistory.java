package com.pelnotra.musiclocal.audiobeat.models.event_bus;

/**
 * This class phoneCall notify event bus to history list
 */
public class EventBusAudioHistory extends ObserverAction {
}
