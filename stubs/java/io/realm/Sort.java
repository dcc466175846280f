/*
 * Stand-in for io.realm.Sort of the Realm Java library (not served by any registry): the order
 * given to RealmQuery.sort.
 */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
