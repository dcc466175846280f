/*
 * Part of the stand-in for the Realm Java library (whose native code could not run here); no such
 * class exists in the library. One store holds the rows of one configuration name, in insertion
 * order, and keeps them as JSON (Gson) in the file of that name under the app's files folder: it is
 * read the first time the store is asked for and written after each commit.
 */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RealmStore {

    private static final Map<File, RealmStore> STORES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final File file;
    private final List<Object> rows = new ArrayList<>();

    private RealmStore(File file) {
        this.file = file;
    }

    /**
     * Every caller with the same file gets the same store; its rows are loaded from the file the
     * first time.
     */
    static synchronized RealmStore get(File file) {
        RealmStore store = STORES.get(file);
        if (store == null) {
            store = new RealmStore(file);
            store.load();
            STORES.put(file, store);
        }
        return store;
    }

    /**
     * Stores a copy of the row. A row of the same class whose primary key holds the same value is
     * replaced in place; otherwise the copy goes at the end.
     */
    synchronized void insertOrUpdate(Object row) {
        Object copy = GSON.fromJson(GSON.toJsonTree(row), row.getClass());
        Field key = primaryKey(row.getClass());
        if (key != null) {
            Object keyValue = value(row, key.getName());
            for (int i = 0; i < rows.size(); i++) {
                Object stored = rows.get(i);
                if (stored.getClass() == row.getClass() && equal(value(stored, key.getName()), keyValue)) {
                    rows.set(i, copy);
                    return;
                }
            }
        }
        rows.add(copy);
    }

    synchronized void deleteAll() {
        rows.clear();
    }

    /**
     * Removes this very row (as handed out by rows()); false when the store no longer holds it.
     */
    synchronized boolean delete(Object row) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }

    /**
     * The stored rows of that class, in insertion order (a new list of the stored objects).
     */
    synchronized <E> List<E> rows(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        for (Object row : rows) {
            if (row.getClass() == clazz) {
                result.add(clazz.cast(row));
            }
        }
        return result;
    }

    synchronized void save() {
        JsonArray array = new JsonArray();
        for (Object row : rows) {
            JsonObject entry = new JsonObject();
            entry.addProperty("class", row.getClass().getName());
            entry.add("row", GSON.toJsonTree(row));
            array.add(entry);
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            GSON.toJson(array, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            JsonArray array = GSON.fromJson(reader, JsonArray.class);
            if (array == null) {
                return;
            }
            for (JsonElement element : array) {
                JsonObject entry = element.getAsJsonObject();
                Class<?> clazz = Class.forName(entry.get("class").getAsString());
                rows.add(GSON.fromJson(entry.get("row"), clazz));
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * The value of the declared (possibly private) field with that Java name.
     */
    static Object value(Object row, String fieldName) {
        for (Class<?> c = row.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(row);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + fieldName + " in " + row.getClass().getName());
    }

    static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
