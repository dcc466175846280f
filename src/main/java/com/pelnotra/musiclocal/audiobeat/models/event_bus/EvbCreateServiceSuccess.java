package com.pelnotra.musiclocal.audiobeat.models.event_bus;

/**
 * This call support to get notify from event bus
 */
public class EvbCreateServiceSuccess extends ObserverAction {
}
