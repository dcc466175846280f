/*
 * Stand-in for io.realm.RealmConfiguration (and its Builder) of the Realm Java library (whose
 * native code could not run here). Only the name matters to the stand-in: it is the store, and the
 * file under the app's files folder that keeps it. Modules, schema version and the migration flag
 * are accepted and not used, since the stand-in has no schema to migrate.
 */
package io.realm;

public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder() {
        }

        public Builder modules(Object module) {
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
