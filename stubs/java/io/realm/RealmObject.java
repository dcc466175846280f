/*
 * Stand-in for io.realm.RealmObject of the Realm Java library (whose native code could not run
 * here): the base class of the app's stored rows. It adds nothing; the rows are plain objects whose
 * declared fields the stand-in Realm reads and writes.
 */
package io.realm;

public abstract class RealmObject implements RealmModel {
}
