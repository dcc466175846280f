/*
 * Stand-in for io.realm.RealmModel of the Realm Java library (not served by any registry):
 * a marker for the classes a Realm store holds.
 */
package io.realm;

public interface RealmModel {
}
