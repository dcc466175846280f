/*
 * Stand-in for io.realm.Sort of the Realm Java library (whose native code could not run here): the
 * order given to RealmQuery.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
