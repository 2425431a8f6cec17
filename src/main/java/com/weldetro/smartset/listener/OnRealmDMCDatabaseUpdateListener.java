/*
 * Single no-argument callback for when the Realm DMC database is updated.
 */
package com.weldetro.smartset.listener;

public interface OnRealmDMCDatabaseUpdateListener {
    void onRealmDatabaseUpdated();
}
