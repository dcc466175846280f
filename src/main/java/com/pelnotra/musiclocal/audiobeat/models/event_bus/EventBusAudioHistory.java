package com.pelnotra.musiclocal.audiobeat.models.event_bus;

/**
 * This class call notify event bus to history list
 */
public class EventBusAudioHistory extends ObserverAction {
}
