/*
 * Registers AudioRealmObject as the only class in the Realm schema built with this module.
 */
package com.pelnotra.musiclocal.audiobeat.models.realm_object;

import io.realm.annotations.RealmModule;

@RealmModule(classes = AudioRealmObject.class)
public class AudioModule {

}
