package com.pelnotra.musiclocal.audiobeat.models.event_bus;

/**
 * This class support to phoneCall notification to other view.
 */
public class ObserverAction {
}
