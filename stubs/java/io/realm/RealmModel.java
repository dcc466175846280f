/*
 * Stand-in for io.realm.RealmModel of the Realm Java library (whose native code could not run
 * here): a marker for the classes a Realm store holds.
 */
package io.realm;

public interface RealmModel {
}
