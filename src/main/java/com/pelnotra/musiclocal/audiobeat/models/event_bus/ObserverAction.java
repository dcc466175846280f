package com.pelnotra.musiclocal.audiobeat.models.event_bus;

/**
 * This class support to call notification to other view.
 */
public class ObserverAction {
}
