/*
 * Builds the Room database behind DaoAccess. It supplies the SQLite open helper, whose callback
 * creates, drops and checks the IntercomGroupModel table, plus the invalidation tracker that
 * watches that table, and it lazily creates a single DaoAccess. On creation the callback records a
 * schema identity in room_master_table so Room can compare it on later opens. validateMigration
 * checks the live table against the expected columns after a migration. clearAllTables empties the
 * table in a transaction, then checkpoints and compacts the file.
 */
package com.weldetro.smartset.mvp.intercom.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class GroupDatabase_Impl extends GroupDatabase {
  /**
   * Marked volatile so the double-checked locking in daoAccess hands other threads a fully
   * constructed instance.
   */
  private volatile DaoAccess _daoAccess;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version. The strings after the delegate are
    // identity values that Room checks against the one stored in room_master_table when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and nullability here must agree with validateMigration and the DAO
        // bindings; user_group_role is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `IntercomGroupModel` (`group_id` TEXT NOT NULL, `member_id` INTEGER NOT NULL, `group_name` TEXT NOT NULL, `number_of_units` INTEGER NOT NULL, `max_number_of_units` INTEGER NOT NULL, `riders_ids` TEXT NOT NULL, `unicast_ids` TEXT NOT NULL, `mask_lsb` INTEGER NOT NULL, `mask_msb` INTEGER NOT NULL, `user_group_role` INTEGER, `groupState` INTEGER NOT NULL, `modified_at` INTEGER NOT NULL, `members_list` TEXT NOT NULL, PRIMARY KEY(`group_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single fixed row holds the schema identity; OR REPLACE overwrites that row instead of
        // adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"61361b42e99241bf8919d13880bea1fd\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data table and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `IntercomGroupModel`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before the registered
        // callbacks run, so those callbacks find both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives a name, SQL type, not-null flag and primary-key position. The position
        // is 1 for group_id as the sole key column and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsIntercomGroupModel = new HashMap<String, TableInfo.Column>(13);
        _columnsIntercomGroupModel.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 1));
        _columnsIntercomGroupModel.put("member_id", new TableInfo.Column("member_id", "INTEGER", true, 0));
        _columnsIntercomGroupModel.put("group_name", new TableInfo.Column("group_name", "TEXT", true, 0));
        _columnsIntercomGroupModel.put("number_of_units", new TableInfo.Column("number_of_units", "INTEGER", true, 0));
        _columnsIntercomGroupModel.put("max_number_of_units", new TableInfo.Column("max_number_of_units", "INTEGER", true, 0));
        _columnsIntercomGroupModel.put("riders_ids", new TableInfo.Column("riders_ids", "TEXT", true, 0));
        _columnsIntercomGroupModel.put("unicast_ids", new TableInfo.Column("unicast_ids", "TEXT", true, 0));
        _columnsIntercomGroupModel.put("mask_lsb", new TableInfo.Column("mask_lsb", "INTEGER", true, 0));
        _columnsIntercomGroupModel.put("mask_msb", new TableInfo.Column("mask_msb", "INTEGER", true, 0));
        _columnsIntercomGroupModel.put("user_group_role", new TableInfo.Column("user_group_role", "INTEGER", false, 0));
        _columnsIntercomGroupModel.put("groupState", new TableInfo.Column("groupState", "INTEGER", true, 0));
        _columnsIntercomGroupModel.put("modified_at", new TableInfo.Column("modified_at", "INTEGER", true, 0));
        _columnsIntercomGroupModel.put("members_list", new TableInfo.Column("members_list", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIntercomGroupModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIntercomGroupModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIntercomGroupModel = new TableInfo("IntercomGroupModel", _columnsIntercomGroupModel, _foreignKeysIntercomGroupModel, _indicesIntercomGroupModel);
        final TableInfo _existingIntercomGroupModel = TableInfo.read(_db, "IntercomGroupModel");
        // Any difference in columns, types, nullability or key fails the open, as does finding
        // foreign keys or indices where none are expected. The message shows both the expected and
        // the found layout.
        if (! _infoIntercomGroupModel.equals(_existingIntercomGroupModel)) {
          throw new IllegalStateException("Migration didn't properly handle IntercomGroupModel(com.weldetro.smartset.mvp.intercom.database.IntercomGroupModel).\n"
                  + " Expected:\n" + _infoIntercomGroupModel + "\n"
                  + " Found:\n" + _existingIntercomGroupModel);
        }
      }
    }, "61361b42e99241bf8919d13880bea1fd", "40869d383dbe7663238cf8982b3e843f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "IntercomGroupModel");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws if this runs on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `IntercomGroupModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes pending pages into the main file.
      // VACUUM, which SQLite cannot run inside a transaction, then shrinks the file, but only if
      // no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DaoAccess daoAccess() {
    // This fast path skips locking once the instance exists. The second null check inside the lock
    // stops two racing threads from each creating a DAO.
    if (_daoAccess != null) {
      return _daoAccess;
    } else {
      synchronized(this) {
        if(_daoAccess == null) {
          _daoAccess = new DaoAccess_Impl(this);
        }
        return _daoAccess;
      }
    }
  }
}
