/*
 * Stand-in for io.realm.Realm of the Realm Java library (its Android library is served, but its
 * native code could not run here). A Realm is a handle on the store named by its configuration:
 * every instance with that name sees the same rows, kept in the file of that name under the files
 * folder of the context given to init (see RealmStore). Changes are written to the file at each
 * commit.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class Realm {

    private static File filesDir;

    private final String name;

    private Realm(String name) {
        this.name = name;
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration.getName());
    }

    /**
     * Looked up on each call, so a handle follows the files folder of the latest init.
     */
    private RealmStore store() {
        File dir;
        synchronized (Realm.class) {
            dir = filesDir;
        }
        if (dir == null) {
            throw new IllegalStateException("Call Realm.init(Context) before using Realm.");
        }
        return RealmStore.get(new File(dir, name));
    }

    public void beginTransaction() {
        // Rows change in memory at once; the commit writes them to the file.
    }

    public void commitTransaction() {
        store().save();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        transaction.execute(this);
        commitTransaction();
    }

    public <E extends RealmModel> void insertOrUpdate(E object) {
        store().insertOrUpdate(object);
    }

    public void deleteAll() {
        store().deleteAll();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store(), clazz);
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
