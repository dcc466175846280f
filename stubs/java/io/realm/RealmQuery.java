/*
 * Stand-in for io.realm.RealmQuery of the Realm Java library (whose native code could not run
 * here): conditions on a class's fields (by Java field name) and an optional sort, run against the
 * rows of one store by findAll / findFirst.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {

    private final RealmStore store;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(RealmStore store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    /**
     * The matching rows, in insertion order unless sorted (the sort is stable, so equal values
     * keep that order; nulls come first when ascending).
     */
    public RealmResults<E> findAll() {
        List<E> result = new ArrayList<>();
        for (E row : store.rows(clazz)) {
            if (matches(row)) {
                result.add(row);
            }
        }
        if (sortField != null) {
            final String field = sortField;
            final int sign = sortOrder == Sort.DESCENDING ? -1 : 1;
            Collections.sort(result, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E a, E b) {
                    Object va = RealmStore.value(a, field);
                    Object vb = RealmStore.value(b, field);
                    if (va == null || vb == null) {
                        return sign * (va == null ? (vb == null ? 0 : -1) : 1);
                    }
                    return sign * ((Comparable<Object>) va).compareTo(vb);
                }
            });
        }
        return new RealmResults<>(store, result);
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private boolean matches(E row) {
        for (int i = 0; i < fields.size(); i++) {
            if (!RealmStore.equal(RealmStore.value(row, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }
}
