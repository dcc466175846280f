/*
 * Opens two Realm files that share the audio schema, one for play history and one for the play
 * queue, and writes Audio records into them. Both configurations delete the file when the schema
 * needs a migration, so the stored rows are lost rather than migrated. The queue is rebuilt
 * through insertAudioHistory, so each rebuild also raises the play count on every Audio it is
 * given.
 */
package com.pelnotra.musiclocal.audiobeat.realm;

import com.pelnotra.musiclocal.audiobeat.models.Audio;
import com.pelnotra.musiclocal.audiobeat.models.realm_object.AudioModule;
import com.pelnotra.musiclocal.audiobeat.models.realm_object.AudioRealmObject;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

public class RealmController {

    public static Realm getSoundsRealm() {
        return Realm.getInstance(new RealmConfiguration.Builder()
                .modules(new AudioModule())
                .name("audio_history.realm")
                .schemaVersion(0L)
                .deleteRealmIfMigrationNeeded()
                .build());

    }

    public static Realm getListQueueRealm() {
        return Realm.getInstance(new RealmConfiguration.Builder()
                .modules(new AudioModule())
                .name("audio_queue.realm")
                .schemaVersion(0L)
                .deleteRealmIfMigrationNeeded()
                .build());
    }

    public static void insertAudioHistory(Realm realm, Audio audio) {
        // This changes the caller's Audio object as well as the stored copy.
        audio.setNumberUse(audio.getNumberUse() + 1);
        AudioRealmObject audioRealmObject = new AudioRealmObject(audio);
        realm.beginTransaction();
        // Because insertOrUpdate replaces any row with the same id, repeated plays of one track
        // keep a single row that carries the newer count.
        realm.insertOrUpdate(audioRealmObject);
        realm.commitTransaction();
    }

    public static void deleteAudioHistory(Realm realm, AudioRealmObject audio) {
        // Matches rows by file path rather than by id, and deletes only the first match.
        realm.executeTransaction(transactionRealm ->
                transactionRealm.where(AudioRealmObject.class)
                        .equalTo("data", audio.getData()).findAll().deleteFirstFromRealm());
    }

    public static void updateAllListQueue(Realm realm, List<Audio> listAudios) {
        // Clears the whole realm in its own transaction first. Each insert then commits on its
        // own, so a failure partway through leaves a partial queue.
        realm.executeTransaction(realm1 -> realm1.deleteAll());
        for (Audio audio : listAudios) {
            insertAudioHistory(realm, audio);
        }
    }
}
