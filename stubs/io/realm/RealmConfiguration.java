// Stand-in for io.realm (see Realm.java): the configuration of a Realm file.
package io.realm;

public class RealmConfiguration {

    private final String mName;
    private final boolean mDeleteIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        mName = builder.mName;
        mDeleteIfMigrationNeeded = builder.mDeleteIfMigrationNeeded;
    }

    public static class Builder {
        private String mName = "default.realm";
        private boolean mDeleteIfMigrationNeeded;

        /**
         * Null or empty names pass here, while Realm's builder throws IllegalArgumentException.
         */
        public Builder name(String name) {
            mName = name;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            mDeleteIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
