/*
 * Stand-in for io.realm.RealmResults of the Realm Java library (whose native code could not run
 * here): the rows a query found (the store's own objects), as a list.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    private final RealmStore store;
    private final List<E> rows;

    RealmResults(RealmStore store, List<E> rows) {
        this.store = store;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /**
     * Removes the first of these rows from the store and from this list; false when there is none.
     */
    public boolean deleteFirstFromRealm() {
        if (rows.isEmpty()) {
            return false;
        }
        store.delete(rows.remove(0));
        return true;
    }
}
