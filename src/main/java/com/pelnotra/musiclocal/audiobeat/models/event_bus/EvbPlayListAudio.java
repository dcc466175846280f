/*
 * An empty ObserverAction subtype; its class alone identifies the notification.
 */
package com.pelnotra.musiclocal.audiobeat.models.event_bus;

public class EvbPlayListAudio extends ObserverAction {
}
