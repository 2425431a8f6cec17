/*
 * Implements DaoAccess over a Room database that holds one table, IntercomGroupModel, keyed by
 * group_id. The constructor builds three statement adapters once, for insert, delete and update.
 * Each adapter turns a model into bound SQL parameters, with the type converters flattening lists,
 * role, state and date into text or integers. Each write method runs its adapter inside a
 * transaction on the shared __db. Reads go the other way: getAllGroups returns LiveData that
 * requeries whenever the table is invalidated, while queryGroupById runs once on the calling
 * thread and maps at most one row back into a model.
 */
package com.weldetro.smartset.mvp.intercom.database;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.weldetro.bluetooth.packet.messeges.services.GroupRole;
import com.weldetro.smartset.mvp.intercom.database.type_converteres.DateTypeConverter;
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupMembersListTypeConverter;
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupRoleTypeConverter;
import com.weldetro.smartset.mvp.intercom.database.type_converteres.GroupStateTypeConverter;
import com.weldetro.smartset.mvp.intercom.database.type_converteres.IntListTypeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DaoAccess_Impl implements DaoAccess {
  /**
   * The database that owns connections, transactions and the invalidation tracker; every adapter
   * and query here goes through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert, so the order of parameters in bind must match the
   * column list in createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfIntercomGroupModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfIntercomGroupModel;

  /**
   * Shares the EntityDeletionOrUpdateAdapter type with the deletion adapter; only its SQL and
   * bindings make it an update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfIntercomGroupModel;

  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIntercomGroupModel = new EntityInsertionAdapter<IntercomGroupModel>(__db) {
      @Override
      public String createQuery() {
        // OR FAIL means a row whose group_id already exists aborts this statement with a
        // constraint error instead of replacing the stored group. The exception reaches
        // insertGroup before setTransactionSuccessful, so the transaction is rolled back.
        return "INSERT OR FAIL INTO `IntercomGroupModel`(`group_id`,`member_id`,`group_name`,`number_of_units`,`max_number_of_units`,`riders_ids`,`unicast_ids`,`mask_lsb`,`mask_msb`,`user_group_role`,`groupState`,`modified_at`,`members_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        // Placeholders are 1-based and follow the column list above. A null id is bound as NULL,
        // and the NOT NULL primary key column then rejects the row.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        // Primitive int fields are widened to long because SQLite integers are bound through
        // bindLong.
        stmt.bindLong(2, value.getMemberId());
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        stmt.bindLong(4, value.getNumberOfUnits());
        stmt.bindLong(5, value.getMaxNumberOfUnits());
        // Each list is stored as a single text value; if the converter returns null, the column
        // gets NULL.
        final String _tmp = IntListTypeConverter.fromIntList(value.getRidersIDs());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = IntListTypeConverter.fromIntList(value.getUnicastIDs());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getMaskLSB());
        stmt.bindLong(9, value.getMaskMSB());
        // Role, state and date are turned into numbers by their converters and bound directly,
        // with no null branch, so each converted value is written as an integer.
        stmt.bindLong(10, GroupRoleTypeConverter.fromGroupRole(value.getGroupRole()));
        stmt.bindLong(11, GroupStateTypeConverter.fromGroupState(value.getGroupState()));
        stmt.bindLong(12, DateTypeConverter.fromDate(value.getLastActive()));
        final String _tmp_2 = GroupMembersListTypeConverter.fromMembersList(value.getMembersList());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
      }
    };
    // Deletes by primary key only and ignores every other field of the passed model, so a model
    // carrying just the right group_id is enough.
    this.__deletionAdapterOfIntercomGroupModel = new EntityDeletionOrUpdateAdapter<IntercomGroupModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `IntercomGroupModel` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
      }
    };
    // Rewrites all thirteen columns of the row whose group_id matches, including group_id itself.
    this.__updateAdapterOfIntercomGroupModel = new EntityDeletionOrUpdateAdapter<IntercomGroupModel>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR FAIL `IntercomGroupModel` SET `group_id` = ?,`member_id` = ?,`group_name` = ?,`number_of_units` = ?,`max_number_of_units` = ?,`riders_ids` = ?,`unicast_ids` = ?,`mask_lsb` = ?,`mask_msb` = ?,`user_group_role` = ?,`groupState` = ?,`modified_at` = ?,`members_list` = ? WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IntercomGroupModel value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        stmt.bindLong(2, value.getMemberId());
        if (value.getGroupName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroupName());
        }
        stmt.bindLong(4, value.getNumberOfUnits());
        stmt.bindLong(5, value.getMaxNumberOfUnits());
        final String _tmp = IntListTypeConverter.fromIntList(value.getRidersIDs());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        final String _tmp_1 = IntListTypeConverter.fromIntList(value.getUnicastIDs());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        stmt.bindLong(8, value.getMaskLSB());
        stmt.bindLong(9, value.getMaskMSB());
        stmt.bindLong(10, GroupRoleTypeConverter.fromGroupRole(value.getGroupRole()));
        stmt.bindLong(11, GroupStateTypeConverter.fromGroupState(value.getGroupState()));
        stmt.bindLong(12, DateTypeConverter.fromDate(value.getLastActive()));
        final String _tmp_2 = GroupMembersListTypeConverter.fromMembersList(value.getMembersList());
        if (_tmp_2 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_2);
        }
        // Parameter 14 is the WHERE key. It is bound from the same getter as parameter 1, so an
        // update sets group_id to the value it already has and cannot move a row to a new id.
        if (value.getGroupId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGroupId());
        }
      }
    };
  }

  @Override
  public void insertGroup(IntercomGroupModel group) {
    // The steps run as begin, mark successful, end. If the insert throws, setTransactionSuccessful
    // is skipped and endTransaction in finally rolls back, so no partial write is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIntercomGroupModel.insert(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteGroup(IntercomGroupModel group) {
    __db.beginTransaction();
    try {
      // The affected-row count that handle returns is dropped, so deleting a group that is not
      // stored finishes without error.
      __deletionAdapterOfIntercomGroupModel.handle(group);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroup(IntercomGroupModel model) {
    __db.beginTransaction();
    try {
      // Follows the same transaction pattern as insertGroup. An update whose group_id matches no
      // row changes nothing and raises no error.
      __updateAdapterOfIntercomGroupModel.handle(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<IntercomGroupModel>> getAllGroups() {
    // Orders newest first by modified_at, which holds the date from getLastActive stored as an
    // integer.
    final String _sql = "SELECT * FROM IntercomGroupModel ORDER BY modified_at desc";
    // Taken from Room's statement pool with zero arguments and kept for the whole life of the
    // LiveData, because compute may run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database query executor rather than the caller's thread. The returned
    // LiveData delivers each freshly computed list to its observers.
    return new ComputableLiveData<List<IntercomGroupModel>>(__db.getQueryExecutor()) {
      // Stays null until the first compute; after that it holds the single observer registered for
      // this LiveData.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<IntercomGroupModel> compute() {
        // The observer is registered lazily, on the first compute and only once. Any write to
        // IntercomGroupModel through this database calls invalidate, which schedules a new
        // compute, so observers receive the updated list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("IntercomGroupModel") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Registered weakly, so the tracker alone does not keep this LiveData alive.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column indexes are looked up by name once per query, not once per row.
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
          final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
          final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
          final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
          final int _cursorIndexOfNumberOfUnits = _cursor.getColumnIndexOrThrow("number_of_units");
          final int _cursorIndexOfMaxNumberOfUnits = _cursor.getColumnIndexOrThrow("max_number_of_units");
          final int _cursorIndexOfRidersIDs = _cursor.getColumnIndexOrThrow("riders_ids");
          final int _cursorIndexOfUnicastIDs = _cursor.getColumnIndexOrThrow("unicast_ids");
          final int _cursorIndexOfMaskLSB = _cursor.getColumnIndexOrThrow("mask_lsb");
          final int _cursorIndexOfMaskMSB = _cursor.getColumnIndexOrThrow("mask_msb");
          final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("user_group_role");
          final int _cursorIndexOfGroupState = _cursor.getColumnIndexOrThrow("groupState");
          final int _cursorIndexOfLastActive = _cursor.getColumnIndexOrThrow("modified_at");
          final int _cursorIndexOfMembersList = _cursor.getColumnIndexOrThrow("members_list");
          // The list is presized from the row count. An empty table yields an empty list, not
          // null.
          final List<IntercomGroupModel> _result = new ArrayList<IntercomGroupModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final IntercomGroupModel _item;
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            final int _tmpMemberId;
            _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            final int _tmpNumberOfUnits;
            _tmpNumberOfUnits = _cursor.getInt(_cursorIndexOfNumberOfUnits);
            final int _tmpMaxNumberOfUnits;
            _tmpMaxNumberOfUnits = _cursor.getInt(_cursorIndexOfMaxNumberOfUnits);
            final List<Integer> _tmpRidersIDs;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRidersIDs);
            _tmpRidersIDs = IntListTypeConverter.toIntList(_tmp);
            final List<Integer> _tmpUnicastIDs;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUnicastIDs);
            _tmpUnicastIDs = IntListTypeConverter.toIntList(_tmp_1);
            final int _tmpMaskLSB;
            _tmpMaskLSB = _cursor.getInt(_cursorIndexOfMaskLSB);
            final int _tmpMaskMSB;
            _tmpMaskMSB = _cursor.getInt(_cursorIndexOfMaskMSB);
            final GroupRole _tmpUserGroupRole;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfGroupRole);
            // The stored integer goes back through the same converter used when binding, so role
            // codes must round-trip through fromGroupRole and toGroupRole.
            _tmpUserGroupRole = GroupRoleTypeConverter.toGroupRole(_tmp_2);
            final GroupState _tmpGroupState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfGroupState);
            _tmpGroupState = GroupStateTypeConverter.toGroupState(_tmp_3);
            final Date _tmpLastActive;
            final Long _tmp_4;
            // getLong returns a primitive read from the NOT NULL column, which is boxed into the
            // Long handed to the date converter.
            _tmp_4 = _cursor.getLong(_cursorIndexOfLastActive);
            _tmpLastActive = DateTypeConverter.toDate(_tmp_4);
            final List<IntercomGroupMember> _tmpMembersList;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfMembersList);
            _tmpMembersList = GroupMembersListTypeConverter.toMembersList(_tmp_5);
            // Values are passed by position, so this argument order must match the model's
            // constructor exactly.
            _item = new IntercomGroupModel(_tmpGroupId,_tmpMemberId,_tmpGroupName,_tmpNumberOfUnits,_tmpMaxNumberOfUnits,_tmpRidersIDs,_tmpUnicastIDs,_tmpMaskLSB,_tmpMaskMSB,_tmpUserGroupRole,_tmpGroupState,_tmpLastActive,_tmpMembersList);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally even if a converter throws. The pooled statement is
          // not released here, because later computes reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back to the pool only when the garbage collector finalizes
        // this object.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public IntercomGroupModel queryGroupById(String channelId) {
    // LIKE treats the bound text as a pattern, so % or _ in channelId act as wildcards, and ASCII
    // letters compare case-insensitively in SQLite.
    final String _sql = "SELECT * FROM IntercomGroupModel WHERE group_id LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null channelId is bound as NULL. LIKE against NULL is never true, so the method then
    // returns null.
    if (channelId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelId);
    }
    // Runs synchronously on the calling thread, unlike getAllGroups, and is not observed for later
    // changes.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("member_id");
      final int _cursorIndexOfGroupName = _cursor.getColumnIndexOrThrow("group_name");
      final int _cursorIndexOfNumberOfUnits = _cursor.getColumnIndexOrThrow("number_of_units");
      final int _cursorIndexOfMaxNumberOfUnits = _cursor.getColumnIndexOrThrow("max_number_of_units");
      final int _cursorIndexOfRidersIDs = _cursor.getColumnIndexOrThrow("riders_ids");
      final int _cursorIndexOfUnicastIDs = _cursor.getColumnIndexOrThrow("unicast_ids");
      final int _cursorIndexOfMaskLSB = _cursor.getColumnIndexOrThrow("mask_lsb");
      final int _cursorIndexOfMaskMSB = _cursor.getColumnIndexOrThrow("mask_msb");
      final int _cursorIndexOfGroupRole = _cursor.getColumnIndexOrThrow("user_group_role");
      final int _cursorIndexOfGroupState = _cursor.getColumnIndexOrThrow("groupState");
      final int _cursorIndexOfLastActive = _cursor.getColumnIndexOrThrow("modified_at");
      final int _cursorIndexOfMembersList = _cursor.getColumnIndexOrThrow("members_list");
      final IntercomGroupModel _result;
      // Only the first row is read, so if the pattern matches several ids the rest are ignored.
      // When nothing matches, the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final int _tmpMemberId;
        _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        final int _tmpNumberOfUnits;
        _tmpNumberOfUnits = _cursor.getInt(_cursorIndexOfNumberOfUnits);
        final int _tmpMaxNumberOfUnits;
        _tmpMaxNumberOfUnits = _cursor.getInt(_cursorIndexOfMaxNumberOfUnits);
        final List<Integer> _tmpRidersIDs;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRidersIDs);
        _tmpRidersIDs = IntListTypeConverter.toIntList(_tmp);
        final List<Integer> _tmpUnicastIDs;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUnicastIDs);
        _tmpUnicastIDs = IntListTypeConverter.toIntList(_tmp_1);
        final int _tmpMaskLSB;
        _tmpMaskLSB = _cursor.getInt(_cursorIndexOfMaskLSB);
        final int _tmpMaskMSB;
        _tmpMaskMSB = _cursor.getInt(_cursorIndexOfMaskMSB);
        final GroupRole _tmpUserGroupRole;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfGroupRole);
        _tmpUserGroupRole = GroupRoleTypeConverter.toGroupRole(_tmp_2);
        final GroupState _tmpGroupState;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfGroupState);
        _tmpGroupState = GroupStateTypeConverter.toGroupState(_tmp_3);
        final Date _tmpLastActive;
        final Long _tmp_4;
        _tmp_4 = _cursor.getLong(_cursorIndexOfLastActive);
        _tmpLastActive = DateTypeConverter.toDate(_tmp_4);
        final List<IntercomGroupMember> _tmpMembersList;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfMembersList);
        _tmpMembersList = GroupMembersListTypeConverter.toMembersList(_tmp_5);
        _result = new IntercomGroupModel(_tmpGroupId,_tmpMemberId,_tmpGroupName,_tmpNumberOfUnits,_tmpMaxNumberOfUnits,_tmpRidersIDs,_tmpUnicastIDs,_tmpMaskLSB,_tmpMaskMSB,_tmpUserGroupRole,_tmpGroupState,_tmpLastActive,_tmpMembersList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This statement is used only once, unlike the one in getAllGroups, so it is released back
      // to the pool along with the cursor.
      _cursor.close();
      _statement.release();
    }
  }
}
